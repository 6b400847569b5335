/*
 * Lists shows page by page, ten per page, always with sort value 1. onCreate asks the presenter
 * for page 1, and each load-more gesture raises the page number and asks again. The presenter
 * answers through onGetShows or onError; both close the loading indicator and decide whether the
 * empty view shows. Fetched items pile up in one list that is handed to the adapter after every
 * successful page. Pull-to-refresh is switched off, the done button opens the show editor, and the
 * contract's comment, upload, create and detail callbacks do nothing here.
 */
package com.tornevio.ui.find.show

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows
import com.tornevio.entity.VitalityItem
import com.tornevio.http.ApiException
import com.tornevio.ui.creator.EditShowActivity
import com.tornevio.ui.find.follow.FindVitalityAdapter
import com.tornevio.view.easydialog.OtherDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

class ShowListActivity :
        BaseActivity(),
        ShowListContract.IView {
    /**
     * Set by inject, which builds the Dagger component with a module holding this activity as the
     * view. It must be set before onCreate issues the first getShows, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var presenter: ShowListPresenter
    private val tool: Toolbar by bindView(R.id.activity_show_tool)
    private val tbTitle: TextView by bindView(R.id.activity_show_tool_title)
    private val doneTv: TextView by bindView(R.id.activity_show_tool_done)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_show_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activity_show_recyclerView)
    private val empty: LinearLayout by bindView(R.id.activity_show_empty)
    private lateinit var adapter: FindVitalityAdapter
    /**
     * Pages start at 1. Each load-more raises this by one before asking for the page, and a failed
     * one lowers it again.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    /**
     * Collects every page received and is never cleared in this class. The same list object is
     * given to the adapter after each page.
     */
    private val list: ArrayList<VitalityItem> = ArrayList()
    private var commentDialog: OtherDialog.Builder? = null

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerShowListComponent.builder()
                .applicationComponent(baseActivityComponent)
                .showListModel(ShowListModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = "活力秀"
        initView()
        // Sort value 1 is used for the first page and for every load-more, so all pages follow one
        // ordering.
        presenter.getShows(pageNum, pageSize, 1)
    }

    private fun initView() {
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener { refreshLayout ->
        }
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = FindVitalityAdapter(this)
        recyclerView.adapter = adapter

        refreshLayout.setOnLoadMoreListener {
            pageNum++
            presenter.getShows(pageNum, pageSize, 1)
        }

        doneTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@ShowListActivity, EditShowActivity::class.java))
            }

        })
    }

    override fun onGetShows(shows: Shows?) {
        // The else-if closes at most one of the two indicators per response. Refresh is disabled
        // in initView, so this normally ends a load-more.
        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh() else if (refreshLayout.isLoading) refreshLayout.finishLoadMore()
        if (shows != null) {
            // A successful page hides the empty view that an earlier failure may have shown.
            list.addAll(shows.list)
            // Load-more is switched back on after each successful page, so the user can keep
            // paging.
            refreshLayout.setEnableLoadMore(true)
            adapter.setData(list)
            empty.visibility = View.GONE
        } else {
            // A null result shows the empty view only if nothing has been loaded yet. After
            // earlier pages, the existing rows stay visible.
            if (list.isEmpty()) {
                empty.visibility = View.VISIBLE
            } else {
                empty.visibility = View.GONE
            }
        }
    }

    override fun onGetComments(comment: Comments?) {
    }

    override fun onUploadImg(picUrl: String?) {
    }

    override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
    }

    override fun onUploadVideo(success: Boolean, videoUrl: String?) {
    }

    override fun onCreateComments(head: Head) {
    }

    override fun onCreateShow(head: Head) {
    }

    override fun onGetDetail(showDetail: ShowDetail?) {
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        // Only a failed load-more steps the page back. For example, a failed page 2 returns
        // pageNum to 1, and the next gesture asks for 2 again. A failed first request has no
        // spinner running, so pageNum stays at 1.
        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh() else if (refreshLayout.isLoading) { pageNum--; refreshLayout.finishLoadMore() }
        if (list.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }
    }

    /**
     * The toolbar's up arrow closes this screen, and the item is still passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
