/*
 * Shows the user's replies as a paged list that supports both pull-to-refresh and load-more, and
 * receives the results through MyContract.IView. onCreate injects MyPresenter, and MyModel links
 * it to this fragment. onViewCreated sets up the adapter, the listeners and the empty-state text,
 * and requestData fetches the first page. onGetRepliesList and onError stop the spinner and update
 * the accumulated list, the adapter and the empty view. Refresh resets pageNum and the list, and
 * load-more and onError move pageNum up and down. The other view callbacks do nothing here.
 */
package com.tornevio.ui.personal.mShow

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
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import com.tornevio.entity.ReplyItem
import com.tornevio.http.ApiException
import com.tornevio.ui.personal.mArticle.DaggerMyComponent
import com.tornevio.ui.personal.mArticle.MyContract
import com.tornevio.ui.personal.mArticle.MyModel
import com.tornevio.ui.personal.mArticle.MyPresenter
import com.tornevio.ui.personal.mQa.AnswerListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

/**
 * <pre>
 *     describe :回复列表
 * </pre>
 */

class RepliesListFragment : LazyLoadFragment(), MyContract.IView {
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

    override fun onGetPostingList(postingList: Posting) {
    }


    /**
     * Finishes the active refresh or load-more, then appends the page and re-sends the full list.
     * After a refresh from page 1 with 10 replies, list holds exactly those 10.
     */
    override fun onGetRepliesList(repliesList: Reply) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // An empty page leaves the list as it was, and the empty view appears only when nothing at
        // all has loaded.
        if (repliesList.list.isNotEmpty()) {
            list.addAll(repliesList.list)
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
     * A failed refresh keeps pageNum at 1. A failed load-more steps pageNum back.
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
     * Shares the layout with PostingListFragment but binds the replies-specific empty view and
     * text.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_culture_list, container, false)
    }

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_culture_list_refresh)//刷新
    private val recyclerView: RecyclerView by bindView(R.id.fragment_culture_list_recyclerView)//列表
    /**
     * Created in onViewCreated and used by requestData and the refresh listener.
     */
    lateinit var adapter: AnswerListAdapter
    /**
     * The page of the last request. Refresh sets it back to 1.
     */
    private var pageNum = 1
    private var pageSize = 10
    private val empty: LinearLayout by bindView(R.id.fragment_culture_list_replies_empty)//空数据
    private val repliesText: TextView by bindView(R.id.fragment_culture_list_replies_text)
    /**
     * Accumulates pages until a refresh clears it.
     */
    private var list = java.util.ArrayList<ReplyItem>()//列表集合
    @Inject
    lateinit var myPresenter: MyPresenter


    /**
     * Builds the component with this fragment as the model's view, so presenter results come back
     * to the callbacks above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerMyComponent
                .builder()
                .applicationComponent(appComponent)
                .myModel(MyModel(this@RepliesListFragment))
                .build()
                .inject(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = AnswerListAdapter(context!!)
        refreshLayout.apply {
            setEnableOverScrollBounce(false) // 禁止回弹
            setEnableRefresh(true) // 启用刷新
            setEnableLoadMore(true) // 启用加载
            // Each load-more asks for the next page. From page 3 it requests page 4 with 10 items.
            setOnLoadMoreListener {
                pageNum++
                myPresenter.getRepliesList(pageNum, pageSize)
            }
            // The page, list, empty view and adapter are reset before the request, so rows from
            // earlier pages do not remain while page 1 reloads.
            setOnRefreshListener {
                pageNum = 1
                list.clear()
                empty.visibility = View.GONE
                adapter.setData2(list)
                myPresenter.getRepliesList(pageNum, pageSize)
            }
        }

        // Sets the text used for the no-replies state.
        repliesText.text = getString(R.string.mine_maker_reply_null)
    }

    /**
     * Requests whatever page pageNum holds, which is 1 unless load-more or refresh changed it
     * first.
     */
    override fun requestData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        myPresenter.getRepliesList(pageNum, pageSize)
    }

    companion object {
        /**
         * Always attaches an empty argument Bundle.
         */
        fun newInstance(): RepliesListFragment = RepliesListFragment().apply {
            arguments = Bundle()
        }
    }
}
