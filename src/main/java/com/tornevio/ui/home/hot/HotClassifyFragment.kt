/*
 * Injection in onCreate fills hotPresenter, and onViewCreated then uses it to request the column
 * index and the essays flag. The presenter answers through the HotContract.IView callbacks.
 * onIndex rebuilds the shared fragments and titles lists and installs a fresh adapter, and onError
 * reads titles to decide whether to toast. The list, banner and news callbacks do nothing here.
 */
package com.tornevio.ui.home.hot

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.entity.BannerData
import com.tornevio.entity.Columns
import com.tornevio.entity.Find
import com.tornevio.entity.Hot
import com.tornevio.entity.HotNews
import com.tornevio.entity.Index
import com.tornevio.http.ApiException
import com.tornevio.ui.search.SearchActivity
import com.tornevio.util.Config
import es.dmoral.toasty.Toasty
import kotterknife.bindView
import javax.inject.Inject

/**
 * 首页: one tab per column from columns/index, each page a HotFragment of that column. Only the
 * first page shows the banner. Also reads whether essays may be published (Config.HASESSAYS).
 */
class HotClassifyFragment : BaseFragment(), HotContract.IView {

    private val tabLayout by bindView<TabLayout>(R.id.fragment_hot_classify_tabLayout)
    private val viewPager by bindView<ViewPager>(R.id.fragment_hot_classify_viewPager)
    private val searchIv by bindView<ImageView>(R.id.fragment_hot_classify_search)

    @Inject
    lateinit var hotPresenter: HotPresenter

    /**
     * Kept in step with titles by index: entry i of titles labels the page held at entry i here.
     */
    private val fragments = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String): HotClassifyFragment {
            val fragment = HotClassifyFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which calls hotPresenter; an unset lateinit would
        // throw UninitializedPropertyAccessException.
        DaggerHotComponent.builder().applicationComponent(appComponent)
                .hotModel(HotModel(this)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hot_classify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchIv.setOnClickListener { startActivity(Intent(context, SearchActivity::class.java)) }
        // Both requests start on every view creation, so coming back to this fragment fetches the
        // tab list and the flag again.
        hotPresenter.getIndex()
        hotPresenter.getHasEssays()
    }

    override fun onIndex(indexes: MutableList<Index>) {
        // Clearing first makes a repeated onIndex replace the tabs instead of appending to them; a
        // second reply of 3 columns leaves 3 pages, not 6.
        fragments.clear()
        titles.clear()
        indexes.forEachIndexed { position, index ->
            titles.add(index.title)
            // Titles and pages are added in the same order; the banner belongs to the first page.
            fragments.add(HotFragment.newInstance(index.id, position == 0))
        }
        // A new adapter is built each time from the same list objects, and setupWithViewPager then
        // rebuilds the tabs from its pages.
        viewPager.adapter = CultureClassifyAdapter(childFragmentManager, fragments, titles)
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onGetHasEssays(hasEssays: Boolean) {
        // Written to a static on Config, so the value outlives this fragment.
        Config.HASESSAYS = hasEssays
    }

    /**
     * Only a failure before any tab has loaded is shown.
     */
    override fun onError(e: ApiException?) {
        // The context check skips the toast once the fragment is detached; a null e or a missing
        // errmsg shows the fallback text.
        if (titles.isEmpty() && context != null) {
            Toasty.normal(context!!, e?.errmsg ?: "加载失败").show()
        }
    }

    override fun onGetHotList(columns: Columns) {

    }

    override fun onGetFirstHotList(hotList: MutableList<Hot>, number: Int) {

    }

    override fun onGetBanner(bannerData: BannerData) {

    }

    override fun onDiscover(findList: MutableList<Find>) {

    }

    override fun onGetHotNews(hotNews: MutableList<HotNews>) {

    }
}
