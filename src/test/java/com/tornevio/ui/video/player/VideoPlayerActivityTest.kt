/*
 * Drives VideoPlayerActivity in Robolectric, from opening a video card on the video tab through
 * the server-side store that the screen reads and writes. Each test adds a video with addVideo and
 * opens it through openNewestNews, which taps the first card of the list whose id argument is 17;
 * open also waits until the screen shows that video's title. UI changes are asserted at once after
 * a click, while the store writes they cause are polled with waitFor, since the requests finish
 * later. Lists in the store are read under a lock on the store object, the same monitor held when
 * a test adds comments itself.
 */
package com.tornevio.ui.video.player

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import com.hcplayer.videoplayer.player.IjkVideoView
import com.tornevio.R
import com.tornevio.ui.comment.CommentActivity
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.ui.video.VideoListFragment
import com.tornevio.ui.video.VideoTest
import com.tornevio.util.Config
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Store

class VideoPlayerActivityTest : VideoTest() {
    /**
     * A getter rather than a field, so each use reads server.store() again instead of keeping the
     * first result.
     */
    private val store get() = server.store()

    /** Opens the newest news video from the video tab, as a tap on its card does (beforeTap runs just before). */
    private fun openNewestNews(beforeTap: () -> Unit = {}): VideoPlayerActivity {
        val (main, tab) = videoTab()
        // single throws unless exactly one child list has id 17, the number every test passes to
        // addVideo.
        val news = tab.childFragmentManager.fragments.filterIsInstance<VideoListFragment>().single { it.arguments!!.getInt("id") == 17 }
        val rv = news.view!!.findViewById<RecyclerView>(R.id.fragment_video_list_recycler_view)
        // The list fills from a request, so tapping before this would find no card.
        waitFor("news list") { rv.adapter!!.itemCount > 0 }
        // A fixed measure and layout pass makes the RecyclerView create its child views, so
        // getChildAt(0) returns the top card instead of null.
        rv.measure(0, 0); rv.layout(0, 0, 480, 4000)
        beforeTap()
        click(rv.getChildAt(0))
        return next(main, VideoPlayerActivity::class.java)
    }

    private fun open(video: Store.Article): VideoPlayerActivity {
        val screen = openNewestNews()
        // The title arrives with the video details after the screen opens; matching it also proves
        // the top card was the video just added.
        waitFor("video") { text(screen, R.id.activity_video_player_title) == video.title }
        return screen
    }

    /**
     * Gives the drawable resource the view's background was created from, so it can be compared
     * with R.drawable ids.
     */
    private fun icon(a: Activity, id: Int) = shadowOf(a.findViewById<View>(id).background).createdFromResId

    /**
     * True when any mark in the given list, such as likes, collects, follows or commentLikes,
     * joins this user to this target.
     */
    private fun marked(list: List<Store.Mark>, uid: Int, target: Int) = synchronized(store) { list.any { it.uid == uid && it.target == target } }

    /**
     * Fan count of an account, as the number of follows whose target is it.
     */
    private fun fans(uid: Int) = synchronized(store) { store.follows.count { it.target == uid } }

    /**
     * Only comments of kind "article" on this video; replies are included, since they share the
     * subject.
     */
    private fun comments(video: Store.Article) = synchronized(store) { store.comments.filter { it.kind == "article" && it.subject == video.id } }

    /** Writes in the comment dialog that is open and publishes it. */
    private fun publish(text: String) {
        // The most recent dialog is the one just opened by the create-comment button or by a tap
        // on a comment.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.comment_dialog_comment).setText(text)
        click(dialog.findViewById(R.id.comment_dialog_publish))
    }

    @Test
    fun watchLikeCollectAndFollowFromTheVideoTab() {
        // newUser gives back the phone number, so the user's id is looked up by it.
        val uid = store.findUserByPhone(newUser())!!.id
        val video = addVideo(17, "播放页视频")
        var screen = open(video)
        // The play count reads 1 after this single opening.
        assertEquals("1" + app.getString(R.string.play), text(screen, R.id.activity_video_player_count))
        assertEquals("融媒体中心", text(screen, R.id.activity_video_player_name))
        assertEquals("示例文化集团融媒体中心", text(screen, R.id.activity_video_player_company))
        assertEquals("刚刚", text(screen, R.id.activity_video_player_time))
        // The expected fans text is built from the store's follow count at this moment, not from a
        // fixed number.
        assertEquals(app.getString(R.string.fans) + fans(16), text(screen, R.id.activity_video_player_fans))
        assertEquals(app.getString(R.string.attention), text(screen, R.id.activity_video_player_follow))
        val player = screen.findViewById<IjkVideoView>(R.id.activity_video_player_video)
        assertEquals(Config.BASE_IMAGE_URL + "videos/17.mp4", player.url)
        // STATE_PLAYING shows that the screen started the player once it had set the URL.
        assertEquals(IjkVideoView.STATE_PLAYING, player.currentPlayState)
        assertEquals(listOf("0", "0", "0"), listOf(R.id.activity_video_player_like_count, R.id.activity_video_player_collect_count,
                R.id.activity_video_player_comment_count).map { text(screen, it) })
        assertEquals(R.drawable.like, icon(screen, R.id.activity_video_player_like))
        assertEquals(R.drawable.collect, icon(screen, R.id.activity_video_player_collect))

        // Like and follow change the screen at once; their store writes are only checked later by
        // waitFor.
        click(screen.findViewById(R.id.activity_video_player_like))
        click(screen.findViewById(R.id.activity_video_player_follow))
        assertEquals("1", text(screen, R.id.activity_video_player_like_count))
        assertEquals(R.drawable.liked, icon(screen, R.id.activity_video_player_like))
        assertEquals(app.getString(R.string.be_attention), text(screen, R.id.activity_video_player_follow))
        waitFor("marks stored") { marked(store.likes, uid, video.id) && marked(store.follows, uid, 16) }

        // Opened again, the screen starts from what the server holds.
        screen = open(video)
        assertEquals(listOf("1", "0"), listOf(text(screen, R.id.activity_video_player_like_count), text(screen, R.id.activity_video_player_collect_count)))
        assertEquals(R.drawable.liked, icon(screen, R.id.activity_video_player_like))
        assertEquals(app.getString(R.string.be_attention), text(screen, R.id.activity_video_player_follow))
        assertEquals(app.getString(R.string.fans) + fans(16), text(screen, R.id.activity_video_player_fans))

        // A second tap on like and follow removes them, and the first tap on collect adds one.
        click(screen.findViewById(R.id.activity_video_player_like))
        click(screen.findViewById(R.id.activity_video_player_follow))
        click(screen.findViewById(R.id.activity_video_player_collect))
        assertEquals(R.drawable.like, icon(screen, R.id.activity_video_player_like))
        assertEquals(R.drawable.collected, icon(screen, R.id.activity_video_player_collect))
        assertEquals("1", text(screen, R.id.activity_video_player_collect_count))
        waitFor("collected, like and follow removed") {
            !marked(store.likes, uid, video.id) && marked(store.collects, uid, video.id) && !marked(store.follows, uid, 16)
        }
        // Collect toggles back off, so the count returns from 1 to 0.
        click(screen.findViewById(R.id.activity_video_player_collect))
        assertEquals("0", text(screen, R.id.activity_video_player_collect_count))
        waitFor("uncollected") { !marked(store.collects, uid, video.id) }

        click(screen.findViewById(R.id.activity_video_player_head))
        // Account 16 is the one followed above; its id travels in the intent extra "id".
        assertEquals(16, next(screen, CultureAccountActivity::class.java).intent.getIntExtra("id", 0))
    }

    @Test
    fun commentsReplyAndLikeOnAVideo() {
        val phone = newUser(verified = true)
        val uid = store.findUserByPhone(phone)!!.id
        val video = addVideo(17, "评论视频")
        synchronized(store) {
            for (i in 1..6) store.comments.add(Store.Comment().apply {
                // Ids continue past the current maximum; created runs from six minutes ago for i =
                // 1 to one minute ago for i = 6, so "评论6" is the newest.
                id = store.comments.maxOf { it.id } + 1; subject = video.id; author_id = 2; content = "评论$i"; created = store.now() - 60_000L * (7 - i)
            })
        }
        val screen = open(video)
        val list = screen.findViewById<ExpandableListView>(R.id.activity_video_player_list)
        // Only five of the six comments are listed, newest first, while the count below shows all
        // six.
        waitFor("latest five") { list.expandableListAdapter?.groupCount == 5 }
        assertEquals("评论6", (list.expandableListAdapter.getGroup(0) as com.tornevio.entity.Comment).content)
        assertEquals("6", text(screen, R.id.activity_video_player_comment_count))
        click(screen.findViewById(R.id.activity_video_player_more))
        assertEquals(video.id, next(screen, CommentActivity::class.java).intent.getIntExtra("id", 0))

        click(screen.findViewById(R.id.activity_video_player_create_comment))
        publish("我的评论")
        waitFor("comment shown") { (list.expandableListAdapter.getGroup(0) as com.tornevio.entity.Comment).content == "我的评论" }
        val mine = comments(video).single { it.author_id == uid }
        // Target 0 marks a top-level comment, unlike the reply below, whose target is this
        // comment's id.
        assertEquals(0, mine.target)

        // A tap on a comment replies to it; its thumb likes it.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        click(list.getChildAt(0))
        publish("我的回复")
        waitFor("reply stored") { comments(video).any { it.content == "我的回复" && it.target == mine.id } }
        // The reply appears nested in the parent comment's comment list, not as a new group.
        waitFor("reply shown") { (list.expandableListAdapter.getGroup(0) as com.tornevio.entity.Comment).comment.size == 1 }
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        click(list.getChildAt(0).findViewById(R.id.comment_item_likes))
        waitFor("comment liked") { marked(store.commentLikes, uid, mine.id) }

        // With verification removed, publishing only shows a toast, and the user's stored comments
        // stay at two: the comment and the reply.
        store.setVerified(phone, false)
        click(screen.findViewById(R.id.activity_video_player_create_comment))
        publish("未认证的评论")
        waitFor("forbidden hint") { lastToast() == "您未通过实名认证!" }
        assertEquals(2, comments(video).count { it.author_id == uid })
    }

    @Test
    fun commentingWhenTheCommentsNeverLoaded() {
        newUser(verified = true)
        val video = addVideo(17, "暂不可见的视频")
        // The video is withdrawn after the list showed it: its details and comments fail to load.
        val screen = openNewestNews { video.visible = 0 }
        // Two seconds of real time let the failing requests finish; the title stays empty because
        // no details arrived.
        idleRealTime(2_000)
        assertEquals("", text(screen, R.id.activity_video_player_title))
        video.visible = 1
        click(screen.findViewById(R.id.activity_video_player_create_comment))
        publish("先发的评论")
        val list = screen.findViewById<ExpandableListView>(R.id.activity_video_player_list)
        // The adapter may still be null, hence ?.; a first comment must create the list even
        // though loading never succeeded.
        waitFor("comment shown") { list.expandableListAdapter?.groupCount == 1 }
    }

    @Test
    fun shareTheVideo() {
        login()
        val video = addVideo(17, "分享的视频")
        val screen = open(video)
        click(screen.findViewById(R.id.activity_video_player_share))
        val share = ShareAction.getLastOpened()
        assertEquals("http://news.example/#/video/details?id=" + video.id, share.media.toUrl())
        assertEquals(video.title, share.media.title)
        assertEquals(video.title, share.media.description)
        // Only the two WeChat targets are offered.
        assertEquals(listOf(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE), share.displayList)
        val data = Intent()
        // 10103 is an arbitrary request code; the check is that the screen hands the code and the
        // same Intent on to UMShareAPI.
        shadowOf(screen).callOnActivityResult(10103, Activity.RESULT_OK, data)
        assertEquals(10103, UMShareAPI.get(screen).lastRequestCode)
        assertEquals(data, UMShareAPI.get(screen).lastData)
    }
}
