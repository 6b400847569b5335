/*
 * Shows a paged list of followed users, filled through the shared MyPresenter and drawn with
 * MyFansAdapter; every other MyContract.IView callback here is left empty. initView sets up the
 * toolbar and the pull layout, then asks for page 1. Each page arrives in onGetFollows, which
 * appends it to the accumulated list and turns load-more on. A load-more gesture bumps pageNum and
 * asks for the next page, and onError steps pageNum back when that request fails, so pageNum and
 * list are the state all three paths share.
 */
package com.tornevio.ui.personal.mFollow

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Answer
import com.tornevio.entity.Fan
import com.tornevio.entity.Fans
import com.tornevio.entity.Message
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import com.tornevio.http.ApiException
import com.tornevio.ui.personal.mArticle.DaggerMyComponent
import com.tornevio.ui.personal.mArticle.MyContract
import com.tornevio.ui.personal.mArticle.MyModel
import com.tornevio.ui.personal.mArticle.MyPresenter
import com.tornevio.ui.personal.mFans.MyFansAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import javax.inject.Inject

import kotterknife.bindView

class MyFollowActivity : BaseActivity(), MyContract.IView {
    private val tool: Toolbar by bindView(R.id.tool)   //toolbar
    private val tbTitle: TextView by bindView(R.id.tb_title) //toolbar的title

    private val refreshLayout : SmartRefreshLayout by bindView(R.id.activity_message_refreshLayout) //下拉刷新
    private val recyclerView : RecyclerView by bindView(R.id.activity_message_recyclerView)  //recyclerView
    private val empty : LinearLayout by bindView(R.id.activity_message_empty)   //空

    private lateinit var adapter : MyFansAdapter
    var data: List<Message> = ArrayList()
    /**
     * The first request uses page 1, and each load-more asks for one page past it, so the second
     * request asks for page 2.
     */
    private var pageNum = 1
    private var pageSize = 10
    /**
     * Holds the Fan entries of every page received so far, in arrival order. The adapter is given
     * this whole list, not just the newest page.
     */
    private var list: ArrayList<Fan> = ArrayList()

    @Inject
    lateinit var myPresenter: MyPresenter

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        // Builds the component around a MyModel tied to this activity, which fills the injected
        // myPresenter field.
        DaggerMyComponent.builder().applicationComponent(appComponent).myModel(MyModel(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        initView()
    }

    private fun initView(){
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)   //自定义标题
        supportActionBar?.setDisplayHomeAsUpEnabled(true)    //返回键
        supportActionBar?.setHomeButtonEnabled(true)    //左上角是否有图标，也是点击监听的地方
        tbTitle.text = getString(R.string.mine_follow)     //toolbar的名字

        refreshLayout.setEnableOverScrollBounce(false)
        // Pull-to-refresh stays off for the whole life of the screen. Load-more starts off and is
        // only switched on after a non-empty page arrives.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = MyFansAdapter(this)
        recyclerView.adapter = adapter

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request goes out, and onError lowers it
                // again if a load-more fails.
                pageNum += 1
                myPresenter.getFollows(pageNum,pageSize)
            }

        })

        //获取关注列表
        myPresenter.getFollows(pageNum,pageSize)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Closes the screen but still falls through to the base handler below.
            android.R.id.home -> this.finish()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onGetFans(fans: Fans) {

    }

    override fun onGetFollows(fans: Fans) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // A non-empty page is appended and shown, and the placeholder is left as it was. For
        // example, a first page of 10 entries followed by an empty second page leaves 10 rows on
        // screen, hides the placeholder and keeps load-more enabled.
        if (!fans.list.isEmpty()) {
            list.addAll(fans.list)
            refreshLayout.setEnableLoadMore(true)
            adapter.setData(list)
        }
        else{
            // The placeholder is only shown when the very first page is empty. An empty later page
            // hides it again.
            if (list.isEmpty()){
                empty.visibility = View.VISIBLE
            }
            else{
                empty.visibility = View.GONE
            }
        }
    }

    override fun onGetArticles(myArticles: MyArticle?) {

    }

    override fun onGetQuestionList(questionList: Question) {
    }

    override fun onGetAnswerList(answerList: Answer) {
    }

    override fun onGetPostingList(postingList: Posting) {
    }

    override fun onGetRepliesList(repliesList: Reply) {
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        // On failure, stops the spinner the same way as on success; a failed load-more's page is
        // asked for again next time. The placeholder reflects only the pages already loaded.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            pageNum -= 1
            refreshLayout.finishLoadMore()
        }
        if(list.isEmpty()){
            empty.visibility = View.VISIBLE
        }
        else{
            empty.visibility = View.GONE
        }
    }
}
