/*
 * Stand-in for the Umeng share SDK (not served by any registry here): no share targets return
 * results here; onActivityResult keeps the last call it was handed.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {
    private static UMShareAPI instance;

    private int lastRequestCode;
    private int lastResultCode;
    private Intent lastData;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastData = data;
    }

    public int getLastRequestCode() {
        return lastRequestCode;
    }

    public int getLastResultCode() {
        return lastResultCode;
    }

    public Intent getLastData() {
        return lastData;
    }
}
