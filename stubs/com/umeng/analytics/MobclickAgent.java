/*
 * Stand-in for the Umeng analytics SDK (not served by any registry here; the analytics service is
 * not rebuilt): nothing is sent. It keeps the resumed state and the custom events reported, in
 * order (getEvents()).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    private static final List<String> EVENTS = new ArrayList<>();
    private static volatile Context resumed;

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static void onEvent(Context context, String eventId) {
        synchronized (EVENTS) {
            EVENTS.add(eventId);
        }
    }

    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
