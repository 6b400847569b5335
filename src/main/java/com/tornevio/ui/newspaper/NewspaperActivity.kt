/*
 * Shows a page in an HWebView under a toolbar titled by tbTitle, loading the URL passed in the
 * intent's "url" extra. The activity registers itself as the web view's OnFinishListener, so
 * onFinish closes the screen. Pause, resume and destroy are forwarded to the web view, and the
 * toolbar's home button also finishes.
 */
package com.tornevio.ui.newspaper

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.view.HWebView

import kotterknife.bindView

class NewspaperActivity : BaseActivity(), HWebView.OnFinishListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newspaper)

        setSupportActionBar(tool)
        //去掉toolbar自带的title
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        tbTitle.text = "蓝鲸新闻"
        mWebView = findViewById(R.id.activity_newspaper_web_view)
        val url = intent.getStringExtra("url")
        // The listener is set before the first load, so a finish signal from that load is not
        // missed.
        mWebView!!.setOnFinishListener(this)
        mWebView!!.loadUrlWithToken(url)
    }

    override fun inject(baseActivityComponent: BaseActivityComponent) {

    }

    /**
     * Declared below onCreate but initialised at construction; the bindView properties still
     * resolve lazily after setContentView.
     */
    private var mWebView : HWebView? = null
    private val tool by bindView<Toolbar>(R.id.tool)
    private val tbTitle by bindView<TextView>(R.id.tb_title)

    override fun onPause() {
        super.onPause()
        mWebView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView!!.onResume()
    }

    override fun onFinish() {
        //切换到主线程关闭页面
        runOnUiThread {
            // runOnUiThread runs at once when already on the UI thread and otherwise posts finish
            // to it.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mWebView != null) {
            // After this, mWebView is null, and only the null check here guards against that.
            mWebView!!.onDestroy()
            mWebView = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
