/*
 * Shows a paged, pull-to-refresh list of column items for one category id, with an optional banner
 * above it. newInstance stores the id and the banner flag in the fragment arguments. onCreate
 * injects a HotPresenter built around this fragment. requestData sets up the refresh layout and
 * the list, then initData asks for the banner and the first page. Results come back through
 * onGetBanner and onGetHotList, which add pages to the shared datas list and switch between the
 * progress, list and empty views.
 */
package com.tornevio.ui.home.hot

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.BannerData
import com.tornevio.entity.BannerItem
import com.tornevio.entity.ColumnItem
import com.tornevio.entity.Columns
import com.tornevio.entity.Find
import com.tornevio.entity.Hot
import com.tornevio.entity.HotNews
import com.tornevio.entity.Index
import com.tornevio.http.ApiException
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.home.CurrencyListAdapter
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.image.MyImageLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import kotterknife.bindView
import javax.inject.Inject

class HotFragment : LazyLoadFragment(), HotContract.IView {

    override fun onGetHotNews(hotNews: MutableList<HotNews>) {

    }

    override fun onGetFirstHotList(hotList: MutableList<Hot>, number: Int) {

    }

    override fun onIndex(indexes: MutableList<Index>) {

    }

    override fun onDiscover(findList: MutableList<Find>) {

    }

    override fun onGetHasEssays(hasEssays: Boolean) {

    }

    companion object {
        private const val ID = "id"
        private const val SHOWBANNER = "showBanner"
        /**
         * The fragment's arguments must be set here, because initData reads them with !! and
         * throws without them.
         */
        fun newInstance(id: Int, showBanner: Boolean): HotFragment {
            val fragment = HotFragment()
            val bundle = Bundle()
            bundle.putInt(ID, id)
            bundle.putBoolean(SHOWBANNER, showBanner)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.fragment_hot_refreshLayout)
    private val hotRc by bindView<RecyclerView>(R.id.fragment_hot_recyclerView)
    private val hotBanner by bindView<Banner>(R.id.fragment_hot_banner)
    private val progress by  bindView<ProgressBar>(R.id.fragment_hot_progress)
    private val empty by  bindView<RelativeLayout>(R.id.activity_empty_view)
    private lateinit var adapter: CurrencyListAdapter
    /**
     * Taken from the ID argument and sent as cid on every page request.
     */
    private var classifyId = 0
    @Inject
    lateinit var hotPresenter: HotPresenter
    private var showBanner = false
    /**
     * Accumulates every page loaded since the last refresh; the adapter is handed this same list
     * each time.
     */
    private var datas = ArrayList<ColumnItem>()
    /**
     * 1-based page cursor. After two load-mores it is 3, so datas can hold up to 30 items with
     * pageSize 10.
     */
    private var pageNum = 1
    private var pageSize = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hot, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so hotPresenter is set before requestData uses it. The
        // fragment itself is passed to HotModel as the view that receives results.
        DaggerHotComponent.builder().applicationComponent(appComponent)
                .hotModel(HotModel(this)).build().inject(this)
    }

    /**
     * Order matters: initView creates the adapter that onGetHotList later fills, and initData
     * starts the requests.
     */
    override fun requestData() {
        progress.visibility = View.VISIBLE
        initView()
        initData()
    }

    private fun initView() {
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)

        with(hotRc) {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // context!! throws if the fragment is not attached when the list is set up.
            this@HotFragment.adapter = CurrencyListAdapter(this@HotFragment.context!!)
            // Inside with(hotRc), the bare adapter is the RecyclerView's property, so this assigns
            // the fragment's adapter field to it.
            adapter = this@HotFragment.adapter
        }


        // The lambda's refreshLayout shadows the field, so the field is reached through this.
        // Refresh starts over: it drops all pages, resets to page 1 and reloads the banner and
        // page 1 through initData.
        refreshLayout.setOnRefreshListener { refreshLayout ->
            datas.clear()
            pageNum = 1
            this.refreshLayout.setEnableLoadMore(true)
            initData()
        }

        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            pageNum += 1
            hotPresenter.getHotList(classifyId, pageNum, pageSize)
        }
    }

    private fun initData() {
        classifyId = arguments!!.getInt(ID)
        showBanner = arguments!!.getBoolean(SHOWBANNER)

        if (showBanner) {
            hotPresenter.getBanner()
            // The banner is shown right away; its content appears once onGetBanner arrives.
            hotBanner.visibility = View.VISIBLE
        } else {
            hotBanner.visibility = View.GONE
        }

        hotPresenter.getHotList(classifyId, pageNum, pageSize)
    }

    override fun onGetBanner(bannerData: BannerData) {
        initBanner(bannerData.list)
    }

    override fun onGetHotList(columns: Columns) {
        // The first load from requestData starts neither spinner, so neither branch runs for it.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // A non-empty page is appended and the whole list is passed to the adapter again. An empty
        // page when items already exist changes no views.
        if (columns.list.isNotEmpty()) {
            datas.addAll(columns.list)
            adapter.setData(datas)
            progress.visibility = View.GONE
            empty.visibility = View.GONE
            hotRc.visibility = View.VISIBLE
            refreshLayout.setEnableLoadMore(true)
        } else if (datas.isEmpty()) {
            hotRc.visibility = View.GONE
            progress.visibility = View.GONE
            empty.visibility = View.VISIBLE
        }
    }

    override fun onError(exception: ApiException?) {
        // Stops whichever spinner is active; a failed load-more gives its page back, so the next
        // load-more asks for it again.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            pageNum--
            refreshLayout.finishLoadMore()
        }
        // Only a failure with no loaded data changes the other views.
        if (datas.isEmpty()) {
            hotRc.visibility = View.GONE
            progress.visibility = View.GONE
            empty.visibility = View.VISIBLE
        }
    }

    private fun initBanner(bannerItems: MutableList<BannerItem>) {
        hotBanner.setBannerStyle(4)
        hotBanner.setIndicatorGravity(6)
        hotBanner.setDelayTime(2500)
        val images = ArrayList<String>()
        val banners = ArrayList<String>()
        // images and banners are filled in the same order as bannerItems, so a page's position
        // indexes all three lists alike.
        for (i in 0 until bannerItems.size) {
            images.add(Config.BASE_IMAGE_URL + bannerItems[i].pic_url)
            banners.add(bannerItems[i].title)
        }
        // Types other than 1, 2 and 3 do nothing on click.
        hotBanner.setOnBannerListener { position ->
            // 1: article, 2: video, 3: voice page in web view
            when (bannerItems[position].type) {
                1 -> {
                    val intent = Intent(context, ArticleActivity::class.java)
                    intent.putExtra("id", bannerItems[position].article_id)
                    startActivity(intent)
                }
                2 -> {
                    val intent = Intent(context, VideoPlayerActivity::class.java)
                    intent.putExtra("id", bannerItems[position].article_id)
                    intent.putExtra("isLive", false)
                    startActivity(intent)
                }
                3 -> {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", Config.BASE_URL + "#/voice/player?aid=" + bannerItems[position].article_id)
                    startActivity(intent)
                }
            }
        }
        hotBanner.setImages(images)
                .setImageLoader(MyImageLoader())
        hotBanner.setBannerTitles(banners)
        hotBanner.start()
    }
}
