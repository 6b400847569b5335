/*
 * Shows a web page in an HWebView with pull-to-refresh and writes the stored login token into the
 * page's localStorage. newInstance puts the URL into the arguments, onViewCreated reads it, loads
 * it and sets up refresh, caching and the WebViewClient. After each page load the client injects
 * the token, and on the first run it checks the token again after three seconds. The web view's
 * pause, resume and destroy follow the fragment's lifecycle.
 */
package com.tornevio.ui.newspaper

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.util.Utils
import com.tornevio.BlueBookLifeApplication
import com.tornevio.view.HWebView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent

import kotterknife.bindView

class NewsFragment : BaseFragment() {

    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.fragment_newspaper_refreshLayout)
    var mWebView: HWebView? = null
    var mUrl: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_newspaper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The web view is looked up in the host activity's view tree, not in this fragment's
        // inflated view.
        mWebView = activity!!.findViewById(R.id.fragment_newspaper_web_view)
        // arguments is only set by newInstance, so a fragment built any other way fails here.
        mUrl = arguments!!.getString(URL)
        mWebView!!.loadUrlWithToken(mUrl)

        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    // finishRefresh runs straight after the load is started, so the spinner closes
                    // without waiting for the page to finish.
                    mWebView!!.loadUrlWithToken(mUrl)
                    refreshLayout.finishRefresh()
                }
            }
        )

        val settings = mWebView!!.getSettings()
        // With LOAD_NO_CACHE, every load and refresh fetches the page from the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebView!!.setWebViewClient(mWebViewClient)
    }

    /**
     * Declared as a property, it is created when the fragment is constructed, so onViewCreated can
     * already install it.
     */
    private val mWebViewClient = object : WebViewClient() {
        // Each navigation is loaded in this same view with a Referer of the page being left;
        // returning true stops the WebView from loading the URL a second time.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val extraHeaders = HashMap<String, String>()
            extraHeaders.put("Referer", view.url)

            view.loadUrl(url, extraHeaders)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // The token defaults to an empty string when none is stored, and that empty value is
            // still written into localStorage.
            val token = SPUtils.get(Utils.getContext() as BlueBookLifeApplication, Config.TOKEN, "") as String
            val tokenStr = "window.localStorage.setItem('token','$token');"
            val token2Str = "javascript:(function({ var localStorage = window.localStorage;localStorage.setItem('token','$token') })()"
            // evaluateJavascript exists from KITKAT on; older versions run the script through a
            // javascript: URL instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view!!.evaluateJavascript(tokenStr, null)
            } else {
                view!!.loadUrl(token2Str)
            }

            val isUserFirst = SPUtils.get(context, Config.USERFIRST, false) as Boolean
            // The flag is cleared before the delayed check runs, so this branch fires at most once
            // per stored flag.
            if (isUserFirst) {
                SPUtils.put(context, Config.USERFIRST, false)
                view.postDelayed({
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The check only runs on KITKAT and later, where the page's localStorage
                        // token can be read back through a callback.
                        view.evaluateJavascript("window.localStorage.getItem('token');", object : ValueCallback<String> {
                            override fun onReceiveValue(t: String) {
                                // An empty result reloads the page; otherwise the URL is loaded
                                // again through loadUrlWithToken and then reloaded.
                                if (t.length == 0) {
                                    mWebView!!.reload()
                                } else {
                                    mWebView!!.loadUrlWithToken(mUrl)
                                    mWebView!!.reload()
                                }
                            }
                        })
                    }
                }, 3000)
            }
            super.onPageFinished(view, url)
        }
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        if (isVisible) {
            // Counts an analytics event every time the fragment becomes visible, not just once.
            MobclickAgent.onEvent(context, "news_show_count")
        }
    }

    override fun onPause() {
        super.onPause()
        mWebView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView!!.onResume()
    }

    /**
     * The web view is destroyed and the reference dropped so the fragment no longer holds it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mWebView != null) {
            mWebView!!.onDestroy()
            mWebView = null
        }
    }

    companion object {

        private val URL = "url"

        fun newInstance(url: String): NewsFragment {
            val fragment = NewsFragment()
            val bundle = Bundle()
            bundle.putString(URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
