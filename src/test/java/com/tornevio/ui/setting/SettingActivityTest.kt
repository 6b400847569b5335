/*
 * Checks the settings screen reached from the mine tab: the version row, a manual update check
 * against the test server's stored versions, and the agreement link.
 */
package com.tornevio.ui.setting

import android.widget.TextView
import com.tornevio.R
import com.tornevio.ui.mine.AccountTest
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SettingActivityTest : AccountTest() {

    @Test
    fun checkForUpdateByHandAndOpenAgreement() {
        val main = openMine(newUser(login = false)).get()
        tap(main, R.id.fragment_mine_setting)
        val screen = next(main, SettingActivity::class.java)
        assertEquals("1.0", right(screen, R.id.activity_setting_check))
        // With no newer version stored, a manual check ends in the newest-version toast.
        toastAfter(screen.getString(R.string.setting_version_newest)) { tap(screen, R.id.activity_setting_check) }

        // Version code 2 exists only for this check, and the finally block removes it under the
        // store's lock. The message holds a literal backslash-n, which the dialog is expected to
        // show as a line break.
        server.store().setLatestVersion(2, "2.0", "发现新版本", "修复问题\\n加快启动", "apk/app-2.apk", false)
        try {
            tap(screen, R.id.activity_setting_check)
            val dialog = waitFor("update dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("修复问题\n加快启动", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        } finally {
            synchronized(server.store()) { server.store().versions.removeIf { it.version_code == 2 } }
        }

        tap(screen, R.id.activity_setting_agreement)
        val web = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The agreement opens in WebActivity at a hash route appended to BASE_URL.
        assertEquals(Config.BASE_URL + "#/register/protocol", web.getStringExtra("url"))
    }
}
