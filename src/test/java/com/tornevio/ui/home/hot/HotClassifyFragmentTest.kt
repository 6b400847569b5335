/*
 * Checks the home tab's column feeds. The tests cover the tab set loaded from the server, the
 * essays flag, and a non-banner column feed. They also cover column 1's paging in pages of ten
 * with a failed load-more in between, the card layout per article type, banner entries opening
 * article, video or web pages, and the column page reached from the find tab, including a column
 * with no articles. column1 is fetched lazily from the same API and serves as the expected order
 * for paging checks.
 */
package com.tornevio.ui.home.hot

import android.content.Intent
import android.support.design.widget.TabLayout
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.R
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.column.ColumnActivity
import com.tornevio.ui.find.follow.NewFindFragment
import com.tornevio.ui.home.ReadingTest
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HotClassifyFragmentTest : ReadingTest() {
    /** The short titles of column 1 as the server orders them (13 articles: pages of 10 and 3). */
    private val column1 by lazy {
        // A page size of 50 returns all 13 articles in one call. Because the property is lazy, it
        // is fetched at most once per test and only by tests that use it.
        api("GET", "articles/columns/list?cid=1&page=1&pagesize=50")["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject["short_title"].asString }
    }

    @Test
    fun homeTabHasOneFeedPerColumnAndReadsTheEssaysFlag() {
        login()
        // Clearing the flag first means the wait below passes only if the app sets it again after
        // starting.
        Config.HASESSAYS = false
        val main = start(MainActivity::class.java).get()
        val classify = waitFor { fragment(main, HotClassifyFragment::class.java) }
        val tabs = classify.view!!.findViewById<TabLayout>(R.id.fragment_hot_classify_tabLayout)
        // Tabs are built from the server's answer, so their count is awaited rather than read at
        // once.
        waitFor("tabs") { tabs.tabCount == 3 }
        assertEquals(listOf("推荐", "文化", "生活"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        waitFor("essays flag") { Config.HASESSAYS }
        tabs.getTabAt(1)!!.select()
        val culture = waitFor("culture feed") {
            // Selecting tab 1 shows the feed whose "id" argument is 2; it is matched by that
            // argument and a non-empty adapter.
            fragment(main, HotFragment::class.java) { it.arguments!!.getInt("id") == 2 }?.takeIf { list(it).adapter!!.itemCount > 0 }
        }
        assertEquals(listOf("馆藏青铜器首次公开展出", "一只青瓷碗的诞生", "活字印刷体验课报名开始"), titles(list(culture)))
        // Only the feed created with showBanner shows the banner, so this column's banner is
        // hidden.
        assertEquals(View.GONE, culture.view!!.findViewById<View>(R.id.fragment_hot_banner).visibility)
    }

    @Test
    fun feedPagesByTenRefreshesFromPageOneAndShowsCardsByType() {
        login()
        val main = start(MainActivity::class.java).get()
        val feed = homeFeed(main)
        val rv = list(feed)
        val refresh = feed.view!!.findViewById<SmartRefreshLayout>(R.id.fragment_hot_refreshLayout)
        // 13 articles split into pages of 10 and 3, so a second load-more must add exactly the
        // last three.
        assertEquals(13, column1.size)
        assertEquals(column1.take(10), titles(rv))
        // normal, three-picture and video cards
        assertNotNull(row(rv, 0).findViewById(R.id.view_currency_normal_item_cover))
        assertEquals(View.VISIBLE, row(rv, 1).findViewById<View>(R.id.view_currency_three_pic_item_pic3).visibility)
        assertNotNull(row(rv, 2).findViewById(R.id.view_currency_video_item_play))
        failedLoadMore(refresh) // it stops its spinner and leaves page 2 to the next one
        refresh.autoLoadMore()
        waitFor("page 2") { !refresh.isLoading }
        assertEquals(column1, titles(rv))
        // A third load-more past the 13 articles leaves the list unchanged, so nothing is appended
        // twice.
        refresh.autoLoadMore()
        waitFor("page 3") { !refresh.isLoading }
        assertEquals(column1, titles(rv))
        // Refresh reloads from page one and replaces the rows, so the list drops back to the first
        // ten.
        refresh.autoRefresh()
        waitFor("refresh") { !refresh.isRefreshing }
        assertEquals(column1.take(10), titles(rv))
        click(row(rv, 0))
        // The first row opens an article whose "id" extra is 2.
        assertEquals(2, shadowOf(main).nextStartedActivity.getIntExtra("id", 0))
    }

    @Test
    fun bannerShowsTitlesAndOpensTheArticleVideoOrVoicePage() {
        login()
        val main = start(MainActivity::class.java).get()
        val banner = homeFeed(main).view!!.findViewById<Banner>(R.id.fragment_hot_banner)
        // The banner's pager is awaited until its adapter holds all three entries.
        val pager = waitFor("banner") { banner.viewPager.takeIf { it.adapter?.count == 3 } }
        val opened = (0 until 3).map { position ->
            pager.currentItem = position
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val title = banner.titleView.text.toString()
            // The pager keeps several pages as children, and the current one sits at left = width
            // × position. At position 2 with width w, the child at 2w is the one clicked.
            click((0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.width * position })
            val intent = shadowOf(main).nextStartedActivity
            listOf(title, intent.component!!.className, intent.getIntExtra("id", 0).toString(), intent.getStringExtra("url"))
        }
        assertEquals(listOf("古城墙修缮工程完工，市民可免费参观", ArticleActivity::class.java.name, "2", null), opened[0])
        assertEquals(listOf("新闻速览：古城墙今起开放", VideoPlayerActivity::class.java.name, "26", null), opened[1])
        // The third entry opens a web page with id 0 and a URL built from BASE_URL with aid=5.
        assertEquals(listOf("夜读：城市的记忆", WebActivity::class.java.name, "0", Config.BASE_URL + "#/voice/player?aid=5"), opened[2])
    }

    @Test
    fun columnPageFromFindShowsItsFeedAndAnEmptyColumnShowsTheEmptyView() {
        login()
        val main = start(MainActivity::class.java).get()
        main.findViewById<View>(R.id.navigation_find).performClick()
        val find = waitFor("find tab") { fragment(main, NewFindFragment::class.java)?.view }
        click(find.findViewById(R.id.fragment_find_new_chief_more))
        val column = next(main, ColumnActivity::class.java)
        assertEquals("首席专栏", text(column, R.id.activity_column_title))
        val feed = waitFor("column feed") { fragment(column, HotFragment::class.java)?.takeIf { list(it).adapter!!.itemCount > 0 } }
        assertEquals(listOf("首席观察：文化消费的新变化", "首席访谈：老手艺如何走进新生活", "首席推荐：本月值得看的五个展览"), titles(list(feed)))
        assertEquals(View.GONE, feed.view!!.findViewById<View>(R.id.fragment_hot_banner).visibility)

        // Column 404 is started directly with an intent. Its feed must show the empty view and
        // hide the list.
        val empty = start(ColumnActivity::class.java, Intent().putExtra("id", 404).putExtra("title", "空")).get()
        val emptyFeed = waitFor { fragment(empty, HotFragment::class.java) }
        waitFor("empty view") { emptyFeed.view!!.findViewById<View>(R.id.activity_empty_view).visibility == View.VISIBLE }
        assertEquals(View.GONE, list(emptyFeed).visibility)
    }
}
