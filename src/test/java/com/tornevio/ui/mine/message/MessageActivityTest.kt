/*
 * Puts messages straight into the server store and checks how the message screen groups them, then
 * that it shows its empty view once the user has none.
 */
package com.tornevio.ui.mine.message

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tornevio.R
import com.tornevio.ui.mine.AccountTest
import org.junit.Assert.*
import org.junit.Test
import server.Store

class MessageActivityTest : AccountTest() {

    /**
     * created uses the store's clock, so these messages are timestamped like ones the server
     * makes.
     */
    private fun message(uid: Int, status: Int, title: String) = Store.Message().apply {
        this.uid = uid
        this.status = status
        this.title = title
        created = server.store().now()
    }

    /** The texts the list shows, in order. */
    private fun shown(list: RecyclerView) = (0 until list.childCount).map { i ->
        val row = list.getChildAt(i)
        (row as? TextView ?: row.findViewById(R.id.view_message_item_title)).text.toString()
    }

    @Test
    fun messagesShowGroupedOrEmpty() {
        val phone = newUser(login = false)
        val uid = user(phone).id
        // The store is shared with the server, so its message list is changed only under its lock.
        synchronized(server.store()) {
            server.store().messages.add(message(uid, 1, "您的原创已通过审核"))
            server.store().messages.add(message(uid, 2, "旧通知"))
        }
        val main = openMine(phone).get()
        tap(main, R.id.fragment_mine_notice)
        val screen = next(main, MessageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.activity_message_recyclerView)
        // Three group headers plus three messages. The unread group holds the welcome message the
        // server has for a new user, status 1 lands under read and status 2 under the recycle bin.
        waitFor("messages") { list.childCount == 6 }
        assertEquals(listOf("未读", "欢迎注册，完成实名认证后即可发表评论", "已读", "您的原创已通过审核", "回收站", "旧通知"), shown(list))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.activity_message_empty).visibility)

        // Removing every message of this user, the welcome one included, leaves the second screen
        // nothing to show.
        synchronized(server.store()) { server.store().messages.removeIf { it.uid == uid } }
        tap(main, R.id.fragment_mine_notice)
        val empty = next(main, MessageActivity::class.java)
        waitFor("empty state") { empty.findViewById<View>(R.id.activity_message_empty).visibility == View.VISIBLE }
        assertEquals(0, empty.findViewById<RecyclerView>(R.id.activity_message_recyclerView).adapter!!.itemCount)
    }
}
