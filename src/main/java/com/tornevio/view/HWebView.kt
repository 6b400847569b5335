package com.tornevio.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tornevio.util.Config
import com.tornevio.util.SPUtils

/**
 * WebView for the app's H5 pages: loads them with the login token in the Authorization header,
 * keeps links inside the view, and lets the page close its screen through
 * `window.AndroidJs.finish()` (reported to OnFinishListener, on the JavaBridge thread).
 */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class HWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    interface OnFinishListener {
        fun onFinish()
    }

    private var onFinishListener: OnFinishListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        addJavascriptInterface(JsBridge(), "AndroidJs")
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        onFinishListener = listener
    }

    fun loadUrlWithToken(url: String) {
        val token = SPUtils.get(context, Config.TOKEN, "") as String
        loadUrl(url, mapOf("Authorization" to "Bearer $token"))
    }

    fun onDestroy() {
        stopLoading()
        removeAllViews()
        destroy()
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun finish() {
            onFinishListener?.onFinish()
        }
    }
}
