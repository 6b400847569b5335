/*
 * Drives the culture account screen under Robolectric, from a categories row to
 * CultureAccountActivity, checking its header, tabs and introduction against fixed texts and the
 * API's fan count. The articles page is loaded past its first page and compared in order with the
 * author's full list from the API, and clicks on a video and an article check which activity and
 * id each starts. Following, then unfollowing, flips the button, moves the fan count by one and
 * changes the user's followed list.
 */
package com.tornevio.ui.culture.cultureAccount

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.culture.categories
import com.tornevio.ui.culture.followed
import com.tornevio.ui.culture.freshUser
import com.tornevio.ui.culture.rows
import com.tornevio.ui.culture.sector
import com.tornevio.ui.video.player.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CultureAccountActivityTest : AppTest() {
    /**
     * A row shows one of these three title views, depending on its layout; the title check below
     * takes single(), so a row with none or several fails the test.
     */
    private val titles = listOf(R.id.view_currency_normal_item_title, R.id.view_currency_three_pic_item_title, R.id.view_currency_video_item_title)

    /** Job 3: a list row opens the account page: header, introduction, paged articles that open by type, follow. */
    @Test
    fun showsTheAccountPage() {
        val (me, token) = freshUser()
        val a = categories()
        click(rows(sector(a, 2).view!!.findViewById(R.id.fragment_culture_list_recyclerView), 3)[2])
        val page = next(a, CultureAccountActivity::class.java)
        // Read before following, so the header and the later +1 are both checked against this
        // baseline; member 16 is also the author whose articles are listed below.
        val fans = api("GET", "members/basics", token, "member_id" to 16)["data"].asJsonObject["follower_count"].asInt

        waitFor("basics") { text(page, R.id.activity_culture_account_name) == "融媒体中心" }
        assertEquals("示例文化集团融媒体中心", text(page, R.id.activity_culture_account_company))
        assertEquals("粉丝：$fans", text(page, R.id.activity_culture_account_fans))
        val tabs = page.findViewById<TabLayout>(R.id.activity_culture_account_tabLayout)
        waitFor("tabs") { tabs.tabCount == 2 }
        assertEquals(listOf("简介", "文章"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        waitFor("introduction") { text(page, R.id.fragment_culture_introduction_text) == "新闻资讯、视频和电视节目。" }
        assertEquals("融媒体中心", text(page, R.id.fragment_culture_introduction_name_text))
        assertEquals("示例文化集团融媒体中心", text(page, R.id.fragment_culture_introduction_authentication_text))

        page.findViewById<ViewPager>(R.id.activity_culture_account_viewPager).currentItem = 1
        val rv = waitFor("articles") { page.findViewById<RecyclerView>(R.id.fragment_article_list_recyclerView) }
        rows(rv, 10)
        // A page size of 100 fetches the author's whole list in one call, the reference for what
        // the app shows after loading more.
        val all = api("GET", "articles/authors/list", token, "author_id" to 16, "pagesize" to 100)["data"].asJsonArray
        page.findViewById<SmartRefreshLayout>(R.id.fragment_article_list_refreshLayout).autoLoadMore()
        val shown = rows(rv, all.size())
        // Equal lists in the same order mean paging neither dropped nor repeated an item.
        assertEquals(all.map { it.asJsonObject["title"].asString }, shown.map { row ->
            titles.mapNotNull { row.findViewById<TextView>(it) }.single().text.toString() })
        // Newest first: a video (type 2) then, further down, an article (type 1).
        click(shown[0])
        assertEquals(VideoPlayerActivity::class.java.name to all[0].asJsonObject["id"].asInt,
                shadowOf(page).nextStartedActivity.let { it.component!!.className to it.getIntExtra("id", 0) })
        val article = all.indexOfFirst { it.asJsonObject["type"].asInt == 1 }
        click(shown[article])
        assertEquals(ArticleActivity::class.java.name to all[article].asJsonObject["id"].asInt,
                shadowOf(page).nextStartedActivity.let { it.component!!.className to it.getIntExtra("id", 0) })

        // The label is asserted at once, with no wait, while the fan count is waited for.
        click(page.findViewById(R.id.activity_culture_account_follow))
        assertEquals("已关注", text(page, R.id.activity_culture_account_follow))
        waitFor("fans after follow") { text(page, R.id.activity_culture_account_fans) == "粉丝：${fans + 1}" }
        assertEquals(listOf(16), followed(me))
        click(page.findViewById(R.id.activity_culture_account_follow))
        assertEquals("关注", text(page, R.id.activity_culture_account_follow))
        waitFor("fans after unfollow") { text(page, R.id.activity_culture_account_fans) == "粉丝：$fans" }
        assertEquals(listOf<Int>(), followed(me))
    }
}
