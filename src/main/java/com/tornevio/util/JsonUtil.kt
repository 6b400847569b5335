package com.tornevio.util

import com.tornevio.xfyun.util.util.JsonParser
import com.iflytek.cloud.RecognizerResult
import org.json.JSONException
import org.json.JSONObject

/**
 * Json解析工具
 */
object JsonUtil {

    // 用HashMap存储听写结果
    private var mIatResults = LinkedHashMap<String, String>()

    fun getIflytekResult(results: RecognizerResult): String {

        val text = JsonParser.parseIatResult(results.resultString)
        var sn: String = ""
        try {
            val resultJson = JSONObject(results.resultString)
            sn = resultJson.optString("sn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Keyed by sn, so a repeated sn replaces earlier text; a missing sn shares one fallback
        // key. Piece 1 starts a new dictation, so the pieces of earlier ones are dropped.
        if (sn == "1") mIatResults.clear()
        mIatResults.put(sn, text)

        val resultBuffer = StringBuffer()
        // Insertion order keeps pieces in arrival order.
        for (key in mIatResults.keys) {
            resultBuffer.append(mIatResults[key])
        }
        return resultBuffer.toString()
    }
}
