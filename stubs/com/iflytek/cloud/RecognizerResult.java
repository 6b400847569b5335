/*
 * Stand-in for the iFlytek speech SDK (not served by any registry here): one dictation result as
 * its JSON text, e.g. {"sn":1,"ls":true,"ws":[{"cw":[{"w":"word"}]}]}.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
