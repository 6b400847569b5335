package com.tornevio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/**
 * Base of the app's tests: one replacement API server per sandbox, started before the app, with
 * the setting pointing the app at it, and helpers that wait for the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: ApiServer

        /** Numbers of the users newUser registers: 137 and eight digits, one after the other. */
        private var serial = (System.nanoTime() / 1000 % 10_000_000).toInt()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (!::server.isInitialized) {
                server = ApiServer(0)
                server.start()
            }
            System.setProperty("tornevio.server", server.baseUrl())
        }
    }

    /**
     * Runs block with the server stopped, so the app's requests fail as on a lost network, then starts
     * it again on the same port with the same store.
     */
    fun <T> offline(block: () -> T): T {
        val port = server.port()
        server.stop()
        try {
            return block()
        } finally {
            server = ApiServer(port, server.store())
            server.start()
        }
    }

    /** A load-more of the layout while the server is down: waits until the failure stops it. */
    fun failedLoadMore(layout: SmartRefreshLayout) = offline {
        assertTrue(layout.autoLoadMore())
        waitFor("load-more failed") { !layout.isLoading }
    }

    val app: BlueBookLifeApplication get() = RuntimeEnvironment.getApplication() as BlueBookLifeApplication

    /** Runs the main looper until check gives a non-null, non-false value, or fails after 10 s. */
    fun <T> waitFor(what: String = "condition", check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val r = try { check() } catch (e: RuntimeException) { null }
            if (r != null && r != false) return r
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Logs in over HTTP as the app does and stores the token where the app keeps it. */
    fun login(phone: String = "13800000001", password: String = "pass1234"): String {
        val token = api("POST", "login", null, "mobile" to phone, "password" to password)["data"].asJsonObject["accessToken"].asString
        SPUtils.put(app, Config.TOKEN, token)
        return token
    }

    /**
     * One API call as the app makes it: form fields (in the query for GET), the Bearer token if one is
     * given; returns the reply envelope (code, message, data).
     */
    fun api(method: String, path: String, token: String? = null, vararg form: Pair<String, Any>): JsonObject {
        var url = server.baseUrl() + "app/v1/" + path
        val request = Request.Builder()
        if (token != null) request.header("Authorization", "Bearer $token")
        if (method == "GET") {
            if (form.isNotEmpty()) url += "?" + form.joinToString("&") { "${it.first}=${it.second}" }
        } else {
            request.method(method, FormBody.Builder().apply { form.forEach { add(it.first, it.second.toString()) } }.build())
        }
        val json = OkHttpClient().newCall(request.url(url).build()).execute().body()!!.string()
        return JsonParser.parseString(json).asJsonObject
    }

    /**
     * Registers a new user through the server's register steps (SMS code, invitation, password), marks
     * its real-name check passed if verified, and logs the app in as it unless login is false; returns
     * its phone (login(phone) gives a token).
     */
    fun newUser(verified: Boolean = false, login: Boolean = true): String {
        val phone = "137" + (serial++).toString().padStart(8, '0')
        api("POST", "register/verification", null, "mobile" to phone)
        api("POST", "register", null, "mobile" to phone, "code" to server.store().lastSmsCode(phone)!!)
        api("PATCH", "register/code", null, "mobile" to phone, "code" to "INVITE2024")
        assertEquals("2", api("PATCH", "register/password", null, "mobile" to phone, "password" to "pass1234")
                .getAsJsonObject("data")["values"].asString)
        if (verified) server.store().setVerified(phone, true)
        if (login) this.login(phone)
        return phone
    }

    fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): ActivityController<A> {
        val controller = if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)
        return controller.setup()
    }

    /** The screen that the given activity started last, built from its intent. */
    fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component}")
        return start(cls, intent).get()
    }

    fun text(root: Activity, id: Int): String = root.findViewById<TextView>(id).text.toString()

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}
