/*
 * Exercises the video tab's lists against the test server's store: paging, failed and successful
 * refreshes, inline playback, switching tabs, and opening the full player. A second test covers
 * the empty view for a column whose videos are all hidden. list finds a column's VideoListFragment
 * by its id argument, and titles reads the cards currently laid out. videos counts in the store
 * how many items the list should end up holding.
 */
package com.tornevio.ui.video

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.hcplayer.videoplayer.player.IjkVideoView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.R
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.util.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class VideoListTest : VideoTest() {
    /**
     * single fails unless exactly one child list carries that column id.
     */
    private fun list(tab: VideoListClassifyFragment, cid: Int) =
            tab.childFragmentManager.fragments.filterIsInstance<VideoListFragment>().single { it.arguments!!.getInt("id") == cid }

    /**
     * Reads only children laid out right now, not adapter items, so callers measure and lay out
     * the RecyclerView first.
     */
    private fun titles(rv: RecyclerView): List<String> = (0 until rv.childCount).map {
        rv.getChildAt(it).findViewById<TextView>(R.id.view_currency_video_item_title).text.toString()
    }

    /**
     * Counts, under the store's lock, the column's type 2 articles with visible and status both 1.
     * That is the total the list should reach once paging is done.
     */
    private fun videos(cid: Int) = synchronized(server.store()) {
        server.store().articles.filter { it.cid == cid && it.type == 2 && it.visible == 1 && it.status == 1 }.size
    }

    @Test
    fun newsListPagesRefreshesPlaysAndOpensTheVideo() {
        newUser()
        // Ten new videos fill page 1 exactly. The last one added is the newest, so it leads the
        // list.
        val first = (1..10).map { addVideo(17, "分页视频$it") }.last()
        val (main, tab) = videoTab()
        val news = list(tab, 17)
        val rv = news.view!!.findViewById<RecyclerView>(R.id.fragment_video_list_recycler_view)
        val refresh = news.view!!.findViewById<SmartRefreshLayout>(R.id.fragment_video_list_refreshLayout)
        waitFor("page 1") { rv.adapter!!.itemCount == 10 }
        failedLoadMore(refresh) // it leaves page 2 to the next one
        refresh.autoLoadMore()
        // Page 2 holds the rest of the column, so the total matches the store's count.
        waitFor("page 2") { !refresh.isLoading && rv.adapter!!.itemCount == videos(17) }
        // A refresh that fails empties the rows on screen too: scrolling binds none of the old ones.
        rv.measure(exactly(480), exactly(200)); rv.layout(0, 0, 480, 200)
        // Inside offline the refresh fails. The list then binds none of the old rows, so scrolling
        // 3000 px leaves zero children.
        offline { refresh.autoRefresh(); waitFor("refresh failed") { !refresh.isRefreshing } }
        rv.scrollBy(0, 3000)
        assertEquals(0, rv.childCount)
        val fresh = addVideo(17, "刷新出的视频", "http://cdn.example/fresh.mp4")
        refresh.autoRefresh()
        // Refresh reloads page 1: ten items, with fresh ahead of first by creation time.
        waitFor("refresh") { !refresh.isRefreshing && rv.adapter!!.itemCount == 10 }
        // Measuring with 0 and laying out 4000 px tall makes the first cards real children for
        // getChildAt.
        rv.measure(0, 0); rv.layout(0, 0, 480, 4000)
        assertEquals(listOf(fresh.title, first.title), titles(rv).take(2))

        // The card's play area hands the video to the inline player; an absolute URL stays as it is.
        val card = rv.getChildAt(1)
        click(card.findViewById(R.id.view_currency_video_item_play))
        val player = card.findViewById<IjkVideoView>(R.id.view_currency_video_item_video)
        // The default relative video_url videos/17.mp4 gets BASE_IMAGE_URL in front, while the
        // absolute URL checked below stays unchanged.
        assertEquals(Config.BASE_IMAGE_URL + "videos/17.mp4", player.url)
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals(IjkVideoView.STATE_PLAYING, player.currentPlayState)
        click(rv.getChildAt(0).findViewById(R.id.view_currency_video_item_play))
        assertEquals("http://cdn.example/fresh.mp4", rv.getChildAt(0).findViewById<IjkVideoView>(R.id.view_currency_video_item_video).url)

        // Switching to the TV tab pauses playback and shows column 18.
        click(tab.view!!.findViewById(R.id.fragment_video_classify_tv))
        // Leaving the news tab pauses the card's inline player rather than releasing it.
        assertEquals(IjkVideoView.STATE_PAUSED, player.currentPlayState)
        val tv = list(tab, 18).view!!.findViewById<RecyclerView>(R.id.fragment_video_list_recycler_view)
        waitFor("tv list") { tv.adapter!!.itemCount == videos(18) }

        click(card)
        val screen = next(main, VideoPlayerActivity::class.java)
        // Tapping the card opens VideoPlayerActivity with the article's id as the extra.
        assertEquals(first.id, screen.intent.getIntExtra("id", 0))
        waitFor("video title") { text(screen, R.id.activity_video_player_title) == first.title }

        // A refresh releases the recycled cards' players; a card without a video plays nothing.
        addVideo(17, "无视频", "")
        refresh.autoRefresh()
        waitFor("refreshed") { !refresh.isRefreshing }
        rv.measure(0, 0); rv.layout(0, 0, 480, 4000)
        // The refresh releases the player of the earlier card, so its state returns to idle.
        assertEquals(IjkVideoView.STATE_IDLE, player.currentPlayState)
        assertEquals("无视频", titles(rv)[0])
        click(rv.getChildAt(0).findViewById(R.id.view_currency_video_item_play))
        // The card added with an empty video URL does not start playing when tapped.
        assertFalse(rv.getChildAt(0).findViewById<IjkVideoView>(R.id.view_currency_video_item_video).isPlaying)
    }

    @Test
    fun columnWithoutVideosShowsTheEmptyView() {
        // Hides every visible article of column 18 in the store. The finally restores them so
        // later tests see the column as before.
        val hidden = synchronized(server.store()) { server.store().articles.filter { it.cid == 18 && it.visible == 1 } }
        hidden.forEach { it.visible = 0 }
        try {
            val (_, tab) = videoTab()
            val tv = list(tab, 18).view!!
            waitFor("empty view") { tv.findViewById<View>(R.id.activity_empty_view).visibility == View.VISIBLE }
        } finally {
            hidden.forEach { it.visible = 1 }
        }
    }
}
