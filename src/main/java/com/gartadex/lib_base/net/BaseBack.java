package com.gartadex.lib_base.net;

/**
 * A successful answer of the backend; its data is kept as JSON text for the caller to parse.
 */
public class BaseBack {
    private final String data;

    public BaseBack(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
