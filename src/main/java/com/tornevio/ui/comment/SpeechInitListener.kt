/*
 * Logs the speech recognizer's init result code; CommentActivity passes it to RecognizerDialog.
 */
package com.tornevio.ui.comment

import com.tornevio.utils.log.CLog
import com.iflytek.cloud.InitListener

/**
 *
 * @function 科大讯飞 init回调
 */
internal object SpeechInitListener : InitListener {
    override fun onInit(code: Int) {
        CLog.e("xcc", "SpeechRecognizer init() code = $code")
    }
}
