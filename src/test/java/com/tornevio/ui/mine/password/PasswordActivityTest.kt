/*
 * Drives the password screen from the mine tab: three input checks made before any request, then a
 * failed and a successful change with an SMS code, confirmed by logging in.
 */
package com.tornevio.ui.mine.password

import com.tornevio.R
import com.tornevio.ui.mine.AccountTest
import org.junit.Assert.*
import org.junit.Test

class PasswordActivityTest : AccountTest() {

    @Test
    fun changePasswordWithSmsCode() {
        val phone = newUser(login = false)
        val main = openMine(phone).get()
        tap(main, R.id.fragment_mine_password)
        val screen = next(main, PasswordActivity::class.java)
        fun fill(code: String, password: String, again: String) {
            type(screen, R.id.activity_password_code, code)
            type(screen, R.id.activity_password_password, password)
            type(screen, R.id.activity_password_password_again, again)
            tap(screen, R.id.activity_password_sure)
        }
        // The checks come in this order: missing code, empty password, then two passwords that
        // differ.
        fill("", "newpass99", "newpass99")
        assertEquals(screen.getString(R.string.mine_password_verification_tips), lastToast())
        fill("123456", "", "")
        assertEquals(screen.getString(R.string.mine_password_input_tips), lastToast())
        fill("123456", "newpass99", "newpass98")
        assertEquals(screen.getString(R.string.mine_password_input_err), lastToast())

        // The code sent at registration is remembered so that the wait below returns only the new
        // one.
        val registerCode = server.store().lastSmsCode(phone)
        tap(screen, R.id.activity_password_get_code)
        val code = waitFor("code") { server.store().lastSmsCode(phone)?.takeIf { it != registerCode } }
        // Builds a different six-digit code, one more than the real one; % and %06d wrap 999999 to
        // 000000.
        val wrong = (code.toInt() + 1) % 1000000
        toastAfter(screen.getString(R.string.mine_modify_fail)) { fill(String.format("%06d", wrong), "newpass99", "newpass99") }
        assertFalse(screen.isFinishing)
        toastAfter(screen.getString(R.string.mine_modify_suc)) { fill(code, "newpass99", "newpass99") }
        assertTrue(screen.isFinishing)
        // The new password logs in, and the old one now gets code 11.
        assertEquals(0, code(api("POST", "login", null, "mobile" to phone, "password" to "newpass99")))
        assertEquals(11, code(api("POST", "login", null, "mobile" to phone, "password" to "pass1234")))
    }
}
