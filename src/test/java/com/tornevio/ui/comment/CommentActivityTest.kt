/*
 * Drives the comments of article 8, which is found on the home screen by its title. The article
 * page previews the five newest comments. The comment screen pages them ten at a time, newest
 * first. Posting a comment or a reply through the dialog updates both the list and the server
 * store. A second test checks that a user without real-name verification is refused with a toast,
 * and that cancel closes the dialog.
 */
package com.tornevio.ui.comment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.R
import com.tornevio.ui.home.ReadingTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CommentActivityTest : ReadingTest() {
    private val title = "设计周：年轻设计师用纸张讲故事"

    /** The comment texts the list shows, replies after their comment. */
    private fun shown(a: Activity, list: Int): List<String> {
        val out = ArrayList<String>()
        // Walks the view tree depth first, so each reply's text follows the comment it sits under.
        fun walk(v: View) {
            if (v is TextView && (v.id == R.id.comment_item_comment || v.id == R.id.comment_reply_comment)) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.findViewById(list))
        return out
    }

    private fun rowOf(a: Activity, text: String): View {
        val list = a.findViewById<ViewGroup>(R.id.activity_comment_list)
        // Searches only the list's direct children; first throws NoSuchElementException when no
        // row shows the text.
        return (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.comment_item_comment)?.text?.toString() == text }
    }

    /** Opens the comment dialog with the view, types the text and publishes it. */
    private fun publish(opener: View, text: String) {
        click(opener)
        val dialog = ShadowDialog.getLatestDialog()
        // The publish button starts disabled while the input is empty.
        assertFalse(dialog.findViewById<View>(R.id.comment_dialog_publish).isEnabled)
        dialog.findViewById<EditText>(R.id.comment_dialog_comment).setText(text)
        click(dialog.findViewById(R.id.comment_dialog_publish))
    }

    private fun total() = server.store().comments().count { it.kind == "article" && it.subject == 8 }

    @Test
    fun latestFiveThenAllPagedAndPostACommentAndAReply() {
        val phone = newUser(verified = true)
        val token = login(phone)
        // Eleven comments make the list span two pages of ten; target 0 marks a top-level comment,
        // as the later check on the new comment shows.
        for (i in 1..11) api("POST", "articles/comments/create", token, "aid" to "8", "content" to "c$i", "target" to "0")
        val article = openFromHome(title)
        // The article page previews the newest five first.
        waitFor("preview") { shown(article, R.id.activity_article_comment).take(5) == listOf("c11", "c10", "c9", "c8", "c7") }
        click(article.findViewById(R.id.activity_article_comment_more))
        val comments = next(article, CommentActivity::class.java)
        waitFor("first page") { shown(comments, R.id.activity_comment_list).size == 10 }
        assertEquals("${total()}条评论", text(comments, R.id.tb_title))
        // The first page holds c11 down to c2.
        assertEquals((11 downTo 2).map { "c$it" }, shown(comments, R.id.activity_comment_list))
        val refresh = comments.findViewById<SmartRefreshLayout>(R.id.activity_comment_refreshLayout)
        refresh.autoLoadMore()
        // Load-more adds c1, so at least 11 texts are shown.
        waitFor("second page") { !refresh.isLoading && shown(comments, R.id.activity_comment_list).size >= 11 }

        publish(comments.findViewById(R.id.activity_comment_create_comment), "新评论")
        waitFor("posted") { shown(comments, R.id.activity_comment_list).firstOrNull() == "新评论" }
        publish(rowOf(comments, "c11"), "回复c11")
        // The reply is listed right under c11, which now follows the new top comment.
        waitFor("replied") { shown(comments, R.id.activity_comment_list).take(3) == listOf("新评论", "c11", "回复c11") }
        val c11 = server.store().comments().first { it.content == "c11" && it.author_id == userId(phone) }
        // In the store, the reply's target is the id of c11.
        assertEquals(c11.id, server.store().comments().first { it.content == "回复c11" }.target)
        assertEquals(0, server.store().comments().first { it.content == "新评论" }.target)
        assertEquals("${total()}条评论", text(comments, R.id.tb_title))

        // liking a comment marks that comment, not its article
        click(rowOf(comments, "c11").findViewById(R.id.comment_item_likes))
        // c11 was written by the same logged-in user, so its author_id is also the uid of the
        // liker.
        waitFor("comment liked") { server.store().commentLikes.any { it.uid == c11.author_id && it.target == c11.id } }
        assertEquals("1", (rowOf(comments, "c11").findViewById<TextView>(R.id.comment_item_likes)).text.toString())
        click(rowOf(comments, "c11").findViewById(R.id.comment_item_likes))
        // A second tap removes the like.
        waitFor("comment unliked") { server.store().commentLikes.none { it.uid == c11.author_id } }
    }

    @Test
    fun anUnverifiedUserIsRefusedAndCancelClosesTheDialog() {
        // Without verified, newUser logs in a user who has not passed the real-name check.
        newUser()
        val article = openFromHome(title)
        click(article.findViewById(R.id.activity_article_comment_more))
        val comments = next(article, CommentActivity::class.java)
        val before = total()
        publish(comments.findViewById(R.id.activity_comment_create_comment), "未认证")
        // The refusal shows as a toast, and no comment is added.
        waitFor("hint") { lastToast() == "您未通过实名认证!" }
        assertEquals(before, total())
        // The dialog stays open after the refusal, so it can still be cancelled.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.findViewById(R.id.comment_dialog_cancel))
        assertFalse(dialog.isShowing)
    }
}
