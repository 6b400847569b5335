/*
 * Shows a paged list of questions from the presenter, filling a recycler view as pages arrive and
 * showing an empty view when nothing has loaded. Dagger builds the presenter in onCreate with this
 * fragment as its view. onViewCreated creates the adapter and wires pull-to-refresh and load-more,
 * and requestData attaches the adapter and asks for the current page. Results come back through
 * onGetQuestionList or onError, which stop whichever indicator is running; pageNum and list are
 * shared by both listeners and both callbacks. The contract's other view callbacks are left empty
 * here.
 */
package com.tornevio.ui.personal.mQa

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.Answer
import com.tornevio.entity.Fans
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.QuestionItem
import com.tornevio.entity.Reply
import com.tornevio.http.ApiException
import com.tornevio.ui.personal.mArticle.DaggerMyComponent
import com.tornevio.ui.personal.mArticle.MyContract
import com.tornevio.ui.personal.mArticle.MyModel
import com.tornevio.ui.personal.mArticle.MyPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotterknife.bindView
import javax.inject.Inject

class QuestionListFragment : LazyLoadFragment(), MyContract.IView {
    /**
     * Filled by the Dagger injection in onCreate; because it is lateinit, any presenter call
     * before that throws.
     */
    @Inject lateinit var myPresenter: MyPresenter
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_culture_list_refresh)
    private val recyclerView: RecyclerView by bindView(R.id.fragment_culture_list_recyclerView)
    private val empty: LinearLayout by bindView(R.id.fragment_culture_list_replies_empty)
    /**
     * Page to request next, starting at 1; the load-more listener raises it before asking, and
     * onError lowers it again when that load fails.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    lateinit var adapter: QuestionListAdapter
    /**
     * All items loaded so far across pages; only a refresh clears it, and it is passed whole to
     * the adapter.
     */
    private val list: ArrayList<QuestionItem> = ArrayList()

    companion object {
        fun newInstance(): QuestionListFragment {
            val args = Bundle()
            val fragment = QuestionListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerMyComponent
                .builder()
                .applicationComponent(appComponent)
                .myModel(MyModel(this))
                .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_culture_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requestData attaches this adapter, so it relies on onViewCreated having run first.
        adapter = QuestionListAdapter(context!!)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener {
            // Advanced before the request so that each load asks for the following page; for
            // example, pageNum 1 becomes 2 and page 2 of size 10 is requested.
            pageNum += 1
            myPresenter.getQuestionList(pageNum, pageSize)
        }
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            // Refresh clears the items and hides the empty view before requesting, so the reply
            // for page 1 replaces the list rather than adding to it.
            list.clear()
            empty.visibility = View.GONE
            adapter.setData(list)
            myPresenter.getQuestionList(pageNum, pageSize)
        }
    }

    override fun requestData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        myPresenter.getQuestionList(pageNum, pageSize)
    }

    override fun onGetFans(fans: Fans) {

    }

    override fun onGetFollows(fans: Fans) {

    }

    /**
     * Stops whichever indicator is running; a failed load-more's page is asked for again next time.
     * The empty view shows only when nothing has loaded yet, so a failed later page keeps earlier
     * items on screen.
     */
    override fun onError(e: ApiException?) {
        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
        else if (refreshLayout.isLoading) {
            pageNum -= 1
            refreshLayout.finishLoadMore()
        }
        if (list.isEmpty()) empty.visibility = View.VISIBLE
        else empty.visibility = View.GONE
    }

    override fun onGetArticles(myArticles: MyArticle?) {

    }

    override fun onGetPostingList(postingList: Posting) {

    }

    override fun onGetRepliesList(repliesList: Reply) {

    }

    override fun onGetQuestionList(questionList: Question) {
        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
        else if (refreshLayout.isLoading) refreshLayout.finishLoadMore()
        // A non-empty page is appended, so 10 items held plus 10 new gives 20 in the adapter. An
        // empty page leaves list and pageNum unchanged, so the empty view shows only if no page
        // has had items.
        if (questionList.list.isNotEmpty()) {
            list.addAll(questionList.list)
            refreshLayout.setEnableLoadMore(true)
            adapter.setData(list)
        } else {
            if (list.isEmpty()) empty.visibility = View.VISIBLE
            else empty.visibility = View.GONE
        }
    }

    override fun onGetAnswerList(answerList: Answer) {

    }
}
