/*
 * Stand-in for the iFlytek speech SDK's dictation dialog (the recognizer is a device and cloud
 * service, not rebuilt; not served by any registry here): it keeps its parameters, listener and
 * shown state; show() records no speech and produces no result.
 *
 * Test hook: getListener().onResult(new RecognizerResult(json), true) delivers a dictation
 * result as the service would.
 */
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog {
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;
    private boolean showing;

    /** The engine's init result is not reported: there is no engine. */
    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public RecognizerDialogListener getListener() {
        return listener;
    }

    public void show() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
