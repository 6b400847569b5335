/*
 * Checks where the splash screen routes: to the login screen without a token, and to the main
 * screen after login().
 */
package com.tornevio.ui.splash

import com.tornevio.AppTest
import com.tornevio.ui.login.LoginTwoActivity
import com.tornevio.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper

class SplashActivityTest : AppTest() {
    private fun routeAfterSplash(): String {
        val splash = start(SplashActivity::class.java).get()
        // Advances the main looper by 1.6 s so the splash's delayed routing runs before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutTokenOpensLogin() {
        assertEquals(LoginTwoActivity::class.java.name, routeAfterSplash())
    }

    @Test
    fun withTokenOpensMain() {
        login()
        assertEquals(MainActivity::class.java.name, routeAfterSplash())
    }
}
