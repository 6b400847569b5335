/*
 * Turns a dictation result into plain text by taking the first candidate word of each segment, in
 * order.
 */
package com.tornevio.xfyun.util.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the dictation result JSON {"ws":[{"cw":[{"w":"…"}]}]}.
 */
public class JsonParser {

    /**
     * Joins the first candidate word of every segment.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate is used; an empty cw array throws JSONException and
                // stops the loop.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (JSONException e) {
            // JSON errors are only logged, so the words gathered so far are returned, or an empty
            // string if there are none.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
