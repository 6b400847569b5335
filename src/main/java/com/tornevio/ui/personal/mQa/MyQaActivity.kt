/*
 * Shows the user's own questions and answers in two swipeable tabs under a toolbar, with the title
 * text and up button set in onCreate. initView runs after setContentView, because its views are
 * looked up in that layout. It builds tab titles and fragments in the same order, passes both to
 * the pager adapter, and the TabLayout takes its tabs from the pager.
 */
package com.tornevio.ui.personal.mQa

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

import java.util.ArrayList

class MyQaActivity : BaseActivity() {

    /**
     * Each getter calls findViewById on every access instead of caching the view.
     */
    private val tool:Toolbar get() = findViewById(R.id.tool)
    private val tbTitle: TextView get() = findViewById(R.id.tb_title)
    private val classifyTl: TabLayout get() = findViewById(R.id.activity_my_show_tabLayout)
    private val classifyVp: ViewPager get() = findViewById(R.id.activity_my_show_viewPager)
    private lateinit var fragments: ArrayList<BaseFragment>
    private lateinit var tabTitles: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_show)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = "我的问答"
        initView()
    }

    private fun initView() {
        fragments = arrayListOf()
        tabTitles = arrayListOf()
        // Titles and fragments are added in matching order, so position 0 is questions and
        // position 1 is answers.
        tabTitles.add("我的提问")
        tabTitles.add("我的回答")
        fragments.add(QuestionListFragment.newInstance())
        fragments.add(AnswerListFragment.newInstance())
        // With two pages, a limit of 2 keeps the hidden tab's fragment alive, so its loaded list
        // is kept across tab switches.
        classifyVp.offscreenPageLimit = tabTitles.size
        classifyVp.adapter = CultureClassifyAdapter(supportFragmentManager,fragments,tabTitles)
        classifyTl.setupWithViewPager(classifyVp)
    }

    override fun inject(baseActivityComponent: BaseActivityComponent) {

    }
    /**
     * The up arrow finishes the activity, but the call still falls through to the superclass,
     * whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
