/*
 * Shows an article's comments in an expandable list with pull-to-refresh paging, lets the user
 * post comments or replies (typed or dictated through a speech recognizer dialog), and toggles the
 * article's like and collect state. onCreate reads the article id and wires up the recognizer, the
 * list adapter and the click handlers. It then asks ArticlePresenter for the article details and
 * page 1 of comments, and the presenter answers through the ArticleContract.IView callbacks. Pages
 * build up in datas, and the whole list is pushed to the adapter each time. The comment dialog's
 * views are re-bound to fields each time it opens, so the recognizer and onCreateComment act on
 * the dialog opened most recently.
 */
package com.tornevio.ui.comment

import android.os.Bundle
import android.content.DialogInterface
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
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
import com.tornevio.ui.article.ArticleContract
import com.tornevio.ui.article.ArticleModel
import com.tornevio.ui.article.ArticlePresenter
import com.tornevio.ui.article.CommentExpandAdapter
import com.tornevio.ui.article.DaggerArticleComponent
import com.tornevio.util.JsonUtil
import com.tornevio.util.StringUtil
import com.tornevio.util.Utils
import com.tornevio.utils.log.CLog
import com.tornevio.view.CustomExpandableListView
import com.tornevio.view.easydialog.OtherDialog
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.ui.RecognizerDialog
import com.iflytek.cloud.ui.RecognizerDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

class CommentActivity : BaseActivity(), ArticleContract.IView {

    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)

    /**
     * Article id taken from the launching intent's "id" extra, or 0 when absent. Every presenter
     * request on this screen uses it.
     */
    private var aid: Int = 0
    /**
     * Null until onArticleDetails arrives. While it is null, the like and collect handlers show a
     * toast instead of acting.
     */
    private var article: Article? = null

    private val scrollView: ScrollView by bindView(R.id.activity_comment_scroll_view)
    private val empty: LinearLayout by bindView(R.id.activity_comment_empty)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_comment_refreshLayout)
    private val commentLv: CustomExpandableListView by bindView(R.id.activity_comment_list)

    private val createCommentRl: RelativeLayout by bindView(R.id.activity_comment_create_comment)

    private val countTv: TextView by bindView(R.id.activity_comment_comment_count)

    private val collectIv: ImageView by bindView(R.id.activity_comment_collect)
    private val collectTv: TextView by bindView(R.id.activity_comment_collect_count)

    private val likeIv: ImageView by bindView(R.id.activity_comment_like)
    private val likeTv: TextView by bindView(R.id.activity_comment_like_count)

    private lateinit var adapter: CommentExpandAdapter

    /**
     * Builds the article component with an ArticleModel tied to this activity, which fills
     * articlePresenter.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerArticleComponent.builder()
                .applicationComponent(baseActivityComponent)
                .articleModel(ArticleModel(this))
                .build().inject(this)
    }

    @Inject
    public lateinit var articlePresenter: ArticlePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        ButterKnife.bind(this)

        aid = intent.getIntExtra("id", 0)

        // initIfly runs first so that mIatDialog is set before any comment dialog's voice button
        // can show it. All listeners are registered before the first requests go out.
        initIfly()
        initExpandListView()
        initView()

        articlePresenter.getArticleDetails(aid)

        articlePresenter.getComments(aid, pageNum, pageSize)
    }

    private fun initView() {
        refresh = false
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        // Pull-to-refresh starts over: the adapter and the accumulated datas are emptied, the page
        // goes back to 1, and load-more is turned on again.
        refreshLayout.setOnRefreshListener {
            adapter.clearData()
            datas.clear()
            pageNum = 1
            refreshLayout.setEnableLoadMore(true)
            articlePresenter.getComments(aid, pageNum, pageSize)
        }
        // Load-more moves to the next page before asking for it; onError steps the page back if
        // that request fails.
        refreshLayout.setOnLoadMoreListener {
            pageNum++
            articlePresenter.getComments(aid, pageNum, pageSize)
        }

        // Starts a new top-level comment: a fresh Comment with this article id and target 0, whose
        // id is sent as the parent argument when published.
        createCommentRl.setOnClickListener {
            comment = Comment()
            comment.aid = aid
            comment.target = 0
            showCommentDialog(comment)
        }

        collectIv.setOnClickListener {
            if (article == null) {
                Toasty.normal(this, "数据未加载！").show()
            } else if (article!!.isCollect) {
                articlePresenter.collectArticle(aid, 1)
                article!!.isCollect = !article!!.isCollect
                if (article!!.isCollect) {
                    article!!.collect_count++
                    collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                    collectIv.setBackgroundResource(R.drawable.collected)
                } else {
                    article!!.collect_count--
                    collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                    collectIv.setBackgroundResource(R.drawable.collect)
                }
            } else {
                // Not yet collected: flag 0 is sent and the flip makes isCollect true, so the
                // count rises by one and the filled icon shows.
                articlePresenter.collectArticle(aid, 0)
                article!!.isCollect = !article!!.isCollect
                if (article!!.isCollect) {
                    article!!.collect_count++
                    collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                    collectIv.setBackgroundResource(R.drawable.collected)
                } else {
                    article!!.collect_count--
                    collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                    collectIv.setBackgroundResource(R.drawable.collect)
                }
            }
        }

        likeIv.setOnClickListener {
            if (article == null) {
                Toasty.normal(this, "数据未加载！").show()
            } else if (article!!.isLike) {
                articlePresenter.likeArticle(aid, 1)
                article!!.isLike = !article!!.isLike
                if (article!!.isLike) {
                    article!!.like_count++
                    likeIv.setBackgroundResource(R.drawable.liked)
                    likeTv.text = StringUtil.numberFormat(article!!.like_count)
                } else {
                    article!!.like_count--
                    likeIv.setBackgroundResource(R.drawable.like)
                    likeTv.text = StringUtil.numberFormat(article!!.like_count)
                }
            } else {
                articlePresenter.likeArticle(aid, 0)
                article!!.isLike = !article!!.isLike
                if (article!!.isLike) {
                    article!!.like_count++
                    likeTv.text = StringUtil.numberFormat(article!!.like_count)
                    likeIv.setBackgroundResource(R.drawable.liked)
                } else {
                    article!!.like_count--
                    likeTv.text = StringUtil.numberFormat(article!!.like_count)
                    likeIv.setBackgroundResource(R.drawable.like)
                }
            }
        }
    }

    override fun onArticleDetails(article: Article) {
        initData(article)
    }

    private fun initData(article: Article) {
        // Keeps the article so the like and collect handlers can toggle it locally later.
        this.article = article
        likeTv.text = StringUtil.numberFormat(article.like_count)
        collectTv.text = StringUtil.numberFormat(article.collect_count)
        // The comment count is shown as a raw number, unlike the like and collect counts, which go
        // through StringUtil.numberFormat.
        countTv.text = "" + article.comment_count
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
    }

    //语音配置对象初始化
    private fun initIfly() {
        mIatDialog = RecognizerDialog(this, mInitListener)
        mIatDialog.setParameter("asr_ptt", "1")
        mIatDialog.setListener(mRecognizerDialogListener)
    }

    //科大讯飞初始化监听器。
    private val mInitListener = SpeechInitListener
    lateinit var mIatDialog: RecognizerDialog//科大讯飞 Dialog
    private val mRecognizerDialogListener = object : RecognizerDialogListener {

        // Writes recognized text into the etComment of the dialog opened most recently, replacing
        // what was typed; empty results are ignored. The recognizer is only shown from a comment
        // dialog, so etComment is assigned by then.
        override fun onResult(results: RecognizerResult, isLast: Boolean) {
            val text = JsonUtil.getIflytekResult(results)
            if (text.isNotEmpty()) {
                etComment.setText(text)
            }
        }

        override fun onError(error: SpeechError) {
            CLog.e("xcc", "SpeechError = " + error)
        }
    }

    private lateinit var comment: Comment
    private lateinit var commentDialog: OtherDialog.Builder
    private lateinit var etComment: EditText
    private lateinit var tvPublish: TextView
    private lateinit var voiceIbt: ImageButton

    private fun initExpandListView() {
        commentLv.setGroupIndicator(null)
        adapter = CommentExpandAdapter(this, true)
        commentLv.setAdapter(adapter)
        adapter.setCommentOnClickListener(object : CommentExpandAdapter.CommentOnClickListener {
            // Comment likes use the opposite flag to the article: 0 when already liked, 1 when
            // not. Nothing changes locally and onCommentsLike is empty, so the list shows the new
            // state only after a reload.
            override fun onLikesClick(comment: Comment) {
                if (comment.is_like) {
                    articlePresenter.commentsLike(comment.id, 0)
                } else {
                    articlePresenter.commentsLike(comment.id, 1)
                }
            }

            // Tapping a comment, or the header of a reply, opens the dialog with that Comment, so
            // publishing sends its aid, and its id as the parent.
            override fun onParentItemClick(comment: Comment) {
                showCommentDialog(comment)
            }

            override fun onChildItemHeadClick(comment: Comment) {
                showCommentDialog(comment)
            }
        })
    }

    private fun showCommentDialog(comment: Comment) {
        // A new dialog is built on every call, and its views are re-bound to the shared fields,
        // replacing those of any earlier dialog.
        commentDialog = OtherDialog.Builder(this)
                .setContentView(R.layout.comment_dialog)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setWidth(1.0f)
                .setCanceledOnTouchOutside(true)
        commentDialog.show()
        etComment = ButterKnife.findById<EditText>(commentDialog.getView(), R.id.comment_dialog_comment)
        tvPublish = ButterKnife.findById<TextView>(commentDialog.getView(), R.id.comment_dialog_publish)
        voiceIbt = ButterKnife.findById<ImageButton>(commentDialog.getView(), R.id.comment_dialog_voice)
        ButterKnife.findById<TextView>(commentDialog.getView(), R.id.comment_dialog_cancel).setOnClickListener { commentDialog.dismiss() }
        etComment.hint = "回复 :"
        Utils.showKeyboard(this@CommentActivity, etComment)
        // Hides the keyboard on any dismissal, whether by cancel, an outside touch or back.
        commentDialog.getDialog().setOnDismissListener(DialogInterface.OnDismissListener { di ->
            Utils.closeKeyboard(this@CommentActivity, etComment)
        })
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Publish is enabled only while the box has text.
                tvPublish.isEnabled = !TextUtils.isEmpty(s)
            }
        })

        tvPublish.setOnClickListener {
            // Turned off to block repeat submits. After a failed post it stays off until the text
            // changes again.
            tvPublish.isEnabled = false
            // comment.id goes as the parent id; the typed text is sent as entered.
            articlePresenter.createComment(comment.aid, etComment.text.toString(), comment.id)
        }
        voiceIbt.setOnClickListener { mIatDialog.show() }
    }

    private var comments: List<Comment>? = null

    /**
     * All comments loaded so far across pages; reset on refresh and after a successful post.
     */
    private var datas = ArrayList<Comment>()

    private var pageNum = 1

    /**
     * Page 1 holds the first 10 comments, page 2 the next 10, and so on.
     */
    private var pageSize = 10

    override fun onGetComments(comment: Comments?) {
        // Stops whichever spinner started this request.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }

        if (comment == null) {
            throw java.lang.NullPointerException()
        }
        this.comments = comment.list
        // The title uses the server's total, not the number of comments loaded.
        tbTitle.text = comment.total.toString() + "条评论"
        if (this.comments != null && !this.comments!!.isEmpty()) {
            // The whole accumulated list is handed to the adapter each time, after clearing its
            // commentWithChildren. For example, after the second page of 10, datas holds 20 items
            // and groups 0 to 19 are expanded.
            adapter.commentWithChildren.clear()
            datas.addAll(this.comments as ArrayList<Comment>)
            adapter.setData(datas)
            val groupCount = datas.size
            for (i in 0 until groupCount) {
                commentLv.expandGroup(i)
            }
            refreshLayout.visibility = View.VISIBLE
            empty.visibility = View.GONE

            // Set after a successful post, so the reloaded list scrolls to its end; post waits
            // until the new rows are laid out.
            if (refresh) {
                scrollView.post {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        } else if (datas.isEmpty()) {
            refreshLayout.visibility = View.GONE
            empty.visibility = View.VISIBLE
        }
    }

    private var refresh = false
    override fun onCreateComment(head: Head) {
        // On success the dialog closes and the list reloads from page 1 so the new comment
        // appears.
        if (head.isSucc) {
            Utils.closeKeyboard(this, etComment)
            commentDialog.dismiss()
            refresh = true
            adapter.clearData()
            datas.clear()
            pageNum = 1
            articlePresenter.getComments(aid, pageNum, pageSize)
        } else {
            // USER_FORBIDDEN gets its own message; any other failure gets a generic one.
            if (head.msg.equals("USER_FORBIDDEN")) {
                Toasty.normal(this, "您未通过实名认证!").show()
            } else {
                Toasty.normal(this, "提交失败!").show()
            }
        }
    }

    override fun onCommentsLike(head: Head) {
    }

    override fun onAttention(head: Head) {
    }

    override fun onLikeArticle(head: Head) {
    }

    override fun onCollectArticle(head: Head) {
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        if (e == null) {
            throw java.lang.NullPointerException()
        }
        // Same USER_FORBIDDEN message as onCreateComment, for errors that arrive through this
        // path.
        if (e.errmsg.equals("USER_FORBIDDEN")) {
            Toasty.normal(this, "您未通过实名认证!").show()
        }
        // Mirrors onGetComments so a failed page request doesn't leave the spinner running; a
        // failed load-more gives its page back, so the next load-more asks for it again.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            pageNum--
            refreshLayout.finishLoadMore()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow closes the screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
