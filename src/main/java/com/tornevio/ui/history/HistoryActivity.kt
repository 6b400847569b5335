/*
 * Shows the user's history in three sections, each a RecyclerView with its own HistoryAdapter, fed
 * from the new, old and older lists of a History. onCreate sets up the toolbar, calls initView to
 * create the adapters, and then asks the injected presenter for histories. The presenter answers
 * through onGetHistories, and initData shows or hides each section and fills its adapter. A tap on
 * any row comes back to onHistoryItemClick, which opens a screen chosen by the item's type.
 */
package com.tornevio.ui.history

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.History
import com.tornevio.entity.HistoryItem
import com.tornevio.entity.HotNews
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config

import javax.inject.Inject

import kotterknife.bindView

class HistoryActivity : BaseActivity(), HistoryContract.IView, HistoryAdapter.OnHistoryItemClickListener {

    /**
     * Filled by inject() through the HistoryComponent, so it is not usable before injection has
     * run.
     */
    @Inject lateinit var historyPresenter: HistoryPresenter
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val emptyTv: LinearLayout by bindView(R.id.activity_history_empty)
    private val todayRl: RelativeLayout by bindView(R.id.activity_history_today)
    private val todayRv: RecyclerView by bindView(R.id.activity_history_today_list)
    private val yesterdayRl: RelativeLayout by bindView(R.id.activity_history_yesterday)
    private val yesterdayRv: RecyclerView by bindView(R.id.activity_history_yesterday_list)
    private val beforeYesterdayRl: RelativeLayout by bindView(R.id.activity_history_before_yesterday)
    private val beforeYesterdayRv: RecyclerView by bindView(R.id.activity_history_before_yesterday_list)

    /**
     * The three adapters stay null until initView creates them, and initData dereferences them
     * with !!.
     */
    private var historyAdapterNew: HistoryAdapter? = null
    private var historyAdapterOld: HistoryAdapter? = null
    private var historyAdapterOlder: HistoryAdapter? = null

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        // HistoryModel gets this activity as the view, so the presenter it provides reports back
        // here through onGetHistories.
        DaggerHistoryComponent
                .builder()
                .applicationComponent(appComponent)
                .historyModel(HistoryModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The toolbar's built-in title is turned off above, so the title text is set on this
        // TextView instead.
        tbTitle.text = "浏览历史"
        ButterKnife.bind(this)
        initView()
        // This must come after initView, because the result reaches initData, which needs the
        // adapters to exist already.
        historyPresenter.getHistories()
    }

    private fun initView() {
        todayRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        yesterdayRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        beforeYesterdayRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        historyAdapterNew = HistoryAdapter(this)
        historyAdapterOld = HistoryAdapter(this)
        historyAdapterOlder = HistoryAdapter(this)
        todayRv.adapter = historyAdapterNew
        yesterdayRv.adapter = historyAdapterOld
        beforeYesterdayRv.adapter = historyAdapterOlder
        todayRv.setHasFixedSize(true)
        // Each list has nested scrolling turned off, so none of the three lists joins in nested
        // scrolling with the enclosing layout.
        todayRv.isNestedScrollingEnabled = false
        yesterdayRv.setHasFixedSize(true)
        yesterdayRv.isNestedScrollingEnabled = false
        beforeYesterdayRv.setHasFixedSize(true)
        beforeYesterdayRv.isNestedScrollingEnabled = false

        // The same listener is set on all three adapters, so a tap in any section reaches
        // onHistoryItemClick.
        historyAdapterNew!!.onHistoryItemClickListener = this
        historyAdapterOld!!.onHistoryItemClickListener = this
        historyAdapterOlder!!.onHistoryItemClickListener = this
    }

    override fun onGetHistories(history: History) {
        initData(history)
    }

    /**
     * Every type passes article_id on. Any unknown type falls back to the article screen, as type
     * 1 does.
     */
    override fun onHistoryItemClick(historyItem: HistoryItem) {
        when (historyItem.type) {
        // 文章
            1 -> {
                val intent = Intent(this, ArticleActivity::class.java)
                intent.putExtra("id", historyItem.article_id)
                startActivity(intent)
            }
        // 视频
            2 -> {
                val intent = Intent(this, VideoPlayerActivity::class.java)
                intent.putExtra("id", historyItem.article_id)
                // The player receives isLive=false along with the id.
                intent.putExtra("isLive", false)
                startActivity(intent)
            }
        // 语音
            3 -> {
                val intent = Intent(this, WebActivity::class.java)
                // The voice entry opens as a web page. For example, article_id 42 gives
                // Config.BASE_URL + "#/voice/player?aid=42".
                intent.putExtra("url", Config.BASE_URL + "#/voice/player?aid=" + historyItem.article_id)
                startActivity(intent)
            }
            else -> {
                val intent = Intent(this, ArticleActivity::class.java)
                intent.putExtra("id", historyItem.article_id)
                startActivity(intent)
            }
        }
    }

    /**
     * The empty view shows only when all three lists are empty, and each section shows only when
     * its own list is non-empty. For example, new with 2 items, old empty and older with 1 hides
     * the empty view and the yesterday section and shows the other two.
     */
    private fun initData(history: History) {
        if (history.`new`.isEmpty() && history.old.isEmpty() && history.older.isEmpty()) {
            emptyTv.visibility = View.VISIBLE
        } else {
            emptyTv.visibility = View.GONE
        }
        if (history.`new`.isEmpty()) {
            todayRl.visibility = View.GONE
        } else {
            todayRl.visibility = View.VISIBLE
        }

        if (history.old.isEmpty()) {
            yesterdayRl.visibility = View.GONE
        } else {
            yesterdayRl.visibility = View.VISIBLE
        }

        if (history.older.isEmpty()) {
            beforeYesterdayRl.visibility = View.GONE
        } else {
            beforeYesterdayRl.visibility = View.VISIBLE
        }

        // Empty lists are still set, so rows from earlier data are cleared. Type 1 makes the
        // adapters read each element as a HistoryItem.
        historyAdapterNew!!.setData(history.`new`, 1)
        historyAdapterOld!!.setData(history.old, 1)
        historyAdapterOlder!!.setData(history.older, 1)
    }

    /**
     * The home/up arrow closes the screen, and the return value still comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSearchHistoryItemClick(keywords: String) {

    }

    override fun onSearchItemClick(hotNews: HotNews) {

    }


}
