package com.tornevio.ui.culture

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.culture.cultureList.CultureListFragment
import com.tornevio.ui.main.MainActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

// Helpers shared by the tests of culture accounts and following (issue 4).

private var serial = (System.nanoTime() / 1000 % 10_000_000).toInt()

/** Calls the server as the app does (query or form fields, Bearer token) and gives the envelope. */
fun api(method: String, path: String, token: String?, vararg form: Pair<String, Any>): JsonObject {
    var url = AppTest.server.baseUrl() + "app/v1/" + path
    val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second.toString()) } }.build()
    if (method == "GET") url += "?" + form.joinToString("&") { "${it.first}=${it.second}" }
    val request = Request.Builder().url(url).method(method, if (method == "GET") null else body)
    if (token != null) request.header("Authorization", "Bearer $token")
    return JsonParser.parseString(OkHttpClient().newCall(request.build()).execute().body()!!.string()).asJsonObject
}

/** Registers a new user through the register steps and logs the app in as them: (id, token). */
fun AppTest.freshUser(): Pair<Int, String> {
    val phone = "137" + (serial++).toString().padStart(8, '0')
    api("POST", "register/verification", null, "mobile" to phone)
    api("POST", "register", null, "mobile" to phone, "code" to AppTest.server.store().lastSmsCode(phone))
    api("PATCH", "register/code", null, "mobile" to phone, "code" to "INVITE2024")
    api("PATCH", "register/password", null, "mobile" to phone, "password" to "pass1234")
    return AppTest.server.store().findUserByPhone(phone).id to login(phone)
}

/** Whom the user follows, as the server stores it. */
fun followed(uid: Int): List<Int> = AppTest.server.store().let { s -> synchronized(s) { s.follows.filter { it.uid == uid }.map { it.target } } }

/** The main screen with its home tab swiped to the follow page (page 1 of HomeFragment). */
fun AppTest.followPage(): MainActivity {
    val main = start(MainActivity::class.java).get()
    waitFor("home pager") { main.findViewById<ViewPager>(R.id.home_fragment_viewpager) }.currentItem = 1
    return main
}

/** The categories screen as a user who follows nobody reaches it: the follow page's "add" entry. */
fun AppTest.categories(): CultureClassifyActivity {
    val main = followPage()
    click(waitFor("empty state") {
        main.findViewById<View>(R.id.fragment_follow_empty_add).takeIf { it.isShown }
    })
    return next(main, CultureClassifyActivity::class.java)
}

/** The list of one sector, its tab selected as the user does (the list attaches its rows when first shown). */
fun AppTest.sector(a: CultureClassifyActivity, id: Int): CultureListFragment {
    val pager = waitFor("tabs") { a.findViewById<ViewPager>(R.id.activity_culture_classify_viewPager).adapter as CultureClassifyAdapter? }
    val i = (0 until pager.count).first { (pager.getItem(it) as CultureListFragment).classifyId == id }
    a.findViewById<TabLayout>(R.id.activity_culture_classify_tabLayout).getTabAt(i)!!.select()
    return waitFor("sector $id") { (pager.getItem(i) as CultureListFragment).takeIf { it.view != null } }
}

/** Waits for n rows, then binds each as the adapter does for the screen. */
fun AppTest.rows(rv: RecyclerView, n: Int): List<View> = waitFor("$n rows") {
    val a = rv.adapter
    if (a == null || a.itemCount != n) null else (0 until n).map {
        @Suppress("UNCHECKED_CAST")
        val adapter = a as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(rv, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView
    }
}

/** All the text a view shows. */
fun texts(v: View): String = when (v) {
    is TextView -> v.text.toString()
    is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
    else -> ""
}
