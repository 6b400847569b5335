/*
 * Shows the user's followed accounts and a paged feed, and switches to an empty-state layout with
 * recommendations when nothing is followed. Dagger injects the presenter in onCreate.
 * onViewCreated wires both refresh layouts, then requests the account row and the first feed page.
 * The presenter answers through the IView callbacks: onGetFollows chooses which layout is visible
 * and may request recommendations, onFollowList appends to datas, and onError only stops spinners.
 * datas and pageNum are shared by both refresh listeners and the load-more listener.
 */
package com.tornevio.ui.home.follow

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.entity.ColumnItem
import com.tornevio.entity.Culture
import com.tornevio.entity.CultureItem
import com.tornevio.entity.Fans
import com.tornevio.entity.Follows
import com.tornevio.entity.Head
import com.tornevio.http.ApiException
import com.tornevio.ui.culture.CultureClassifyActivity
import com.tornevio.ui.culture.cultureList.CultureAdapter
import com.tornevio.ui.home.CurrencyListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import javax.inject.Inject
import kotterknife.bindView

class FollowFragment : BaseFragment(), FollowContract.IView, CultureAdapter.CultureAdapterOnClickListener {

    private val followRefreshLayout: SmartRefreshLayout by bindView(R.id.fragment_follow_view)
    private val followRcv: RecyclerView by bindView(R.id.view_follow_recyclerView)
    private val accountRcv: RecyclerView by bindView(R.id.view_follow_account_recyclerView)
    private val moreIbt: ImageButton by bindView(R.id.view_follow_account_more)
    private val empty: TextView by bindView(R.id.fragment_follow_empty)
    private val emptyRefreshLayout: SmartRefreshLayout by bindView(R.id.fragment_follow_empty_view)
    private val addIb: ImageButton by bindView(R.id.fragment_follow_empty_add)
    private val moreTv: TextView by bindView(R.id.fragment_follow_empty_more)
    private val recommendRcv: RecyclerView by bindView(R.id.fragment_follow_empty_rc)

    lateinit var adapter: CurrencyListAdapter
    private lateinit var followCultureAdapter: FollowCultureAdapter
    lateinit var cultureAdapter: CultureAdapter
    /**
     * Holds every feed item received since the last refresh, and the whole list is handed to the
     * adapter after each page.
     */
    private var datas = ArrayList<ColumnItem>()
    @Inject
    lateinit var followPresenter: FollowPresenter
    /**
     * One-based page counter, reset to 1 on any refresh and incremented before each load-more
     * request.
     */
    private var pageNum = 1
    private var pageSize = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_follow, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated touches followPresenter, or the lateinit
        // access throws.
        DaggerFollowComponent.builder().applicationComponent(appComponent).followModel(FollowModel(this)).build().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initFollowView()
        initEmptyView()
        // The account row is always requested with the fixed arguments 1 and 8, independent of
        // pageNum.
        followPresenter.getFollows(1,8)
        followPresenter.getFollowList(pageNum, pageSize)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String): FollowFragment {
            val fragment = FollowFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 列表和顶部账户
     */
    private fun initFollowView() {
        followRefreshLayout.setEnableOverScrollBounce(false)
        followRefreshLayout.setEnableRefresh(true)
        followRefreshLayout.setEnableLoadMore(true)
        followRcv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // context!! throws if the fragment is detached; here it runs from onViewCreated, so a
        // context is present.
        adapter = CurrencyListAdapter(context!!)
        followRcv.adapter = adapter
        followRcv.setHasFixedSize(true)
        followRcv.isNestedScrollingEnabled = false
        followRefreshLayout.setOnRefreshListener {
            // Clearing datas and resetting pageNum first lets onFollowList's addAll start from
            // empty; without it, page 1 would be appended a second time.
            datas.clear()
            pageNum = 1
            followRefreshLayout.setEnableLoadMore(true)
            followPresenter.getFollows(1,8)
            followPresenter.getFollowList(pageNum, pageSize)
        }
        followRefreshLayout.setOnLoadMoreListener {
            // After the first page, a pull-up requests page 2, then 3, and so on.
            pageNum++
            followPresenter.getFollowList(pageNum, pageSize)
        }
        // Horizontal row of followed accounts, filled by onGetFollows.
        accountRcv.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        followCultureAdapter = FollowCultureAdapter(context!!)
        accountRcv.adapter = followCultureAdapter
        moreIbt.setOnClickListener { startActivity(Intent(context, CultureClassifyActivity::class.java)) }
    }


    /**
     * 空状态页面
     */
    private fun initEmptyView() {
        emptyRefreshLayout.setEnableOverScrollBounce(false)
        emptyRefreshLayout.setEnableRefresh(true)
        // Only pull-to-refresh is offered on the empty-state layout.
        emptyRefreshLayout.setEnableLoadMore(false)
        recommendRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        cultureAdapter = CultureAdapter(context!!, this)
        recommendRcv.adapter = cultureAdapter
        addIb.setOnClickListener { startActivity(Intent(context, CultureClassifyActivity::class.java)) }
        moreTv.setOnClickListener { startActivity(Intent(context, CultureClassifyActivity::class.java)) }
        // Runs the same reset and reload as the main list, so if accounts are now followed,
        // onGetFollows switches back to the main layout.
        emptyRefreshLayout.setOnRefreshListener {
            datas.clear()
            pageNum = 1
            followPresenter.getFollows(1,8)
            followPresenter.getFollowList(pageNum, pageSize)
        }
    }

    override fun onGetFollows(fans: Fans) {
         // An empty follow list hides the feed and shows the empty-state layout and text.
         // onGetRecommend later decides whether the text stays.
         if (fans.list.isEmpty()){
             followPresenter.getRecommend()
             followRefreshLayout.visibility = View.GONE
             emptyRefreshLayout.visibility = View.VISIBLE
             empty.visibility =  View.VISIBLE
         }else{
             followCultureAdapter.setData(fans.list)
             followRefreshLayout.visibility = View.VISIBLE
             emptyRefreshLayout.visibility = View.GONE
             empty.visibility =  View.GONE
         }
    }

    override fun onGetRecommend(culture: Culture) {
        // Stops whichever spinner is active on the empty-state layout, which is how a refresh
        // there ends once recommendations arrive.
        if (emptyRefreshLayout.isRefreshing) {
            emptyRefreshLayout.finishRefresh()
        } else if (emptyRefreshLayout.isLoading) {
            emptyRefreshLayout.finishLoadMore()
        }
        if (culture.list.isNotEmpty()) {
            // The recommendations replace the adapter contents instead of being appended.
            cultureAdapter.setData(culture.list.toMutableList())
            empty.visibility = View.GONE
        }else{
            empty.visibility = View.VISIBLE
        }
    }


    override fun onAttention(head: Head) {

    }

    override fun onSetArticlesLike(head: Head) {

    }

    override fun onFollowList(follows: Follows) {
        if (followRefreshLayout.isRefreshing) {
            followRefreshLayout.finishRefresh()
        } else if (followRefreshLayout.isLoading) {
            followRefreshLayout.finishLoadMore()
        }
        // A non-empty page is appended. For example, pages of 10, 10 and 4 items leave 24 in
        // datas, and all 24 are pushed to the adapter.
        if (follows.followList!=null && follows.followList!!.isNotEmpty()) {
            datas.addAll(follows.followList!!)
            adapter.setData(datas)
             empty.visibility = View.GONE
            followRefreshLayout.setEnableLoadMore(true)
        } else {
            // An empty page shows the empty text only if nothing has been loaded, so an empty
            // later page keeps the items already shown.
            if (datas.isEmpty()) {
                empty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only ends the spinners on both layouts. Displayed data, datas and pageNum are left as they
     * are.
     */
    override fun onError(e: ApiException?) {
        if (followRefreshLayout.isRefreshing) {
            followRefreshLayout.finishRefresh()
        } else if (followRefreshLayout.isLoading) {
            followRefreshLayout.finishLoadMore()
        }
        if (emptyRefreshLayout.isRefreshing) {
            emptyRefreshLayout.finishRefresh()
        } else if (emptyRefreshLayout.isLoading) {
            emptyRefreshLayout.finishLoadMore()
        }
    }

    override fun onCultureButtonClick(cultureItem: CultureItem) {
        // Sends 0 for an item already followed and 1 otherwise, so a tap asks the presenter to
        // flip the follow state.
        if (cultureItem.is_follow){
            followPresenter.attention(cultureItem.id,0)
        }else{
            followPresenter.attention(cultureItem.id, 1)
        }
    }
}
