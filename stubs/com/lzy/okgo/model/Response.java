/*
 * Stand-in for the OkGo library (not served by any registry here): the converted body together
 * with the HTTP status of the call.
 */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    /** True for an HTTP 2xx answer. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
