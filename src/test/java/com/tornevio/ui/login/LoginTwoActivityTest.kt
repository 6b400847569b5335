/*
 * Checks the login screen. Correct credentials store a non-empty token in shared preferences,
 * start the main screen and finish the login screen. A later request made through
 * generateWithHeader returns the same account, which shows the stored token is carried. An empty
 * password and a wrong password each show their own hint, start nothing and leave the token empty.
 * submit fills both fields and taps the login button.
 */
package com.tornevio.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.api.UserDetailApi
import com.tornevio.http.HttpService
import com.tornevio.ui.main.MainActivity
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTwoActivityTest : AppTest() {
    private fun loginScreen() = start(LoginTwoActivity::class.java).get()

    private fun submit(login: LoginTwoActivity, phone: String, password: String) {
        login.findViewById<EditText>(R.id.activity_login_two_account).setText(phone)
        login.findViewById<EditText>(R.id.activity_login_two_password).setText(password)
        click(login.findViewById(R.id.activity_login_two_login))
    }

    @Test
    fun loginStoresTokenThatLaterRequestsCarryAndOpensMain() {
        val login = loginScreen()
        submit(login, "13800000002", "pass1234")
        // The login reply is asynchronous, so the test waits for a started intent. peek leaves the
        // intent in place for the next line to read.
        waitFor("main screen") { shadowOf(login).peekNextStartedActivity() }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
        assertTrue((SPUtils.get(app, Config.TOKEN, "") as String).isNotEmpty())
        // toBlocking().first() holds the test thread until this request's first reply arrives.
        val me = HttpService.generateWithHeader(UserDetailApi::class.java).requestUserDetail().toBlocking().first()
        assertEquals("13800000002", me.data.mobile)
    }

    @Test
    fun emptyFieldsAndWrongPasswordShowTheirHints() {
        val login = loginScreen()
        val hint = login.findViewById<TextView>(R.id.activity_login_text_hint)
        // The test lets any early reply arrive before checking that the hint starts out blank.
        settle()
        assertEquals("", hint.text.toString())
        submit(login, "13800000002", "")
        // The empty-field hint is checked without waiting, so it is set as soon as the button is
        // tapped.
        assertEquals(login.getString(R.string.login_empty), hint.text.toString())
        submit(login, "13800000002", "wrong-pass")
        waitFor("failure hint") { hint.visibility == View.VISIBLE && hint.text == login.getString(R.string.login_fail) }
        assertNull(shadowOf(login).peekNextStartedActivity())
        // A failed login must leave no token behind.
        assertEquals("", SPUtils.get(app, Config.TOKEN, ""))
    }
}
