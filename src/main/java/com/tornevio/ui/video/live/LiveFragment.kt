/*
 * Shows a live screen with a player, a cover image or title chosen by live state, and a paged list
 * of recent videos below it. LivePresenter is injected in onCreate. When lazy loading calls
 * requestData, the list is set up and page 1 is requested; each load-more asks for the next page.
 * Visibility changes pause or resume the player and start or stop the presenter's polling, whose
 * live-status results come back through onGetLiveMsg. isInit, set in onViewCreated, keeps
 * visibility handling off until the views exist.
 */
package com.tornevio.ui.video.live

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.hcplayer.videoplayer.listener.OnVideoViewStateChangeListener
import com.hcplayer.videoplayer.player.IjkVideoView
import com.hcplayer.videoplayer.player.PlayerConfig
import com.hcplayer.videoplayer.util.L
import com.hcplayer.videoplayer.videocontroller.StandardVideoController
import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.ColumnItem
import com.tornevio.entity.Columns
import com.tornevio.entity.Live
import com.tornevio.http.ApiException
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

class  LiveFragment : LazyLoadFragment(), LiveContract.IView {

    @Inject
    lateinit var presenter: LivePresenter

    private val emptyView:RelativeLayout by bindView(R.id.activity_empty_view)
    private val ijkVideoView: IjkVideoView by bindView(R.id.fragment_live_player)

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_live_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.fragment_live_rc)
    private val coverGiv: GlideImageView by bindView(R.id.fragment_live_cover)
    private val titleTv: TextView by bindView(R.id.fragment_live_title)

    lateinit var adapter: SearchAdapter

    /**
     * Holds every page loaded so far; the adapter is always handed this whole list, so new pages
     * are appended.
     */
    private val data = ArrayList<ColumnItem>()
    /**
     * Number of the last page requested; it starts at 1, load-more pre-increments it and onError
     * steps it back.
     */
    private var pageNum = 1
    private var pageSize = 10

    /**
     * Stays false until onViewCreated, so onVisibleChanged can't touch bound views or polling
     * before then.
     */
    private var isInit = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the screen on for the whole host window; nothing in this class clears the flag.
        activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return inflater.inflate(R.layout.fragment_live, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveModel receives this fragment as the view, and presenter is used by requestData and
        // onVisibleChanged, so it is injected here.
        DaggerLiveComponent.builder()
                .applicationComponent(appComponent)
                .liveModel(LiveModel(this))
                .build()
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isInit = true
        // Hidden until a page comes back empty while data is still empty.
        emptyView.visibility = View.GONE
    }

    override fun requestData() {
        // Views are set up just before the first page request rather than in onViewCreated.
        initView()
        presenter.getRecentVideo(Config.VIDEO_TV_ID, pageNum, pageSize)
    }

    private fun initView() {
        refreshLayout.setEnableOverScrollBounce(false)
        // Only load-more paging is offered, so in practice the isRefreshing branches below never
        // fire from this setup.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        // pageNum is advanced before the request, so the first load-more asks for page 2; onError
        // steps it back after a failed one.
        refreshLayout.setOnLoadMoreListener { presenter.getRecentVideo(Config.VIDEO_TV_ID, ++pageNum, pageSize) }
        recyclerView.layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        adapter = SearchAdapter(context!!)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Configures the player for a live stream at url with a live controller, progress saving and a
     * Referer header sent with the stream request. It then attaches the state listener and starts
     * playback.
     */
    private fun initVideo(url: String) {
        val controller = StandardVideoController(context!!).also { controller -> controller.setLive() }
        ijkVideoView.setPlayerConfig(PlayerConfig.Builder().savingProgress().build())
        val header = mapOf("Referer" to "http://www.news-portal.example/")
        ijkVideoView.setUrl(url, header)
        ijkVideoView.setVideoController(controller)
        ijkVideoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener)
        ijkVideoView.setScreenScale(0)
        // Skipping start when already playing leaves a running stream untouched.
        if (!ijkVideoView.isPlaying) {
            ijkVideoView.start()
        }
    }

    /**
     * Used only for logging: when play state 2 is reported, the video size is written to the debug
     * log. Player-state changes are ignored.
     */
    private val mOnVideoViewStateChangeListener = object : OnVideoViewStateChangeListener {

        override fun onPlayerStateChanged(playerState: Int) {

        }

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                // 播放中
                2 -> {
                    val size = ijkVideoView.videoSize
                    L.d("视频宽：" + size[0])
                    L.d("视频高：" + size[1])
                }
            }
        }
    }

    /**
     * Playback follows the fragment lifecycle here as well as visibility changes below.
     */
    override fun onPause() {
        super.onPause()
        viewInVisible()
    }

    override fun onResume() {
        super.onResume()
        viewVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        ijkVideoView.release()
    }

    /**
     * Showing the fragment resumes the player and starts polling; hiding it pauses the player and
     * stops polling. Calls before onViewCreated are ignored.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        if (isInit) {
            if (isVisible) {
                viewVisible()
                presenter.startPolling()
            } else {
                viewInVisible()
                presenter.stopPolling()
            }
        }
    }

    /**
     * viewVisible and viewInVisible check isPlaying first, so repeated calls from onResume,
     * onPause and visibility changes act only once.
     */
    private fun viewVisible() {
        if (!ijkVideoView.isPlaying) {
            ijkVideoView.resume()
        }
    }

    private fun viewInVisible() {
        if (ijkVideoView.isPlaying) {
            ijkVideoView.pause()
        }
    }

    /**
     * Picks the UI from live.state. State 0 shows the no_live drawable, and state 1 shows the
     * stream thumbnail and keeps polling. State 2 starts the player on pull_m3u8 and shows the
     * title, while state 3 shows the live_done drawable. States 0, 2 and 3 stop polling, and other
     * values or null change nothing. States 1 and 2 require inform to be non-null, since the !!
     * throws otherwise.
     */
    override fun onGetLiveMsg(live: Live?) {
        live?.let {
            when(it.state){
                0 ->{
                    presenter.stopPolling()
                    coverGiv.visibility = View.VISIBLE
                    coverGiv.loadLocalImage(R.drawable.no_live, R.drawable.no_live)
                    titleTv.visibility = View.GONE
                }
                1 ->{
                    titleTv.visibility = View.GONE
                    coverGiv.visibility = View.VISIBLE
                    coverGiv.loadImage(it.inform!!.thumbnail, R.drawable.no_live)
                }
                2 ->{
                    presenter.stopPolling()
                    initVideo(it.inform!!.pull_m3u8)
                    coverGiv.visibility = View.GONE
                    titleTv.text = live.inform!!.title
                    titleTv.visibility = View.VISIBLE
                }
                3 ->{
                    presenter.stopPolling()
                    coverGiv.visibility = View.VISIBLE
                    coverGiv.loadLocalImage(R.drawable.live_done, R.drawable.no_live)
                    titleTv.visibility = View.GONE
                }
                else ->{}
            }
        }
    }


    /**
     * Ends whichever spinner is running, then appends a non-empty page and re-enables load-more.
     * An empty page only shows emptyView when nothing has loaded yet.
     */
    override fun onGetRecentVideo(columns: Columns) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        if (!columns.list.isEmpty()) {
            if (data.isEmpty()) {
                // Only the first page loses its first item. For example, a first page of 10 shows
                // 9 rows and a later page of 10 adds all 10.
                columns.list.removeAt(0)
            }
            // Every item is marked type 2 before the adapter sees it.
            columns.list.forEach { item ->
                item.type = 2
            }
            data.addAll(columns.list)
            adapter.setData(data)
            refreshLayout.setEnableLoadMore(true)
            emptyView.visibility = View.GONE
        } else {
            if (data.isEmpty()) {
               emptyView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): LiveFragment {
            return LiveFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Errors stop the spinner and keep data; a failed load-more's page is asked for again next time.
     */
    override fun onError(e: ApiException?) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            // Example: if the request for page 2 fails, pageNum goes back to 1, so the next
            // load-more asks for page 2 again.
            pageNum--
            refreshLayout.finishLoadMore()
        }
    }
}
