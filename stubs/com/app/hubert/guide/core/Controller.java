/*
 * Stand-in for the NewbieGuide library (not served by any registry here): the guides' "already
 * shown" flags live in the SharedPreferences file "NewbieGuide"; resetAllLabel clears them so
 * every guide counts as not shown again.
 */
package com.app.hubert.guide.core;

import android.content.Context;

public class Controller {
    public static final String PREFS_NAME = "NewbieGuide";

    public static void resetAllLabel(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
