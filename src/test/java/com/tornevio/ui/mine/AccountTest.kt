package com.tornevio.ui.mine

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.main.MainActivity
import com.tornevio.view.textView.SuperTextView
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Helpers of the account tests: the mine tab and screen results (fresh users and API calls: AppTest). */
abstract class AccountTest : AppTest() {
    fun code(reply: JsonObject) = reply["code"].asInt

    fun tap(screen: Activity, id: Int) = click(screen.findViewById(id))

    fun type(screen: Activity, id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)

    fun user(phone: String) = server.store().findUserByPhone(phone)!!

    /** Logs the user in, starts the main screen and switches to its mine tab, waiting until it has loaded. */
    fun openMine(phone: String): ActivityController<MainActivity> {
        login(phone)
        val main = start(MainActivity::class.java)
        main.get().findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_mine
        waitFor("mine tab") { text(main.get(), R.id.fragment_mine_name).isNotEmpty() }
        return main
    }

    /** The right-hand value of a SuperTextView row. */
    fun right(root: Activity, id: Int) = (root.findViewById<SuperTextView>(id).getChildAt(2) as TextView).text.toString()

    /** Clicks a row of from and builds the screen it started for a result; returns its request intent and the screen. */
    fun <A : Activity> openForResult(from: Activity, row: Int, cls: Class<A>): Pair<Intent, A> {
        tap(from, row)
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(cls.name, intent.component!!.className)
        return intent to start(cls, intent).get()
    }

    /** Hands the result of the finished screen back to the screen that started it. */
    fun returnResult(to: Activity, request: Intent, done: Activity) {
        shadowOf(to).receiveResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    /** Clears the toasts, runs the action, then waits for the toast with this text. */
    fun toastAfter(expected: String, action: () -> Unit) {
        ShadowToast.reset()
        action()
        waitFor("toast $expected") { lastToast() == expected }
    }
}
