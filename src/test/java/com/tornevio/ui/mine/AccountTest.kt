package com.tornevio.ui.mine

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.main.MainActivity
import com.tornevio.view.textView.SuperTextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/** Helpers of the account tests: fresh users, direct API calls, the mine tab and screen results. */
abstract class AccountTest : AppTest() {
    /** One API call as the app makes it (form body, Bearer token); returns the reply envelope. */
    fun call(method: String, path: String, token: String?, vararg params: Pair<String, String>): JsonObject {
        var url = server.baseUrl() + "app/v1/" + path
        val b = Request.Builder().header("Authorization", "Bearer " + (token ?: ""))
        if (method == "GET") {
            if (params.isNotEmpty()) url += "?" + params.joinToString("&") { it.first + "=" + it.second }
            b.get()
        } else {
            b.method(method, FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build())
        }
        val body = OkHttpClient().newCall(b.url(url).build()).execute().body()!!.string()
        return JsonParser.parseString(body).asJsonObject
    }

    fun code(reply: JsonObject) = reply["code"].asInt

    fun tap(screen: Activity, id: Int) = click(screen.findViewById(id))

    fun type(screen: Activity, id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)

    /** Registers a new user through the register endpoints, as the register screens do; returns its phone. */
    fun newUser(): String {
        val phone = "139" + (10000000 + Random.nextInt(90000000))
        call("POST", "register/verification", null, "mobile" to phone)
        call("POST", "register", null, "mobile" to phone, "code" to server.store().lastSmsCode(phone)!!)
        call("PATCH", "register/code", null, "mobile" to phone, "code" to "INVITE2024")
        assertEquals("2", call("PATCH", "register/password", null, "mobile" to phone, "password" to "pass1234")
                .getAsJsonObject("data")["values"].asString)
        return phone
    }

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
