/*
 * Drives the search screen under Robolectric. Each test opens it from the home tab's search icon.
 * Keywords go in through the edit box's search action or through the voice dialog's listener. The
 * test then compares what the lists show with what the server's API returns. The private helpers
 * build on one another: cells collects the non-empty column labels under a view, texts reads them
 * for a list id, rows binds every adapter position of a RecyclerView, and results reads the title
 * of each bound row. Lists fill asynchronously, so checks go through waitFor.
 */
package com.tornevio.ui.search

import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.iflytek.cloud.RecognizerResult
import com.tornevio.R
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.home.ReadingTest
import com.tornevio.ui.home.hot.HotClassifyFragment
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class SearchActivityTest : ReadingTest() {

    /** The search screen, opened from the home tab's search icon. */
    private fun openSearch(): SearchActivity {
        // The search icon sits inside the hot classify fragment, so the test waits until that
        // fragment's view exists before looking it up.
        val main = start(MainActivity::class.java).get()
        click(waitFor { fragment(main, HotClassifyFragment::class.java)?.view }.findViewById(R.id.fragment_hot_classify_search))
        return next(main, SearchActivity::class.java)
    }

    /**
     * Walks the view tree depth-first, so labels come out in the order the views sit in the tree.
     * Only TextViews with one of the two column ids and non-empty text count, so an empty cell
     * adds nothing to the list.
     */
    private fun cells(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { cells(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { (it.id == R.id.view_two_column_one || it.id == R.id.view_two_column_two) && it.text.isNotEmpty() })

    private fun texts(s: SearchActivity, id: Int) = cells(s.findViewById(id)).map { it.text.toString() }

    /**
     * A RecyclerView binds only the rows that fit on screen. Scrolling to each position first
     * gives every row a holder, so waitFor can return its itemView instead of waiting on null.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map {
        rv.scrollToPosition(it)
        waitFor { rv.findViewHolderForAdapterPosition(it) }.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Fires the IME search action as the keyboard's search key would, because the screen searches
     * from that action, not from typing.
     */
    private fun search(s: SearchActivity, keywords: String) {
        val edit = s.findViewById<EditText>(R.id.activity_search_edit)
        edit.setText(keywords)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun results(s: SearchActivity) =
            rows(s.findViewById(R.id.activity_search_recyclerView)).map { it.text(R.id.view_search_recycler_item_title) }

    @Test
    fun hotNewsRecentlyViewedAndKeywordSearchOpenByType() {
        newUser(verified = true)
        // Viewing this article from home first is what puts it in the recently viewed list checked
        // below.
        openFromHome("春季非遗市集开幕 百余摊位展示传统手艺")
        val s = openSearch()
        // The hot titles are read from the same API the screen calls, so both their text and their
        // order follow the server data.
        val hot = api("GET", "articles/hot/list?size=6")["data"].asJsonArray.map { it.asJsonObject }
        waitFor("hot news") { texts(s, R.id.activity_search_news_list) == hot.map { it["title"].asString } }
        click(cells(s.findViewById(R.id.activity_search_news_list))[0])
        val opened = shadowOf(s).nextStartedActivity
        // Type 2 maps to the video player and type 3 to the web screen. For any other type the
        // lookup gives null and the elvis falls back to the article screen.
        val screen = mapOf(2 to VideoPlayerActivity::class.java, 3 to WebActivity::class.java)[hot[0]["type"].asInt] ?: ArticleActivity::class.java
        assertEquals(screen.name, opened.component!!.className)

        val browse = s.findViewById<RecyclerView>(R.id.activity_search_browse_history_list)
        waitFor("recently viewed") { browse.visibility == View.VISIBLE }
        val viewed = rows(browse)
        assertEquals("春季非遗市集开幕 百余摊位展示传统手艺", viewed[0].text(R.id.view_history_item_text))
        click(viewed[0])
        // The recently viewed row is expected to open its article by id, with 3 as the id for the
        // article opened from home.
        assertEquals(3, shadowOf(s).nextStartedActivity.getIntExtra("id", 0))

        search(s, "古城")
        val expected = api("GET", "articles/search?keywords=古城")["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject["short_title"].asString }
        // Results count as shown once the refresh layout is visible. The expected list keeps
        // server order, so the comparison checks order too.
        waitFor("results") { s.findViewById<View>(R.id.activity_search_refreshLayout).visibility == View.VISIBLE }
        assertEquals(expected, results(s))
        assertTrue(expected.contains("古城墙修缮工程完工，市民可免费参观"))
        click(rows(s.findViewById(R.id.activity_search_recyclerView))[expected.indexOf("古城墙修缮工程完工，市民可免费参观")])
        assertEquals(2, shadowOf(s).nextStartedActivity.getIntExtra("id", 0))
        // A keyword with no match must swap the refresh layout for the empty view.
        search(s, "没有这样的文章")
        waitFor("no results") { s.findViewById<View>(R.id.activity_search_empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, s.findViewById<View>(R.id.activity_search_refreshLayout).visibility)
    }

    @Test
    fun keywordHistoryKeepsTheFiveNewestAndClearEmptiesIt() {
        newUser(verified = true)
        val s = openSearch()
        // Six searches against a history that keeps five, newest first, so 词1 drops out.
        for (i in 1..6) search(s, "词$i")
        // A new SearchActivity instance checks the history as stored, not only as held by the
        // first screen.
        val again = start(SearchActivity::class.java).get()
        assertEquals(listOf("词6", "词5", "词4", "词3", "词2"), texts(again, R.id.activity_search_history_list))
        click(again.findViewById(R.id.activity_search_history_clear))
        // Clearing asks for confirmation. Only the dialog's positive button empties the history,
        // which then hides the whole history section.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(View.GONE, again.findViewById<View>(R.id.activity_search_history).visibility)
        search(again, "新词")
        // After clearing, one new search leaves exactly one entry.
        assertEquals(listOf("新词"), texts(start(SearchActivity::class.java).get(), R.id.activity_search_history_list))
    }

    @Test
    fun voiceInputSearchesWhatWasSaidEachTime() {
        newUser(verified = true)
        val s = openSearch()
        waitFor("hot news") { texts(s, R.id.activity_search_news_list).isNotEmpty() }
        click(s.findViewById(R.id.activity_search_voice))
        assertTrue(s.mIatDialog.isShowing)
        // Fakes the recognizer by handing the dialog's listener a result JSON: sn numbers the
        // piece, ls marks the last one, and ws holds the words. Pieces 1 and 2 with 古 and 城 join
        // into 古城 once the last flag is true.
        fun say(sn: Int, word: String, last: Boolean) =
                s.mIatDialog.listener.onResult(RecognizerResult("{\"sn\":$sn,\"ls\":$last,\"ws\":[{\"cw\":[{\"w\":\"$word\"}]}]}"), last)
        say(1, "古", false)
        say(2, "城", true)
        assertEquals("古城", s.findViewById<EditText>(R.id.activity_search_edit).text.toString())
        // A new utterance starting again at sn 1 replaces the earlier text instead of appending,
        // so the box shows 博物馆 alone.
        say(1, "博物馆", true)
        assertEquals("博物馆", s.findViewById<EditText>(R.id.activity_search_edit).text.toString())
        // The final piece also runs the search, which is why the museum article shows up in the
        // results.
        waitFor("results") { results(s).contains("博物馆推出夜间开放 每周五延长至21点") }
    }
}
