/*
 * Stand-in for the hcplayer video player (not served by any registry here): its debug log, to
 * android.util.Log.
 */
package com.hcplayer.videoplayer.util;

import android.util.Log;

public final class L {
    private static final String TAG = "videoplayer";

    private L() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
