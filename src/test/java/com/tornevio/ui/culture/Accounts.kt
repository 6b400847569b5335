package com.tornevio.ui.culture

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.culture.cultureList.CultureListFragment
import com.tornevio.ui.main.MainActivity

// Helpers shared by the tests of culture accounts and following (issue 4).

/** A new user (AppTest.newUser), with the app logged in as them: (id, token). */
fun AppTest.freshUser(): Pair<Int, String> {
    val phone = newUser(login = false)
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
