/*
 * Checks the follow and fan lists. The mine tab's counts and rows lead to them, and their rows
 * open the account page with the right id. A failed load-more is repeated by the next one, and
 * each list with no data shows its empty view. Users come from freshUser, which returns an id and
 * a token, and data is set up through raw API calls before a screen starts. The app is told which
 * user it is by storing that user's token under Config.TOKEN.
 */
package com.tornevio.ui.personal

import android.support.design.widget.BottomNavigationView
import android.view.View
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.ui.culture.freshUser
import com.tornevio.ui.culture.rows
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.personal.mArticle.MyArticleActivity
import com.tornevio.ui.personal.mFans.MyFansActivity
import com.tornevio.ui.personal.mFollow.MyFollowActivity
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.view.textView.SuperTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MyFollowFansTest : AppTest() {
    /**
     * Pairs the class name of the next started screen with its id extra, which is 0 when the extra
     * is missing.
     */
    private fun opened(from: android.app.Activity) = shadowOf(from).nextStartedActivity.let { it.component!!.className to it.getIntExtra("id", 0) }

    private fun name(row: View) = row.findViewById<android.widget.TextView>(R.id.view_my_fans_item_name).text.toString()

    /** Job 5: the mine tab's rows open my follows and my fans; their rows open the account page. */
    @Test
    fun listsMyFollowsAndFans() {
        val (me, token) = freshUser()
        // Follows accounts 11 and 13, then a second user follows this one, so the counts are 2
        // follows and 1 fan.
        api("POST", "users/attention", token, "focus" to 11, "state" to 0)
        api("POST", "users/attention", token, "focus" to 13, "state" to 0)
        val (fan, fanToken) = freshUser()
        api("POST", "users/attention", fanToken, "focus" to me, "state" to 0)
        SPUtils.put(app, Config.TOKEN, token)

        val main = start(MainActivity::class.java).get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_mine
        val followRow = main.findViewById<SuperTextView>(R.id.fragment_mine_follow)
        // The follow count reaching 2 shows the profile has loaded before any row is tapped.
        waitFor("my counts") { followRow.centerTopString == "2" }

        click(followRow)
        val follows = next(main, MyFollowActivity::class.java)
        val rows = rows(follows.findViewById(R.id.activity_message_recyclerView), 2)
        assertEquals(listOf("青瓷工作室", "江南织造坊"), rows.map { name(it) })
        click(rows[0])
        // The first row is account 13, the one followed last.
        assertEquals(CultureAccountActivity::class.java.name to 13, opened(follows))

        click(main.findViewById(R.id.fragment_mine_fans))
        val fans = next(main, MyFansActivity::class.java)
        val fanRow = rows(fans.findViewById(R.id.activity_message_recyclerView), 1)[0]
        // The fan row shows the fan's username from the store and opens that user's account page.
        assertEquals(server.store().user(fan).username, name(fanRow))
        click(fanRow)
        assertEquals(CultureAccountActivity::class.java.name to fan, opened(fans))
    }

    /** My follows load a page again after its load-more failed. */
    @Test
    fun followsLoadAFailedPageAgain() {
        // Eleven follows fill one page of 10 and leave one for the second page.
        val targets = (1..11).map { freshUser().first }
        val (_, token) = freshUser()
        for (t in targets) api("POST", "users/attention", token, "focus" to t, "state" to 0)
        val follows = start(MyFollowActivity::class.java).get()
        val list = follows.findViewById<android.support.v7.widget.RecyclerView>(R.id.activity_message_recyclerView)
        rows(list, 10)
        val layout = follows.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.activity_message_refreshLayout)
        // The first load-more fails; calling autoLoadMore again must still bring the 11th row.
        failedLoadMore(layout)
        layout.autoLoadMore()
        rows(list, 11)
    }

    /** With nobody followed, no fans and no articles, each list shows the empty view. */
    @Test
    fun emptyListsShowTheEmptyView() {
        freshUser()
        // Each of the three screens is started on its own for a user that has no data.
        for (cls in listOf(MyFollowActivity::class.java, MyFansActivity::class.java, MyArticleActivity::class.java)) {
            val a = start(cls).get()
            waitFor("${cls.simpleName} empty") { a.findViewById<View>(R.id.activity_message_empty).visibility == View.VISIBLE }
            assertEquals(0, a.findViewById<android.support.v7.widget.RecyclerView>(R.id.activity_message_recyclerView).adapter!!.itemCount)
        }
    }
}
