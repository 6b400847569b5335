package com.tornevio.ui.video

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import com.tornevio.AppTest
import com.tornevio.R
import com.tornevio.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import server.Store

/** Helpers of the video tab's tests: fresh videos and the main screen on its video tab (fresh users: AppTest). */
abstract class VideoTest : AppTest() {
    /** Publishes a video in the column, the newest of all, and gives its id. */
    fun addVideo(cid: Int, title: String, videoUrl: String = "videos/$cid.mp4"): Store.Article {
        val store = server.store()
        synchronized(store) {
            val a = Store.Article()
            a.id = store.articles.maxOf { it.id } + 1
            a.cid = cid
            a.type = 2
            a.author_id = 16
            a.title = title
            a.thumbnail = "articles/$cid.jpg"
            a.video_url = videoUrl
            a.created = store.now()
            store.articles.add(a)
            return a
        }
    }

    /** Idles the main looper for a stretch of real time (RxJava timers and network run on real time). */
    fun idleRealTime(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The main screen, switched to its video tab by the bottom bar. */
    fun videoTab(): Pair<MainActivity, VideoListClassifyFragment> {
        val main = start(MainActivity::class.java).get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_video
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<VideoListClassifyFragment>().single()
    }
}
