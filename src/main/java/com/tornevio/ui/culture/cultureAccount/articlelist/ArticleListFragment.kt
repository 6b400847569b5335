/*
 * Pages through one author's articles. onCreate injects the presenter and reads the author id,
 * requestData fetches page 1 and sets up the list, and each load-more gesture asks for the next
 * page. Results land in onGetArticleList, which appends them to datas and shows the empty view
 * while nothing has loaded. onError undoes a failed page step. pageNum is the only paging state:
 * it is advanced before a request and rolled back on failure.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist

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
import com.tornevio.http.ApiException
import com.tornevio.ui.home.CurrencyListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

class ArticleListFragment : LazyLoadFragment(), ArticleListContract.IView {
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_article_list_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.fragment_article_list_recyclerView)
    private val empty: RelativeLayout by bindView(R.id.activity_empty_view)

    /**
     * Assigned in initView, so it must not be touched before requestData runs.
     */
    lateinit var adapter: CurrencyListAdapter

    @Inject
    lateinit var articleListPresenter: ArticleListPresenter

    /**
     * 作者ID
     */
    var userId: Int = 0
    /**
     * 数据集
     */
    private var datas: ArrayList<ColumnItem> = ArrayList()
    /**
     * 当前页码
     */
    private var pageNum: Int = 1
    /**
     * 分页请求条数
     */
    private var pageSize: Int = 10


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerArticleListComponent.builder()
                .applicationComponent(getAppComponent())
                .articleListModel(ArticleListModel(this))
                .build()
                .inject(this)
        // Throws if the fragment was not built through newInstance, since arguments would then be
        // null.
        userId = arguments!!.getInt(ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_article_list, container, false)
    }

    companion object {
        private val ID = "id"
        fun newInstance(id: Int): ArticleListFragment {
            var fragment = ArticleListFragment()
            var bundle = Bundle()
            bundle.putInt(ID, id)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun requestData() {
        articleListPresenter.getArticleList(userId, pageNum, pageSize)
        initView()
    }

    private fun initView() {
        // Pull-to-refresh is off, so only load-more moves through pages.
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener {
            // The page number grows before the call. For example, after page 1 a pull asks for
            // page 2, and a failure sets it back to 1 in onError.
            pageNum += 1
            articleListPresenter.getArticleList(userId, pageNum, pageSize)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = CurrencyListAdapter(context!!)
        recyclerView.adapter = adapter
    }

    /**
     * Finishes whichever gesture is active so the loading indicator stops.
     */
    override fun onGetArticleList(articles: List<ColumnItem>) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // An empty page adds nothing, so datas keeps the earlier pages and the adapter is not
        // reset.
        if (articles.isNotEmpty()) {
            datas.addAll(articles)
            adapter.setData(datas)
            refreshLayout.setEnableLoadMore(true)
        }
        if (datas.isEmpty()) {
            empty.visibility = View.VISIBLE
        }else {
            empty.visibility = View.GONE
        }
    }

    override fun onError(e: ApiException?) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }else if (refreshLayout.isLoading) {
            // Only a failed load-more steps the page back, so the next pull retries the same page.
            pageNum -= 1
            refreshLayout.finishLoadMore()
        }
        if (datas.isEmpty()) {
            empty.visibility = View.VISIBLE
        }else {
            empty.visibility = View.GONE
        }
    }
}
