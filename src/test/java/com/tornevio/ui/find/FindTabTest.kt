/*
 * Tests MainActivity's find tab under Robolectric. FindTest wraps opening the tab on a chosen
 * page, finding fragments' views, waiting while the main looper advances and reading the test
 * server's lists. FindTabTest uses these helpers to compare what each page shows with what the API
 * returns. Taps are judged by the intents Robolectric records, by popups, and by the URLs and
 * headers the shadow WebViews record. Two tests change the server's store directly and then
 * restore or remove what they changed.
 */
package com.tornevio.ui.find

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.*
import android.webkit.WebView
import android.widget.*
import com.google.gson.*
import com.hcplayer.videoplayer.player.IjkVideoView
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.column.ColumnActivity
import com.tornevio.ui.culture.CultureClassifyActivity
import com.tornevio.ui.find.creator.CreatorClassifyFragment
import com.tornevio.ui.find.follow.*
import com.tornevio.ui.find.qa.*
import com.tornevio.ui.find.qa.detail.QaDetailsActivity
import com.tornevio.ui.find.show.*
import com.tornevio.ui.find.show.detail.ShowDetailsActivity
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.newspaper.NewspaperActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Helpers of the find tab's tests: the tab as MainActivity hosts it, the server's lists, the fresh user's id. */
abstract class FindTest : AppTest() {
    /**
     * Advances Robolectric's main-looper clock by 50 ms and runs the tasks due by then, so posted
     * work and short delays complete.
     */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Waits with the clock running, so layouts and frames happen too. */
    fun <T> ui(what: String, check: () -> T?): T = waitFor(what) { settle(); check() }

    /**
     * Searches every fragment, nested ones included, for the first of type F that has a view, and
     * waits until one appears. The activity must be a MainActivity, or the cast throws.
     */
    inline fun <reified F : Fragment> page(main: Activity): View =
        ui(F::class.java.simpleName) { all((main as MainActivity).supportFragmentManager).filterIsInstance<F>().firstOrNull()?.view }

    /** The manager's fragments and those nested in them. */
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

    /** MainActivity's find tab (2) on the given page: 0 creator, 1 discover, 2 explore (a swipe on from 1). */
    fun findTab(pageNo: Int = 0, c: ActivityController<MainActivity> = start(MainActivity::class.java)): Pair<MainActivity, View> {
        // Selecting the navigation item switches tabs. The tab fragment's view is awaited before
        // its pager is set directly, and settle lets the chosen page build.
        val main = c.get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_find
        val tab = page<FindClassifyFragment>(main)
        tab.findViewById<ViewPager>(R.id.fragment_find_classify_viewpager).currentItem = pageNo
        settle()
        return main to tab
    }

    /**
     * Collects the text of every TextView in child order, depth first; Buttons and EditTexts count
     * too. A row holding a title TextView and a layout with a name TextView gives [title, name],
     * which is why texts()[0] is a row's first text.
     */
    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * The wait succeeds only when the RecyclerView has exactly n attached child views, so it suits
     * lists whose rows are all laid out at once.
     */
    fun rows(rv: RecyclerView, n: Int): List<View> {
        ui("$n rows") { rv.childCount == n }
        return (0 until n).map { rv.getChildAt(it) }
    }

    /** The intent the screen started last, checked to open cls. */
    fun started(from: Activity, cls: Class<*>? = null): Intent =
        (shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")).also { i -> cls?.let { assertEquals(it.name, i.component!!.className) } }

    /**
     * A route answers either a bare array in data or a paged object whose list field holds the
     * items. Both come back as that array.
     */
    fun list(path: String, token: String? = null): JsonArray =
        api("GET", path, token)["data"].let { if (it.isJsonArray) it.asJsonArray else it.asJsonObject["list"].asJsonArray }

    fun JsonArray.obj(i: Int): JsonObject = this[i].asJsonObject

    /** The phone of the fresh user a test registered (see AppTest.newUser). */
    var phone = ""

    /**
     * phone must first be set to a registered user's phone; otherwise the !! throws.
     */
    fun myId() = server.store().findUserByPhone(phone)!!.id
}

class FindTabTest : FindTest() {
    @Test
    fun pagesSwitchByTitlesAndTopIconActsPerPage() {
        // Logs in before the tab is opened, as the later tests do too.
        login()
        val (main, tab) = findTab()
        val creator = tab.findViewById<TextView>(R.id.fragment_find_classify_creator)
        val follow = tab.findViewById<TextView>(R.id.fragment_find_classify_follow)
        val top = tab.findViewById<ImageView>(R.id.fragment_find_classify_top_img)
        val pager = tab.findViewById<ViewPager>(R.id.fragment_find_classify_viewpager)
        val black = main.resources.getColor(R.color.text_black)
        // Tapping a title moves the pager, makes that title black and larger than the other one,
        // and swaps the top icon. What the icon does depends on the page.
        click(follow)
        assertEquals(1, pager.currentItem)
        assertEquals(black, follow.currentTextColor)
        assertTrue(follow.textSize > creator.textSize)
        // createdFromResId tells which drawable resource the background was made from.
        assertEquals(R.drawable.find_follow, shadowOf(top.background).createdFromResId)
        click(top)
        started(main, CultureClassifyActivity::class.java)
        click(creator)
        assertEquals(0, pager.currentItem)
        assertEquals(black, creator.currentTextColor)
        assertEquals(main.resources.getColor(R.color.text_gray), follow.currentTextColor)
        assertTrue(creator.textSize > follow.textSize)
        assertEquals(R.drawable.find_release, shadowOf(top.background).createdFromResId)
        click(top)
        // On the creator page the top icon opens a popup instead of a screen; a view inside the
        // latest popup's content identifies which popup it is.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        assertTrue(popup.contentView.findViewById<View>(R.id.refer_popupwindow_refer_novelty) != null)
    }

    @Test
    fun creatorPageShowsTheCreatorColumnAndUsersShows() {
        login()
        val (main, tab) = findTab(0)
        val creator = page<CreatorClassifyFragment>(main)
        val column = list("articles/columns/list?cid=${Config.CREATOR_ID}&page=1&pagesize=10")
        val feed = creator.findViewById<RecyclerView>(R.id.fragment_hot_recyclerView)
        // Waits for both the item count of the creator column and its first short title, so the
        // feed is known to be bound to this data.
        ui("creator column feed") { feed.adapter!!.itemCount == column.size() && feed.texts().contains(column.obj(0)["short_title"].asString) }
        click(creator.findViewById(R.id.fragment_creator_column_world_main))
        val shows = list("shows?page=1&pagesize=10")
        // findViewById can return null until that column page is built, so the wait goes on until
        // the list exists and holds every show of the first page.
        val world = ui("shows list") { creator.findViewById<RecyclerView>(R.id.fragment_creator_world_recyclerView)?.takeIf { it.adapter!!.itemCount == shows.size() && it.childCount > 0 } }
        click(world.getChildAt(0))
        assertEquals(shows.obj(0)["id"].asInt, started(main, ShowDetailsActivity::class.java).getIntExtra("id", 0))
        // Jumps straight to explore without animation, then back through the creator title; the
        // shows list must be shown again with rows.
        tab.findViewById<ViewPager>(R.id.fragment_find_classify_viewpager).setCurrentItem(2, false)
        settle()
        click(tab.findViewById(R.id.fragment_find_classify_creator))
        ui("shows again after explore") { page<CreatorClassifyFragment>(main).findViewById<RecyclerView>(R.id.fragment_creator_world_recyclerView)?.takeIf { it.isShown && it.childCount > 0 } }
    }

    @Test
    fun pagesComeBackWithTheTabsViewAndAfterRecreation() {
        login()
        val c = start(MainActivity::class.java)
        findTab(0, c)
        // feed() reads c.get() on each call, so after recreate() it looks in the new activity.
        fun feed() = ui("creator feed") { page<CreatorClassifyFragment>(c.get()).findViewById<RecyclerView>(R.id.fragment_hot_recyclerView)?.takeIf { it.isShown && it.childCount > 0 } }
        feed()
        val fm = c.get().supportFragmentManager
        val tab = fm.fragments.filterIsInstance<FindClassifyFragment>().single()
        fm.beginTransaction().detach(tab).commitNow() // its view made again, as on return from a back stack
        // Reattaching makes the tab build its view and pager again. The creator feed must come
        // back, and the adapters must still report 3 tab pages and 2 column pages.
        fm.beginTransaction().attach(tab).commitNow()
        feed()
        assertEquals(3, tab.view!!.findViewById<ViewPager>(R.id.fragment_find_classify_viewpager).adapter!!.count)
        assertEquals(2, page<CreatorClassifyFragment>(c.get()).findViewById<ViewPager>(R.id.fragment_creator_column_viewPager).adapter!!.count)
        c.recreate() // as on rotation
        // The recreated activity is switched to the find tab again before the feed is awaited.
        c.get().findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_find
        feed()
    }

    @Test
    fun discoverPageIntroductionChiefTerracesAndCreators() {
        // A user just registered, so its token starts with the recommended creators as the server
        // reports them for a new account.
        val token = login(newUser(login = false))
        val (main, _) = findTab(1)
        val discover = page<NewFindFragment>(main)
        val chief = list("articles/columns/list?cid=${Config.CHIEF_ID}&page=1&pagesize=10")
        val chiefRows = rows(discover.findViewById(R.id.fragment_find_new_chief_rc), chief.size())
        // The rows must show the server's chief-column short titles in the same order.
        assertEquals(chief.map { it.asJsonObject["short_title"].asString }, chiefRows.map { it.texts()[0] })
        click(chiefRows[0])
        assertEquals(chief.obj(0)["id"].asInt, started(main, ArticleActivity::class.java).getIntExtra("id", 0))
        click(discover.findViewById(R.id.fragment_find_new_chief_more))
        started(main, ColumnActivity::class.java).apply {
            assertEquals(Config.CHIEF_ID, getIntExtra("id", 0))
            assertEquals(main.getString(R.string.find_chief), getStringExtra("title"))
        }

        click(discover.findViewById(R.id.fragment_find_new_introduce_cover))
        val intro = next(main, IntroduceActivity::class.java)
        val article = api("GET", "articles/info?id=1")["data"].asJsonObject
        ui("introduction") { text(intro, R.id.activity_introduce_title) == article["title"].asString }
        val body = shadowOf(intro.findViewById<WebView>(R.id.activity_introduce_body)).lastLoadDataWithBaseURL.data
        // Only the 12 characters after the first <p> are looked for, so any markup the screen puts
        // around the content does not matter. For content "<p>abcdefghijklmnop</p>", the check
        // looks for "abcdefghijkl".
        assertTrue(body.contains(article["content"].asString.substringAfter("<p>").take(12)))

        val terraces = list("terraces")
        val terraceRows = rows(discover.findViewById(R.id.fragment_find_new_micro_rc), terraces.size())
        assertEquals(terraces.obj(0)["terrace_name"].asString, terraceRows[0].texts()[0])
        click(terraceRows[0])
        val web = next(main, WebActivity::class.java).findViewById<WebView>(R.id.activity_web_view)
        // The URL is BASE_URL, "#/terraces/", the id and a trailing "#"; id 5 gives BASE_URL +
        // "#/terraces/5#". The login token travels as a Bearer Authorization header.
        assertEquals(Config.BASE_URL + "#/terraces/" + terraces.obj(0)["id"].asInt + "#", shadowOf(web).lastLoadedUrl)
        assertEquals("Bearer $token", shadowOf(web).lastAdditionalHttpHeaders["Authorization"])

        val creators = list("members/recommend", token)
        val creatorRows = rows(discover.findViewById(R.id.fragment_find_new_culture_rc), creators.size())
        assertTrue(creatorRows[0].texts().contains(creators.obj(0)["username"].asString))
        click(creatorRows[0].findViewById(R.id.view_culture_item_follow))
        // Polls the server until the first recommended creator reads as followed, since the tap's
        // request completes on its own schedule.
        ui("followed on the server") { list("members/recommend", token).obj(0)["is_follow"].asBoolean }
        click(discover.findViewById(R.id.fragment_find_new_culture_more))
        started(main, CultureClassifyActivity::class.java)
    }

    @Test
    fun explorePageVotesShowsQuestionsNewspaperAndCulture() {
        val token = login()
        offline { // the image's tap before the votes reply opens nothing
            // This findTab call starts its own MainActivity, separate from the one the rest of the
            // test uses.
            val (m, _) = findTab(2)
            click(page<FindFragment>(m).findViewById(R.id.fragment_find_act_img))
            assertNull(shadowOf(m).nextStartedActivity)
        }
        val (main, _) = findTab(2)
        val explore = page<FindFragment>(main)
        // The invisible WebView loads the blank route once the explore page is open.
        assertEquals(Config.BASE_URL + "#/blank", shadowOf(explore.findViewById<WebView>(R.id.activity_web_view_invisible)).lastLoadedUrl)
        val votes = list("votes/explore/list")
        val shows = list("shows/explore/list")
        val questions = list("questions/explore/list")
        val showRows = rows(explore.findViewById(R.id.fragment_find_vitality_recyclerView), shows.size())
        val qaRows = rows(explore.findViewById(R.id.fragment_find_qa_recyclerView), questions.size())
        assertTrue(qaRows[0].texts().contains(questions.obj(0)["question"].asString))

        // The image's tap needs the votes reply, which shows nothing else that could be waited for.
        val vote = ui("vote page") { click(explore.findViewById(R.id.fragment_find_act_img)); shadowOf(main).nextStartedActivity }
        assertEquals(WebActivity::class.java.name, vote.component!!.className)
        // The image opens the first vote: id 4 would give BASE_URL + "#/vote/4" in the url extra.
        assertEquals(Config.BASE_URL + "#/vote/" + votes.obj(0)["id"].asInt, vote.getStringExtra("url"))
        click(explore.findViewById(R.id.fragment_find_more_act))
        val voteList = next(main, WebActivity::class.java).findViewById<WebView>(R.id.activity_web_view)
        assertEquals(Config.BASE_URL + "#/vote", shadowOf(voteList).lastLoadedUrl)
        assertEquals("Bearer $token", shadowOf(voteList).lastAdditionalHttpHeaders["Authorization"])

        // Each row opens its detail screen with that row's id in the id extra, and each more
        // button opens its list screen.
        click(showRows[0])
        assertEquals(shows.obj(0)["id"].asInt, started(main, ShowDetailsActivity::class.java).getIntExtra("id", 0))
        click(explore.findViewById(R.id.fragment_find_more_vitality))
        started(main, ShowListActivity::class.java)
        click(qaRows[0])
        assertEquals(questions.obj(0)["id"].asInt, started(main, QaDetailsActivity::class.java).getIntExtra("id", 0))
        click(explore.findViewById(R.id.fragment_find_more_qa))
        started(main, QaListActivity::class.java)

        click(explore.findViewById(R.id.fragment_find_newspaper))
        val paper = next(main, NewspaperActivity::class.java)
        assertEquals(Config.BASE_URL + "#/paper", shadowOf(paper.findViewById<WebView>(R.id.activity_newspaper_web_view)).lastLoadedUrl)
        click(explore.findViewById(R.id.fragment_find_culture))
        started(main, CultureClassifyActivity::class.java)
    }

    @Test
    fun videoCardReleasedOnReloadAndRebound() {
        val token = login()
        // The new show has a video_url, so a video card can appear. A page of size 1 then gives
        // its id, which the test takes to be the newest show.
        assertEquals(0, api("POST", "shows/create", token, "title" to "视频 ${System.nanoTime()}", "content" to "v", "video_url" to "shows/3.mp4")["code"].asInt)
        val id = list("shows?page=1&pagesize=1").obj(0)["id"].asInt
        val c = start(MainActivity::class.java)
        val (main, _) = findTab(2, c)
        val rv = page<FindFragment>(main).findViewById<RecyclerView>(R.id.fragment_find_vitality_recyclerView)
        val player = ui("video card") { rv.getChildAt(0)?.findViewById<IjkVideoView>(R.id.view_find_vitality_video_view_video) }
        click(rv.getChildAt(0).findViewById(R.id.view_find_vitality_video_view_play))
        assertTrue(player.isPlaying)
        synchronized(server.store()) { server.store().shows.first { it.id == id }.video_url = "" } // the reused card: no video
        var reloaded = false
        // onChanged fires on notifyDataSetChanged, which marks the reload that follows pause and
        // resume.
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        // Pausing and resuming reloads the list; the wait needs both the change and bound rows.
        c.pause().resume()
        ui("reloaded") { reloaded && rv.childCount > 0 }
        // Play on the rebound card, which now has no video, starts nothing. The first player,
        // whose card was reused, must have been released to idle.
        click(rv.getChildAt(0).findViewById(R.id.view_find_vitality_video_view_play))
        assertFalse(rv.getChildAt(0).findViewById<IjkVideoView>(R.id.view_find_vitality_video_view_video).isPlaying)
        assertEquals(IjkVideoView.STATE_IDLE, player.currentPlayState)
        // The added show is removed so that later tests see the store without it.
        synchronized(server.store()) { server.store().shows.removeIf { it.id == id } }
    }

    @Test
    fun emptyTerracesAndVotesHideTheirBlocks() {
        login()
        val store = server.store()
        // The lists are copied before clearing, and the finally block puts them back even if a
        // wait fails.
        val terraces = ArrayList(store.terraces)
        val votes = ArrayList(store.votes)
        synchronized(store) { store.terraces.clear(); store.votes.clear() }
        try {
            val (main, tab) = findTab(1)
            val discover = page<NewFindFragment>(main)
            // With no terraces, the discover page hides the whole terraces block; with no votes,
            // the explore page hides the votes block.
            ui("terraces hidden") { discover.findViewById<View>(R.id.fragment_find_new_micro_parent).visibility == View.GONE }
            tab.findViewById<ViewPager>(R.id.fragment_find_classify_viewpager).currentItem = 2
            val explore = page<FindFragment>(main)
            ui("votes hidden") { explore.findViewById<View>(R.id.fragment_find_act_rl).visibility == View.GONE }
        } finally {
            synchronized(store) { store.terraces.addAll(terraces); store.votes.addAll(votes) }
        }
    }
}
