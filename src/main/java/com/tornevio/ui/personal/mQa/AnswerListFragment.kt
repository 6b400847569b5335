/*
 * Shows the user's answers in a paged list with pull-to-refresh and pull-up-to-load-more. The
 * presenter injected in onCreate fetches pages by number and size, and replies come back through
 * onGetAnswerList or onError. Each reply closes whichever indicator is running, adds rows to the
 * shared list and sets the empty view. pageNum and list are the state the callbacks share: refresh
 * resets both, load-more advances the page, and each non-empty reply appends to list before
 * handing it to the adapter. The adapter is made in onViewCreated, and requestData attaches it and
 * issues the first request.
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
import com.tornevio.entity.MAnswer
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import com.tornevio.http.ApiException
import com.tornevio.ui.personal.mArticle.DaggerMyComponent
import com.tornevio.ui.personal.mArticle.MyContract
import com.tornevio.ui.personal.mArticle.MyModel
import com.tornevio.ui.personal.mArticle.MyPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

class AnswerListFragment : LazyLoadFragment(),MyContract.IView{
    private val refreshLayout:SmartRefreshLayout by bindView(R.id.fragment_culture_list_refresh)
    private val recyclerView:RecyclerView by bindView(R.id.fragment_culture_list_recyclerView)
    private val empty:LinearLayout by bindView(R.id.fragment_culture_list_replies_empty)
    /**
     * Created in onViewCreated; refresh and each non-empty reply hand it the same accumulated
     * list.
     */
    lateinit var adapter: AnswerListAdapter
    @Inject
    lateinit var myPresenter: MyPresenter
    /**
     * Starts at 1 and is incremented here, so requests go to pages 1, 2, 3 and so on, each of
     * pageSize items; a failed load-more steps it back, and a refresh starts again at 1.
     */
    private var pageNum = 1
    private var pageSize = 10
    /**
     * Holds every page received since the last refresh; after a reply or error the empty view
     * shows only when this is empty.
     */
    private var list:ArrayList<MAnswer> = arrayListOf()
    companion object {
        // The Bundle is left empty, and nothing in this fragment reads its arguments.
        fun newInstance(): AnswerListFragment {
            val fragment = AnswerListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds a model to this view and injects myPresenter; this has to happen before
        // onViewCreated or requestData call the presenter.
        DaggerMyComponent.builder().applicationComponent(appComponent).myModel(MyModel(this)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_culture_list, container, false)

    override fun onViewCreated( view: View, savedInstanceState: Bundle?) {
        adapter = AnswerListAdapter(context!!)
        refreshLayout.setEnableOverScrollBounce(false)// 设置是否开启越界回弹功能
        refreshLayout.setEnableRefresh(true)// 设置是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true)// 设置是否启用上拉加载功能
        // The page is advanced before asking, so after page 1 the first pull-up requests page 2;
        // onError steps it back if that request fails.
        refreshLayout.setOnLoadMoreListener { _ ->
            pageNum++
            myPresenter.getAnswerList(pageNum,pageSize)
        }
        refreshLayout.setOnRefreshListener { _ ->
            pageNum = 1
            // The list is emptied and pushed to the adapter at once, so old rows disappear before
            // page 1 comes back.
            list.clear()
            empty.visibility = View.GONE
            adapter.setData(list)
            myPresenter.getAnswerList(pageNum,pageSize)
        }
    }
    override fun requestData() {
        // Attaches the adapter built in onViewCreated, then asks for the current page.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        myPresenter.getAnswerList(pageNum,pageSize)

    }
    override fun onError(e: ApiException?) {
        // Only one indicator is closed. Refresh takes priority over load-more, whose failed page
        // is asked for again next time.
        if (refreshLayout.isRefreshing)
            refreshLayout.finishRefresh()
        else if (refreshLayout.isLoading) {
            pageNum--
            refreshLayout.finishLoadMore()
        }
        if (list.isEmpty()){
            empty.visibility = View.VISIBLE
        }else{
            empty.visibility = View.GONE

        }
    }

    override fun onGetQuestionList(questionList: Question) {
    }

    override fun onGetArticles(myArticles: MyArticle?) {
    }

    override fun onGetPostingList(postingList: Posting) {
    }

    override fun onGetFollows(fans: Fans) {

    }

    override fun onGetFans(fans: Fans) {
    }

    override fun onGetAnswerList(answerList: Answer) {
        // Refresh is checked before load-more here, as in onError.
        if (refreshLayout.isRefreshing)
            refreshLayout.finishRefresh()
        else if (refreshLayout.isLoading)
            refreshLayout.finishLoadMore()
        // A non-empty page is appended after earlier pages and load-more is switched on again. An
        // empty page adds nothing and leaves pageNum as it is: with pages 1 and 2 loaded and page
        // 3 empty, the next pull-up asks for page 4.
        if (answerList.list.isNotEmpty()){
            list.addAll(answerList.list)
            refreshLayout.setEnableLoadMore(true)
            adapter.setData(list)
        }else{
            // The empty view follows the accumulated list, not this page, so an empty page after
            // earlier results keeps those rows visible.
            if (list.isEmpty()){
                empty.visibility = View.VISIBLE
            }else{
                empty.visibility = View.GONE
            }
        }
    }

    override fun onGetRepliesList(repliesList: Reply) {
    }
}
