package com.tornevio.ui.culture.cultureAccount

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.base.BaseFragment
import com.tornevio.entity.Columns
import com.tornevio.entity.Culture
import com.tornevio.entity.CultureBasics
import com.tornevio.entity.CultureInform
import com.tornevio.entity.Head
import com.tornevio.entity.TerracesItem
import com.tornevio.ui.culture.cultureAccount.articlelist.ArticleListFragment
import com.tornevio.ui.culture.cultureList.CultureListContract
import com.tornevio.ui.culture.cultureList.CultureListModel
import com.tornevio.ui.culture.cultureList.CultureListPresenter
import com.tornevio.ui.culture.cultureList.DaggerCultureListComponent
import com.tornevio.view.image.glideimageview.GlideImageView

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

/**
 * 创作者主页 of the member in extra "id": head, name, fans and the follow button from
 * members/basics, then the introduction (members/inform) and article tabs.
 */
class CultureAccountActivity : BaseActivity(), CultureListContract.IView {

    private val tool: Toolbar by bindView(R.id.activity_culture_account_toolbar)
    private val tbTitle: TextView by bindView(R.id.activity_culture_account_title)
    private val headGiv: GlideImageView by bindView(R.id.activity_culture_account_head)
    private val nameTv: TextView by bindView(R.id.activity_culture_account_name)
    private val companyTv: TextView by bindView(R.id.activity_culture_account_company)
    private val fansTv: TextView by bindView(R.id.activity_culture_account_fans)
    private val followBt: Button by bindView(R.id.activity_culture_account_follow)
    private val tabLayout: TabLayout by bindView(R.id.activity_culture_account_tabLayout)
    private val viewPager: ViewPager by bindView(R.id.activity_culture_account_viewPager)

    @Inject
    lateinit var cultureListPresenter: CultureListPresenter

    private lateinit var adapter: CultureAccountAdapter

    /**
     * 创作者ID
     */
    private var userId = 0
    /**
     * Set by the first basics result; the follow button does nothing before it.
     */
    private var cultureBasics: CultureBasics? = null

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerCultureListComponent.builder()
                .applicationComponent(appComponent)
                .cultureListModel(CultureListModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_culture_account)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        userId = intent.getIntExtra("id", 0)

        adapter = CultureAccountAdapter(supportFragmentManager, this)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)

        followBt.setOnClickListener {
            val basics = cultureBasics ?: return@setOnClickListener
            // The state sent is the action: 0 follows, 1 unfollows. The button flips at once, and
            // the header is read again when the answer comes.
            if (basics.is_follow) {
                cultureListPresenter.attention(userId, 1)
            } else {
                cultureListPresenter.attention(userId, 0)
            }
            basics.is_follow = !basics.is_follow
            showFollow(basics.is_follow)
        }

        cultureListPresenter.getCultureBasics(userId)
        cultureListPresenter.getCultureInform(userId)
    }

    override fun onGetCultureBasics(cultureBasics: CultureBasics) {
        this.cultureBasics = cultureBasics
        tbTitle.text = cultureBasics.username
        headGiv.loadCircleImage(cultureBasics.photo, R.drawable.author_head_default)
        nameTv.text = cultureBasics.username
        companyTv.text = cultureBasics.enterprise_name
        fansTv.text = getString(R.string.fans) + cultureBasics.follower_count
        showFollow(cultureBasics.is_follow)
    }

    /**
     * The introduction page takes its text as arguments, so the tabs are built once it is known.
     */
    override fun onGetCultureInform(cultureInform: CultureInform) {
        val fragments = arrayListOf<BaseFragment>(
                CultureIntroductionFragment.newInstance(cultureInform.username, cultureInform.enterprise_name, cultureInform.desc),
                ArticleListFragment.newInstance(userId))
        adapter.setData(fragments, arrayOf("简介", "文章"))
    }

    /**
     * A refused follow shows attention_fail. Either way the header is read again, so the button
     * and the fans count show the server's state.
     */
    override fun onAttention(head: Head) {
        if (!head.isSucc) {
            Toasty.normal(this, getString(R.string.attention_fail)).show()
        }
        cultureListPresenter.getCultureBasics(userId)
    }

    private fun showFollow(isFollow: Boolean) {
        followBt.text = if (isFollow) getString(R.string.be_attention) else getString(R.string.attention)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This screen only reads basics and inform and follows, so these stay empty.
     */
    override fun onGetRecommend(culture: Culture) {

    }

    override fun onGetTerraces(terraces: List<TerracesItem>?) {

    }

    override fun onCultureList(culture: Culture) {

    }

    override fun onGetHotList(columns: Columns) {

    }
}
