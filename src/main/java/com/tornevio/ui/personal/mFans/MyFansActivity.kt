/*
 * Loads and shows a list of fans through the presenter shared with the personal-article screens,
 * with an empty-state view when there is nothing to show. onCreate sets the layout and then
 * initView configures the toolbar and list, attaches a MyFansAdapter and asks myPresenter for the
 * fans. The presenter answers through onGetFans or onError, and both use the last received list to
 * decide whether the empty view is visible. myPresenter is lateinit, so inject must have run
 * before initView, or the call to getFans throws. The other contract callbacks are left empty
 * here.
 */
package com.tornevio.ui.personal.mFans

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

class MyFansActivity :BaseActivity(),MyContract.IView {

    private val tool:Toolbar by bindView(R.id.tool)
    private val tbTitle:TextView by bindView(R.id.tb_title)

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_message_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activity_message_recyclerView)
    private val empty: LinearLayout by bindView(R.id.activity_message_empty)

    /**
     * Created in initView; onGetFans uses it, so a result arriving before initView would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MyFansAdapter

    /**
     * Builds the component with a MyModel bound to this activity, which fills myPresenter.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerMyComponent.builder().applicationComponent(appComponent)
                .myModel(MyModel(this)).build().inject(this)
    }

    @Inject
    lateinit var myPresenter: MyPresenter

    var data = listOf<Message>()
    /**
     * Last fans list received; starts empty, so an error before any data arrives shows the empty
     * view.
     */
    private var list = listOf<Fan>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)

        initView()
    }

    private fun initView() {
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.mine_fans)

        // Pull-to-refresh and load-more are both off, so the list is fetched once per screen with
        // no paging.
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = MyFansAdapter(this)
        recyclerView.adapter = adapter

        // Requested last, after the adapter is attached, so the result has a list to fill.
        myPresenter.getFans()
    }

    override fun onGetFans(fans: Fans) {
        list = fans.list
        // On an empty result the adapter is not cleared; the empty view is made visible instead.
        if (list.isNotEmpty()) {
            adapter.setData(list)
            empty.visibility = View.GONE
        } else {
            empty.visibility = View.VISIBLE
        }
    }

    /**
     * After the base class handles the error, rows already loaded stay visible and the empty view
     * appears only when nothing was loaded.
     */
    override fun onError(e: ApiException?) {
        super.onError(e)
        if(list.isNotEmpty()){
            empty.visibility = View.GONE
        }else{
            empty.visibility = View.VISIBLE
        }
    }

    /**
     * The toolbar's up arrow closes this screen; the item is still passed on to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onGetFollows(fans: Fans) {

    }


    override fun onGetQuestionList(questionList: Question) {
    }

    override fun onGetAnswerList(answerList: Answer) {
    }

    override fun onGetArticles(myArticles: MyArticle?) {
    }

    override fun onGetPostingList(postingList: Posting) {
    }

    override fun onGetRepliesList(repliesList: Reply) {
    }
}
