/*
 * Shows one article screen: the article body in a WebView, its author, like, collect and follow
 * controls, and a short list of comments, with a bottom dialog for writing comments by keyboard or
 * speech. Every onResume reads the article id from the intent, rebuilds the listeners and asks the
 * presenter for the details and the first comments. The presenter answers through the
 * ArticleContract.IView callbacks, which fill the views. Like, collect and follow change local
 * state and icons at once and do not wait for the server's answer. Posting a comment sets a
 * refresh flag, so the next comment load also scrolls to the bottom.
 */
package com.tornevio.ui.article

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Article
import com.tornevio.entity.Comment
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.http.ApiException
import com.tornevio.ui.comment.CommentActivity
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.ui.image.PictureDisplayActivity
import com.tornevio.util.Config
import com.tornevio.util.JsonUtil
import com.tornevio.util.StringUtil
import com.tornevio.util.Utils
import com.tornevio.utils.log.CLog
import com.tornevio.view.CustomExpandableListView
import com.tornevio.view.easydialog.OtherDialog
import com.tornevio.view.image.glideimageview.GlideImageView
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.ui.RecognizerDialog
import com.iflytek.cloud.ui.RecognizerDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

import org.jsoup.Jsoup

/**
 * Acts as the view of ArticleContract: it calls articlePresenter for work and receives results and
 * errors through the overridden on* callbacks.
 */
class ArticleActivity : BaseActivity(), ArticleContract.IView {

    /**
     * The bindView delegates look up their views lazily on first access, so none of these
     * properties may be read before setContentView in onCreate.
     */
    private val tool : Toolbar by bindView(R.id.activity_article_tool)
    private val shareBt : ImageButton by bindView(R.id.activity_article_share)
    private val scrollView : ScrollView by bindView(R.id.activity_article_scroll_view)
    private val titleTv : TextView by bindView(R.id.activity_article_title)
    private val subtitleTv : TextView by bindView(R.id.activity_article_subtitle)
    private val timeTv : TextView by bindView(R.id.activity_article_time)
    private val amountTv : TextView by bindView(R.id.activity_article_amount)
    private val authorTv : TextView by bindView(R.id.activity_article_author)
    private val headGiv: GlideImageView by bindView(R.id.activity_article_head)
    private val followBt : Button by bindView(R.id.activity_article_follow)
    private val followIv : ImageView by bindView(R.id.activity_article_icon)
    private val bodyTv : WebView by bindView(R.id.activity_article_body)
    private val countTv : TextView by bindView(R.id.activity_article_comment_count)
    private val collectIv : ImageView by bindView(R.id.activity_article_collect)
    private val collectTv : TextView by bindView(R.id.activity_article_collect_count)
    private val likeIv : ImageView by bindView(R.id.activity_article_like)
    private val likeTv : TextView by bindView(R.id.activity_article_like_count)
    private val createCommentRl : RelativeLayout by bindView(R.id.activity_article_create_comment)

    private val empty : LinearLayout by bindView(R.id.activity_article_empty)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_article_refreshLayout)
    private val commentLv : CustomExpandableListView by bindView(R.id.activity_article_comment)
    private val moreTv : TextView by bindView(R.id.activity_article_comment_more)

    /**
     * Filled by the Dagger component built in inject(); every network action on this screen goes
     * through it.
     */
    @Inject lateinit var articlePresenter: ArticlePresenter
    /**
     * Article id taken from the intent in onResume; 0 until then.
     */
    private var aid : Int = 0
    /**
     * Last comment list received; onError uses it to choose between the empty view and the list.
     */
    private var comments : ArrayList<Comment>?= null
    private lateinit var adapter: CommentExpandAdapter
    /**
     * Rebuilt on every showCommentDialog call, so it and the four view fields below always refer
     * to the most recently opened dialog.
     */
    private lateinit var commentDialog: OtherDialog.Builder
    private lateinit var comment: Comment
    private lateinit var etComment : EditText
    private lateinit var tvPublish : TextView
    private lateinit var cancel : TextView
    private lateinit var voiceIbt : ImageButton
    lateinit var mIatDialog: RecognizerDialog //语音听写UI
    /**
     * Null until onArticleDetails arrives; the like and collect handlers check it and show a toast
     * while it is null.
     */
    private var article: Article? = null
    /**
     * Set only after a comment is posted successfully; tells onGetComments to scroll to the end
     * once the list is reloaded.
     */
    private var refresh : Boolean = false

    /**
     * Only logs the init code that the speech recognizer reports; a failed init does not stop the
     * screen.
     */
    private val mInitListener = InitListener { code -> CLog.e("xcc", "SpeechRecognizer init() code = " + code) }

    //听写UI监听器
    private val mRecognizerDialogListener = object : RecognizerDialogListener{
        override fun onError(error: SpeechError) {
            CLog.e("xcc", "SpeechError = " + error)
        }
        // Replaces the whole comment text with the recognized text, but only when the result is
        // non-empty, so an empty result keeps what the user already typed. etComment is always set
        // here because the recognizer is opened only from the comment dialog.
        override fun onResult(results: RecognizerResult, isLast: Boolean) {
            val result = JsonUtil.getIflytekResult(results)
            if (result.length>0){
                etComment.setText(result)
            }
        }
    }


    /**
     * Builds the article Dagger component on top of the shared activity component, with an
     * ArticleModel that holds this activity as its view, and injects articlePresenter.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerArticleComponent.builder().applicationComponent(baseActivityComponent)
                .articleModel(ArticleModel(this)).build().inject(this)
    }

    /**
     * Only sets up the layout, the toolbar with an up button and the speech dialog; data loading
     * is left to onResume so it also runs when the activity comes back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        ButterKnife.bind(this)
        initIfly()
    }

    /**
     * Creates the speech dialog once per activity and routes its results into
     * mRecognizerDialogListener.
     */
    private fun initIfly() {
        mIatDialog = RecognizerDialog(this,mInitListener)
        mIatDialog.setParameter("asr_ptt", "1")
        mIatDialog.setListener(mRecognizerDialogListener)
    }

    /**
     * Replaces the stored intent so that the next onResume reads the id of the newly requested
     * article and not the old one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // The id may arrive as an Int or as a String extra: -1 means no Int extra, and the String
        // form is then parsed, so "42" gives aid = 42. A missing or non-numeric string extra makes
        // the parse throw.
        aid = intent.getIntExtra("id", -1)
        if (aid == -1) {
            val newid = intent.getStringExtra("id")
            aid = newid.toInt()
        }

        // Runs on every resume, so listeners are set again and the details and comments are
        // requested again each time the screen returns.
        initView()
    }

    /**
     * Resets the refresh flag so a plain resume does not scroll, wires the static buttons and then
     * starts both presenter requests.
     */
    private fun initView(){
        refresh = false
        initExpandListView()

        // Pull-down refresh and load-more are switched off; the layout is used only as a container
        // here.
        refreshLayout.setEnableOverScrollBounce(false)//是否启用越界回弹
        refreshLayout.setEnableRefresh(false)//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false)//是否启用上拉加载功能

        // Optimistic toggle: the flag sent is 1 when the article is already collected and 0 when
        // it is not, then the flag, count and icon change locally without waiting for the reply.
        // For example, with collect_count 10 and not collected, 0 is sent and the count shows 11
        // with the filled icon. Both branches apply the same local update.
        collectIv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (article == null){
                    Toasty.normal(this@ArticleActivity,getString(R.string.data_unloaded)).show()
                }else{
                    if (article!!.isCollect){
                        articlePresenter.collectArticle(aid,1)
                        article!!.isCollect = !article!!.isCollect
                        if (article!!.isCollect) {
                            article!!.collect_count = article!!.collect_count + 1
                            collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                            collectIv.setBackgroundResource(R.drawable.collected)
                        } else {
                            article!!.collect_count = article!!.collect_count - 1
                            collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                            collectIv.setBackgroundResource(R.drawable.collect)
                        }
                    }else{
                        articlePresenter.collectArticle(aid,0)
                        article!!.isCollect = !article!!.isCollect
                        if (article!!.isCollect) {
                            article!!.collect_count = article!!.collect_count + 1
                            collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                            collectIv.setBackgroundResource(R.drawable.collected)
                        } else {
                            article!!.collect_count = article!!.collect_count - 1
                            collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                            collectIv.setBackgroundResource(R.drawable.collect)
                        }
                    }
                }
            }
        })

        // Works like the collect handler: sends 1 to unlike and 0 to like, then flips isLike and
        // moves like_count by one. Liking at 5 shows 6.
        likeIv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (article == null){
                    Toasty.normal(this@ArticleActivity,getString(R.string.data_unloaded)).show()
                }else{
                    if (article!!.isLike){
                        articlePresenter.likeArticle(aid,1)
                        article!!.isLike = !article!!.isLike
                        if (article!!.isLike) {
                            article!!.like_count = article!!.like_count+  1
                            likeIv.setBackgroundResource(R.drawable.liked)
                            likeTv.text = StringUtil.numberFormat(article!!.like_count)
                        } else {
                            article!!.like_count = article!!.like_count - 1
                            likeIv.setBackgroundResource(R.drawable.like)
                            likeTv.text = StringUtil.numberFormat(article!!.like_count)
                        }
                    }else{
                        articlePresenter.likeArticle(aid,0)
                        article!!.isLike = !article!!.isLike
                        if (article!!.isLike) {
                            article!!.like_count = article!!.like_count+  1
                            likeTv.text = StringUtil.numberFormat(article!!.like_count)
                            likeIv.setBackgroundResource(R.drawable.liked)
                        } else {
                            article!!.like_count = article!!.like_count - 1
                            likeTv.text = StringUtil.numberFormat(article!!.like_count)
                            likeIv.setBackgroundResource(R.drawable.like)
                        }
                    }
                }
            }
        })

        // Opens the full comment screen for this article, with the id under the "id" extra.
        moreTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity(Intent(this@ArticleActivity,CommentActivity::class.java).putExtra("id",aid))
            }
        })

        // A new top-level comment: target 0 and only the article id set, so the id later sent as
        // the parent is whatever Comment() has by default.
        createCommentRl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                comment = Comment()
                comment.aid = aid
                comment.target = 0
                showCommentDialog(comment)
            }
        })

        // The second call passes 1 and 5 to getComments; onCreateComment repeats the same call to
        // reload after posting.
        articlePresenter.getArticleDetails(aid)
        articlePresenter.getComments(aid,1,5)
    }

    /**
     * Stores the article so the like and collect handlers can use it, then fills every header
     * view. The follow, author-head and share listeners close over this article instance.
     */
    private fun initData(article: Article) {

        this.article = article

        titleTv.text = article.title
        authorTv.text = article.author_name
        subtitleTv.text = article.subtitle

        headGiv.loadCircleImage(article.author_photo, R.drawable.author_head_default)
        // The HTML content goes through getNewContent before it is loaded.
        setWebView(article.content)

        likeTv.text = StringUtil.numberFormat(article.like_count)
        collectTv.text = StringUtil.numberFormat(article.collect_count)

        // Comment count is shown raw, while the like and collect counts go through
        // StringUtil.numberFormat.
        countTv.text = article.comment_count.toString()

        if (article.isFollow) {
            followBt.text = getString(R.string.be_attention)
            followBt.setBackgroundResource(R.drawable.button_blue_bg)
            followIv.setBackgroundResource(R.drawable.already_follow_icon)
        } else {
            followBt.text = getString(R.string.attention)
            followBt.setBackgroundResource(R.drawable.button_frame_bg)
            followIv.setBackgroundResource(R.drawable.follow_icon)
        }

        if (article.isCollect) {
            collectIv.setBackgroundResource(R.drawable.collected)
        } else {
            collectIv.setBackgroundResource(R.drawable.collect)
        }

        if (article.isLike) {
            likeIv.setBackgroundResource(R.drawable.liked)
        } else {
            likeIv.setBackgroundResource(R.drawable.like)
        }

        timeTv.text = article.duration
        amountTv.text = article.view_count.toString() + getString(R.string.browse)

        // Flips the follow state and button look first, then sends 0 to follow and 1 to unfollow,
        // based on the new state.
        followBt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                article.isFollow = !article.isFollow
                if (article.isFollow) {
                    followBt.text = getString(R.string.be_attention)
                    followBt.setBackgroundResource(R.drawable.button_blue_bg)
                    followIv.setBackgroundResource(R.drawable.already_follow_icon)
                } else {
                    followBt.text = getString(R.string.attention)
                    followBt.setBackgroundResource(R.drawable.button_frame_bg)
                    followIv.setBackgroundResource(R.drawable.follow_icon)
                }

                if (article.isFollow){
                    articlePresenter.attention(article.author_id,0)
                }else{
                    articlePresenter.attention(article.author_id,1)
                }
            }
        })

        // Tapping the author's avatar opens that author's account screen by author_id.
        headGiv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@ArticleActivity, CultureAccountActivity::class.java).putExtra("id", article.author_id))
            }

        })

        shareBt.setOnClickListener {
            share(article)
        }
    }

    /**
     * Group indicators are removed, and the adapter's callbacks route like taps to the presenter
     * and item taps to the comment dialog as replies.
     */
    private fun initExpandListView(){
        commentLv.setGroupIndicator(null)//去掉前置箭头，可以在父控件背景包含箭头
        adapter = CommentExpandAdapter(this,true)
        commentLv.setAdapter(adapter)
        adapter.setCommentOnClickListener(object : CommentExpandAdapter.CommentOnClickListener{
            // Sends 0 when the comment is already liked and 1 when it is not; the item itself is
            // not changed here, and onCommentsLike ignores the reply.
            override fun onLikesClick(comment: Comment) {
                if (comment.is_like) {
                    articlePresenter.commentsLike(comment.id, 0)
                }else {
                    articlePresenter.commentsLike(comment.id, 1)
                }
            }

            // Tapping a comment or a reply author's head opens the dialog with that comment, so
            // the new comment is sent with its aid and id.
            override fun onParentItemClick(comment: Comment) {
                showCommentDialog(comment)
            }

            override fun onChildItemHeadClick(comment: Comment) {
                showCommentDialog(comment)
            }
        })
    }

    /**
     * Builds a new full-width bottom dialog each time and points etComment, cancel, tvPublish and
     * voiceIbt at its views. The keyboard opens at once and is closed whenever the dialog is
     * dismissed.
     */
    private fun showCommentDialog(comment : Comment){
        commentDialog = OtherDialog.Builder(this).setContentView(R.layout.comment_dialog)
                .setGravity(Gravity.BOTTOM).setCancelable(true).setWidth(1.0F)
                .setCanceledOnTouchOutside(true)
        commentDialog.show()

        etComment = ButterKnife.findById(commentDialog.getView(),R.id.comment_dialog_comment)
        cancel = ButterKnife.findById(commentDialog.getView(),R.id.comment_dialog_cancel)
        tvPublish = ButterKnife.findById(commentDialog.getView(),R.id.comment_dialog_publish)
        voiceIbt = ButterKnife.findById(commentDialog.getView(),R.id.comment_dialog_voice)

        Utils.showKeyboard(this,etComment)
        commentDialog.getDialog().setOnDismissListener { Utils.closeKeyboard(this@ArticleActivity,etComment) }

        // Keeps Publish enabled only while the text is non-empty; this also turns it back on after
        // a failed post once the text is edited.
        etComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvPublish.isEnabled = !TextUtils.isEmpty(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        cancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                commentDialog.dismiss()
            }
        })

        // Publish disables itself first so a second tap cannot send the same comment twice while
        // the request runs. The comment's aid, the text and the comment's id go to createComment.
        tvPublish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tvPublish.isEnabled = false
                articlePresenter.createComment(comment.aid, etComment.text.toString(), comment.id)
            }
        })

        // Opens the speech dialog, whose result replaces the comment text.
        voiceIbt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                mIatDialog.show()
            }

        })
    }

    override fun onArticleDetails(article: Article) {
        initData(article)
    }

    /**
     * Reads the list from the response, which must not be null. An empty or null list shows the
     * empty view and hides the list and the "more" link. Otherwise the adapter gets the data and
     * every group is expanded so replies show without a tap.
     */
    override fun onGetComments(comment: Comments?) {
        comments = comment!!.list as ArrayList<Comment>?
        if (comments == null || comments!!.isEmpty()){
            empty.visibility = View.VISIBLE
            commentLv.visibility = View.GONE
            moreTv.visibility = View.GONE
        }else{
            empty.visibility = View.GONE
            commentLv.visibility = View.VISIBLE
            moreTv.visibility = View.VISIBLE
            adapter.setData(comments!!)
            for (i in 0 .. comments!!.size-1){
                commentLv.expandGroup(i)
            }

            // After a post, the scroll is put off with post() until the new rows are laid out;
            // scrolling at once would stop short of the new end.
            if (refresh){
                scrollView.post(object : Runnable{
                    override fun run() {
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                })
            }
        }
    }

    override fun onAttention(head: Head) {
    }

    override fun onCollectArticle(head: Head) {
    }

    /**
     * On success the dialog closes, the old rows are cleared and the same comment request as in
     * initView runs again with refresh set, so the reload scrolls to the end. On failure a toast
     * is shown, with its own text when the server message is "USER_FORBIDDEN".
     */
    override fun onCreateComment(head: Head) {
        if (head.isSucc){
            Utils.closeKeyboard(this,etComment)
            commentDialog.dismiss()
            refresh = true
            adapter.clearData()
            comments?.clear()
            articlePresenter.getComments(aid,1,5)
        }else{
            if ("USER_FORBIDDEN" == head.msg) {
                Toasty.normal(this, "您未通过实名认证!").show()
            } else {
                Toasty.normal(this, "提交失败!").show()
            }
        }
    }

    override fun onCommentsLike(head: Head) {
    }

    override fun onLikeArticle(head: Head) {
    }

    /**
     * Shows the forbidden toast when the error message is "USER_FORBIDDEN", then sets the
     * visibility of the comment area from the last list it received. It does not touch the
     * adapter.
     */
    override fun onError(e: ApiException?) {
        super.onError(e)
        if ("USER_FORBIDDEN" == e!!.errmsg) {
            Toasty.normal(this, "您未通过实名认证!").show()
        }
        if (comments == null || comments!!.isEmpty()){
            empty.visibility = View.VISIBLE
            commentLv.visibility = View.GONE
            moreTv.visibility = View.GONE
        }else{
            empty.visibility = View.GONE
            commentLv.visibility = View.VISIBLE
            moreTv.visibility = View.VISIBLE
        }
    }

    /**
     * The toolbar up arrow closes this screen; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home){//左上角返回
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setWebView(content: String) {
        bodyTv.settings.javaScriptEnabled = true// 启用支持javascript
        bodyTv.settings.builtInZoomControls = true//设置是否支持缩放
        bodyTv.settings.displayZoomControls = false//设置不显示默认控件
        bodyTv.settings.javaScriptEnabled = true
        bodyTv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)//滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        bodyTv.addJavascriptInterface(this, "AndroidJs")
        bodyTv.webChromeClient = WebChromeClient()
        bodyTv.webViewClient = object : WebViewClient() {
            // Every link the page tries to open goes to an external ACTION_VIEW intent, and
            // returning true keeps the WebView itself on the article.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                this@ArticleActivity.startActivity(intent)
                return true
            }

            // After each page load, script is run that gives every img an onclick calling
            // AndroidJs.openImage with that image's src. Images added later by the page get no
            // handler.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view!!.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function() " +
                        "     {" +
                        "          window.AndroidJs.openImage(this.src);" +
                        "      }" +
                        "  }" +
                        "})()")
            }
        }
        bodyTv.settings.defaultTextEncodingName = "UTF-8"
        bodyTv.settings.blockNetworkImage = false //加载网络上的图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bodyTv.settings.mixedContentMode = bodyTv.settings.mixedContentMode
        }
        // No base URL is given, so the content is loaded as HTML text after getNewContent has
        // changed its images.
        bodyTv.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null)
    }

    /**
     * Called from page script through the JavaScript interface, with the clicked image's src; it
     * opens the picture viewer with that value under "imgUrl".
     */
    @JavascriptInterface
    fun openImage(img: String) {
        val intent = Intent()
        intent.setClass(this, PictureDisplayActivity::class.java)
        intent.putExtra("imgUrl", img)
        startActivity(intent)
    }

    //带class的图片宽度铺满，高度自适应
    private fun getNewContent(htmlText: String): String {
        val doc = Jsoup.parse(htmlText)
        val elements = doc.getElementsByTag("img")
        for (element in elements) {
            if (element.className()!=null){

                val className = element.className()
                if (className.isNotEmpty()) {
                    element.attr("width", "100%").attr("height", "auto")
                }
            }

        }
        return doc.toString()
    }

    /**
     * Builds the share card from the article and opens the share panel for the two listed
     * platforms.
     */
    private fun share(article: Article) {
        // A thumbnail containing "http" anywhere is used as it is; any other value is treated as
        // relative and put after Config.BASE_IMAGE_URL.
        val url: String = if (article.thumbnail.contains("http"))
            article.thumbnail
        else
            Config.BASE_IMAGE_URL + article.thumbnail
        val image = UMImage(this, url)

        val web = UMWeb("http://news.example/#/articles/details?articleId="+article.id)
        web.title = article.title//标题
        web.setThumb(image)//缩略图
        // An empty description falls back to the title, so the card always has some description
        // text.
        if (article.description.length == 0){
            web.description = article.title//描述
        }else{
            web.description = article.description//描述
        }


        ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .open()
    }

    /**
     * Passes activity results on to UMShareAPI, which gets the outcome of a share it started
     * through this callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
