/*
 * Shows one web page in an HWebView. onCreate loads the "url" intent extra through
 * loadUrlWithToken, the lifecycle callbacks pass pause, resume and destroy on to the view, and the
 * view's finish callback closes the activity.
 */
package com.tornevio.ui.web

import android.os.Bundle
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.view.HWebView

class WebActivity : BaseActivity(), HWebView.OnFinishListener {
    override fun inject(baseActivityComponent: BaseActivityComponent) {
    }

    private var mWebView: HWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        mWebView = findViewById(R.id.activity_web_view)
        val url = intent.getStringExtra("url")
        mWebView!!.setOnFinishListener(this)
        mWebView!!.loadUrlWithToken(url)
    }

    override fun onPause() {
        super.onPause()
        this.mWebView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView!!.onResume()
    }

    override fun onFinish() {
        // runOnUiThread makes finish run on the UI thread, whichever thread the web view calls
        // onFinish from.
        runOnUiThread { this.finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mWebView != null) {
            mWebView!!.onDestroy()
            mWebView = null
        }
    }
}
