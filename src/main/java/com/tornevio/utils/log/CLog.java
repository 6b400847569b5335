package com.tornevio.utils.log;

import android.util.Log;

/**
 * Log wrapper over android.util.Log. The one-argument form uses the default tag.
 */
public class CLog {
    private static final String TAG = "tornevio";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
