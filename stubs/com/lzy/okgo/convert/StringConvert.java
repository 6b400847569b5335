/*
 * Stand-in for the OkGo library (not served by any registry here): the response body as a String.
 */
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
