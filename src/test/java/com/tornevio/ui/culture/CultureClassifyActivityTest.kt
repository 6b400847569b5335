package com.tornevio.ui.culture

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import server.Store

class CultureClassifyActivityTest : AppTest() {
    /** Job 1: one tab per sector, each the paged list of its members; a sector with none shows the empty view. */
    @Test
    fun browsesCreatorsBySector() {
        freshUser()
        withSector(90, "暂无成员") {
            val a = categories()
            val tabs = a.findViewById<TabLayout>(R.id.activity_culture_classify_tabLayout)
            waitFor("tabs") { tabs.tabCount == 4 }
            assertEquals(listOf("非遗传承", "文博场馆", "创意设计", "暂无成员"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })

            val list = sector(a, 2).view!!
            val rv = list.findViewById<RecyclerView>(R.id.fragment_culture_list_recyclerView)
            val names = listOf("古城博物馆", "城市影像馆", "融媒体中心")
            assertEquals(names, rows(rv, 3).map { it.findViewById<TextView>(R.id.view_culture_item_name).text.toString() })
            // Load more asks for page 2 (empty here) and keeps the rows; refresh starts again at page 1.
            val refresh = list.findViewById<SmartRefreshLayout>(R.id.fragment_culture_list_refresh)
            assertTrue(refresh.autoLoadMore())
            waitFor("load more") { !refresh.isLoading }
            assertTrue(refresh.autoRefresh())
            waitFor("refresh") { !refresh.isRefreshing }
            assertEquals(names, rows(rv, 3).map { it.findViewById<TextView>(R.id.view_culture_item_name).text.toString() })
            assertEquals(View.GONE, list.findViewById<View>(R.id.fragment_culture_list_replies_empty).visibility)
            // A refresh that fails empties the rows on screen too: scrolling binds none of the old ones.
            rv.measure(exactly(480), exactly(100)); rv.layout(0, 0, 480, 100)
            offline { refresh.autoRefresh(); waitFor("refresh failed") { !refresh.isRefreshing } }
            rv.scrollBy(0, 1000)
            assertEquals(0, rv.childCount)

            val empty = sector(a, 90).view!!.findViewById<View>(R.id.fragment_culture_list_replies_empty)
            waitFor("empty view") { empty.visibility == View.VISIBLE }
        }
    }

    /** Runs block with a sector of that id and name in the server's store, then takes it out. */
    private fun withSector(id: Int, name: String, block: () -> Any?) {
        val store = server.store()
        val sector = Store.Sector().apply { this.id = id; this.name = name }
        synchronized(store) { store.sectors.add(sector) }
        try {
            block()
        } finally {
            synchronized(store) { store.sectors.remove(sector) }
        }
    }

    /** A sector of 11 members: a failed load-more leaves page 2 to the next one. */
    @Test
    fun loadMoreAfterAFailureBringsTheNextPage() {
        freshUser()
        val store = server.store()
        withSector(92, "成员众多") {
            repeat(11) { val u = store.findUserByPhone(newUser(login = false)); synchronized(store) { u.member = true; u.sectors.add(92) } }
            val list = sector(categories(), 92).view!!
            val rv = list.findViewById<RecyclerView>(R.id.fragment_culture_list_recyclerView)
            val refresh = list.findViewById<SmartRefreshLayout>(R.id.fragment_culture_list_refresh)
            rows(rv, 10)
            failedLoadMore(refresh)
            refresh.autoLoadMore()
            rows(rv, 11)
        }
    }

    /** Job 2: the list's follow button follows and unfollows on the server. */
    @Test
    fun followsAndUnfollowsFromTheList() {
        val (me, _) = freshUser()
        val a = categories()
        val row = rows(sector(a, 1).view!!.findViewById(R.id.fragment_culture_list_recyclerView), 2)[0]
        val button = row.findViewById<Button>(R.id.view_culture_item_follow)
        assertEquals("关注", button.text.toString())
        click(button)
        assertEquals("已关注", button.text.toString())
        waitFor("follow stored") { 11 in followed(me) }
        click(button)
        assertEquals("关注", button.text.toString())
        waitFor("unfollow stored") { 11 !in followed(me) }
    }

    /** A refused follow (here: of oneself, as a member listed in a sector) shows attention_fail in the list and on the account page, whose button goes back to the server's state. */
    @Test
    fun refusedFollowShowsTheHint() {
        val (me, _) = freshUser()
        val store = server.store()
        withSector(91, "自己") {
            synchronized(store) { store.user(me).apply { member = true; sectors.add(91) } }
            val a = categories()
            val row = rows(sector(a, 91).view!!.findViewById(R.id.fragment_culture_list_recyclerView), 1)[0]
            click(row.findViewById<Button>(R.id.view_culture_item_follow))
            waitFor("hint in list") { lastToast() == "关注失败" }

            click(row)
            val page = next(a, CultureAccountActivity::class.java)
            waitFor("basics") { text(page, R.id.activity_culture_account_name) == store.user(me).username }
            ShadowToast.reset()
            click(page.findViewById(R.id.activity_culture_account_follow))
            waitFor("hint on page") { lastToast() == "关注失败" }
            waitFor("button reset") { text(page, R.id.activity_culture_account_follow) == "关注" }
            assertTrue(followed(me).isEmpty())
        }
    }
}
