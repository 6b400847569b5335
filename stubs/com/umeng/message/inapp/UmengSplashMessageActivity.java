/*
 * Stand-in for the Umeng push SDK's splash-message activity (not served by any registry here;
 * no splash messages are fetched): on create it asks onCustomPretreatment(); when that returns
 * false (the default) it starts the activity named by InAppMessageManager's main activity path
 * (a class name in this app) and finishes. When it returns true the subclass has taken over.
 */
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UmengSplashMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCustomPretreatment()) {
            return;
        }
        String path = InAppMessageManager.getInstance(this).getMainActivityPath();
        if (path != null && !path.isEmpty()) {
            startActivity(new Intent().setClassName(this, path));
        } else {
            Log.w("UmengSplash", "no main activity path set");
        }
        finish();
    }

    /** Return true to handle the start yourself; false lets this activity open the main path. */
    public boolean onCustomPretreatment() {
        return false;
    }
}
