/*
 * Shows a paged list of questions and lets the user post a new one from a dialog. The presenter is
 * injected through inject(), which gives it this activity as its view. onResume, the load-more
 * listener and a successful post ask it for a page. Results come back through onGetQaList or
 * onError, which stop the refresh layout's indicator and toggle the empty view. pageNum and list
 * hold the paging state shared by these callbacks: page 1 replaces the rows and later pages append
 * to them. The answer, detail and answer-creation callbacks have empty bodies here.
 */
package com.tornevio.ui.find.qa

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.DAnswer
import com.tornevio.entity.Head
import com.tornevio.entity.Qa
import com.tornevio.entity.QaDetail
import com.tornevio.entity.QaItem
import com.tornevio.http.ApiException
import com.tornevio.ui.find.follow.FindQaAdapter
import com.tornevio.util.Utils
import com.tornevio.view.easydialog.OtherDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import es.dmoral.toasty.Toasty
import javax.inject.Inject
import kotterknife.bindView

class QaListActivity : BaseActivity(), QaListContract.IView {

    /**
     * Builds the screen's Dagger component with a QaListModel wrapping this activity, so the
     * presenter it provides reports back to this screen; presenter is lateinit and has to be
     * injected before onResume first calls it.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerQaListComponent.builder().baseActivityComponent(baseActivityComponent)
                .qaListModel(QaListModel(this)).build().inject(this)
    }

    @Inject
    lateinit var presenter: QaListPresenter

    private val tool: Toolbar by bindView(R.id.activity_qa_tool)
    private val tbTitle: TextView by bindView(R.id.activity_qa_tool_title)
    private val doneTv: TextView by bindView(R.id.activity_qa_tool_done)

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_qa_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activity_qa_recyclerView)
    /**
     * Placeholder shown instead of rows when nothing has loaded.
     */
    private val empty: LinearLayout by bindView(R.id.activity_qa_empty)

    /**
     * Pages count from 1. Load-more increments before requesting, so the second call asks for page
     * 2 with 10 items; a failed load-more takes it back, so the same page is asked for again.
     */
    private var pageNum = 1
    private var pageSize = 10

    /**
     * All rows received so far across pages; the whole list, not just the new page, is handed to
     * the adapter on every load.
     */
    private val list: ArrayList<QaItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qa)

        // The toolbar acts as the action bar but keeps its own title TextView, so the default
        // title is hidden; the up arrow is handled in onOptionsItemSelected.
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        tbTitle.text = "问答"
        initView()
    }

    /**
     * Runs on every resume and reloads from page 1; onGetQaList drops the old rows when page 1
     * arrives, so coming back does not append the same page again.
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        presenter.getQaList(pageNum, pageSize)
    }

    private fun initView() {
        refreshLayout.setEnableOverScrollBounce(false)
        // Pull-to-refresh is off and only load-more at the bottom is on.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Created before any request is sent, because onGetQaList calls setData on this lateinit
        // field.
        adapter = FindQaAdapter(this)
        recyclerView.adapter = adapter

        doneTv.setOnClickListener { showCommentDialog() }

        refreshLayout.setOnLoadMoreListener {
            pageNum++
            presenter.getQaList(pageNum, pageSize)
        }
    }

    /**
     * These are reassigned each time the dialog opens; onCreateQuestions uses commentDialog and
     * tvPublish, so it depends on the dialog having been shown at least once.
     */
    private lateinit var commentDialog: OtherDialog.Builder
    private lateinit var etComment: EditText
    private lateinit var cancel: TextView
    private lateinit var tvPublish: TextView
    private fun showCommentDialog() {
        commentDialog = OtherDialog.Builder(this).setContentView(R.layout.question_dialog)
                .setCancelable(true).setWidth(1f).setHeight(1f).setCanceledOnTouchOutside(true)
        commentDialog.show()
        // The views are looked up in the dialog's view only after show().
        etComment = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_content)
        cancel = ButterKnife.findById(commentDialog.view, R.id.question_dialog_cancel)
        tvPublish = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_publish)

        Utils.showKeyboard(this, etComment)
        // Hides the keyboard on every kind of dismissal: cancel, an outside touch, back, or a
        // successful post.
        commentDialog.dialog.setOnDismissListener {
            Utils.closeKeyboard(this, etComment)
        }
        etComment.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Publish follows the text: typing "a" enables it, and deleting that "a" disables
                // it again.
                tvPublish.isEnabled = !TextUtils.isEmpty(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        cancel.setOnClickListener { commentDialog.dismiss() }
        tvPublish.setOnClickListener {
            // Stays disabled until the reply, so one tap sends one request. A rejected question
            // enables it again for a retry.
            tvPublish.isEnabled = false
            presenter.createQuestions(etComment.text.toString())
        }
    }

    private lateinit var adapter: FindQaAdapter
    /**
     * Whichever indicator is running is stopped first, whether or not data arrived.
     */
    override fun onGetQaList(qa: Qa?) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        if (qa != null) {
            // For example, with 10 rows held and page 2 bringing 10 more, list grows to 20 and the
            // adapter receives all 20.
            if (pageNum == 1) list.clear()
            list.addAll(qa.list)
            refreshLayout.setEnableLoadMore(true)
            adapter.setData(list)
            empty.visibility = View.GONE
        } else if (list.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }
    }

    override fun onGetAnswers(dAnswer: DAnswer?) {

    }

    override fun onCreateQuestions(head: Head) {
        // Success closes the dialog and resets to page 1, so the whole list is fetched again
        // rather than appended.
        if (head.isSucc) {
            Toasty.normal(this, "发布成功！").show()
            commentDialog.dismiss()
            pageNum = 1
            presenter.getQaList(pageNum, pageSize)
        } else {
            Toasty.normal(this, "发布失败！").show()
            tvPublish.isEnabled = true
        }
    }

    override fun onCreateAnswers(head: Head) {

    }

    override fun onGetQaDetail(qaDetail: QaDetail?) {

    }

    override fun onError(e: ApiException?) {
        // The base class handles the error first; this override only restores the paging and
        // empty-view state, as onGetQaList does.
        super.onError(e)
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            pageNum--
            refreshLayout.finishLoadMore()
        }
        if (list.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow closes the screen, and the item is still passed on to super.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
