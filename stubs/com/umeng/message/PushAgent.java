/*
 * Stand-in for the Umeng push SDK (not served by any registry here; the push service is not
 * rebuilt): onAppStart() only records that the app started.
 */
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static PushAgent instance;

    private boolean appStarted;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStarted = true;
    }

    public boolean isAppStarted() {
        return appStarted;
    }
}
