/*
 * Sets up a screen whose toolbar serves as the action bar, with its built-in title hidden and an
 * up arrow shown. The class binds the toolbar, title text, tab layout, pager and empty-state text,
 * and holds lists for fragments and tab titles. onCreate inflates the layout and then configures
 * the toolbar.
 */
package com.tornevio.ui.find.micro

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent

import java.util.ArrayList

import kotterknife.bindView

/**
 * @Description 产业链科技专栏分类
 *
 */
class ChainsClassifyActivity : BaseActivity() {

    /**
     * kotterknife resolves each view lazily on first access, so none of these may be read before
     * setContentView has inflated the layout.
     */
    private val tool by bindView<Toolbar>(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val parentLl by bindView<LinearLayout>(R.id.activity_chains_classify_parent)
    private val classifyTl by bindView<TabLayout>(R.id.activity_chains_classify_tabLayout)
    private val classifyVp by bindView<ViewPager>(R.id.activity_chains_classify_viewPager)
    private val empty by bindView<TextView>(R.id.activity_chains_classify_empty)


    private var fragments: ArrayList<OrganizationsListFragment>? = null
    private var tabTitles: ArrayList<String>? = null


    /**
     * Empty body, so this activity takes nothing from the injection component.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chains_classify)
        // Must come after setContentView, since tool is looked up in the inflated layout.
        // supportActionBar stays null until this call, hence the safe calls below.
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

}
