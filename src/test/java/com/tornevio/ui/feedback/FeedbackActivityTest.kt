/*
 * Drives the feedback screen as a fresh user opened from the mine tab, and checks its two input
 * checks in order: content without a category gets one toast, then a category without content gets
 * another. Full input then sends one record and closes the screen, and the record is read straight
 * from the test server's store.
 */
package com.tornevio.ui.feedback

import android.widget.RadioButton
import com.tornevio.R
import com.tornevio.ui.mine.AccountTest
import org.junit.Assert.*
import org.junit.Test

class FeedbackActivityTest : AccountTest() {

    @Test
    fun feedbackIsSentWithOneCategory() {
        val phone = newUser(login = false)
        val main = openMine(phone).get()
        tap(main, R.id.fragment_mine_feedback)
        val screen = next(main, FeedbackActivity::class.java)
        val commit = screen.findViewById<android.view.View>(R.id.activity_feedback_commit)
        type(screen, R.id.activity_feedback_content, "列表加载有点慢")
        click(commit)
        assertEquals(screen.getString(R.string.mine_feedback_classify_check), lastToast())
        // Tapping advise2 after bug leaves bug unchecked, so the categories act as one choice and
        // only the last tap is kept.
        tap(screen, R.id.activity_feedback_bug)
        tap(screen, R.id.activity_feedback_advise2)
        assertFalse(screen.findViewById<RadioButton>(R.id.activity_feedback_bug).isChecked)
        // Content is cleared so that, with a category now chosen, the content check is the one
        // that fails.
        type(screen, R.id.activity_feedback_content, "")
        click(commit)
        assertEquals(screen.getString(R.string.mine_feedback_content), lastToast())

        type(screen, R.id.activity_feedback_content, "列表加载有点慢")
        type(screen, R.id.activity_feedback_connection, "qq 12345")
        toastAfter(screen.getString(R.string.mine_feedback_suc)) { click(commit) }
        assertTrue(screen.isFinishing)
        val stored = server.store().feedback().last()
        assertEquals(user(phone).id, stored.uid)
        // The stored classification is expected to be 3 for the advise2 button chosen above.
        assertEquals(3, stored.classification)
        assertEquals("列表加载有点慢", stored.content)
        assertEquals("qq 12345", stored.contact)
    }
}
