/*
 * Shows a paged, pull-to-refresh list of shows for one sort value, with an upload button and an
 * empty-state placeholder. Dagger injects the presenter in onCreate. onViewCreated wires the views
 * and reads the sort argument. After that, requestData, refresh and load-more each call
 * presenter.getShows with the current page, page size and sort. The presenter answers through the
 * ShowListContract.IView callbacks: onGetShows appends each page to the shared list and hands it
 * to the adapter, and onError winds back a failed request. Only the list callbacks do work here;
 * the other contract methods are left empty.
 */
package com.tornevio.ui.creator

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows
import com.tornevio.entity.VitalityItem
import com.tornevio.http.ApiException
import com.tornevio.ui.find.follow.FindVitalityAdapter
import com.tornevio.ui.find.show.DaggerShowListComponent
import com.tornevio.ui.find.show.ShowListContract
import com.tornevio.ui.find.show.ShowListModel
import com.tornevio.ui.find.show.ShowListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import javax.inject.Inject

import kotterknife.bindView

class CreatorWorldFragment : LazyLoadFragment(), ShowListContract.IView {

    private val uploadTv by bindView<TextView>(R.id.fragment_creator_world_upload)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.fragment_creator_world_refreshLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.fragment_creator_world_recyclerView)
    private val empty by bindView<LinearLayout>(R.id.fragment_creator_world_empty)

    private lateinit var adapter: FindVitalityAdapter

    @Inject
    lateinit var presenter: ShowListPresenter

    /**
     * Sort value sent with every request; it stays 0 until onViewCreated copies it from the
     * arguments.
     */
    private var sort = 0
    private var pageSize = 10
    /**
     * One-based page to request next. Refresh resets it to 1 and load-more raises it. For example,
     * after the first page and two successful load-mores it holds 3.
     */
    private var pageNum = 1

    /**
     * Every item received since the last refresh, in arrival order; its emptiness decides whether
     * the placeholder shows.
     */
    private var list = ArrayList<VitalityItem>()


    companion object {

        private const val SORT = "sort"

        // Stores sort in the arguments bundle under SORT, which is where onViewCreated reads it
        // back.
        fun newInstance(sort: Int): CreatorWorldFragment {
            val args = Bundle()
            args.putInt(SORT, sort)
            val fragment = CreatorWorldFragment()
            fragment.arguments = args
            return fragment
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_creator_world, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the component with a ShowListModel bound to this fragment as its view, then
        // injects presenter. onCreate runs before the view exists, so presenter is set before
        // initView's listeners can fire.
        DaggerShowListComponent.builder()
                .applicationComponent(appComponent).showListModel(ShowListModel(this))
                .build().inject(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Read after initView, but the refresh and load-more listeners only read sort when they
        // fire, so they see this value.
        sort = arguments!!.getInt(SORT)
    }

    override fun requestData() {
        presenter.getShows(pageNum, pageSize, sort)
    }

    private fun initView() {
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        adapter = FindVitalityAdapter(context!!)
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears the shown items first, so the new first page is not appended after the
                // old ones.
                list.clear()
                adapter.notifyDataSetChanged()
                pageNum = 1
                presenter.getShows(pageNum, pageSize, sort)
            }

        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page before asking; onError takes this step back if the
                // request fails.
                pageNum++
                presenter.getShows(pageNum, pageSize, sort)
            }

        })

        uploadTv.setOnClickListener {
            startActivity(Intent(context,EditShowActivity::class.java))
        }

    }


    override fun onGetShows(shows: Shows?) {
        // Only the gesture in progress is finished, and a refresh takes precedence over a
        // load-more.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // A non-empty page is appended. A null or empty page adds nothing and only sets the
        // placeholder from what the list already holds.
        if (shows != null && shows.list.isNotEmpty()) {
            list.addAll(shows.list)
            refreshLayout.setEnableLoadMore(true)
            // Passes the whole accumulated list, not just the new page.
            adapter.setData(list)
            empty.visibility = View.GONE
        } else {
            if (list.isEmpty()) {
                empty.visibility = View.VISIBLE
            } else {
                empty.visibility = View.GONE
            }
        }
    }

    override fun onCreateShow(head: Head) {
    }

    override fun onGetComments(comment: Comments?) {
    }

    override fun onGetDetail(showDetail: ShowDetail?) {
    }

    override fun onCreateComments(head: Head) {
    }

    override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
    }

    override fun onUploadImg(picUrl: String?) {
    }

    override fun onUploadVideo(success: Boolean, videoUrl: String?) {
    }

    /**
     * A failure keeps the items already shown, and a failed load-more's page is asked for again
     * next time. The placeholder appears only when the list is empty.
     */
    override fun onError(e: ApiException?) {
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
}
