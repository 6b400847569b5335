/*
 * Follows the question and show screens reached from the find tab's explore page. Posts go through
 * the shared comment dialog, and each result is checked both on screen and in the test server's
 * store. Helpers read the latest dialog's views, fill a field and press publish, scroll a list
 * until a row is bound, and upload a picture before posting a show. Several tests make a load-more
 * fail offline, then check that the next load-more still fetches the second page.
 */
package com.tornevio.ui.find

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.*
import android.widget.*
import com.hcplayer.videoplayer.player.IjkVideoView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.R
import com.tornevio.ui.creator.EditShowActivity
import com.tornevio.ui.find.follow.*
import com.tornevio.ui.find.qa.*
import com.tornevio.ui.find.qa.detail.QaDetailsActivity
import com.tornevio.ui.find.show.*
import com.tornevio.ui.find.show.detail.ShowDetailsActivity
import com.tornevio.ui.image.PictureDisplayActivity
import com.tornevio.view.CustomExpandableListView
import okhttp3.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class QaShowTest : FindTest() {
    /**
     * The latest dialog Robolectric saw shown; publish and the tests find the dialog's fields
     * through its decor view.
     */
    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * The field id differs by dialog: asking a question uses comment_dialog_content, while
     * answering and commenting use comment_dialog_comment.
     */
    private fun publish(text: String, edit: Int) {
        val d = dialogView()
        d.findViewById<EditText>(edit).setText(text)
        click(d.findViewById(R.id.comment_dialog_publish))
    }

    /**
     * Opens a new MainActivity on the explore page and returns it with the FindFragment's view.
     */
    private fun explore(): Pair<android.app.Activity, View> = findTab(2).let { (main, _) -> main to page<FindFragment>(main) }

    @Test
    fun questionListAskAndComeBack() {
        phone = newUser()
        val (main, explore) = explore()
        click(explore.findViewById(R.id.fragment_find_more_qa))
        // The intent the more button started is reused to start QaListActivity under a controller,
        // so the test can pause and resume it.
        val c = start(QaListActivity::class.java, started(main))
        val rv = c.get().findViewById<RecyclerView>(R.id.activity_qa_recyclerView)
        val first = list("questions?page=1&pagesize=10")
        ui("questions") { rv.adapter!!.itemCount == first.size() }
        var reloaded = false
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        c.pause().resume()
        // Resuming reloads the list, which must come back with the same size.
        ui("reloaded on resume") { reloaded }
        assertEquals(first.size(), rv.adapter!!.itemCount)

        click(c.get().findViewById(R.id.activity_qa_tool_done))
        val publishTv = dialogView().findViewById<TextView>(R.id.comment_dialog_publish)
        val edit = dialogView().findViewById<EditText>(R.id.comment_dialog_content)
        // Publish is enabled only while the field has text; a single "?" is enough.
        assertFalse(publishTv.isEnabled)
        edit.setText("?")
        assertTrue(publishTv.isEnabled)
        edit.setText("")
        assertFalse(publishTv.isEnabled)
        val q = "哪里能看皮影戏 ${System.nanoTime()}"
        publish(q, R.id.comment_dialog_content)
        ui("asked") { lastToast() == "发布成功！" }
        // A successful post closes the dialog, and the question appears as the top row.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        ui("listed first") { rv.getChildAt(0)?.texts()?.contains(q) }
        assertTrue(server.store().questions().any { it.question == q && it.uid == myId() })
    }

    /** Starts a load-more that fails offline and waits for it to end. */
    /** The texts of the list's row at the position once it is loaded, scrolled into view. */
    private fun row(rv: RecyclerView, i: Int): List<String> = ui("row $i") { rv.scrollToPosition(i); rv.findViewHolderForAdapterPosition(i)?.itemView?.texts() }

    @Test
    fun questionListsAfterFailures() {
        val token = login()
        val q = "问题 ${System.nanoTime()}"
        // Eleven questions make a second page when the page size is 10.
        for (i in 0..10) api("POST", "questions/create", token, "question" to "$q $i")
        // Started offline, the screen shows its empty placeholder; the offline block returns the
        // controller.
        val c = offline { start(QaListActivity::class.java).also { ui<Boolean>("placeholder") { it.get().findViewById<View>(R.id.activity_qa_empty).isShown } } }
        // Resuming online reloads the first page and hides the placeholder.
        c.pause().resume()
        val rv = c.get().findViewById<RecyclerView>(R.id.activity_qa_recyclerView)
        ui("first page") { rv.adapter!!.itemCount == 10 }
        assertEquals(View.GONE, c.get().findViewById<View>(R.id.activity_qa_empty).visibility)
        val refresh = c.get().findViewById<SmartRefreshLayout>(R.id.activity_qa_refreshLayout)
        failedLoadMore(refresh)
        // After the failed load-more, another one can still start; it fetches page 2, whose first
        // question becomes row 10, the eleventh.
        assertTrue(refresh.autoLoadMore())
        assertTrue(row(rv, 10).contains(list("questions?page=2&pagesize=10").obj(0)["question"].asString))

        val qid = server.store().questions().first { it.question == "$q 0" }.id // not among the explore page's three
        // Eleven answers: ten on the first page, and the eleventh after the retried load-more.
        for (i in 0..10) api("POST", "questions/answers/create", token, "question_id" to qid, "answer" to "答 $i")
        val page = start(QaDetailsActivity::class.java, Intent().putExtra("id", qid)).get()
        val answers = page.findViewById<RecyclerView>(R.id.activity_qa_details_recyclerView)
        ui("first answers") { answers.adapter!!.itemCount == 10 }
        val more = page.findViewById<SmartRefreshLayout>(R.id.activity_qa_details_refreshLayout)
        failedLoadMore(more)
        assertTrue(more.autoLoadMore())
        ui("11th answer") { answers.adapter!!.itemCount == 11 }
    }

    @Test
    fun questionPageAndAnswer() {
        phone = newUser()
        val (main, explore) = explore()
        val question = list("questions/explore/list").obj(0)
        // The first explore row is the first explore question, whose title, name and answers the
        // details page should show.
        click(rows(explore.findViewById(R.id.fragment_find_qa_recyclerView), list("questions/explore/list").size())[0])
        val page = next(main, QaDetailsActivity::class.java)
        ui("question") { text(page, R.id.activity_qa_details_title) == question["question"].asString }
        assertEquals(question["username"].asString, text(page, R.id.activity_qa_details_name))
        // Only the suffix is checked, not the number in front of it.
        assertTrue(text(page, R.id.activity_qa_details_amount).endsWith("浏览"))
        val rv = page.findViewById<RecyclerView>(R.id.activity_qa_details_recyclerView)
        val answers = list("questions/answers/${question["id"].asInt}?page=1&pagesize=10")
        ui("answers") { rv.adapter!!.itemCount == answers.size() }

        click(page.findViewById(R.id.activity_qa_details_answer))
        val a = "周末去文化馆 ${System.nanoTime()}"
        // Answers are typed into the dialog's comment field.
        publish(a, R.id.comment_dialog_comment)
        ui("answered") { lastToast() == "发布成功！" }
        ui("answer listed") { (0 until rv.childCount).any { rv.getChildAt(it).texts().contains(a) } }
        // The list grows by exactly the new answer.
        assertEquals(answers.size() + 1, rv.adapter!!.itemCount)
        assertTrue(server.store().answers().any { it.answer == a && it.uid == myId() && it.question_id == question["id"].asInt })
    }

    /** Uploads a picture as the VOD client does and posts a show with it; returns the picture's bytes. */
    private fun showWithPicture(token: String, title: String): ByteArray {
        // The upload token's accessKeyId goes into the PUT's Authorization header, and the PUT is
        // sent to the test server's base URL.
        val oss = api("GET", "oss/token?folder=android", token)["data"].asJsonObject
        val key = "android_upload_${System.nanoTime()}_p.png"
        val bytes = byteArrayOf(-119, 80, 78, 71, 1, 2, 3)
        val put = Request.Builder().url(server.baseUrl() + "oss.aliyuncs.com/uploads/$key")
                .header("Authorization", "OSS " + oss["accessKeyId"].asString + ":x")
                .put(RequestBody.create(MediaType.parse("image/png"), bytes)).build()
        assertEquals(200, OkHttpClient().newCall(put).execute().code())
        // The show stores a URL on the uploads host at the test server's port; the picture screen
        // later downloads the same bytes from it.
        val url = "http://uploads.127.0.0.1:${server.port()}/oss.aliyuncs.com/$key"
        assertEquals(0, api("POST", "shows/create", token, "title" to title, "content" to "正文 $title", "pic1" to url)["code"].asInt)
        return bytes
    }

    @Test
    fun showListAndShowPage() {
        val token = login()
        val title = "剪纸作品 ${System.nanoTime()}"
        // Ten older shows plus the one with the picture make eleven, so the sort=1 list has a
        // second page.
        for (i in 1..10) api("POST", "shows/create", token, "title" to "旧作 $i", "content" to "作品") // a second page
        val bytes = showWithPicture(token, title)
        val (main, explore) = explore()
        click(explore.findViewById(R.id.fragment_find_more_vitality))
        val showList = next(main, ShowListActivity::class.java)
        val rv = showList.findViewById<RecyclerView>(R.id.activity_show_recyclerView)
        ui("shows") { rv.adapter!!.itemCount == list("shows?page=1&pagesize=10&sort=1").size() && rv.childCount > 0 }
        // The newest show, the one with the picture, is the first row.
        assertTrue(rv.getChildAt(0).texts().contains(title))
        click(showList.findViewById(R.id.activity_show_tool_done))
        next(showList, EditShowActivity::class.java)

        // The row's tap starts the details screen now; next() below collects that intent after the
        // load-more checks.
        click(rv.getChildAt(0))
        failedLoadMore(showList.findViewById(R.id.activity_show_refreshLayout))
        assertTrue(showList.findViewById<SmartRefreshLayout>(R.id.activity_show_refreshLayout).autoLoadMore())
        // Row 10, the eleventh, must be the first show of page 2 once the failed load-more is
        // retried.
        assertTrue(row(rv, 10).contains(list("shows?page=2&pagesize=10&sort=1").obj(0)["title"].asString))
        val show = next(showList, ShowDetailsActivity::class.java)
        ui("show") { text(show, R.id.activity_show_details_title) == title }
        assertEquals("正文 $title", text(show, R.id.activity_show_details_content))
        // A show just created is expected to read a count of 1 on its first opening.
        assertEquals("1浏览", text(show, R.id.activity_show_details_amount))
        // Only pic1 was posted, so the second picture view is hidden.
        assertEquals(View.GONE, show.findViewById<View>(R.id.activity_show_details_pic2).visibility)
        click(show.findViewById(R.id.activity_show_details_pic1))
        val imgUrl = next(show, PictureDisplayActivity::class.java).intent.getStringExtra("imgUrl")
        val got = OkHttpClient().newCall(Request.Builder().url(imgUrl!!).build()).execute()
        assertEquals(200, got.code())
        // The picture screen's URL must download exactly the uploaded bytes.
        assertArrayEquals(bytes, got.body()!!.bytes())

        // Any stored show of type 3 with a video URL; its page's player should take the URL from
        // the storage path.
        val video = server.store().shows().first { it.type == 3 && it.video_url.isNotEmpty() }
        val videoPage = start(ShowDetailsActivity::class.java, Intent().putExtra("id", video.id)).get()
        val player = videoPage.findViewById<IjkVideoView>(R.id.activity_show_details_video)
        ui("player") { player.url?.endsWith("/storage/" + video.video_url) }
        assertEquals(View.VISIBLE, player.visibility)
    }

    @Test
    fun showCommentsPagedCommentReplyCancelAndForbidden() {
        val seedToken = login()
        val title = "木雕 ${System.nanoTime()}"
        assertEquals(0, api("POST", "shows/create", seedToken, "title" to title, "content" to "作品")["code"].asInt)
        val sid = list("shows?page=1&pagesize=1").obj(0)["id"].asInt
        // Eleven comments: ten on the first page and one after load-more.
        for (i in 1..11) api("POST", "shows/comments/create", seedToken, "sid" to sid, "comment" to "早评$i", "target" to 0)
        phone = newUser()
        val (main, explore) = explore()
        // Opens the first explore show, which the test takes to be the one just created.
        click(rows(explore.findViewById(R.id.fragment_find_vitality_recyclerView), list("shows/explore/list").size())[0])
        val show = next(main, ShowDetailsActivity::class.java)
        val lv = show.findViewById<CustomExpandableListView>(R.id.activity_show_details_list)
        ui("first page") { lv.expandableListAdapter?.groupCount == 10 }
        failedLoadMore(show.findViewById(R.id.activity_show_details_refreshLayout))
        show.findViewById<SmartRefreshLayout>(R.id.activity_show_details_refreshLayout).autoLoadMore()
        ui("second page") { lv.expandableListAdapter.groupCount == 11 }

        click(show.findViewById(R.id.activity_show_details_create_comment))
        // Cancel closes the dialog without posting.
        click(dialogView().findViewById(R.id.comment_dialog_cancel))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(show.findViewById(R.id.activity_show_details_create_comment))
        publish("看过了", R.id.comment_dialog_comment)
        // The new user is not verified, so the comment is refused with a toast. After setVerified,
        // the latest dialog is published again without being reopened.
        ui("forbidden") { lastToast() == "您未通过实名认证!" }
        server.store().setVerified(phone, true)
        val mine = "刀工细致 ${System.nanoTime()}"
        publish(mine, R.id.comment_dialog_comment)
        ui("commented") { lastToast() == "提交成功!" }
        // The new comment is shown as the first group.
        ui("comment listed") { lv.getChildAt(0)?.texts()?.contains(mine) }
        // Exactly one comment by this user is stored on the show; the refused attempt left
        // nothing.
        assertEquals(listOf(mine), server.store().comments().filter { it.subject == sid && it.author_id == myId() }.map { it.content })

        // Tapping a group opens a reply dialog. The reply shows as the next child under the group
        // and is stored with the group's comment id as its target.
        click(lv.getChildAt(0))
        val reply = "谢谢 ${System.nanoTime()}"
        publish(reply, R.id.comment_dialog_comment)
        ui("reply listed") { lv.getChildAt(1)?.texts()?.contains(reply) }
        val parent = server.store().comments().first { it.content == mine }
        assertEquals(parent.id, server.store().comments().first { it.content == reply }.target)
    }
}
