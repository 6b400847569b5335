/*
 * Checks the update dialog against the test server. A newer version stored on the server makes the
 * dialog appear on LoginTwoActivity with the stored title and message. Confirming closes the
 * dialog and sets the download address under the server's storage path. Ticking ignore before
 * closing keeps that version from showing again, but a forced version still appears.
 */
package com.tornevio.base

import android.app.Dialog
import android.widget.TextView
import com.lanbenz.v2.AllenVersionChecker
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.login.LoginTwoActivity
import com.tornevio.ui.login.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class UpdateDialogTest : AppTest() {
    /**
     * Accepts only a showing dialog that contains the title view, so other dialogs don't satisfy
     * the wait.
     */
    private fun updateDialog(): Dialog = waitFor("update dialog") {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.tv_title) != null }
    }

    @Test
    fun newerVersionShowsDialogWhoseConfirmDownloadsAndWhoseIgnoreIsKept() {
        val store = server.store()
        // The message is stored with a literal backslash-n, and the dialog must show it as a real
        // line break.
        store.setLatestVersion(2, "2.0", "2.0 版本", "新增栏目\\n修复问题", "apk/app-2.0.apk", false)
        try {
            start(LoginTwoActivity::class.java)
            val dialog = updateDialog()
            assertEquals("2.0 版本", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("新增栏目\n修复问题", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
            click(dialog.findViewById(R.id.versionchecklib_version_dialog_commit))
            assertFalse(dialog.isShowing)
            assertEquals(server.baseUrl() + "storage/apk/app-2.0.apk",
                    AllenVersionChecker.getInstance().currentBuilder.uiData.downloadUrl)

            start(LoginTwoActivity::class.java)
            val again = updateDialog()
            click(again.findViewById(R.id.checkbox))
            click(again.findViewById(R.id.update_top_close))
            start(LoginTwoActivity::class.java)
            settle()
            // The latest dialog is still the closed one, so no new update dialog appeared for the
            // ignored version.
            assertEquals(again, ShadowDialog.getLatestDialog())
            // A forced update shows even so.
            store.setLatestVersion(3, "3.0", "3.0 版本", "必须更新", "apk/app-3.0.apk", true)
            start(LoginTwoActivity::class.java)
            assertEquals("3.0 版本", updateDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        } finally {
            // Removes the versions added here under the store's lock, so later tests on the same
            // server are offered no update.
            synchronized(store) { store.versions.removeIf { it.version_code >= 2 } }
        }
    }
}
