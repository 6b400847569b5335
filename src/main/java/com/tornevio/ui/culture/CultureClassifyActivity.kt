/*
 * Shows the culture categories as swipeable tabs, with one list page per category, or an empty
 * message when there are none. The activity builds its Dagger component with itself as the view,
 * so the injected presenter calls back into this same activity. onCreate sets up the toolbar and
 * then asks the presenter to load the categories. The loaded list arrives later in
 * onCultureClassify, which builds the titles and pages, attaches the pager and tabs, and switches
 * between the content and the empty text. cultureClassifyPresenter must be injected before
 * onCreate reaches the load call.
 */
package com.tornevio.ui.culture

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.CultureClassify
import com.tornevio.ui.culture.cultureList.CultureListFragment

import javax.inject.Inject

import kotterknife.bindView

/**
 * 文化分类
 */
class CultureClassifyActivity : BaseActivity(), CultureClassifyContract.IView {

    /**
     * Created in onCreate and filled in onCultureClassify, and the adapter receives this same list
     * object.
     */
    private lateinit var fragments: ArrayList<CultureListFragment>
    /**
     * Assigned only when a non-empty list arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabTitles: ArrayList<String>
    @Inject
    lateinit var cultureClassifyPresenter: CultureClassifyPresenter
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val parentLl: LinearLayout by bindView(R.id.activity_culture_classify_parent)
    private val classifyTl: TabLayout by bindView(R.id.activity_culture_classify_tabLayout)
    private val classifyVp: ViewPager by bindView(R.id.activity_culture_classify_viewPager)
    private val empty: TextView by bindView(R.id.activity_culture_classify_empty)

    /**
     * The module gets this activity as its IView, which makes the activity the presenter's
     * callback target.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerCultureClassifyComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .cultureClassifyModel(CultureClassifyModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_culture_classify)
        setSupportActionBar(tool)
        // The built-in title is hidden because tbTitle shows the screen name instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        tbTitle.text = getString(R.string.culture)
        ButterKnife.bind(this)
        fragments = ArrayList()

        // The result comes back asynchronously through onCultureClassify on the main thread,
        // because the repository observes on it.
        cultureClassifyPresenter.getCultureClassify()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // After finishing, the call still goes on to the superclass handler.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCultureClassify(cultureClassifyList: MutableList<CultureClassify>) {
        if (cultureClassifyList.isNotEmpty()) {
            tabTitles = ArrayList()
            // Titles and pages are added in the same order, so index i matches in both lists;
            // categories A (id 1) and B (id 2) give titles [A, B] and pages for ids 1 and 2.
            cultureClassifyList.map {
                tabTitles.add(it.name)
                fragments.add(CultureListFragment.newInstance(it.id))
            }
            // A limit equal to the page count keeps every page alive after it has been created;
            // with 3 tabs the limit is 3.
            classifyVp.offscreenPageLimit = tabTitles.size
            classifyVp.adapter = CultureClassifyAdapter(supportFragmentManager, fragments, tabTitles)
            // The tab labels come from the adapter's getPageTitle.
            classifyTl.setupWithViewPager(classifyVp)

            parentLl.visibility = View.VISIBLE
            empty.visibility = View.GONE
        } else {
            parentLl.visibility = View.GONE
            empty.visibility = View.VISIBLE
        }
    }
}
