/*
 * Runs the search screen: keywords come from the text field's editor action, the saved-keyword
 * chips or the voice dialog, and every route ends in a presenter search. Saved keywords are kept
 * in the in-memory history list and mirrored as a JSON string in SPUtils under
 * Config.SEARCH_HISTORIES. The presenter answers through onGetHotNews, onSearch and
 * onGetHistories, which switch visibility between the start page (firstSc), the result list
 * (refreshLayout) and the empty view. Hot-news and browse-history clicks open an article, video or
 * web screen chosen by an integer type. onCreate must lay out the view before any bound view is
 * touched, and must run loadSearchHistory before any save.
 */
package com.tornevio.ui.search

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.HistoryItem
import com.tornevio.entity.HotNews
import com.tornevio.entity.SearchResult
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.history.HistoryActivity
import com.tornevio.ui.history.HistoryAdapter
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.util.JsonUtil
import com.tornevio.util.SPUtils
import com.tornevio.utils.log.CLog
import com.tornevio.view.TwoColumnView
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.ui.RecognizerDialog
import com.iflytek.cloud.ui.RecognizerDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

class SearchActivity : BaseActivity(), SearchContract.IView {

    /**
     * Set by inject(); using it before injection throws, because it is lateinit.
     */
    @Inject
    lateinit var searchPresenter: SearchPresenter

    /**
     * The bindView delegates resolve lazily on first access, so these views work only after
     * setContentView in onCreate.
     */
    private val searchEt: EditText by bindView(R.id.activity_search_edit)
    private val voiceIbt: ImageButton by bindView(R.id.activity_search_voice)
    private val cancelTv: TextView by bindView(R.id.activity_search_cancel)
    private val firstSc: NestedScrollView by bindView(R.id.activity_search_first)
    private val clearIbt: ImageButton by bindView(R.id.activity_search_history_clear)
    private val historyLl: LinearLayout by bindView(R.id.activity_search_history)
    private val historyView: TwoColumnView by bindView(R.id.activity_search_history_list)
    private val newsView: TwoColumnView by bindView(R.id.activity_search_news_list)
    private val browseRcv: RecyclerView by bindView(R.id.activity_search_browse_history_list)
    private val browseEmpty: TextView by bindView(R.id.activity_search_browse_history_empty)
    private val browseMoreTv: TextView by bindView(R.id.activity_search_browse_history_more)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_search_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activity_search_recyclerView)
    private val emptyTv: LinearLayout by bindView(R.id.activity_search_empty)
    /**
     * Assigned only in loadSearchHistory; a save before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var history: ArrayList<String>

    private var searchAdapter: SearchAdapter? = null
    private var historyAdapter: HistoryAdapter? = null

    /**
     * Null until onGetHotNews; a chip position indexes this list because the chip titles are built
     * in the same order.
     */
    private var hotNews: List<HotNews>? = null
    lateinit var mIatDialog: RecognizerDialog


    /**
     * Builds the Dagger component with a SearchModel bound to this activity, which fills
     * searchPresenter.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerSearchComponent.builder().applicationComponent(appComponent)
                .searchModel(SearchModel(this))
                .build().inject(this)
    }

    /**
     * The layout must be set before initView, since the bound views need it. loadSearchHistory
     * must come before any search so that history exists. The two presenter calls report back
     * through onGetHotNews and onGetHistories.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        initView()
        initSearchView()
        loadSearchHistory()
        searchPresenter.getHotNews()
        searchPresenter.getHistories()
    }

    private fun initView() {
        browseRcv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        historyAdapter = HistoryAdapter(this)
        browseRcv.adapter = historyAdapter
        browseRcv.setHasFixedSize(true)
        browseRcv.isNestedScrollingEnabled = false
        // The browse list stays hidden and the empty label stays shown until onGetHistories
        // reports at least one item.
        browseRcv.visibility = View.GONE
        browseEmpty.visibility = View.VISIBLE
        mIatDialog = RecognizerDialog(this, mInitListener)
        mIatDialog.setParameter("asr_ptt","0")
        mIatDialog.setListener(mRecognizerDialogListener)

        voiceIbt.setOnClickListener {
            //弹出语音识别框
            mIatDialog.show()
        }
        cancelTv.setOnClickListener { finish() }
        browseMoreTv.setOnClickListener { startActivity(Intent(this, HistoryActivity::class.java)) }
        clearIbt.setOnClickListener { clearSearch() }
        // Tapping a saved-keyword chip runs the full search flow for that keyword.
        historyView.setListener(object : TwoColumnView.OnTwoColumnViewClickListener {
            override fun onTwoColumnViewClick(
                string: String,
                position: Int
            ) {
                doSearch(string)
            }
        })
        newsView.setListener(object : TwoColumnView.OnTwoColumnViewClickListener {
            override fun onTwoColumnViewClick(
                string: String,
                position: Int
            ) {
                // Clicks before hot news arrive do nothing. Type 1 opens an article, 2 a non-live
                // video, 3 a web page built from BASE_URL plus the id as aid, and any other type
                // falls back to an article.
                hotNews?.apply {
                    val hotNew = get(position)
                    when (hotNew.type) {
                        1 -> startActivity(Intent(this@SearchActivity,ArticleActivity::class.java).putExtra("id",hotNew.id))
                        2 -> startActivity(Intent(this@SearchActivity,VideoPlayerActivity::class.java).putExtra("id",hotNew.id).putExtra("isLive",false))
                        3 -> startActivity(Intent(this@SearchActivity,WebActivity::class.java).putExtra("url",Config.BASE_URL+"#/voice/player?aid="+hotNew.id))
                        else -> startActivity(Intent(this@SearchActivity,ArticleActivity::class.java).putExtra("id",hotNew.id))
                    }

                }
            }
        })

        // Only onHistoryItemClick acts, and it routes by type in the same way as hot news, using
        // article_id as the id.
        historyAdapter!!.onHistoryItemClickListener = object :HistoryAdapter.OnHistoryItemClickListener{
            override fun onSearchHistoryItemClick(keywords: String) {

            }

            override fun onHistoryItemClick(historyItem: HistoryItem) {
                historyItem.apply {
                    when(type){
                        1 -> startActivity(Intent(this@SearchActivity,ArticleActivity::class.java).putExtra("id",article_id))
                        2 ->  startActivity(Intent(this@SearchActivity,VideoPlayerActivity::class.java).putExtra("id",article_id).putExtra("isLive",false))
                        3 -> startActivity(Intent(this@SearchActivity,WebActivity::class.java).putExtra("url",Config.BASE_URL+"#/voice/player?aid="+article_id))
                        else -> startActivity(Intent(this@SearchActivity,ArticleActivity::class.java).putExtra("id",article_id))
                    }
                }
            }

            override fun onSearchItemClick(hotNews: HotNews) {

            }
        }

    }

    /**
     * Shared by the keyword chips and voice results. Setting the text keeps the field in step with
     * the keyword actually searched, which typed searches already have.
     */
    fun doSearch(string: String) {
        saveSearchHistory(string)
        searchEt.setText(string)
        searchPresenter.search(string)
    }


    /**
     * On confirm, it stores an empty string, which loadSearchHistory treats as no history. It then
     * empties the in-memory list and hides the section, and cancel leaves everything unchanged.
     */
    private fun clearSearch() {
        AlertDialog.Builder(this).setMessage(getString(R.string.search_clear))
            .setPositiveButton(R.string.sure) { dialog, _ ->
                SPUtils.put(this, Config.SEARCH_HISTORIES, "")
                history.clear()
                historyLl.visibility = View.GONE
                dialog.dismiss() }
            .setNegativeButton(R.string.cancle) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }


    /**
     * Refresh and load-more are switched off, so the layout only hosts the result list.
     */
    private fun initSearchView() {
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {

        }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        searchAdapter = SearchAdapter(this)
        recyclerView.adapter = searchAdapter



        // An empty field shows a toast and saves nothing. Returning false leaves the action
        // unconsumed, so the default editor handling still runs.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            val keywords = searchEt.text.toString()
            if(keywords.isEmpty()){
                Toasty.normal(this,getString(R.string.search_keyword)).show()
            }else{
                saveSearchHistory(keywords)
                searchPresenter.search(keywords)
            }
            false
        }


    }

    /**
     * A stored value such as ["a","b"] yields a two-item list and shows the section. An empty or
     * missing value yields an empty list and hides it.
     */
    private fun loadSearchHistory() {
        val data = SPUtils.get(this@SearchActivity, Config.SEARCH_HISTORIES, "") as String
        if (!TextUtils.isEmpty(data)) {
            val type = object : TypeToken<List<String>>() {

            }.type
            history = Gson().fromJson<ArrayList<String>>(data, type)
            historyLl.visibility = View.VISIBLE
        } else {
            history = ArrayList()
            historyLl.visibility = View.GONE
        }
        historyView.setData(history)

    }

    private fun saveSearchHistory(keywords: String) {
        // Drops the fifth entry before inserting, which keeps at most five entries if five or
        // fewer were held. For example, with [a,b,c,d,e] and a new keyword x, e is removed and the
        // result is [x,a,b,c,d]. With the same list and c, e is removed and c moves to the front,
        // giving [c,a,b,d].
        if (history.size > 4) {
            history.removeAt(4)
        }
        if (history.contains(keywords)) {
            history.remove(keywords)
            history.add(0, keywords)
        } else {
            history.add(0, keywords)
        }
        // The whole list is re-serialized on every save, so the stored copy matches memory.
        SPUtils.put(this, Config.SEARCH_HISTORIES, Gson().toJson(history))
    }

    /**
     * Titles are gathered in list order for the chips. The start page is shown and the result list
     * hidden.
     */
    override fun onGetHotNews(hotNews: MutableList<HotNews>) {
        this.hotNews = hotNews
        val titles = ArrayList<String>()
        hotNews.forEach { news ->
            titles.add(news.title)
        }
        newsView.setData(titles)
        firstSc.visibility = View.VISIBLE
        refreshLayout.visibility = View.GONE
    }

    /**
     * Both branches hide the start page. A positive total fills the adapter and shows the results,
     * while zero shows only the empty view.
     */
    override fun onSearch(searchResult: SearchResult) {
        if(searchResult.total>0){
            firstSc.visibility = View.GONE
            emptyTv.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
            searchAdapter!!.setData(searchResult.list.toMutableList())
        }else{
            firstSc.visibility = View.GONE
            emptyTv.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE

        }
    }

    /**
     * A null or empty list shows the empty label instead of the browse list.
     */
    override fun onGetHistories(histories: MutableList<HistoryItem>?) {

        if (histories != null && !histories.isEmpty()) {
            browseRcv.visibility = View.VISIBLE
            browseEmpty.visibility = View.GONE

            historyAdapter!!.setData(histories, 1)
        } else {
            browseRcv.visibility = View.GONE
            browseEmpty.visibility = View.VISIBLE
        }
    }


    /**
     * 初始化监听器。
     */
    private val mInitListener = InitListener { code ->
        CLog.e("xcc", "SpeechRecognizer init() code = $code")
    }

    /**
     * 语音听写监听。
     */
    private val mRecognizerDialogListener =
        object : RecognizerDialogListener {

            // The recognizer result is turned into text, and any non-empty text starts a search.
            // isLast is not consulted, so each call that yields text runs a search.
            override fun onResult(results: RecognizerResult, isLast: Boolean) {
                val text = JsonUtil.getIflytekResult(results)
                if(text.isNotEmpty()){
                    doSearch(text)
                }
            }

            // Errors are only logged, and the screen stays as it was.
            override fun onError(error: SpeechError) {
               CLog.e("xcc", "SpeechError = $error")
            }

        }

}
