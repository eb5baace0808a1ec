package com.zalrivel.pay.sdk.db;

/**
 * Immutable pair of strings. DownloadTask keeps a list of these in ranges.
 */
public class NameValue {
    public final String name;
    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
