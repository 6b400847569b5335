/*
 * Shows one paged video list with pull-to-refresh for the category id passed to newInstance.
 * onCreate injects the presenter; onViewCreated reads the id, builds the list and requests page 1,
 * and load-more fetches later pages. Results and failures return through onGetVideoList and
 * onError. These stop the running animation and update the shared data list and the empty view.
 * data and pageNum are the state shared by the listeners and the callbacks.
 */
package com.tornevio.ui.video

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.ColumnItem
import com.tornevio.entity.Columns
import com.tornevio.http.ApiException
import com.tornevio.ui.home.CurrencyListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotterknife.bindView
import javax.inject.Inject

class VideoListFragment : LazyLoadFragment(), VideoListContract.IView {

    @Inject
    lateinit var presenter: VideoListPresenter

    /**
     * The category id sent with every request; it is read from arguments in onViewCreated.
     */
    private var vId: Int = 0

    private val emptyView: RelativeLayout by bindView(R.id.activity_empty_view)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_video_list_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.fragment_video_list_recycler_view)
    /**
     * Holds the items from every page since the last refresh; the adapter is handed this same
     * list.
     */
    private val data: ArrayList<ColumnItem> = arrayListOf()
    /**
     * Next page to request, counting from 1. Refresh resets it and load-more increments it before
     * each request; a failed load-more steps it back.
     */
    private var pageNum = 1
    private var pageSize = 10

    /**
     * Created in initView, before the first request, so the callbacks can use it.
     */
    lateinit var adapter: CurrencyListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_list, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DaggerVideoListComponent.builder()
                .applicationComponent(appComponent)
                .videoListModel(VideoListModel(this))
                .build()
                .inject(this)
    }

    companion object {
        /**
         * Arguments key under which newInstance stores the category id and onViewCreated reads it
         * back.
         */
        private val ID = "id"

        fun newInstance(id: Int): VideoListFragment {
            val fragment = VideoListFragment()
            val bundle = Bundle()
            bundle.putInt(ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (arguments == null){
            throw NullPointerException()
        }else{
            vId = arguments!!.getInt(ID)
        }
        initView()
        presenter.getVideoList(vId,pageNum,pageSize)
    }

    private fun initView(){

        if (context == null){
            throw NullPointerException()
        }else{
            recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false)
        }

        if (context == null){
            throw NullPointerException()
        }else{
            adapter = CurrencyListAdapter(context!!)
            recyclerView.adapter = adapter
        }

        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The list is cleared before the request so that page 1 replaces the old list
                // instead of being appended to it.
                data.clear()
                adapter.notifyDataSetChanged()
                pageNum = 1
                refreshLayout.setEnableLoadMore(true)
                presenter.getVideoList(vId,pageNum,pageSize)
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page number is raised before the request: after pages 1 and 2 it becomes 3,
                // and if that request fails onError steps it back to 2, so the next load-more asks
                // for page 3 again.
                pageNum++
                presenter.getVideoList(vId,pageNum,pageSize)
            }

        })
    }

    override fun requestData() {

    }

    override fun onGetVideoList(columns: Columns) {


        // Only the animation that started this request is finished; the initial request started
        // neither.
        if (refreshLayout.isRefreshing){
            refreshLayout.finishRefresh()
        }else if (refreshLayout.isLoading){
            refreshLayout.finishLoadMore()
        }

        // A non-empty page has each item's type set to 2 and is appended; an empty page leaves the
        // list unchanged and shows the empty view only if nothing has loaded yet.
        if (columns.list.isNotEmpty()){
            columns.list.forEach { item -> item.type = 2 }
            data.addAll(columns.list)
            adapter.setData(data)
            refreshLayout.setEnableLoadMore(true)
            emptyView.visibility = View.GONE
        }else if (data.isEmpty()){
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * A failed refresh leaves pageNum at 1, and a failed load-more undoes its increment; the list
     * keeps what it already had.
     */
    override fun onError(e: ApiException?) {
        if (refreshLayout.isRefreshing){
            refreshLayout.finishRefresh()
        }else if (refreshLayout.isLoading){
            pageNum--
            refreshLayout.finishLoadMore()
        }
        if (data.isEmpty()){
            emptyView.visibility = View.VISIBLE
        }
    }
}
