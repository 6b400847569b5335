/*
 * Keeps the Application in a static field for code that has no context, and wraps the package,
 * connectivity and soft-keyboard services. getContext and getResources depend on init having run:
 * before it, getContext returns null and getResources throws NullPointerException.
 */
package com.tornevio.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Static helpers that need the application; init must run in Application.onCreate.
 */
public class Utils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Context getContext() {
        return sApp;
    }

    public static Resources getResources() {
        return sApp.getResources();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // If the package is not found, or it has no version name, the result is an empty string;
        // getAppVersionCode gives 0 in the same case.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Same check as isNetworkConnected under another name.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        // A missing connectivity service and a missing active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first so that the field is the focused view when the input method is asked
        // to show.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
