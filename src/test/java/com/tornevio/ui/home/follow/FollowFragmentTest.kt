/*
 * Checks the home tab's follow page in two states. Some accounts are followed through the API
 * before the page is built, so the page's first load lists them and pages through their articles.
 * With nobody followed, it shows recommended creators; following one and refreshing switches the
 * page to a feed of that creator's articles. The expected row counts come from the same server API
 * the app calls, so the test compares the screen against the server's own answer. The started
 * helper pops the next started intent and reduces it to its class name and "id" extra.
 */
package com.tornevio.ui.home.follow

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.culture.CultureClassifyActivity
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.ui.culture.followPage
import com.tornevio.ui.culture.followed
import com.tornevio.ui.culture.freshUser
import com.tornevio.ui.culture.rows
import com.tornevio.ui.culture.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FollowFragmentTest : AppTest() {
    /**
     * nextStartedActivity removes the intent it returns, so successive calls see successive
     * starts. The id reads 0 when the extra is absent.
     */
    private fun started(from: android.app.Activity) = shadowOf(from).nextStartedActivity.let { it.component!!.className to it.getIntExtra("id", 0) }

    /** Job 4: the home tab's follow page shows the accounts I follow and the paged feed of their articles. */
    @Test
    fun showsFollowedAccountsAndTheirFeed() {
        val (_, token) = freshUser()
        // Accounts 12 and 16 are followed before followPage builds the screen.
        api("POST", "users/attention", token, "focus" to 12, "state" to 0)
        api("POST", "users/attention", token, "focus" to 16, "state" to 0)
        val main = followPage()

        val accounts = rows(main.findViewById(R.id.view_follow_account_recyclerView), 2)
        assertEquals(listOf("融媒体中心", "古城博物馆"), accounts.map { texts(it).trim() })
        // A page size of 100 fetches the whole followed feed at once, so total is the row count
        // the list must reach after paging.
        val total = api("GET", "articles/attention/list", token, "pagesize" to 100)["data"].asJsonObject["total"].asInt
        val feed = main.findViewById<RecyclerView>(R.id.view_follow_recyclerView)
        rows(feed, 10)
        // Load-more fetches the next page after the first ten rows. Every row must then name one
        // of the two followed accounts.
        main.findViewById<SmartRefreshLayout>(R.id.fragment_follow_view).autoLoadMore()
        for (row in rows(feed, total)) assertTrue(texts(row), "融媒体中心" in texts(row) || "古城博物馆" in texts(row))

        click(accounts[0])
        // The first account row opens account 16 even though 12 was followed first, so the list is
        // not in the order of following.
        assertEquals(CultureAccountActivity::class.java.name to 16, started(main))
        click(main.findViewById(R.id.view_follow_account_more))
        // The "more" link starts the classify screen with an id of 0.
        assertEquals(CultureClassifyActivity::class.java.name to 0, started(main))
    }

    /** With nobody followed: the empty state recommends creators; one followed there fills the feed on refresh, with only its articles. */
    @Test
    fun recommendsCreatorsWhenNoneFollowed() {
        val (me, token) = freshUser()
        val main = followPage()
        // The recommendation list from the API sizes the empty state's rows, and its first entry
        // supplies the expected name and id.
        val recommended = api("GET", "members/recommend", token)["data"].asJsonObject["list"].asJsonArray
        val rc = rows(main.findViewById(R.id.fragment_follow_empty_rc), recommended.size())
        // While nothing is followed, the feed container is hidden and only the empty state shows.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragment_follow_view).visibility)
        click(main.findViewById(R.id.fragment_follow_empty_more))
        assertEquals(CultureClassifyActivity::class.java.name to 0, started(main))

        val name = recommended[0].asJsonObject["username"].asString
        assertTrue(name in texts(rc[0]))
        click(rc[0].findViewById<Button>(R.id.view_culture_item_follow))
        val id = recommended[0].asJsonObject["id"].asInt
        // The follow request is asynchronous, so the test waits until the server's store records
        // it before refreshing.
        waitFor("follow stored") { id in followed(me) }

        // The empty state has its own refresh layout; refreshing it is what brings the feed in.
        main.findViewById<SmartRefreshLayout>(R.id.fragment_follow_empty_view).autoRefresh()
        waitFor("feed shown") { main.findViewById<View>(R.id.fragment_follow_view).visibility == View.VISIBLE }
        val mine = api("GET", "articles/authors/list", token, "author_id" to id, "pagesize" to 100)["data"].asJsonArray
        // Each feed row must carry the followed creator's name, which shows the feed holds only
        // that author's articles.
        for (row in rows(main.findViewById(R.id.view_follow_recyclerView), mine.size())) assertTrue(name in texts(row))
    }
}
