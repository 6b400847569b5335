/*
 * Hosts a screen with a toolbar title, an up button and two swipeable tabs, one holding a
 * PostingListFragment and one a RepliesListFragment. onCreate sets the layout and toolbar before
 * initView runs. initView fills the titles and fragments in matching order and hands both to the
 * pager adapter, which the tab layout then follows.
 */
package com.tornevio.ui.personal.mShow

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.base.BaseFragment
import com.tornevio.ui.home.hot.CultureClassifyAdapter
import kotterknife.bindView

class MyShowActivity : BaseActivity() {
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val classifyTl: TabLayout by bindView(R.id.activity_my_show_tabLayout)
    private val classifyVp: ViewPager by bindView(R.id.activity_my_show_viewPager)
    private lateinit var fragments: ArrayList<BaseFragment>
    private lateinit var tabTitles: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_show)
        setSupportActionBar(tool)
        // The toolbar's own title is hidden; tbTitle shows the screen title instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.mine_maker)
        initView()
    }

    private fun initView() {
        fragments = ArrayList()
        tabTitles = ArrayList()
        tabTitles.add(getString(R.string.mine_maker_release))
        tabTitles.add(getString(R.string.mine_maker_reply))
        fragments.add(PostingListFragment.newInstance())
        fragments.add(RepliesListFragment.newInstance())
        // Set to the tab count, 2, so the pager keeps both fragments alive as the user switches
        // tabs.
        classifyVp.offscreenPageLimit = tabTitles.size
        classifyVp.adapter = CultureClassifyAdapter(supportFragmentManager, fragments, tabTitles)
        classifyTl.setupWithViewPager(classifyVp)
    }

    override fun inject(baseActivityComponent: BaseActivityComponent) {

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Closes this screen when the toolbar's up button is pressed; the item is still
                // passed on to the superclass.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
