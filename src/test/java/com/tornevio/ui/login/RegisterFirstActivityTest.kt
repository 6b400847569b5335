/*
 * Checks the three register steps: phone and SMS code, invitation code, then password. It also
 * checks the first step's refusals, the no-invitation path and the agreement link. waitNext and
 * settle are AppTest extensions available to other tests as well. requestCode reads the code the
 * server's store made for the phone, so the tests can type the real code.
 */
package com.tornevio.ui.login

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper

/** Waits until the activity has started another one, then builds that one (see AppTest.next). */
fun <A : Activity> AppTest.waitNext(from: Activity, cls: Class<A>): A {
    // Waiting with peek leaves the intent for next(), which then builds the started activity.
    waitFor(cls.simpleName) { shadowOf(from).peekNextStartedActivity() }
    return next(from, cls)
}

/** Runs the main looper for a while, so that a reply that would change the screen has arrived. */
fun AppTest.settle(millis: Long = 1500) {
    val end = System.currentTimeMillis() + millis
    // The loop repeats waitFor with a block that sleeps 20 ms and returns true until millis of
    // wall time have passed. The default is 1.5 seconds.
    while (System.currentTimeMillis() < end) waitFor { Thread.sleep(20); true }
}

class RegisterFirstActivityTest : AppTest() {
    /**
     * The number is "139" plus eight digits. The remainder of nanoTime by 100,000,000 is padded,
     * so 1234567 gives "13901234567", eleven digits long.
     */
    private fun freshPhone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** The first register step, reached from the login screen's register link. */
    private fun firstStep(): RegisterFirstActivity {
        val login = start(LoginTwoActivity::class.java).get()
        click(login.findViewById(R.id.activity_login_two_register))
        return next(login, RegisterFirstActivity::class.java)
    }

    /** Types the phone, taps "get code", waits for the app's "code sent" reply and returns the code the server made. */
    private fun requestCode(first: Activity, phone: String): String {
        // The last code is recorded first so the wait below accepts only a newly made one, never
        // one sent earlier to the same phone.
        val before = server.store().lastSmsCode(phone)
        first.findViewById<EditText>(R.id.activity_login_first_phone).setText(phone)
        click(first.findViewById(R.id.activity_login_first_get_code))
        val code = waitFor("SMS code") { server.store().lastSmsCode(phone)?.takeIf { it != before } }
        // Waiting for the toast as well ensures the app has handled the server's reply, not just
        // that the store changed.
        waitFor("code sent") { lastToast() == first.getString(R.string.register_send_suc) }
        return code
    }

    private fun submit(first: Activity, code: String) {
        first.findViewById<EditText>(R.id.activity_login_first_auth_code).setText(code)
        click(first.findViewById(R.id.activity_login_first_next))
    }

    private fun hintShows(a: Activity, id: Int, text: Int) =
            waitFor(a.getString(text)) { a.findViewById<TextView>(id).let { it.visibility == View.VISIBLE && it.text == a.getString(text) } }

    @Test
    fun newUserRegistersWithCodeInvitationAndPassword() {
        val phone = freshPhone()
        val first = firstStep()
        val code = requestCode(first, phone)
        val getCode = first.findViewById<Button>(R.id.activity_login_first_get_code)
        assertFalse(getCode.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The button stays disabled during a countdown. One second of main-looper time turns its
        // text to "59s", and the other test shows it is enabled again after 60 seconds.
        assertEquals("59s", getCode.text.toString())
        click(first.findViewById(R.id.activity_login_first_checkBox))
        submit(first, code)

        val two = waitNext(first, RegisterTwoActivity::class.java)
        // The second step shows the help text stored on the server.
        waitFor("help text") { two.findViewById<TextView>(R.id.activity_login_two_tips).text == server.store().invitationHelp }
        val invitation = two.findViewById<EditText>(R.id.activity_login_two_invitation)
        invitation.setText("NOT-A-CODE")
        click(two.findViewById(R.id.activity_login_two_next))
        // An invitation the server rejects shows the error hint and keeps the user on step two.
        hintShows(two, R.id.activity_login_two_hint, R.string.register_invitation_err)
        invitation.setText("INVITE2024")
        click(two.findViewById(R.id.activity_login_two_next))

        val three = waitNext(two, RegisterThreeActivity::class.java)
        three.findViewById<EditText>(R.id.activity_login_three_password).setText("secret99")
        three.findViewById<EditText>(R.id.activity_login_three_password_again).setText("secret99")
        click(three.findViewById(R.id.activity_login_first_done))
        // Finishing step three returns to the login screen, and the phone now has a user in the
        // store.
        waitNext(three, LoginTwoActivity::class.java)
        assertNotNull(server.store().findUserByPhone(phone))
    }

    @Test
    fun firstStepRefusesEmptyPhoneNoAgreementWrongCodeAndRegisteredNumber() {
        val first = firstStep()
        val getCode = first.findViewById<Button>(R.id.activity_login_first_get_code)
        click(getCode)
        assertEquals(first.getString(R.string.register_phone_null), lastToast())
        // With no phone typed, the button stays enabled, so no countdown was started.
        assertTrue(getCode.isEnabled)

        val phone = freshPhone()
        val code = requestCode(first, phone)
        submit(first, code)
        // Submitting before ticking the agreement box is refused with its own toast.
        assertEquals(first.getString(R.string.register_agreement), lastToast())
        click(first.findViewById(R.id.activity_login_first_checkBox))
        // The wrong code is chosen so it can never equal the real one: "111111" if the real code
        // is "000000", otherwise "000000".
        submit(first, if (code == "000000") "111111" else "000000")
        waitFor { lastToast() == first.getString(R.string.register_verification_err) }

        // Sixty seconds of main-looper time end the countdown, so the code can be requested again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(getCode.isEnabled)
        // 13800000002 is an existing account, so the code is still sent but submitting it is
        // refused and nothing is started.
        submit(first, requestCode(first, "13800000002"))
        waitFor { lastToast() == first.getString(R.string.register_account_registered) }
        assertNull(shadowOf(first).peekNextStartedActivity())
    }

    @Test
    fun withoutInvitationTheCodeLeadsToPasswordsThatMustMatch() {
        val store = server.store()
        // The invitation requirement is turned off in the shared store, and the finally block
        // turns it back on whatever the outcome.
        synchronized(store) { store.invitationRequired = false }
        try {
            val phone = freshPhone()
            val first = firstStep()
            val code = requestCode(first, phone)
            click(first.findViewById(R.id.activity_login_first_checkBox))
            submit(first, code)
            // Without an invitation requirement, step one leads straight to step three.
            val three = waitNext(first, RegisterThreeActivity::class.java)
            three.findViewById<EditText>(R.id.activity_login_three_password).setText("secret99")
            three.findViewById<EditText>(R.id.activity_login_three_password_again).setText("secret98")
            click(three.findViewById(R.id.activity_login_first_done))
            hintShows(three, R.id.activity_login_first_hint, R.string.mine_password_input_err)
            // The short settle gives any create request time to arrive before the test checks that
            // no user exists.
            settle(500)
            assertNull(store.findUserByPhone(phone))
        } finally {
            synchronized(store) { store.invitationRequired = true }
        }
    }

    @Test
    fun agreementLinkOpensTheProtocolPage() {
        val first = firstStep()
        // The agreement text opens a web screen that loads BASE_URL plus the register protocol
        // path.
        click(first.findViewById(R.id.activity_login_first_checkBox_text))
        val web = next(first, WebActivity::class.java)
        assertEquals(Config.BASE_URL + "#/register/protocol",
                shadowOf(web.findViewById<WebView>(R.id.activity_web_view)).lastLoadedUrl)
    }
}
