/*
 * Drives ArticleActivity against the test server's article 2. It covers opening from home, the
 * shown counts and author, the recorded view, the body HTML and its picture bridge, and the like,
 * collect and follow toggles, checked both on screen and in the server store. It also covers the
 * share payload and the comment list recovering after a failed load. A last test calls the API
 * directly for server rules. openFromHome and userId come from ReadingTest.
 */
package com.tornevio.ui.article

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import com.tornevio.R
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.ui.home.ReadingTest
import com.tornevio.ui.image.PictureDisplayActivity
import com.tornevio.view.image.glideimageview.GlideImageView
import com.umeng.socialize.ShareAction
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ArticleActivityTest : ReadingTest() {
    private val title = "古城墙修缮工程完工，市民可免费参观"

    /**
     * Compares backgrounds by constant state, because two getDrawable calls return different
     * objects for the same resource; equal states mean the view shows that drawable.
     */
    private fun shows(a: ArticleActivity, id: Int, drawable: Int) =
            a.findViewById<ImageView>(id).background.constantState == ContextCompat.getDrawable(a, drawable)!!.constantState

    @Test
    fun readsAnArticleFromHomeRecordsTheViewAndOpensItsPictures() {
        // newUser logs the app in as a verified user; userId gives the id that the store records
        // views, likes and follows under.
        val me = userId(newUser(verified = true))
        val a = openFromHome(title)
        val stored = server.store().article(2)
        // Waits on the view count, which arrives with the loaded article; the other fields are
        // then read only once.
        waitFor("counts") { text(a, R.id.activity_article_amount) == "${stored.view_count}次浏览" }
        assertEquals("古城博物馆", text(a, R.id.activity_article_author))
        // The time shows as a relative count of minutes or hours, so only its shape is matched.
        assertTrue(text(a, R.id.activity_article_time).matches(Regex("\\d+(分钟|小时)前")))
        assertEquals("", text(a, R.id.activity_article_subtitle))
        assertEquals("${server.store().likes.count { it.target == 2 }}", text(a, R.id.activity_article_like_count))
        assertEquals("${server.store().collects.count { it.target == 2 }}", text(a, R.id.activity_article_collect_count))
        assertEquals("${server.store().comments().count { it.kind == "article" && it.subject == 2 }}",
                text(a, R.id.activity_article_comment_count))
        // Only the ending of the avatar address is checked, since the front depends on where the
        // base image address points.
        assertTrue(a.findViewById<GlideImageView>(R.id.activity_article_head).imageUrl!!.endsWith("/storage/avatars/12.jpg"))
        assertTrue(server.store().views.any { it.uid == me && it.article == 2 })

        val body = a.findViewById<WebView>(R.id.activity_article_body)
        // The body is given to the WebView with loadDataWithBaseURL, and Jsoup parses the HTML
        // that was passed in.
        val html = Jsoup.parse(shadowOf(body).lastLoadDataWithBaseURL.data)
        assertTrue(html.text().contains("保留了原有城砖"))
        val img = html.getElementsByTag("img").first()!!
        // Pictures in the body are expected to stretch to the page width.
        assertEquals("100%", img.attr("width"))
        (shadowOf(body).getJavascriptInterface("AndroidJs") as ArticleActivity).openImage(img.attr("src"))
        // The AndroidJs bridge was called directly with the image source, as a tap in the page
        // would call it; it must start the picture viewer with the full storage address.
        val picture = next(a, PictureDisplayActivity::class.java)
        assertEquals("图片", text(picture, R.id.tb_title))
        assertEquals(server.baseUrl() + "storage/articles/2b.jpg", picture.intent.getStringExtra("imgUrl"))
    }

    @Test
    fun likeAndCollectChangeTheServerAndTheScreen() {
        val me = userId(newUser(verified = true))
        // Counts are read before opening, so the expected numbers are the server's own plus one.
        val likes = server.store().likes.count { it.target == 2 }
        val collects = server.store().collects.count { it.target == 2 }
        val a = openFromHome(title)
        waitFor("loaded") { text(a, R.id.activity_article_like_count) == "$likes" }
        click(a.findViewById(R.id.activity_article_like))
        click(a.findViewById(R.id.activity_article_collect))
        // The counts change on screen right after the clicks, before the server records are
        // checked.
        assertEquals("${likes + 1}", text(a, R.id.activity_article_like_count))
        assertEquals("${collects + 1}", text(a, R.id.activity_article_collect_count))
        waitFor("stored") { server.store().likes.any { it.uid == me && it.target == 2 } && server.store().collects.any { it.uid == me && it.target == 2 } }

        // A fresh activity with the same intent must load the liked and collected state back from
        // the server.
        val again = start(ArticleActivity::class.java, a.intent).get()
        waitFor("reloaded") { text(again, R.id.activity_article_like_count) == "${likes + 1}" }
        assertEquals("${collects + 1}", text(again, R.id.activity_article_collect_count))
        assertTrue(shows(again, R.id.activity_article_like, R.drawable.liked))
        assertTrue(shows(again, R.id.activity_article_collect, R.drawable.collected))
        // Clicking again undoes both, so the like count returns to its start and the icon to the
        // unliked drawable.
        click(again.findViewById(R.id.activity_article_like))
        click(again.findViewById(R.id.activity_article_collect))
        assertEquals("$likes", text(again, R.id.activity_article_like_count))
        assertTrue(shows(again, R.id.activity_article_like, R.drawable.like))
        waitFor("removed") { server.store().likes.none { it.uid == me } && server.store().collects.none { it.uid == me } }
    }

    @Test
    fun followTheAuthorAndOpenTheirPage() {
        val me = userId(newUser(verified = true))
        val a = openFromHome(title)
        // The follow target and the account page id are both 12, the author of article 2 in the
        // store.
        waitFor("loaded") { text(a, R.id.activity_article_follow) == "关注" }
        click(a.findViewById(R.id.activity_article_follow))
        assertEquals("已关注", text(a, R.id.activity_article_follow))
        waitFor("followed") { server.store().follows.any { it.uid == me && it.target == 12 } }
        click(a.findViewById(R.id.activity_article_follow))
        waitFor("unfollowed") { server.store().follows.none { it.uid == me } }
        assertEquals("关注", text(a, R.id.activity_article_follow))
        // Tapping the avatar opens the author's account page with that id as the extra.
        click(a.findViewById(R.id.activity_article_head))
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(CultureAccountActivity::class.java.name, intent.component!!.className)
        assertEquals(12, intent.getIntExtra("id", 0))
    }

    @Test
    fun shareHandsTheWebPageTitleAndThumbnailToUmeng() {
        newUser(verified = true)
        val a = openFromHome(title)
        click(a.findViewById(R.id.activity_article_share))
        val web = ShareAction.getLastOpened().media
        // The shared link is a web page built from the article id, not an address on the API
        // server.
        assertEquals("http://news.example/#/articles/details?articleId=2", web.toUrl())
        assertEquals(title, web.title)
        assertEquals("历时两年的古城墙修缮工程日前完工，即日起向市民免费开放。", web.description)
        assertEquals(server.baseUrl() + "storage/articles/2.jpg", web.thumb.toUrl())
    }

    @Test
    fun aCommentPostedAfterTheCommentsFailedToLoadShowsThem() {
        newUser(verified = true)
        // The activity starts while the server is down, so the comment load fails and the empty
        // view shows; the server is running again when offline returns.
        val a = offline {
            val a = start(ArticleActivity::class.java, Intent().putExtra("id", 2)).get()
            waitFor("load failed") { a.findViewById<View>(R.id.activity_article_empty).visibility == View.VISIBLE }
            a
        }
        // Posting a comment after the failed load must bring up the comment list and hide the
        // empty view.
        click(a.findViewById(R.id.activity_article_create_comment))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.comment_dialog_comment).setText("恢复后的评论")
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_publish))
        waitFor("comments shown") { a.findViewById<View>(R.id.activity_article_comment).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.findViewById<View>(R.id.activity_article_empty).visibility)
    }

    /** Server rules the reading jobs rest on: idempotent toggles, login required, reply targets. */
    @Test
    fun serverTogglesAndReplyTargets() {
        val phone = newUser(verified = true)
        val me = userId(phone)
        val token = login(phone)
        fun code(vararg kv: Pair<String, String>, path: String = "articles/collect", auth: String? = token) =
                api("POST", path, auth, *kv)["code"].asInt
        // Collecting twice with state 0 stores only one record, so the toggle is idempotent.
        repeat(2) { code("article_id" to "5", "state" to "0") }
        assertEquals(1, server.store().collects.count { it.uid == me && it.target == 5 })
        // Uncollecting twice answers code 0 both times and leaves no record.
        assertEquals(listOf(0, 0), List(2) { code("article_id" to "5", "state" to "1") })
        assertFalse(server.store().collects.any { it.uid == me })
        // Without a token the server answers 1001.
        assertEquals(1001, code("article_id" to "3", "state" to "0", path = "articles/like", auth = null))
        // a reply must target a comment of the same article; an unknown comment can't be liked
        assertEquals(4, code("aid" to "3", "content" to "x", "target" to "1", path = "articles/comments/create"))
        // Liking a comment id that doesn't exist answers 400500.
        assertEquals(400500, code("comment_id" to "99999", "state" to "0", path = "articles/comments/like"))
    }
}
