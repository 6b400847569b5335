package com.tornevio.ui.home

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.home.hot.HotFragment
import com.tornevio.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Helpers of the home-tab and reading tests: nested fragments, the feed's rows (fresh users: AppTest). */
abstract class ReadingTest : AppTest() {

    /** A fragment of the class anywhere in the activity's fragment managers, nested ones included. */
    fun <F : Fragment> fragment(activity: FragmentActivity, cls: Class<F>, match: (F) -> Boolean = { true }): F? {
        fun walk(fm: FragmentManager): F? {
            for (f in fm.fragments) {
                if (cls.isInstance(f) && match(cls.cast(f))) return cls.cast(f)
                if (f.isAdded) walk(f.childFragmentManager)?.let { return it }
            }
            return null
        }
        return walk(activity.supportFragmentManager)
    }

    fun userId(phone: String) = server.store().findUserByPhone(phone).id

    /** The home tab's first feed (with the banner) once its first page is shown. */
    fun homeFeed(main: MainActivity): HotFragment = waitFor("home feed") {
        fragment(main, HotFragment::class.java) { it.arguments!!.getBoolean("showBanner") }
                ?.takeIf { list(it).adapter!!.itemCount > 0 }
    }

    fun list(f: Fragment): RecyclerView = f.view!!.findViewById(R.id.fragment_hot_recyclerView)

    /** The row at the position, scrolled into view. */
    fun row(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun titleOf(row: View): String = listOf(R.id.view_currency_normal_item_title, R.id.view_currency_three_pic_item_title,
            R.id.view_currency_video_item_title).mapNotNull { row.findViewById<TextView>(it) }.first().text.toString()

    fun titles(rv: RecyclerView): List<String> = (0 until rv.adapter!!.itemCount).map { titleOf(row(rv, it)) }

    /** Starts the main screen and opens the home feed's article with this title. */
    fun openFromHome(title: String): ArticleActivity {
        val main = start(MainActivity::class.java).get()
        val rv = list(homeFeed(main))
        click(row(rv, titles(rv).indexOf(title)))
        val article = next(main, ArticleActivity::class.java)
        waitFor("article $title") { text(article, R.id.activity_article_title) == title }
        return article
    }
}
