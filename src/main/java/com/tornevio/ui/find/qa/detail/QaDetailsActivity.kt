/*
 * Shows one question with its paged answers and lets the user post a new answer from a bottom
 * dialog. onCreate binds the views, reads the question id and asks the presenter for the detail
 * and for page 1 of answers. The presenter's callbacks fill the header, append answers to a shared
 * list, and manage the load-more indicator and the empty view. pageNum is shared state: load-more
 * moves it forward, onError moves a failed page back, and a published answer resets it to 1.
 */
package com.tornevio.ui.find.qa.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.AnswerItem
import com.tornevio.entity.DAnswer
import com.tornevio.entity.Head
import com.tornevio.entity.Qa
import com.tornevio.entity.QaDetail
import com.tornevio.http.ApiException
import com.tornevio.ui.find.qa.DaggerQaListComponent
import com.tornevio.ui.find.qa.QaListContract
import com.tornevio.ui.find.qa.QaListModel
import com.tornevio.ui.find.qa.QaListPresenter
import com.tornevio.util.Utils
import com.tornevio.view.easydialog.OtherDialog
import com.tornevio.view.image.glideimageview.GlideImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

class QaDetailsActivity : BaseActivity(), QaListContract.IView {
    /**
     * The shared list contract also includes question-list callbacks, which this screen leaves
     * empty.
     */
    override fun onCreateQuestions(head: Head) {}

    override fun onGetQaList(qa: Qa?) {}
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val titleTv: TextView by bindView(R.id.activity_qa_details_title)
    private val headGiv: GlideImageView by bindView(R.id.activity_qa_details_head)
    private val nameTv: TextView by bindView(R.id.activity_qa_details_name)
    private val timeTv: TextView by bindView(R.id.activity_qa_details_time)
    private val amountTv: TextView by bindView(R.id.activity_qa_details_amount)
    private val answerTv: TextView by bindView(R.id.activity_qa_details_answer)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_qa_details_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activity_qa_details_recyclerView)
    private val empty: LinearLayout by bindView(R.id.activity_qa_details_empty)

    /**
     * Filled by the component built in inject. It must be set before onCreate reaches getQaDetail.
     */
    @Inject
    lateinit var presenter: QaListPresenter
    /**
     * pageNum counts pages from 1. pageSize is how many answers each request asks for.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    /**
     * Question id from the launching intent. It is sent with every detail, answer and publish
     * request.
     */
    private var id = 0
    /**
     * Holds the answers from every page loaded so far. The adapter is always given this whole
     * list.
     */
    private var list = arrayListOf<AnswerItem>()
    private lateinit var adapter: QaDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qa_details)
        //初始化toobar
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = ""

        initView()
        // The id is read after initView has set up the views. A missing extra gives 0, which is
        // still sent to the presenter.
        id = intent.getIntExtra("id", 0)
        presenter.getQaDetail(id)
        presenter.getAnswers(id, pageNum, pageSize)
        // Each load-more advances pageNum before requesting, so page 2 is asked for after the
        // first ten answers and page 3 after twenty. onError takes a failed one back.
        refreshLayout.setOnLoadMoreListener {
            pageNum++
            presenter.getAnswers(id, pageNum, pageSize)
        }
    }

    /**
     * Pull-to-refresh is turned off, so the layout's only gesture is load-more at the bottom.
     */
    private fun initView() {
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before any answer callback arrives, since it is lateinit.
        adapter = QaDetailsAdapter(this)
        recyclerView.adapter = adapter

        answerTv.setOnClickListener {
            showCommentDialog()
        }
    }

    private fun initData(qaDetail: QaDetail) {
        headGiv.loadCircleImage(qaDetail.photo, R.drawable.author_head_default)
        titleTv.text = qaDetail.question
        nameTv.text = qaDetail.username
        timeTv.text = qaDetail.duration
        // Appends the suffix to the count, so 12 shows as "12浏览".
        amountTv.text = qaDetail.attention_count.toString() + "浏览"
    }

    /**
     * The dialog fields are set only by showCommentDialog. onCreateAnswers dismisses
     * commentDialog, which relies on a publish tap having opened it first.
     */
    private lateinit var commentDialog: OtherDialog.Builder
    private lateinit var etComment: EditText
    private lateinit var cancel: TextView
    private lateinit var tvPublish: TextView
    /**
     * Each call builds a new dialog, looks up its views again and attaches fresh listeners.
     */
    private fun showCommentDialog() {
        commentDialog = OtherDialog.Builder(this).setContentView(R.layout.comment_dialog)
            .setGravity(Gravity.BOTTOM).setCancelable(true).setWidth(1.0f)
            .setCanceledOnTouchOutside(true)
        commentDialog.show()
        etComment = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_comment)
        cancel = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_cancel)
        tvPublish = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_publish)

        tvPublish.text = "发布"
        etComment.hint = "回答"
        Utils.showKeyboard(this, etComment)
        // The keyboard opens with the dialog and is closed on any dismissal, whether by cancel, an
        // outside touch or a successful publish.
        commentDialog.dialog.setOnDismissListener { Utils.closeKeyboard(this, etComment) }
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Publish is enabled only while the field holds text. Clearing the field disables
                // it again.
                tvPublish.isEnabled = !TextUtils.isEmpty(p0)
            }

        })
        cancel.setOnClickListener { commentDialog.dismiss() }
        tvPublish.setOnClickListener {
            // Publishing stays disabled after a tap until the reply. A rejected answer or the text
            // watcher turns it back on.
            tvPublish.isEnabled = false
            presenter.createAnswers(id, etComment.text.toString())
        }
    }
    override fun onGetQaDetail(qaDetail: QaDetail?) {
        qaDetail?.let {
            initData(qaDetail)
        }
    }

    /**
     * The detail and answer requests are independent, so this may run before or after
     * onGetQaDetail.
     */
    override fun onGetAnswers(dAnswer: DAnswer?) {
        // Only one indicator can be running. Refresh is turned off in initView, so in practice this
        // ends a load-more.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // New answers are appended to the accumulated list. An empty or null page keeps what is
        // already shown and shows the empty view only when nothing has loaded yet. Page 1 starts
        // the list over.
        if (pageNum == 1 && dAnswer != null) list.clear()
        if (dAnswer != null && !dAnswer.list.isEmpty()) {
            list.addAll(dAnswer.list)
            refreshLayout.setEnableLoadMore(true)
            // Passes the full accumulated list, so after page 2 the adapter holds up to twenty
            // answers.
            adapter.setData(list)
            empty.visibility = View.GONE
        } else if (!list.isEmpty()) {
            empty.visibility = View.GONE
        } else {
            empty.visibility = View.VISIBLE
        }
    }

    override fun onCreateAnswers(head: Head) {
        // On success the dialog closes, which also closes the keyboard.
        if (head.isSucc) {
            Toasty.normal(this, "发布成功！").show()
            commentDialog.dismiss()
            // Reloads the answers from page 1 so the new answer is listed.
            pageNum = 1
            presenter.getAnswers(id, pageNum, pageSize)
        } else {
            Toasty.normal(this, "发布失败！").show()
            // Re-enables publish so the same text can be sent again without editing it.
            tvPublish.isEnabled = true
        }
    }

    /**
     * A failed load-more takes pageNum back, so a failed page 3 leaves it at 2 and the next
     * load-more asks for page 3 again. Errors on other requests leave pageNum unchanged.
     */
    override fun onError(e: ApiException?) {
        super.onError(e)
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            pageNum--
            refreshLayout.finishLoadMore()
        }

        // The empty view reflects only whether any answer has loaded, not the error itself.
        if (!list.isEmpty()) {
            empty.visibility = View.GONE
        } else {
            empty.visibility = View.VISIBLE
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow closes the screen. The item is still passed to the superclass.
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        // Builds the list component around a QaListModel tied to this activity and injects the
        // presenter.
        DaggerQaListComponent.builder().baseActivityComponent(baseActivityComponent)
            .qaListModel(QaListModel(this)).build().inject(this)
    }
}
