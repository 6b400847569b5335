/*
 * Shows one classify's culture items as a paged, refreshable list with an empty view, and lets
 * each row toggle its follow state. onCreate injects the presenter and reads classifyId from the
 * arguments that newInstance sets. onViewCreated builds the adapter and wires up pull-to-refresh
 * and load-more. Each list request ends in onCultureList or onError, which close whichever refresh
 * or load-more is running and show or hide the empty view. onResume and pull-to-refresh restart
 * from page 1 with an empty list, and load-more asks for the next page.
 */
package com.tornevio.ui.culture.cultureList

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.Columns
import com.tornevio.entity.Culture
import com.tornevio.entity.CultureBasics
import com.tornevio.entity.CultureInform
import com.tornevio.entity.CultureItem
import com.tornevio.entity.Head
import com.tornevio.entity.TerracesItem
import com.tornevio.http.ApiException
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

class CultureListFragment : LazyLoadFragment(), CultureListContract.IView, CultureAdapter.CultureAdapterOnClickListener {
    /**
     * This screen requests only the list and follow toggles, so these other view callbacks do
     * nothing here.
     */
    override fun onGetCultureBasics(cultureBasics: CultureBasics) {

    }

    override fun onGetCultureInform(cultureInform: CultureInform) {

    }

    override fun onGetHotList(columns: Columns) {

    }

    override fun onGetRecommend(culture: Culture) {

    }

    override fun onGetTerraces(terraces: List<TerracesItem>?) {

    }

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_culture_list_refresh)
    private val recyclerView: RecyclerView by bindView(R.id.fragment_culture_list_recyclerView)
    private val empty: LinearLayout by bindView(R.id.fragment_culture_list_replies_empty)


    var classifyId = 0

    lateinit var cultureAdapter: CultureAdapter

    /**
     * Holds every page loaded since the last reset, in order, and is cleared only by refresh and
     * onResume.
     */
    private val data = ArrayList<CultureItem>()

    /**
     * The 1-based page most recently requested, with pageSize rows per page. For example, after
     * page 1 loads, a load-more raises it to 2 and asks for rows 11 to 20.
     */
    private var pageNum = 1
    private var pageSize = 10

    @Inject
    lateinit var cultureListPresenter: CultureListPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerCultureListComponent.builder()
                .applicationComponent(getAppComponent())
                .cultureListModel(CultureListModel(this))
                .build()
                .inject(this)

        // Throws if the fragment was not built by newInstance, because arguments is then null. A
        // missing key reads as 0.
        classifyId = arguments!!.getInt(ID)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_culture_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created here because it needs a context. requestData and onResume both read this
        // lateinit field, so they must run after this method.
        cultureAdapter = CultureAdapter(context!!, this)

        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing before the request keeps the old page-1 rows from being appended a
                // second time when the new page 1 arrives.
                data.clear()
                cultureAdapter.notifyDataSetChanged()
                pageNum = 1
                this@CultureListFragment.refreshLayout.setEnableLoadMore(true)
                cultureListPresenter.getCultureList(classifyId, pageNum, pageSize)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the value sent is the next page to fetch.
                pageNum++
                cultureListPresenter.getCultureList(classifyId, pageNum, pageSize)
            }
        })
    }


    override fun requestData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = cultureAdapter
    }

    override fun onCultureList(culture: Culture) {
        // Only one of refresh or load-more is finished. A result from onResume's request, with
        // neither running, finishes nothing.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // Rows are appended, not replaced, so callers must clear data before asking for page 1
        // again. An empty page leaves data as it was.
        data.addAll(culture.list)
        cultureAdapter.setData(data)
        refreshLayout.setEnableLoadMore(true)

        // The empty view reflects the whole accumulated list, not just the page that arrived.
        if (data.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }
    }

    override fun onCultureButtonClick(cultureItem: CultureItem) {
        // The state sent is the opposite of is_follow: 0 when the item is followed and 1 when it
        // is not.
        if (cultureItem.is_follow) {
            cultureListPresenter.attention(cultureItem.id, 0)
        } else {
            cultureListPresenter.attention(cultureItem.id, 1)
        }
    }

    override fun onAttention(head: Head) {
        // Only a failure gives feedback. On success, the item's is_follow is not changed here.
        if (!head.isSucc) {
            Toasty.normal(context!!, getString(R.string.attention_fail)).show()
        }
    }

    /**
     * Rows already loaded stay on screen, so the empty view shows only if nothing was loaded
     * before. A failed load-more's page is asked for again next time.
     */
    override fun onError(e: ApiException?) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            pageNum--
            refreshLayout.finishLoadMore()
        }
        if (data.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment, so the list reloads from page 1 each time and
        // drops any pages loaded by scrolling.
        data.clear()
        cultureAdapter.notifyDataSetChanged()
        pageNum = 1
        refreshLayout.setEnableLoadMore(true)
        cultureListPresenter.getCultureList(classifyId, pageNum, pageSize)

    }

    companion object {
        private const val ID = "id"

        /**
         * This is the only place the ID argument is written, and onCreate reads it back under the
         * same key.
         */
        fun newInstance(id: Int): CultureListFragment {
            val fragment = CultureListFragment()
            val bundle = Bundle()
            bundle.putInt(ID, id)
            fragment.arguments = bundle

            return fragment


        }
    }
}
