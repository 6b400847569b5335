/*
 * Stand-in for the iFlytek speech SDK (not served by any registry here): receives dictation
 * results (isLast marks the final piece) or an error.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
