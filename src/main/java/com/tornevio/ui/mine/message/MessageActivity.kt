package com.tornevio.ui.mine.message

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.AllMessage
import com.tornevio.http.ApiException
import com.tornevio.ui.search.DaggerMessageComponent
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

/**
 * 消息通知: the user's messages grouped unread / read / trash, or the empty view when there are none.
 */
class MessageActivity : BaseActivity(), MessageContract.IView {

    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_message_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activity_message_recyclerView)
    private val empty: View by bindView(R.id.activity_message_empty)

    @Inject
    lateinit var messagePresenter: MessagePresenter

    private lateinit var adapter: MessageAdapter

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerMessageComponent.builder()
                .applicationComponent(appComponent)
                .messageModel(MessageModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = "消息通知"
        // One request gives every message, so there is nothing to pull or page.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = MessageAdapter(this)
        recyclerView.adapter = adapter

        // The adapter must exist before the answer arrives.
        messagePresenter.getMessage()
    }

    /**
     * The empty view shows when none of the three groups holds a message.
     */
    override fun onGetMessage(allMessage: AllMessage) {
        adapter.setData(allMessage)
        if (adapter.itemCount == 0) {
            recyclerView.visibility = View.GONE
            empty.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            empty.visibility = View.GONE
        }
    }

    /**
     * Messages already shown stay; with none the empty view shows. An error can arrive from
     * BaseActivity's update check before onCreate has built the list, so that case is skipped.
     */
    override fun onError(e: ApiException?) {
        super.onError(e)
        if (::adapter.isInitialized && adapter.itemCount == 0) {
            recyclerView.visibility = View.GONE
            empty.visibility = View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
