/*
 * Activity that sets up a toolbar with a back arrow and a custom title view, then adds one
 * HotFragment under activity_column_container. inject is the BaseActivity hook: it builds a
 * HotComponent from the application graph and from a HotModel holding this activity, and uses it
 * to fill hotPresenter.
 */
package com.tornevio.ui.column

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.BannerData
import com.tornevio.entity.Columns
import com.tornevio.entity.Find
import com.tornevio.entity.Hot
import com.tornevio.entity.HotNews
import com.tornevio.entity.Index
import com.tornevio.ui.home.hot.DaggerHotComponent
import com.tornevio.ui.home.hot.HotContract
import com.tornevio.ui.home.hot.HotFragment
import com.tornevio.ui.home.hot.HotModel
import com.tornevio.ui.home.hot.HotPresenter

import javax.inject.Inject

import kotterknife.bindView

/**
 * 栏目: the feed of one column (extra "id"), titled with extra "title". The feed itself (paging,
 * refresh, item taps) is a HotFragment of that column without banner.
 */
class ColumnActivity : BaseActivity(), HotContract.IView {

    /**
     * kotterknife binds these views lazily, on first access, so they must not be touched before
     * setContentView has run in onCreate.
     */
    private val tool: Toolbar by bindView(R.id.activity_column_toolbar)
    private val tbTitle: TextView by bindView(R.id.activity_column_title)

    @Inject
    lateinit var hotPresenter: HotPresenter

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerHotComponent.builder()
                .applicationComponent(appComponent)
                .hotModel(HotModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_column)
        setSupportActionBar(tool)
        // The built-in title is hidden so that only tbTitle, filled from the "title" extra, shows
        // the column name. A missing extra leaves the title empty.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = intent.getStringExtra("title")

        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            // Example: extra id 12 creates HotFragment.newInstance(12, false), where false selects
            // the feed without banner; a missing id gives column 0.
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_column_container, HotFragment.newInstance(intent.getIntExtra("id", 0), false))
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The up arrow closes the screen. super still runs afterwards, and its result is what
            // this method returns.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The hosted HotFragment makes the requests, so none of the callbacks is used here.
     */
    override fun onIndex(indexes: MutableList<Index>) {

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

    override fun onGetHasEssays(hasEssays: Boolean) {

    }
}
