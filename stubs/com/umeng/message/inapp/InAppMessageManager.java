/*
 * Stand-in for the Umeng push SDK's in-app messages (not served by any registry here; the service
 * is not rebuilt): keeps the settings; UmengSplashMessageActivity opens the main activity path.
 */
package com.umeng.message.inapp;

import android.content.Context;

public final class InAppMessageManager {
    private static InAppMessageManager instance;

    private boolean debugMode;
    private String mainActivityPath;

    private InAppMessageManager() {
    }

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isInAppMsgDebugMode() {
        return debugMode;
    }

    public void setMainActivityPath(String mainActivityPath) {
        this.mainActivityPath = mainActivityPath;
    }

    public String getMainActivityPath() {
        return mainActivityPath;
    }
}
