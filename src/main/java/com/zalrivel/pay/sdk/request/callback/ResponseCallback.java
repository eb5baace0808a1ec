/*
 * Result listener. onError receives a throwable, a status or error number, and a message.
 */
package com.zalrivel.pay.sdk.request.callback;

public interface ResponseCallback<T> {

    void onSuccess(T t);

    void onError(Throwable e, int httpStatus, String strMsg);
}
