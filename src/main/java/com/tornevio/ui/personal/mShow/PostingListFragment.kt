/*
 * Shows the current user's postings as a paged list that grows with load-more, and collects the
 * presenter's results through MyContract.IView. onCreate injects MyPresenter, and MyModel hands it
 * this fragment as its view. onViewCreated builds the adapter and wires load-more, and requestData
 * attaches the adapter and asks for the first page. onGetPostingList and onError then stop the
 * loading spinner and update the shared list and the empty view. pageNum is shared between the
 * load-more listener and onError; only onGetPostingList and onError do any work here, and the
 * other callbacks are left empty.
 */
package com.tornevio.ui.personal.mShow

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.Answer
import com.tornevio.entity.Fans
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.PostingItem
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import com.tornevio.http.ApiException
import com.tornevio.ui.creator.EditShowActivity
import com.tornevio.ui.personal.mArticle.DaggerMyComponent
import com.tornevio.ui.personal.mArticle.MyContract
import com.tornevio.ui.personal.mArticle.MyModel
import com.tornevio.ui.personal.mArticle.MyPresenter
import com.tornevio.ui.personal.mQa.QuestionListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

/**
 * <pre>
 *     describe :show列表
 * </pre>
 */

class PostingListFragment : LazyLoadFragment(), MyContract.IView {
    override fun onGetAnswerList(answerList: Answer) {
    }

    override fun onGetArticles(myArticles: MyArticle?) {

    }

    override fun onGetFans(fans: Fans) {

    }

    override fun onGetFollows(fans: Fans) {

    }
    override fun onGetQuestionList(questionList: Question) {

    }

    override fun onGetRepliesList(repliesList: Reply) {

    }

    /**
     * Stops whichever spinner is running, then appends the page to the accumulated list and passes
     * the whole list to the adapter. For example, with 10 items shown, a page of 10 leaves 20
     * items in list.
     */
    override fun onGetPostingList(postingList: Posting) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // An empty page adds nothing. The empty view is then shown only if no earlier page filled
        // the list.
        if (postingList.list.isNotEmpty()) {
            list.addAll(postingList.list)
            refreshLayout.setEnableLoadMore(true)
            adapter.setData2(list)
        } else {
            if (list.isEmpty()) {
                empty.visibility = View.VISIBLE
            } else {
                empty.visibility = View.GONE
            }
        }
    }

    /**
     * Failure handling mirrors onGetPostingList, so the spinner always stops and the empty view
     * follows what is already loaded.
     */
    override fun onError(e: ApiException?) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            pageNum-- // the failed page is asked for again by the next load-more
            refreshLayout.finishLoadMore()
        }
        if (list.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }
    }

    /**
     * Uses the same layout as RepliesListFragment; the views below are looked up by id inside it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_culture_list, container, false)
    }

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_culture_list_refresh)//刷新
    private val recyclerView: RecyclerView by bindView(R.id.fragment_culture_list_recyclerView)//列表
    /**
     * Assigned in onViewCreated, so requestData must not run before that.
     */
    lateinit var adapter: QuestionListAdapter
    /**
     * The page last requested. It starts at 1 and load-more raises it before each request.
     */
    private var pageNum = 1
    private var pageSize = 10
    private val empty: LinearLayout by bindView(R.id.fragment_culture_list_posting_empty)//空数据
    private val postingTv: TextView by bindView(R.id.fragment_culture_list_posting)
    /**
     * Grows across pages and is the list handed to the adapter.
     */
    private var list = java.util.ArrayList<PostingItem>()//列表集合
    @Inject
    lateinit var myPresenter: MyPresenter


    /**
     * Injection runs before any view callback, so myPresenter is ready for requestData and the
     * load-more listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerMyComponent
                .builder()
                .applicationComponent(appComponent)
                .myModel(MyModel(this@PostingListFragment))
                .build()
                .inject(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = QuestionListAdapter(context!!)
        refreshLayout.apply {
            setEnableOverScrollBounce(false) // 禁止回弹
            // Pull-to-refresh is off here, so only load-more and the first request change the
            // list.
            setEnableRefresh(false) // 禁用刷新
            setEnableLoadMore(true) // 启用加载
            setOnLoadMoreListener {
                // From page 1, the first load-more asks for page 2 with 10 items.
                pageNum++
                myPresenter.getPostingList(pageNum, pageSize)
            }
        }

        // Opens EditShowActivity from the posting text view.
        postingTv.setOnClickListener {
            startActivity(Intent(context, EditShowActivity::class.java))
        }
    }

    /**
     * Attaches the layout manager and adapter before asking for the current page.
     */
    override fun requestData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        myPresenter.getPostingList(pageNum, pageSize)
    }

    companion object {
        /**
         * Always attaches an empty argument Bundle.
         */
        fun newInstance(): PostingListFragment = PostingListFragment().apply {
            arguments = Bundle()
        }
    }
}
