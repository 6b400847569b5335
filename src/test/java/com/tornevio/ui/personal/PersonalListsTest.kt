/*
 * Tests the lists reached from the mine tab: collections, likes and comments in one personal
 * screen, my articles, my questions and answers, and my posts and replies. Each test creates a
 * verified user, sets up data through raw API calls or straight in the server store, and opens the
 * list with fromMine. Rows are read with rows, which waits for the adapter count and lays the
 * whole list out. They are tapped with tap, which returns the intent of the started screen. Paging
 * is checked with failedThenLoadMore, and the last test checks on the server that each self list
 * holds only the token user's items.
 */
package com.tornevio.ui.personal

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.creator.EditShowActivity
import com.tornevio.ui.find.qa.detail.QaDetailsActivity
import com.tornevio.ui.find.show.detail.ShowDetailsActivity
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.mine.MineFragment
import com.tornevio.ui.personal.mArticle.MyArticleActivity
import com.tornevio.ui.personal.mQa.AnswerListAdapter
import com.tornevio.ui.personal.mQa.MyQaActivity
import com.tornevio.ui.personal.mQa.QuestionListAdapter
import com.tornevio.ui.personal.mShow.MyShowActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.Store

/** The lists opened from the mine tab: collections, likes, my comments, articles, Q&A, posts and replies. */
class PersonalListsTest : AppTest() {
    /** The fresh user of the test (real-name checked, so it may comment). */
    private lateinit var phone: String

    /** Opens the main screen's mine tab, waits for the profile, taps the row and returns the screen it starts. */
    private fun <A : Activity> fromMine(rowId: Int, cls: Class<A>): A {
        val main = start(MainActivity::class.java).get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_mine
        // Waits for a MineFragment whose userDetail is set, since a row tapped before the profile
        // loads only shows a toast and starts nothing.
        val mine = waitFor("profile") { main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull { it.userDetail != null } }
        click(mine.view!!.findViewById(rowId))
        return next(main, cls)
    }

    /** The text of view id in each row shown, after the given number of rows arrived. */
    private fun rows(list: RecyclerView, count: Int, id: Int): List<String> {
        // Waits on the adapter's count rather than on child views, because the RecyclerView only
        // creates children for rows that fit its laid-out size.
        waitFor("$count rows") { list.adapter?.itemCount == count }
        layoutAll(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Lays the list out tall enough for every row to be a child view. */
    private fun layoutAll(list: RecyclerView) {
        // A fixed frame of 480 by 9000 pixels, laid out unscrolled, so the rows these tests read
        // all become child views in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 9000)
    }

    /** Taps row pos and returns what the screen started. */
    private fun tap(screen: Activity, list: RecyclerView, pos: Int): Intent {
        // Lays the list out again first, since its rows may have changed since the last layout.
        layoutAll(list)
        click(list.getChildAt(pos))
        return shadowOf(screen).nextStartedActivity
    }

    /**
     * autoRefresh and autoLoadMore return false when they do not start; the assertion stops a test
     * from waiting on a load that never began.
     */
    private fun refresh(root: View, id: Int) = assertTrue((root.findViewById<SmartRefreshLayout>(id)).autoRefresh())
    private fun loadMore(root: View, id: Int) = assertTrue((root.findViewById<SmartRefreshLayout>(id)).autoLoadMore())

    /** A load-more that fails (the server is down), then one that works and must bring the failed page. */
    private fun failedThenLoadMore(root: View, id: Int) {
        // failedLoadMore comes from AppTest; the second load-more must start, and the caller then
        // checks that the missing page arrived.
        failedLoadMore(root.findViewById(id))
        loadMore(root, id)
    }

    /** The list of the pager's page whose data has been requested and shown by the given adapter. */
    private fun page(vp: ViewPager, adapter: Class<*>): RecyclerView = waitFor("page") {
        (0 until vp.childCount).map { vp.getChildAt(it).findViewById<RecyclerView>(R.id.fragment_culture_list_recyclerView) }
                .firstOrNull { adapter.isInstance(it.adapter) }
    }

    /**
     * Titles are read from the store, so the expected lists follow the seeded articles.
     */
    private fun title(id: Int) = server.store().article(id).title

    @Test
    fun collectionsPageAndOpenByType() {
        phone = newUser(verified = true, login = false)
        val token = login(phone)
        // Collecting 12 down to 1 means article 1 is collected last; the list shows 1 to 10 first,
        // so the newest collection leads.
        for (id in 12 downTo 1) api("POST", "articles/collect", token, "article_id" to id, "state" to 0)
        val screen = fromMine(R.id.fragment_mine_collection, PersonalActivity::class.java)
        assertEquals("我的收藏", text(screen, R.id.tb_title))
        val list = screen.findViewById<RecyclerView>(R.id.fragment_collection_recyclerView)
        assertEquals((1..10).map { title(it) }, rows(list, 10, R.id.view_collection_item_title))
        val store = server.store()
        // Row 1 is article 2; its comment and like counts must equal what the store holds for
        // article 2.
        assertEquals("${store.comments().count { it.kind == "article" && it.subject == 2 }}评论", rows(list, 10, R.id.view_collection_item_comment_count)[1])
        assertEquals("${synchronized(store) { store.likes.count { it.target == 2 } }}赞", rows(list, 10, R.id.view_collection_item_praise_count)[1])
        // The screen a tap opens differs by item: row 1 opens the article screen, row 3 the video
        // player with isLive false, and row 4 a web page for article 5.
        var intent = tap(screen, list, 1)
        assertEquals(ArticleActivity::class.java.name to 2, intent.component!!.className to intent.getIntExtra("id", 0))
        intent = tap(screen, list, 3)
        assertEquals(VideoPlayerActivity::class.java.name to 4, intent.component!!.className to intent.getIntExtra("id", 0))
        assertEquals(false, intent.getBooleanExtra("isLive", true))
        intent = tap(screen, list, 4)
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals(Config.BASE_URL + "#/voice/player?aid=5", intent.getStringExtra("url"))
        val root = screen.window.decorView
        // After the failed page, the list reaches all 12 titles in the same order.
        failedThenLoadMore(root, R.id.fragment_collection_refreshLayout)
        assertEquals((1..12).map { title(it) }, rows(list, 12, R.id.view_collection_item_title))
        // A load-more past the last page must not clear the rows already shown.
        loadMore(root, R.id.fragment_collection_refreshLayout) // past the end: an empty page keeps the rows
        assertEquals(12, rows(list, 12, R.id.view_collection_item_title).size)
        // Detaching and attaching the fragment rebuilds its view, which must load page 1 again and
        // show 10 rows, not the 12 held before.
        val fm = (screen as PersonalActivity).supportFragmentManager // a new view of the list starts again at page 1
        val fragment = fm.fragments.first { it is CollectionFragment }
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        assertEquals((1..10).map { title(it) }, rows(screen.findViewById(R.id.fragment_collection_recyclerView), 10, R.id.view_collection_item_title))
    }

    @Test
    fun likesFollowLikeAndUnlikeOnRefresh() {
        phone = newUser(verified = true, login = false)
        val token = login(phone)
        // One like to begin with; the empty view stays hidden while the list has a row.
        api("POST", "articles/like", token, "article_id" to 7, "state" to 0)
        val screen = fromMine(R.id.fragment_mine_praise, PersonalActivity::class.java)
        assertEquals("我的点赞", text(screen, R.id.tb_title))
        val list = screen.findViewById<RecyclerView>(R.id.fragment_collection_recyclerView)
        val empty = screen.findViewById<View>(R.id.fragment_collection_empty)
        assertEquals(listOf(title(7)), rows(list, 1, R.id.view_collection_item_title))
        assertEquals(View.GONE, empty.visibility)
        // Liking 8 and taking back the like on 7 changes the list only after a refresh.
        api("POST", "articles/like", token, "article_id" to 8, "state" to 0)
        api("POST", "articles/like", token, "article_id" to 7, "state" to 1)
        refresh(screen.window.decorView, R.id.fragment_collection_refreshLayout)
        waitFor("refreshed") { rows(list, 1, R.id.view_collection_item_title) == listOf(title(8)) }
        // Taking back the last like leaves the refreshed list empty and shows the empty view.
        api("POST", "articles/like", token, "article_id" to 8, "state" to 1)
        refresh(screen.window.decorView, R.id.fragment_collection_refreshLayout)
        waitFor("empty view") { empty.visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun myCommentsOpenTheirArticle() {
        phone = newUser(verified = true, login = false)
        val token = login(phone)
        // The phone in the content makes the comment text unique to this test's user.
        api("POST", "articles/comments/create", token, "aid" to 3, "content" to "写得真好 $phone", "target" to 0)
        val screen = fromMine(R.id.fragment_mine_comment, PersonalActivity::class.java)
        assertEquals("我的评论", text(screen, R.id.tb_title))
        val list = screen.findViewById<RecyclerView>(R.id.fragment_collection_recyclerView)
        assertEquals(listOf("写得真好 $phone"), rows(list, 1, R.id.view_comment_item_comment))
        // The row's title is the article's short_title, and a comment just made is dated as just
        // now (刚刚).
        assertEquals(server.store().article(3).short_title, rows(list, 1, R.id.view_comment_item_title)[0])
        assertEquals("刚刚", rows(list, 1, R.id.view_comment_item_date)[0])
        val intent = tap(screen, list, 0)
        assertEquals(ArticleActivity::class.java.name to 3, intent.component!!.className to intent.getIntExtra("id", 0))
    }

    @Test
    fun myArticlesPageAndOpen() {
        // This test keeps newUser's default login.
        phone = newUser(verified = true)
        val store = server.store()
        val uid = store.findUserByPhone(phone).id
        // Articles are added straight into the store under its lock. Each gets the next free id
        // and a created time i seconds later, so article 11 is the newest.
        synchronized(store) {
            for (i in 1..11) store.articles.add(Store.Article().apply {
                id = store.articles.maxOf { it.id } + 1; author_id = uid; cid = 7; title = "我的第${i}篇"; short_title = "短$i"
                description = ""; content = "<p>$i</p>"; created = store.now() + i * 1000L
            })
        }
        val screen = fromMine(R.id.fragment_mine_article, MyArticleActivity::class.java)
        assertEquals("我的文章", text(screen, R.id.tb_title))
        val list = screen.findViewById<RecyclerView>(R.id.activity_message_recyclerView)
        // Newest first: the first page holds 11 down to 2, the title row shows short_title and the
        // content row shows the full title.
        assertEquals((11 downTo 2).map { "短$it" }, rows(list, 10, R.id.view_my_article_item_title))
        assertEquals("我的第11篇", rows(list, 10, R.id.view_my_article_item_content)[0])
        failedThenLoadMore(screen.window.decorView, R.id.activity_message_refreshLayout)
        // After the failed load-more, the 11th row is 短1, the oldest.
        assertEquals("短1", rows(list, 11, R.id.view_my_article_item_title)[10])
        val intent = tap(screen, list, 10)
        assertEquals(ArticleActivity::class.java.name, intent.component!!.className)
        // The tapped row's id extra must name the article titled 我的第1篇, since the ids were
        // assigned at run time.
        assertEquals("我的第1篇", store.article(intent.getIntExtra("id", 0)).title)
    }

    @Test
    fun myQuestionsAndAnswers() {
        phone = newUser(verified = true, login = false)
        val token = login(phone)
        // Asks one question and answers question 1; the phone suffix tells this user's texts
        // apart.
        api("POST", "questions/create", token, "question" to "哪天开放？$phone")
        api("POST", "questions/answers/create", token, "question_id" to 1, "answer" to "九点 $phone")
        val screen = fromMine(R.id.fragment_mine_answers, MyQaActivity::class.java)
        val vp = screen.findViewById<ViewPager>(R.id.activity_my_show_viewPager)
        // The question list is the pager page whose RecyclerView uses QuestionListAdapter.
        val questions = page(vp, QuestionListAdapter::class.java)
        assertEquals(listOf("哪天开放？$phone"), rows(questions, 1, R.id.view_question_list_item_title))
        // The store's newest question ending in this phone is the one asked above, and the tap
        // must send its id.
        val mine = server.store().questions().last { it.question.endsWith(phone) }
        var intent = tap(screen, questions, 0)
        assertEquals(QaDetailsActivity::class.java.name to mine.id, intent.component!!.className to intent.getIntExtra("id", 0))
        // Moving to the second page lets its list be created and given its adapter.
        vp.currentItem = 1
        val answers = page(vp, AnswerListAdapter::class.java)
        assertEquals(listOf("九点 $phone"), rows(answers, 1, R.id.view_answer_list_item_content))
        // An answer row's title is the text of question 1.
        assertEquals(server.store().questions().first { it.id == 1 }.question, rows(answers, 1, R.id.view_answer_list_item_title)[0])
        intent = tap(screen, answers, 0)
        assertEquals(QaDetailsActivity::class.java.name to 1, intent.component!!.className to intent.getIntExtra("id", 0))
        // Answering the user's own question adds a second answer, which the refresh puts first.
        api("POST", "questions/answers/create", token, "question_id" to mine.id, "answer" to "自答 $phone")
        refresh(answers.parent as View, R.id.fragment_culture_list_refresh)
        assertEquals(listOf("自答 $phone", "九点 $phone"), rows(answers, 2, R.id.view_answer_list_item_content))
    }

    /** Each list of my questions, answers, posts and replies loads a page again after its load-more failed. */
    @Test
    fun myListsLoadAFailedPageAgain() {
        phone = newUser(verified = true, login = false)
        val token = login(phone)
        // 11 items of each kind, one more than a page of 10.
        for (i in 1..11) {
            api("POST", "questions/create", token, "question" to "问$i $phone")
            api("POST", "questions/answers/create", token, "question_id" to 1, "answer" to "答$i $phone")
            api("POST", "shows/create", token, "title" to "帖$i $phone", "content" to "内容")
            api("POST", "shows/comments/create", token, "sid" to 1, "comment" to "回$i $phone", "target" to 0)
        }
        // The Q&A and posts screens share the pager id and both adapters: page 0 uses
        // QuestionListAdapter and page 1 uses AnswerListAdapter.
        for ((row, cls) in listOf(R.id.fragment_mine_answers to MyQaActivity::class.java, R.id.fragment_mine_show to MyShowActivity::class.java)) {
            val screen = fromMine(row, cls)
            val vp = screen.findViewById<ViewPager>(R.id.activity_my_show_viewPager)
            for ((item, adapter) in listOf(0 to QuestionListAdapter::class.java, 1 to AnswerListAdapter::class.java)) {
                vp.currentItem = item
                val list = page(vp, adapter)
                waitFor("first page") { list.adapter?.itemCount == 10 }
                // The refresh layout is looked up from the list's parent view.
                failedThenLoadMore(list.parent as View, R.id.fragment_culture_list_refresh)
                waitFor("${cls.simpleName} page $item: 11 rows") { list.adapter?.itemCount == 11 }
            }
        }
    }

    @Test
    fun myPostsAndReplies() {
        phone = newUser(verified = true, login = false)
        val token = login(phone)
        api("POST", "shows/create", token, "title" to "我的帖子 $phone", "content" to "内容")
        api("POST", "shows/comments/create", token, "sid" to 1, "comment" to "回复 $phone", "target" to 0)
        val screen = fromMine(R.id.fragment_mine_show, MyShowActivity::class.java)
        assertEquals("我的创作", text(screen, R.id.tb_title))
        val vp = screen.findViewById<ViewPager>(R.id.activity_my_show_viewPager)
        val posts = page(vp, QuestionListAdapter::class.java)
        assertEquals(listOf("我的帖子 $phone"), rows(posts, 1, R.id.view_question_list_item_title))
        // A post just created is shown as awaiting review.
        assertEquals("待审核", rows(posts, 1, R.id.view_question_list_item_examine)[0])
        val show = server.store().shows().last { it.title == "我的帖子 $phone" }
        var intent = tap(screen, posts, 0)
        assertEquals(ShowDetailsActivity::class.java.name to show.id, intent.component!!.className to intent.getIntExtra("id", 0))
        // The posting button sits two levels above the list and opens the post editor.
        click((posts.parent.parent as View).findViewById(R.id.fragment_culture_list_posting))
        assertEquals(EditShowActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        vp.currentItem = 1
        val replies = page(vp, AnswerListAdapter::class.java)
        assertEquals(listOf("回复 $phone"), rows(replies, 1, R.id.view_answer_list_item_content))
        intent = tap(screen, replies, 0)
        assertEquals(ShowDetailsActivity::class.java.name to 1, intent.component!!.className to intent.getIntExtra("id", 0))
        api("POST", "shows/comments/create", token, "sid" to 1, "comment" to "再回 $phone", "target" to 0)
        refresh(replies.parent as View, R.id.fragment_culture_list_refresh)
        // The newest reply comes first.
        assertEquals(listOf("再回 $phone", "回复 $phone"), rows(replies, 2, R.id.view_answer_list_item_content))
    }

    @Test
    fun selfListsHoldOnlyTheTokenUsersItems() {
        // Two fresh users each like, collect, comment, ask, answer, post and reply; texts carry "#phone".
        val users = listOf(20, 21).map { article ->
            phone = newUser(verified = true, login = false)
            // Each user likes, collects and comments on its own article, 20 or 21, and writes the
            // other items with the "#phone" marker.
            val token = login(phone)
            api("POST", "articles/like", token, "article_id" to article, "state" to 0)
            api("POST", "articles/collect", token, "article_id" to article, "state" to 0)
            api("POST", "articles/comments/create", token, "aid" to article, "content" to "#$phone", "target" to 0)
            api("POST", "questions/create", token, "question" to "#$phone")
            api("POST", "questions/answers/create", token, "question_id" to 1, "answer" to "#$phone")
            api("POST", "shows/create", token, "title" to "#$phone", "content" to "c")
            api("POST", "shows/comments/create", token, "sid" to 1, "comment" to "#$phone", "target" to 0)
            Triple(token, phone, article)
        }
        // The seven self-list endpoints checked for each user.
        val lists = listOf("articles/users/likes", "articles/users/collects", "users/comments/list", "questions/self/list",
                "questions/answers/self/list", "shows/self/list", "shows/comments/self/list")
        for ((token, phone, article) in users) {
            for (path in lists) {
                val data = api("GET", "$path?page=1&pagesize=10", token)["data"]
                // Some endpoints answer with an array as data, others with an object holding it
                // under list.
                val items = if (data.isJsonArray) data.asJsonArray else data.asJsonObject["list"].asJsonArray
                // Both users wrote to the same question 1 and show 1, yet each list must hold
                // exactly one item, the token user's own.
                assertEquals(path, 1, items.size())
                val item = items[0].asJsonObject
                // An item shows it belongs to the user by carrying the user's marker or the user's
                // own article id.
                assertTrue("$path $item", item.toString().contains("#$phone") || item["article_id"]?.asInt == article)
            }
            // Neither user wrote articles, so their own article list totals 0.
            assertEquals(0, api("GET", "articles/self/list?page=1&pagesize=10", token)["data"].asJsonObject["total"].asInt)
        }
        // Without a token, every list, including the article and download lists, answers 1001.
        for (path in lists + "articles/self/list" + "users/articles/downloads") {
            assertEquals(path, 1001, api("GET", "$path?page=1&pagesize=10", "")["code"].asInt)
        }
    }
}
