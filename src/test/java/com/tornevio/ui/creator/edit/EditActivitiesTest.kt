package com.tornevio.ui.creator.edit

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.R
import com.tornevio.entity.Head
import com.tornevio.http.ApiException
import com.tornevio.ui.creator.EditShowActivity
import com.tornevio.ui.creator.PublishTestBase
import com.tornevio.ui.find.show.ShowListActivity
import com.tornevio.ui.main.MainActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

class EditActivitiesTest : PublishTestBase() {
    private val titleId = R.id.view_edit_header_title
    private val publishId = R.id.view_edit_header_publish

    /** Main screen after the home tab has loaded, find tab, top icon: the shown popup's content. */
    private fun openPopup(hasEssays: Boolean = true): Pair<MainActivity, View> {
        Config.HASESSAYS = !hasEssays
        val main = start(MainActivity::class.java).get()
        waitFor("version/hasEssays") { Config.HASESSAYS == hasEssays }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_find
        click(waitFor("find tab") { main.findViewById<View>(R.id.fragment_find_classify_top_img) })
        val entry = waitFor("popup") {
            WindowManagerGlobal.getInstance().windowViews.mapNotNull { it.findViewById<View>(R.id.refer_popupwindow_refer_novelty) }.lastOrNull { it.isShown }
        }
        return main to entry.parent as View
    }

    private fun <A : Activity> openEditor(entry: Int, cls: Class<A>): A {
        val (main, popup) = openPopup()
        click(popup.findViewById(entry))
        return next(main, cls)
    }

    private fun publish(a: Activity) {
        click(a.findViewById(publishId))
    }

    private fun published(a: Activity, text: String) = waitFor("close") { a.isFinishing }.let { assertEquals("发布成功", lastToast()); stored(text) }

    @Test
    fun popupOpensEachEditorWithItsTitle() {
        login()
        val (main, popup) = openPopup()
        val entries = listOf(R.id.refer_popupwindow_refer_novelty to EditNewsActivity::class.java to "新鲜事",
                R.id.refer_popupwindow_refer_article to EditArticleActivity::class.java to "文章",
                R.id.refer_popupwindow_refer_video to EditVideoActivity::class.java to "视频",
                R.id.refer_popupwindow_refer_questions to EditQuestionsActivity::class.java to "提问",
                R.id.refer_popupwindow_refer_active to EditArticleActivity::class.java to "随笔")
        for ((entry, title) in entries) {
            assertTrue(popup.isShown)
            assertEquals(title, popup.findViewById<TextView>(entry.first).text)
            click(popup.findViewById(entry.first))
            assertFalse(popup.isShown)
            assertEquals(title, text(next(main, entry.second), titleId))
            click(main.findViewById(R.id.fragment_find_classify_top_img))
        }
        server.store().setHasEssays(false)
        try {
            val (_, without) = openPopup(hasEssays = false)
            assertEquals(View.GONE, without.findViewById<View>(R.id.refer_popupwindow_refer_active).visibility)
            assertEquals(View.GONE, without.findViewById<View>(R.id.refer_popupwindow_refer_active_line).visibility)
            assertTrue(post("shows/essays/create", "title" to "t", "content" to "c").contains("\"code\":4"))
        } finally {
            server.store().setHasEssays(true)
        }
    }

    @Test
    fun newsUploadsPicturesAndAppearsInShows() {
        login("13800000002")
        val news = openEditor(R.id.refer_popupwindow_refer_novelty, EditNewsActivity::class.java)
        val a = image("news_a.png")
        val b = image("news_b.png")
        click(news.findViewById(R.id.view_three_picture_up_pic1_group))
        pick(news, a)
        click(news.findViewById(R.id.view_three_picture_up_pic3_group))
        pick(news, b)
        val content = "news " + System.nanoTime()
        type(news, R.id.activity_edit_content, content)
        news.findViewById<View>(publishId).performClick()
        assertEquals(View.VISIBLE, visibility(news, R.id.activity_edit_show_progress))
        assertEquals(View.VISIBLE, visibility(news, R.id.view_edit_progressbar))
        val show = published(news, content)
        assertEquals(listOf(1, uid("13800000002"), 0, ""), listOf(show.type, show.uid, show.status, show.title))
        assertArrayEquals(a.readBytes(), file(show.pic1))
        assertArrayEquals(b.readBytes(), file(show.pic2))
        assertEquals("", show.pic3)
        val shows = start(ShowListActivity::class.java).get()
        waitFor("listed") { texts(shows.findViewById(R.id.activity_show_recyclerView)).contains(content) }
    }

    @Test
    fun articleAndEssayNeedTitleAndContent() {
        login()
        val article = openEditor(R.id.refer_popupwindow_refer_article, EditArticleActivity::class.java)
        publish(article)
        assertEquals("请输入内容", lastToast())
        val content = "article " + System.nanoTime()
        type(article, R.id.activity_edit_article_content, content)
        publish(article)
        assertEquals("请输入标题", lastToast())
        type(article, R.id.activity_edit_article_title, "An article")
        publish(article)
        assertEquals(listOf(2, "An article"), published(article, content).let { listOf(it.type, it.title) })

        val essay = openEditor(R.id.refer_popupwindow_refer_active, EditArticleActivity::class.java)
        val text = "essay " + System.nanoTime()
        type(essay, R.id.activity_edit_article_title, "An essay")
        type(essay, R.id.activity_edit_article_content, text)
        publish(essay)
        assertEquals(listOf(5, uid("13800000001")), published(essay, text).let { listOf(it.type, it.uid) })
    }

    @Test
    fun questionIsPublished() {
        login()
        val ask = openEditor(R.id.refer_popupwindow_refer_questions, EditQuestionsActivity::class.java)
        val content = "question " + System.nanoTime()
        type(ask, R.id.activity_edit_questions_content, content)
        publish(ask)
        assertEquals("请输入标题", lastToast())
        type(ask, R.id.activity_edit_questions_title, "Why?")
        publish(ask)
        assertEquals(listOf(4, "Why?", 0), published(ask, content).let { listOf(it.type, it.title, it.status) })
    }

    /** Picks a video in the video editor, with a frame for its thumbnail; returns the picked copy. */
    private fun pickVideo(edit: EditVideoActivity, name: String): String {
        click(edit.findViewById(R.id.activity_edit_video_group))
        return pick(edit, video(name)) { ShadowMediaMetadataRetriever.addFrame(it[0], 1L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) }[0]
    }

    @Test
    fun videoUploadsCoverThenVideo() {
        login()
        val edit = openEditor(R.id.refer_popupwindow_refer_video, EditVideoActivity::class.java)
        val picked = pickVideo(edit, "clip.mp4")
        val cover = edit.findViewById<GlideImageView>(R.id.activity_edit_video_upload)
        assertEquals(View.VISIBLE, cover.visibility)
        val thumb = File(cover.imageUrl!!)
        assertTrue(thumb.length() > 0)
        publish(edit)
        assertEquals("请输入标题", lastToast())
        val title = "video " + System.nanoTime()
        type(edit, R.id.activity_edit_video_title, title)
        publish(edit)
        val show = published(edit, title)
        assertEquals(100, edit.findViewById<ProgressBar>(R.id.view_edit_progressbar_horizontal).progress)
        assertEquals(3, show.type)
        assertArrayEquals(thumb.readBytes(), file(show.pic1))
        assertArrayEquals(File(picked).readBytes(), file(show.video_url))
    }

    @Test
    fun failedUploadIsReportedAndOverlayHidden() {
        login()
        val news = openEditor(R.id.refer_popupwindow_refer_novelty, EditNewsActivity::class.java)
        click(news.findViewById(R.id.view_three_picture_up_pic1_group))
        File(pick(news, image("gone.png"))[0]).delete()
        type(news, R.id.activity_edit_content, "never stored")
        publish(news)
        waitFor("news failure") { lastToast() == "上传失败" }
        assertEquals(View.GONE, visibility(news, R.id.activity_edit_show_progress))

        val edit = openEditor(R.id.refer_popupwindow_refer_video, EditVideoActivity::class.java)
        File(pickVideo(edit, "gone.mp4")).delete()
        type(edit, R.id.activity_edit_video_title, "never stored")
        edit.findViewById<View>(publishId).performClick()
        assertEquals(View.VISIBLE, visibility(edit, R.id.activity_edit_show_progress))
        waitFor("video failure") { visibility(edit, R.id.activity_edit_show_progress) == View.GONE }
        assertEquals("上传失败", lastToast())

        val list = start(ShowListActivity::class.java).get()
        click(list.findViewById(R.id.activity_show_tool_done))
        val show = next(list, EditShowActivity::class.java)
        click(show.findViewById(R.id.activity_edit_show_add_video))
        File(pick(show, video("gone2.mp4"))[0]).delete()
        type(show, R.id.activity_edit_show_title, "never stored")
        type(show, R.id.activity_edit_show_content, "never stored")
        click(show.findViewById(R.id.activity_edit_show_publish))
        waitFor("show failure") { lastToast() == "视频上传失败！" }
        assertEquals(View.GONE, visibility(show, R.id.activity_edit_show_progress))
        assertFalse(news.isFinishing || edit.isFinishing || show.isFinishing)
        assertTrue(server.store().shows().none { it.content == "never stored" || it.title == "never stored" })

        // The next try's first picture is stored before its second fails; sent without pictures, the news carries neither.
        click(news.findViewById(R.id.view_three_picture_up_pic1_group))
        pick(news, image("kept.png"))
        click(news.findViewById(R.id.view_three_picture_up_pic2_group))
        File(pick(news, image("gone3.png"))[0]).delete()
        publish(news)
        waitFor("second news failure") { lastToast() == "上传失败" }
        click(news.findViewById(R.id.view_three_picture_up_pic1_delete))
        click(news.findViewById(R.id.view_three_picture_up_pic2_delete))
        type(news, R.id.activity_edit_content, "news without pictures")
        publish(news)
        assertEquals("", published(news, "news without pictures").pic1)
    }

    @Test
    fun uploadReportsProgressThenResultOnMainThread() {
        login()
        val log = mutableListOf<String>()
        fun note(s: String) = log.add(if (Looper.myLooper() == Looper.getMainLooper()) s else "off main: $s").let { }
        val view = object : ReleaseContract.IView {
            override fun onUploadImg(picUrl: String?) = note("img $picUrl")
            override fun onUploadVideo(success: Boolean, videoUrl: String?) = note("video $success $videoUrl")
            override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) = note("$uploadedSize/$totalSize")
            override fun onError(apiException: ApiException?) = note("error")
            override fun onCreateArticles(head: Head) {}
            override fun onCreateNews(head: Head) {}
            override fun onCreateEssays(head: Head) {}
            override fun onCreateQuestions(head: Head) {}
            override fun onCreateVideos(head: Head) {}
        }
        val presenter = ReleasePresenter(view, ReleaseRepository())
        val clip = video("order.mp4")
        presenter.uploadVideo(app, clip)
        waitFor("video result") { log.any { !it[0].isDigit() } }
        val url = log.last().removePrefix("video true ")
        assertTrue(log.dropLast(1).all { it[0].isDigit() } && log[log.size - 2] == "30000/30000")
        val key = Regex("^http://(\\w+)\\.[^/]+/oss\\.aliyuncs\\.com/(android_upload_\\d+_order\\.mp4)$").find(url)!!.groupValues
        assertArrayEquals(clip.readBytes(), file(key[1] + "/" + key[2]))
        log.clear()
        presenter.uploadImg(app, File(app.cacheDir, "missing.png"))
        waitFor("image result") { log.isNotEmpty() }
        assertEquals(listOf("img null"), log)
        // A cover asked for while a video uploads: each result reaches its own kind, under its own name.
        log.clear()
        presenter.uploadVideo(app, clip)
        presenter.uploadImg(app, image("cover.png"))
        waitFor("both results") { log.count { !it[0].isDigit() } == 2 }
        val results = log.filter { !it[0].isDigit() }
        assertTrue(results.toString(), results[0].startsWith("video true ") && results[0].endsWith("_order.mp4"))
        assertTrue(results.toString(), results[1].startsWith("img http") && results[1].endsWith("_cover.png"))
    }

    /** The server's answer, as JSON text, to a POST made as the default user (or with no token). */
    private fun post(path: String, vararg form: Pair<String, String>, token: Boolean = true): String =
        api("POST", path, if (token) login() else null, *form).toString()

    @Test
    fun serverStoresOnlyValidPostsAndKnownUploaders() {
        val before = server.store().shows().size
        assertTrue(post("shows/news/create", "content" to "x", token = false).contains("\"code\":1001"))
        assertTrue(post("shows/questions/create", "title" to "t", "content" to "").contains("\"code\":4"))
        assertTrue(post("shows/videos/create", "title" to "t", "video_url" to "v").contains("\"code\":4"))
        assertEquals(before, server.store().shows().size)
        val put = Request.Builder().url(server.baseUrl() + "oss.aliyuncs.com/uploads/android_upload_1_x.png")
                .header("Authorization", "OSS LTAIunknown:sig").put(RequestBody.create(MediaType.parse("image/png"), "x")).build()
        assertEquals(403, OkHttpClient().newCall(put).execute().code())
        assertNull(server.store().file("uploads/android_upload_1_x.png"))
    }
}
