/*
 * Shows an article chosen by id as a title plus an HTML body in a WebView, under a toolbar with a
 * back arrow. onCreate reads the "id" extra and asks the injected ArticlePresenter for the
 * article. The presenter answers through onArticleDetails, which sets the title and passes the
 * content through Jsoup to resize images before loading it. initView relies on articlePresenter
 * already being set by inject. The other ArticleContract.IView callbacks do nothing here.
 */
package com.tornevio.ui.find.follow

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Article
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.ui.article.ArticleContract
import com.tornevio.ui.article.ArticleModel
import com.tornevio.ui.article.ArticlePresenter
import com.tornevio.ui.article.DaggerArticleComponent
import javax.inject.Inject
import kotterknife.bindView
import org.jsoup.Jsoup

/**
 * des:集团介绍Activity
 */
class IntroduceActivity : BaseActivity(), ArticleContract.IView {

    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val titleTv: TextView by bindView(R.id.activity_introduce_title)
    private val bodyTv: WebView by bindView(R.id.activity_introduce_body)

    /**
     * Set from the "id" intent extra, and 0 when that extra is absent.
     */
    private var aid: Int = 0
    @Inject
    lateinit var articlePresenter: ArticlePresenter

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        // ArticleModel is given this activity as its view, so the presenter's results come back
        // through the IView callbacks below.
        DaggerArticleComponent.builder()
                .applicationComponent(baseActivityComponent)
                .articleModel(ArticleModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduce)
        // This must come before the supportActionBar calls. Until it runs, supportActionBar is
        // null and the ?. calls below would do nothing.
        setSupportActionBar(tool)
        //隐藏默认标题
        supportActionBar?.setDisplayShowTitleEnabled(false)
        //设置返回按钮
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = "集团介绍"
        // Read before initView so that the request uses the passed id.
        aid = intent.getIntExtra("id", 0)
        initView()
    }

    private fun initView() {
        articlePresenter.getArticleDetails(aid)
    }

    private fun initData(article: Article) {
        titleTv.text = article.title
        setWebView(article.content)
    }

    override fun onArticleDetails(article: Article) {
        initData(article)
    }

    override fun onAttention(head: Head) {
    }

    override fun onCollectArticle(head: Head) {
    }

    override fun onCommentsLike(head: Head) {
    }

    override fun onCreateComment(head: Head) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setWebView(content: String) {
        bodyTv.settings.javaScriptEnabled = true
        bodyTv.settings.setBuiltInZoomControls(true)
        bodyTv.settings.displayZoomControls = false
        bodyTv.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        bodyTv.webChromeClient = WebChromeClient()
        // Every link the page tries to open is handed to an ACTION_VIEW intent. Returning true
        // stops the WebView from navigating itself, so the article stays on screen.
        bodyTv.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                return true
            }
        }
        bodyTv.settings.defaultTextEncodingName = "UTF-8"
        bodyTv.settings.blockNetworkImage = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bodyTv.settings.mixedContentMode = bodyTv.settings.mixedContentMode
        }

        // With a null base URL the page loads with about:blank as its base, so relative links in
        // the content have no server to resolve against.
        bodyTv.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null)
    }

    private fun getNewContent(htmlText: String): String {
        // Jsoup.parse wraps a fragment into a full html/head/body document, so doc.toString()
        // returns a complete page.
        val doc = Jsoup.parse(htmlText)
        val elements = doc.getElementsByTag("img")
        // Only img tags with a non-empty class get width="100%" and height="auto". For example, an
        // img with class="pic" stretches to the view's width, while an img with no class keeps its
        // own size.
        for (element in elements) {
            if (element.className() != null) {
                val className = element.className()
                if (className.length > 0) {
                    element.attr("width", "100%").attr("height", "auto")
                }
            }
        }
        return doc.toString()
    }

    override fun onGetComments(comment: Comments?) {
    }

    override fun onLikeArticle(head: Head) {
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow reports android.R.id.home, and finish closes this screen. The
        // super call still runs for every item.
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
