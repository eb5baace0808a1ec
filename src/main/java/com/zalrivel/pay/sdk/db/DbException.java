/*
 * Checked exception for the download database layer, with an optional message.
 */
package com.zalrivel.pay.sdk.db;

class DbException extends Exception {
    DbException() {
    }

    DbException(String info) {
        super(info);
    }
}
