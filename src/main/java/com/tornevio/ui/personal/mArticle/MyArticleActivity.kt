/*
 * Shows a paged list of MyArticleItem rows in a RecyclerView inside a SmartRefreshLayout, fetched
 * through an injected MyPresenter. onCreate sets the layout and then initView, which asks for page
 * 1. The presenter reports back through onGetArticles or onError. Every non-empty page is appended
 * to articleList, and that list is handed to MyArticleAdapter. A load-more gesture moves pageNum
 * forward before each request, and a failed load-more moves it back. This pagination state lives
 * only in this activity.
 */
package com.tornevio.ui.personal.mArticle

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Answer
import com.tornevio.entity.Fans
import com.tornevio.entity.Message
import com.tornevio.entity.MyArticle
import com.tornevio.entity.MyArticleItem
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import com.tornevio.http.ApiException
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

class MyArticleActivity : BaseActivity(), MyContract.IView {

    private val tool by bindView<Toolbar>(R.id.tool)
    private val tbTitle by bindView<TextView>(R.id.tb_title)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.activity_message_refreshLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.activity_message_recyclerView)
    private val empty by bindView<LinearLayout>(R.id.activity_message_empty)
    @Inject
    lateinit var myPresenter: MyPresenter

    private lateinit var adapter: MyArticleAdapter

    var data: List<Message> = mutableListOf()

    /**
     * Page number of the latest request, starting at 1. It goes up by one just before each
     * load-more request and down by one when that request fails.
     */
    private var pageNum = 1//加载更多时
    /**
     * Sent unchanged with every request.
     */
    private var pageSize = 10

    /**
     * Collects the rows of every page received, in arrival order. The same list object is passed
     * to the adapter each time, so the adapter shows this growing list after each setData.
     */
    private val articleList = ArrayList<MyArticleItem>()

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        // Builds the per-activity component with MyModel(this), so the presenter it provides
        // reports to this activity. initView calls myPresenter, so this injection has to run
        // before onCreate reaches initView.
        DaggerMyComponent.builder().applicationComponent(appComponent)
                .myModel(MyModel(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        initView()
    }


    private fun initView() {
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.mine_article)
        refreshLayout.setEnableOverScrollBounce(false)
        // Pull-to-refresh stays off. Load-more stays off until the first non-empty page arrives.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(this@MyArticleActivity, LinearLayoutManager.VERTICAL, false)
        adapter = MyArticleAdapter(this@MyArticleActivity)
        recyclerView.adapter = adapter
        // Example: after page 1 arrives, the first load-more raises pageNum to 2 and requests page
        // 2 with pageSize 10.
        refreshLayout.setOnLoadMoreListener {
            pageNum++
            myPresenter.getArticles(pageNum, pageSize)
        }
        // Initial request for page 1, made once per onCreate.
        myPresenter.getArticles(pageNum, pageSize)
    }

    override fun onGetArticles(myArticles: MyArticle?) {
        // Refresh is disabled in initView, so in practice the load-more branch is the one that
        // ends the indicator here.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // A non-empty page is appended as received; rows that repeat across pages are not removed.
        if (myArticles != null && myArticles.list.isNotEmpty()) {
            articleList.addAll(myArticles.list)
            refreshLayout.setEnableLoadMore(true)
            // Passes the whole accumulated list, not only the new page, and the adapter redraws
            // everything.
            adapter.setData(articleList)
        } else {
            // No more pages: load-more stops, and the empty view appears only when nothing has been
            // loaded yet.
            refreshLayout.setEnableLoadMore(false)
            if (articleList.isEmpty()) {
                empty.visibility = View.VISIBLE
            } else {
                empty.visibility = View.GONE
            }
        }
    }

    override fun onGetFans(fans: Fans) {

    }

    override fun onGetFollows(fans: Fans) {

    }

    override fun onGetQuestionList(questionList: Question) {

    }

    override fun onGetAnswerList(answerList: Answer) {

    }

    override fun onGetPostingList(postingList: Posting) {

    }

    override fun onGetRepliesList(repliesList: Reply) {

    }

    /**
     * Stops the indicator in the same way as a result does; a failed load-more's page is asked for
     * again next time. Rows already loaded stay on screen.
     */
    override fun onError(e: ApiException?) {
        super.onError(e)
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            // Example: a load-more for page 3 fails, pageNum drops back to 2, and the next
            // load-more asks for page 3 again.
            pageNum--
            refreshLayout.finishLoadMore()
        }
        if (articleList.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow closes the screen, and the event still goes on to the superclass.
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
