package com.tornevio.ui.video.live

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.hcplayer.videoplayer.player.IjkVideoView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.R
import com.tornevio.ui.video.VideoListClassifyFragment
import com.tornevio.ui.video.VideoTest
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The live tab: shown by lives/pull, polling every 5 s (RxJava interval, real time) until the state says stop. */
class LiveFragmentTest : VideoTest() {
    @After
    fun noLive() = server.store().setLiveState(0)

    /** The video tab with the live tab shown (state given), and the live page, not yet selected. */
    private fun liveTab(state: Int): Pair<VideoListClassifyFragment, LiveFragment> {
        server.store().setLiveState(state)
        login()
        val (_, tab) = videoTab()
        waitFor("live tab") { tab.view!!.findViewById<View>(R.id.fragment_video_classify_live).visibility == View.VISIBLE }
        return tab to tab.childFragmentManager.fragments.filterIsInstance<LiveFragment>().single()
    }

    /** One polling period and a little more. */
    private fun pollingPeriodPasses() = idleRealTime(6_000)

    private fun <T : View> LiveFragment.find(id: Int): T = view!!.findViewById(id)

    @Test
    fun noLiveHidesTheTab() {
        login()
        val (_, tab) = videoTab()
        val pager = tab.view!!.findViewById<android.support.v4.view.ViewPager>(R.id.fragment_video_classify_viewPager)
        waitFor("live state") { tab.view!!.findViewById<View>(R.id.fragment_video_classify_live).visibility == View.GONE }
        waitFor("two pages") { pager.adapter!!.count == 2 }
    }

    @Test
    fun comingBroadcastPollsUntilItStartsThenStops() {
        repeat(10) { addVideo(18, "近期电视$it") }
        val (tab, live) = liveTab(1)
        click(tab.view!!.findViewById(R.id.fragment_video_classify_live))
        val cover = live.find<GlideImageView>(R.id.fragment_live_cover)
        val title = live.find<TextView>(R.id.fragment_live_title)
        waitFor("coming picture") { cover.imageUrl == Config.BASE_IMAGE_URL + "live/cover.jpg" }
        assertEquals(View.GONE, title.visibility)

        // Recent TV videos below: the first of page 1 is left out, load more appends page 2.
        val rc = live.find<RecyclerView>(R.id.fragment_live_rc)
        waitFor("recent videos") { rc.adapter!!.itemCount == 9 }
        val more = live.find<SmartRefreshLayout>(R.id.fragment_live_refresh_layout)
        failedLoadMore(more) // it leaves page 2 to the next one
        more.autoLoadMore()
        val all = synchronized(server.store()) { server.store().articles.count { it.cid == 18 && it.type == 2 && it.visible == 1 } }
        waitFor("page 2") { rc.adapter!!.itemCount == all - 1 }
        rc.measure(0, 0); rc.layout(0, 0, 480, 4000)
        assertEquals("近期电视8", rc.getChildAt(0).findViewById<TextView>(R.id.view_search_recycler_item_title).text.toString())
        click(rc.getChildAt(0))
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(live.activity).nextStartedActivity.component!!.className)

        // The next poll finds the broadcast live: the stream goes to the player, the title shows.
        server.store().setLiveState(2)
        val player = live.find<IjkVideoView>(R.id.fragment_live_player)
        waitFor("stream") { player.url == Config.BASE_IMAGE_URL + "live/stream.m3u8" }
        assertEquals("http://www.news-portal.example/", player.headers["Referer"])
        assertEquals(IjkVideoView.STATE_PLAYING, player.currentPlayState)
        assertEquals("新春文艺晚会直播", title.text.toString())
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals(View.GONE, cover.visibility)

        // Polling stopped: an ended broadcast no longer reaches the screen.
        server.store().setLiveState(3)
        pollingPeriodPasses()
        assertEquals(View.GONE, cover.visibility)
        assertEquals(View.VISIBLE, title.visibility)

        click(tab.view!!.findViewById(R.id.fragment_video_classify_news))
        assertEquals(IjkVideoView.STATE_PAUSED, player.currentPlayState)
    }

    @Test
    fun endedBroadcastShowsLiveDoneAndStopsPolling() {
        val (tab, live) = liveTab(3)
        // Losing sight of the page before it ever polled stops nothing and must not crash.
        live.onVisibleChanged(false)
        click(tab.view!!.findViewById(R.id.fragment_video_classify_live))
        val cover = live.find<GlideImageView>(R.id.fragment_live_cover)
        waitFor("live done picture") { cover.drawable != null }
        assertNull(cover.imageUrl)
        assertEquals(View.GONE, live.find<View>(R.id.fragment_live_title).visibility)
        server.store().setLiveState(2)
        pollingPeriodPasses()
        assertNull(live.find<IjkVideoView>(R.id.fragment_live_player).url)
    }
}
