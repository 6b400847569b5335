/*
 * Shows a "works" screen: a toolbar with a back button over a pull-to-refresh vertical list backed
 * by WorksAdapter. onCreate sets the layout first and only then calls initView, because every view
 * property is looked up on first access and needs the inflated layout. initView configures the
 * toolbar and refresh layout, attaches the adapter and hands it a three-entry list.
 */
package com.tornevio.ui.mine.works

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Works
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotterknife.bindView

class WorksActivity : BaseActivity() {
    /**
     * Each bindView property resolves its view lazily on first access, so none of these may be
     * read before setContentView.
     */
    private val tool by bindView<Toolbar>(R.id.tool)
    private val tbTitle by bindView<TextView>(R.id.tb_title)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.activity_works_refreshLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.activity_works_recyclerView)
    private lateinit var adapter: WorksAdapter

    override fun inject(baseActivityComponent: BaseActivityComponent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_works)
        initView()
    }

    private fun initView() {
        setSupportActionBar(tool)
        //去掉toolbar自带的title
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        tbTitle.text = "作品"

        ButterKnife.bind(this)

        // Only pull-down refresh is enabled; load-more and over-scroll bounce are switched off.
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                }
            }
        )

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = WorksAdapter(this@WorksActivity)
        recyclerView.adapter = adapter

        // The list holds three references to one Works instance, so getItemCount returns 3 and
        // three rows are shown.
        val worksList = ArrayList<Works>()
        val works = Works()
        worksList.add(works)
        worksList.add(works)
        worksList.add(works)
        adapter.setData(worksList)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
