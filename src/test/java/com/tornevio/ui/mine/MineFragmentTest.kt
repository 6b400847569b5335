/*
 * Exercises the main screen's mine tab with a fresh account against the test server. It covers the
 * profile the tab loads, the screen and extras each row starts, binding a mailbox through a result
 * screen, logging out, and account rules checked with raw API calls. Every test creates its user
 * with newUser(login = false) and then logs in itself, so the token the app holds belongs to that
 * user. openMine and the other AccountTest helpers do the taps, the typing and the result
 * hand-back. Network replies arrive asynchronously, so each check on loaded data runs inside
 * waitFor rather than straight after the action.
 */
package com.tornevio.ui.mine

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.design.widget.BottomNavigationView
import com.tornevio.R
import com.tornevio.model.entity.UserEntity
import com.tornevio.ui.login.LoginTwoActivity
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.mine.mail.MailActivity
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.view.textView.SuperTextView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.Store

class MineFragmentTest : AccountTest() {

    @Test
    fun mineTabShowsProfileAndOpensEachRow() {
        val phone = newUser(login = false)
        val token = login(phone)
        // Both changes reach the server before the screen starts, so the very first users/info
        // reply already carries the introduction and a follow count of 1, while fans stay at 0.
        api("PATCH", "users/edit", token, "type" to "2", "info" to "写点什么")
        api("POST", "users/attention", token, "focus" to "1", "state" to "0")
        val main = start(MainActivity::class.java).get()
        // Nothing waits after selecting the tab, so the next tap lands while the profile request
        // is still outstanding.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_mine
        // Before users/info has answered, a row only tells that the data is not loaded.
        tap(main, R.id.fragment_mine_setting)
        // An unloaded row only toasts; the null nextStartedActivity shows that no screen was
        // started.
        assertEquals(main.getString(R.string.data_unloaded), lastToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // A fresh user without a nickname shows its phone number as the name, which signals that
        // users/info has answered.
        waitFor("profile") { text(main, R.id.fragment_mine_name) == phone }
        assertEquals("写点什么", text(main, R.id.fragment_mine_introduction))
        assertEquals("1", main.findViewById<SuperTextView>(R.id.fragment_mine_follow).centerTopString)
        assertEquals("0", main.findViewById<SuperTextView>(R.id.fragment_mine_fans).centerTopString)

        // Each value is the part between com.tornevio.ui. and Activity in the expected class name,
        // e.g. "setting.Setting" must start com.tornevio.ui.setting.SettingActivity. The three
        // personal.Personal rows share a screen and differ only in their type extra.
        val rows = mapOf(R.id.fragment_mine_header_msg to "mine.PersonalMsg", R.id.fragment_mine_collection to "personal.Personal",
                R.id.fragment_mine_comment to "personal.Personal", R.id.fragment_mine_praise to "personal.Personal",
                R.id.fragment_mine_show to "personal.mShow.MyShow", R.id.fragment_mine_answers to "personal.mQa.MyQa",
                R.id.fragment_examine to "web.Web", R.id.fragment_mine_setting to "setting.Setting",
                R.id.fragment_mine_article to "personal.mArticle.MyArticle", R.id.fragment_mine_follow to "personal.mFollow.MyFollow",
                R.id.fragment_mine_fans to "personal.mFans.MyFans", R.id.fragment_mine_notice to "mine.message.Message",
                R.id.fragment_mine_feedback to "feedback.Feedback", R.id.fragment_mine_password to "mine.password.Password",
                R.id.fragment_mine_mailbox to "mine.mail.Mail")
        val extras = HashMap<Int, Any?>()
        for ((row, screen) in rows) {
            click(main.findViewById(row))
            // nextStartedActivity removes the intent it returns, so each loop pass reads only the
            // intent its own click started.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals("com.tornevio.ui.${screen}Activity", intent.component!!.className)
            // Extras become a plain map so they can be compared with mapOf; a row that sends no
            // extras is stored as null.
            extras[row] = intent.extras?.let { e -> e.keySet().associateWith { e.get(it) } }
        }
        // A fresh user has not been real-name checked, so certificate is 0.
        assertEquals(mapOf("certificate" to 0), extras[R.id.fragment_mine_header_msg])
        // The order matters: 10010 goes with collection, 30010 with comment and 20010 with praise.
        assertEquals(listOf(10010, 30010, 20010).map { mapOf("type" to it) },
                listOf(R.id.fragment_mine_collection, R.id.fragment_mine_comment, R.id.fragment_mine_praise).map { extras[it] })
        assertEquals(mapOf("url" to Config.BASE_URL + "#/examine/list"), extras[R.id.fragment_examine])
        assertEquals(mapOf("mobile" to phone), extras[R.id.fragment_mine_password])
        // No address is bound yet, so the mailbox screen receives an empty mail extra.
        assertEquals(mapOf("mail" to ""), extras[R.id.fragment_mine_mailbox])
        tap(main, R.id.fragment_mine_praised)
        // The praised row is checked only by the toast it shows.
        assertEquals("获赞", lastToast())
    }

    @Test
    fun mailboxBindsTheAddress() {
        val phone = newUser(login = false)
        val main = openMine(phone).get()
        val (request, mail) = openForResult(main, R.id.fragment_mine_mailbox, MailActivity::class.java)
        tap(mail, R.id.activity_mail_tool_done)
        // An empty address does not finish the screen.
        assertFalse(mail.isFinishing)
        type(mail, R.id.activity_mail_et, "not-a-mail")
        tap(mail, R.id.activity_mail_tool_done)
        assertEquals(mail.getString(R.string.mine_mail_err), lastToast())
        type(mail, R.id.activity_mail_et, "me@example.com")
        tap(mail, R.id.activity_mail_tool_done)
        assertTrue(mail.isFinishing)
        // The success toast is awaited only after the result has been handed to the main screen;
        // the stored email is then read from the server store.
        toastAfter(main.getString(R.string.mine_binding_suc)) { returnResult(main, request, mail) }
        assertEquals("me@example.com", user(phone).email)
    }

    @Test
    fun logoutRevokesTheTokenAndOpensLogin() {
        val phone = newUser(login = false)
        // Used by both logouts: confirm the dialog, wait for the login screen, then check that the
        // stored token is empty and the main screen is finishing.
        fun logout(main: MainActivity) {
            tap(main, R.id.fragment_my_logout)
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor("login screen") { shadowOf(main).nextStartedActivity?.component?.className == LoginTwoActivity::class.java.name }
            assertEquals("", SPUtils.get(app, Config.TOKEN, ""))
            assertTrue(main.isFinishing)
        }
        val main = openMine(phone).get()
        val token = SPUtils.get(app, Config.TOKEN, "") as String
        // A local user row holding the session lets the check after logout show that logout
        // empties the local user table.
        app.component.daoSession().userEntityDao.save(UserEntity().apply { session = token })
        logout(main)
        assertTrue(app.component.daoSession().userEntityDao.loadAll().isEmpty())
        // The old token is refused with 1001 afterwards, so the logout reached the server and did
        // not only clear local state.
        val reply = api("GET", "users/info", token)
        assertEquals(1001, code(reply))
        assertEquals("Unauthenticated", reply["message"].asString)

        // A logout the server refuses (the token was revoked meanwhile) still logs out, without a crash.
        val again = openMine(phone).get()
        // This is the second login's token; revoking it through the API first makes the app's own
        // logout request fail.
        val revoked = SPUtils.get(app, Config.TOKEN, "") as String
        assertEquals(0, code(api("GET", "logout", revoked)))
        val crashes = ArrayList<Throwable>()
        // Any exception escaping on the test thread during the logout is collected instead of
        // ending the test; the finally block removes the handler so later code does not inherit
        // it.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            logout(again)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(listOf<Throwable>(), crashes)

        // An app still holding a token the server no longer accepts is logged out by its next request.
        SPUtils.put(app, Config.TOKEN, revoked)
        // A new main screen starts with the revoked token in place; opening the mine tab sends a
        // request the server refuses.
        val third = start(MainActivity::class.java).get()
        third.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_mine
        waitFor("logged out") { shadowOf(third).nextStartedActivity?.component?.className == LoginTwoActivity::class.java.name }
        // The refused request also cleared the stored token.
        assertEquals("", SPUtils.get(app, Config.TOKEN, ""))
    }

    @Test
    fun serverAccountRules() {
        val phone = newUser(login = false)
        // Two logins of the same phone give two tokens. c sends every call with the first; the
        // second is used only to check revocation later.
        val token = login(phone)
        val other = login(phone)
        fun c(method: String, path: String, vararg p: Pair<String, String>) = code(api(method, path, token, *p))
        // SMS codes: one use each, and only within their lifetime.
        c("GET", "users/verification")
        val sms = server.store().lastSmsCode(phone)!!
        // Prefixing x makes the code wrong. 400000 is the rejection and 0 is success, and reusing
        // the accepted code is rejected again.
        assertEquals(400000, c("PATCH", "users/edit/pwd", "code" to "x$sms", "pwd" to "secret99"))
        assertEquals(0, c("PATCH", "users/edit/pwd", "code" to sms, "pwd" to "secret99"))
        assertEquals(400000, c("PATCH", "users/edit/pwd", "code" to sms, "pwd" to "secret77"))
        c("GET", "users/verification")
        val late = server.store().lastSmsCode(phone)!!
        // Moves the store clock 1 s past the SMS lifetime so the fresh code has already expired.
        // The finally block moves it back because the store outlives this test.
        server.store().advanceClock(Store.SMS_TTL + 1000)
        try {
            assertEquals(400000, c("PATCH", "users/edit/pwd", "code" to late, "pwd" to "secret77"))
            assertEquals(400000, c("PATCH", "users/edit/mobile", "code" to late, "mobile" to "13712345678"))
        } finally {
            server.store().advanceClock(-(Store.SMS_TTL + 1000))
        }
        // The password change revoked the user's other tokens; a phone change needs a number no one uses.
        assertEquals(1001, code(api("GET", "users/info", other)))
        c("GET", "users/verification")
        // Each of these five requests is refused with code 4 while the token is still valid.
        assertEquals(4, c("PATCH", "users/edit/mobile", "mobile" to "13800000001"))
        assertEquals(4, c("PATCH", "users/edit", "type" to "3", "info" to "x"))
        assertEquals(4, c("PATCH", "users/edit/email", "email" to "nobody"))
        assertEquals(4, c("POST", "feedback", "classification" to "7", "content" to "x", "contact" to ""))
        assertEquals(4, c("POST", "users/authenticate/personal", "real_name" to "张三", "identify_number" to "11010519491231002X",
                "profession" to "记者", "card_front" to "card_1_0_1.jpg", "card_back" to "card_1_1_1.jpg"))
        // Logout revokes the token it was sent with; the account endpoints then answer 1001, as they do without one.
        assertEquals(0, c("GET", "logout"))
        // After logout the same token gets 1001, and the call with an empty token gets the same.
        assertEquals(1001, c("GET", "message/index"))
        assertEquals(1001, c("POST", "feedback", "classification" to "1", "content" to "x", "contact" to ""))
        assertEquals(1001, code(api("PATCH", "users/edit/email", "", "email" to "a@b.cn")))
    }
}
