/*
 * Stand-in for the OkGo library (not served by any registry here): turns the OkHttp response
 * into the request's result type.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
