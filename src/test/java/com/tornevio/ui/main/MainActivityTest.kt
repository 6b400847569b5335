/*
 * Checks the main screen. The bottom navigation items select pager pages, event 105 switches the
 * pager to page 1, and two back presses leave through the home intent. Event 104 clears the stored
 * token and first-login flag, then opens the login screen. mainAfterLogin logs in through the
 * login screen and builds the main screen from the exact intent that screen started, so the main
 * screen gets the same extras. The back helper sends one back key-down and lets the main looper
 * run the result.
 */
package com.tornevio.ui.main

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.widget.EditText
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.eventbus.BlueBookEventBusUtil
import com.tornevio.ui.login.LoginTwoActivity
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import android.os.Looper

class MainActivityTest : AppTest() {
    /** Logs in on the login screen and builds the main screen it opens. */
    private fun mainAfterLogin(): ActivityController<MainActivity> {
        val login = start(LoginTwoActivity::class.java).get()
        login.findViewById<EditText>(R.id.activity_login_two_account).setText("13800000003")
        login.findViewById<EditText>(R.id.activity_login_two_password).setText("pass1234")
        click(login.findViewById(R.id.activity_login_two_login))
        waitFor("main screen") { shadowOf(login).peekNextStartedActivity() }
        // The main screen is built from the login screen's own started intent rather than a fresh
        // one.
        return start(MainActivity::class.java, shadowOf(login).nextStartedActivity)
    }

    private fun back(main: MainActivity) {
        // Only the key-down is dispatched, with no key-up.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsSwitchThePagerEvent105ShowsVideoAndBackTwiceLeaves() {
        val controller = mainAfterLogin()
        val main = controller.get()
        val vp = main.findViewById<ViewPager>(R.id.vp)
        // Find maps to page 2, mine to page 3 and home to page 0. Page 1 is reached only through
        // event 105 below.
        for ((item, page) in listOf(R.id.navigation_find to 2, R.id.navigation_mine to 3, R.id.navigation_home to 0)) {
            click(main.findViewById(item))
            assertEquals(page, vp.currentItem)
        }
        BlueBookEventBusUtil.sendEventBus(105)
        assertEquals(1, vp.currentItem)

        back(main)
        // The first back press shows the press-again toast and does not finish the activity.
        assertEquals(main.getString(R.string.pressAgainExit), lastToast())
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
        // The second back press finishes the activity and starts an intent whose only category is
        // the home category.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(main).nextStartedActivity.categories.single())
        // Two seconds of looper time let any delayed main-looper work run before the activity is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        controller.pause().stop().destroy()
    }

    @Test
    fun logoutEventClearsTheLoginAndOpensTheLoginScreen() {
        val controller = mainAfterLogin()
        val main = controller.get()
        // A successful login sets the first-login flag to true.
        assertTrue(SPUtils.get(app, Config.USERFIRST, false) as Boolean)
        BlueBookEventBusUtil.sendEventBus(104)
        assertEquals("", SPUtils.get(app, Config.TOKEN, ""))
        assertFalse(SPUtils.get(app, Config.USERFIRST, false) as Boolean)
        assertTrue(main.isFinishing)
        // After event 104, the activity is finishing and the next started screen is the login
        // screen.
        assertEquals(LoginTwoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
