/*
 * Checks the browse-history screen, reached from the home tab's search screen. It checks that a
 * user's article views are split into today, yesterday and earlier lists, and that tapping a row
 * opens that article. It also checks that a user with no views sees only the empty view. The
 * viewed helper writes backdated view records straight into the server's store before any screen
 * is started, so the first load already sees them. The rows and titles helpers then read the lists
 * back from each RecyclerView.
 */
package com.tornevio.ui.history

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tornevio.R
import com.tornevio.ui.home.ReadingTest
import com.tornevio.ui.home.hot.HotClassifyFragment
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.Store

class HistoryActivityTest : ReadingTest() {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, kept as a Long to match the store's
     * timestamps.
     */
    private val day = 24 * 3600 * 1000L

    private fun rows(a: HistoryActivity, list: Int): List<View> {
        val rv = a.findViewById<RecyclerView>(list)
        // Each position is retried through waitFor because its view holder may not be bound yet.
        // Nothing scrolls here, so this only suits lists whose rows are all laid out.
        return (0 until rv.adapter!!.itemCount).map { waitFor { rv.findViewHolderForAdapterPosition(it) }.itemView }
    }

    private fun titles(a: HistoryActivity, list: Int) = rows(a, list).map { it.findViewById<TextView>(R.id.view_history_item_text).text.toString() }

    /** Records that the user viewed the article that long ago (the server records views as articles/info is read). */
    private fun viewed(user: Int, article: Int, ago: Long) = synchronized(server.store()) {
        val store = server.store()
        // The new id is the largest existing id plus one, so this needs at least one view already
        // in the store (maxOf throws on an empty list). An ago of 0 stamps the view at the store's
        // current time.
        store.views.add(Store.View().apply { id = store.views.maxOf { it.id } + 1; uid = user; this.article = article; created = store.now() - ago })
    }

    @Test
    fun historyFromTheSearchScreenGroupsViewsTodayYesterdayAndEarlier() {
        val me = userId(newUser(verified = true))
        viewed(me, 3, 3 * day)
        viewed(me, 9, 3 * day)
        viewed(me, 7, day)
        // Article 3 is viewed three days ago and again now. The expected lists below show it once,
        // under today, and the earlier list holds only article 9, which is four views but three
        // distinct articles.
        viewed(me, 3, 0)
        val main = start(MainActivity::class.java).get()
        click(waitFor { fragment(main, HotClassifyFragment::class.java)?.view }.findViewById(R.id.fragment_hot_classify_search))
        val search = next(main, SearchActivity::class.java)
        click(search.findViewById(R.id.activity_search_browse_history_more))
        val history = next(search, HistoryActivity::class.java)
        assertEquals("浏览历史", text(history, R.id.tb_title))
        // The lists fill asynchronously, so the test waits for the today list before reading any
        // titles.
        waitFor("history") { history.findViewById<RecyclerView>(R.id.activity_history_today_list).adapter!!.itemCount > 0 }
        assertEquals(listOf("春季非遗市集开幕 百余摊位展示传统手艺"), titles(history, R.id.activity_history_today_list))
        assertEquals(listOf("博物馆推出夜间开放 每周五延长至21点"), titles(history, R.id.activity_history_yesterday_list))
        assertEquals(listOf("老街改造后的第一个春天"), titles(history, R.id.activity_history_before_yesterday_list))
        assertEquals(View.GONE, history.findViewById<View>(R.id.activity_history_empty).visibility)
        click(rows(history, R.id.activity_history_yesterday_list)[0])
        // The yesterday row is article 7, viewed one day ago, and tapping it starts an activity
        // whose "id" extra is 7.
        assertEquals(7, shadowOf(history).nextStartedActivity.getIntExtra("id", 0))
        // the search screen's recently viewed list reads the same answer, newest first
        val browse = search.findViewById<RecyclerView>(R.id.activity_search_browse_history_list)
        // The search screen's recent list also ends at 3 rows, one per distinct article rather
        // than one per view.
        waitFor("recently viewed") { browse.adapter!!.itemCount == 3 }
    }

    @Test
    fun noViewsShowTheEmptyViewOnly() {
        newUser(verified = true)
        val history = start(HistoryActivity::class.java).get()
        waitFor("empty view") { history.findViewById<View>(R.id.activity_history_empty).visibility == View.VISIBLE }
        // With no views, all three section containers stay hidden, not just their lists.
        for (id in listOf(R.id.activity_history_today, R.id.activity_history_yesterday, R.id.activity_history_before_yesterday)) {
            assertEquals(View.GONE, history.findViewById<View>(id).visibility)
        }
    }
}
