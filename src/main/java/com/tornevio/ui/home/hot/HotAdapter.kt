/*
 * Feeds a RecyclerView with a list of ColumnItem rows, optionally preceded by a single header row
 * described by an Index. setData replaces the list and redraws, while addHead only stores the
 * header data and flags without notifying, so a header added after setData shows once the list is
 * next refreshed. getItemCount and getItemViewType both shift positions by one when a header is
 * present, and onCreateViewHolder picks one of three layouts from the type getItemViewType
 * returns. Row taps and header taps are reported through HotAdapterOnClickListener.
 */
package com.tornevio.ui.home.hot

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.hcplayer.videoplayer.player.IjkVideoView
import com.hcplayer.videoplayer.player.PlayerConfig
import com.hcplayer.videoplayer.videocontroller.StandardVideoController
import com.tornevio.R
import com.tornevio.entity.ColumnItem
import com.tornevio.entity.Index
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView

class HotAdapter(private val context: Context,
                 private val hotFragment: HotFragment): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes: TYPE_NORMAL and TYPE_BIG_PIC are matched directly against ColumnItem.type
     * values, and TYPE_HEAD is returned for position 0 when a header exists.
     */
    companion object {
        const val TYPE_NORMAL  = 1
        const val TYPE_BIG_PIC = 2
        const val TYPE_HEAD    = 3
    }

    /**
     * The list given to setData is kept by reference rather than copied.
     */
    private var hotList: MutableList<ColumnItem> = mutableListOf()
    /**
     * Once addHead sets this it stays true, because no method here clears it.
     */
    private var hasHead = false
    private var isAudio = false
    private var index: Index? = null

    /**
     * Sets the header state that getItemCount and getItemViewType read on their next call.
     */
    fun addHead(index: Index, isAudio: Boolean) {
        hasHead = true
        this.index = index
        this.isAudio = isAudio
    }

    fun setData(hotList: MutableList<ColumnItem>) {
        this.hotList = hotList
        notifyDataSetChanged()
    }

    /**
     * Any viewType other than the three codes falls back to the normal layout, so an unknown
     * ColumnItem.type still gets a row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val view: View

        when (viewType) {
            TYPE_NORMAL -> {
                view = LayoutInflater.from(context).inflate(R.layout.view_hot_normal_item, parent, false)
                holder = ViewHolderNormal(view)
            }
            TYPE_BIG_PIC -> {
                view = LayoutInflater.from(context).inflate(R.layout.view_hot_big_pic_item, parent, false)
                holder = ViewHolderBigPic(view)
            }
            TYPE_HEAD -> {
                view = LayoutInflater.from(context).inflate(R.layout.view_hot_item_head, parent, false)
                holder = ViewHolderHead(view)
            }
            else -> {
                view = LayoutInflater.from(context).inflate(R.layout.view_hot_normal_item, parent, false)
                holder = ViewHolderNormal(view)
            }
        }

        return holder
    }

    /**
     * Example: three items with a header give 4 rows, and an empty list with a header gives 1 row,
     * the header alone.
     */
    override fun getItemCount(): Int = if (hasHead) hotList.size + 1 else hotList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are not bound to data here.
        when (holder) {
            is ViewHolderNormal -> {}
            is ViewHolderBigPic -> {}
            is ViewHolderHead  -> {}
        }
    }

    /**
     * Example with a header: position 0 returns TYPE_HEAD and position 2 reads hotList[1].type.
     * Without a header, the position is the list index.
     */
    override fun getItemViewType(position: Int): Int {
        // With a header, position 0 gives -1 here, but the first branch below returns before this
        // value is read.
        val index = if (hasHead) position - 1 else position

        return when {
            hasHead && position == 0 -> TYPE_HEAD
            hasHead -> hotList[index].type
            else -> hotList[index].type
        }
    }

    private class ViewHolderHead(val view: View): RecyclerView.ViewHolder(view) {

        var titleTv: TextView = view.findViewById(R.id.view_hot_item_head_title)
        var leftIv: ImageView = view.findViewById(R.id.view_hot_item_head_left)
        var rightIv: ImageView = view.findViewById(R.id.view_hot_item_head_right)
        var otherTv: TextView = view.findViewById(R.id.view_hot_item_head_other)

        /**
         * Shows the index title and makes the trailing text report the same index and isAudio flag
         * through the listener.
         */
        @SuppressLint("SetTextI18n")
        fun bind(index: Index, isAudio: Boolean, hotListener: HotAdapterOnClickListener) {
            titleTv.text = index.title

            if (isAudio) {
                leftIv.visibility = View.GONE
                rightIv.visibility = View.VISIBLE
                otherTv.text = "查看更多"
            } else {
                leftIv.visibility = View.GONE
                rightIv.visibility = View.VISIBLE
                otherTv.text = "查看更多"
            }

            otherTv.setOnClickListener {
                hotListener.onHotItemHeadClick(index, isAudio)
            }
        }
    }

    private class ViewHolderNormal(val view: View): RecyclerView.ViewHolder(view) {

        var tagTv: TextView = view.findViewById(R.id.view_hot_normal_item_tag)
        var coverGiv: GlideImageView = view.findViewById(R.id.view_hot_normal_item_cover)
        var contentTv: TextView = view.findViewById(R.id.view_hot_normal_item_content)
        var timeTv: TextView = view.findViewById(R.id.view_hot_normal_item_content_time)
        var commentCountTv: TextView = view.findViewById(R.id.view_hot_normal_item_comment_count)
        var upCountTv: TextView = view.findViewById(R.id.view_hot_normal_item_up_count)
        var shadowIv: ImageView = view.findViewById(R.id.view_hot_normal_item_shadow)
        var playIv: ImageView = view.findViewById(R.id.view_hot_normal_item_play)

        /**
         * Reads data[position], so the position passed in must be a list index, already shifted
         * past any header, not the adapter position.
         */
        @SuppressLint("SetTextI18n")
        fun bind(data: MutableList<ColumnItem>, position: Int, hotListener: HotAdapterOnClickListener) {
            val item = data[position]
            coverGiv.loadImage(item.thumbnail, R.drawable.aritlce_daren_default)
            contentTv.text = item.short_title
            timeTv.text = item.duration
            tagTv.text = item.tags
            // Comment and like counts are shown as the number followed by a fixed suffix.
            commentCountTv.text = "${item.comment_count}评论"
            upCountTv.text = "${item.like_count}赞"

            // Type 3 rows show the play icon and its shadow overlay, and other types hide both,
            // which also resets views recycled from a type 3 row.
            if (item.type == 3) {
                playIv.visibility = View.VISIBLE
                shadowIv.visibility = View.VISIBLE
            } else {
                playIv.visibility = View.GONE
                shadowIv.visibility = View.GONE
            }

            view.setOnClickListener {
                hotListener.onHotItemClick(item)
            }

        }

    }

    private class ViewHolderBigPic(val view: View): RecyclerView.ViewHolder(view) {

        var tagTv: TextView = view.findViewById(R.id.view_hot_big_pic_item_tag)
        var playRl: RelativeLayout = view.findViewById(R.id.view_hot_big_pic_item_play)
        var videoView: IjkVideoView = view.findViewById(R.id.view_hot_big_pic_item_video)
        var coverGiv: GlideImageView = view.findViewById(R.id.view_hot_big_pic_item_cover)
        var playIv: ImageView = view.findViewById(R.id.view_hot_big_pic_item_play_icon)
        var titleTv: TextView = view.findViewById(R.id.view_hot_big_pic_item_title)
        var timeTv: TextView = view.findViewById(R.id.view_hot_big_pic_item_time)
        var commentCountTv: TextView = view.findViewById(R.id.view_hot_big_pic_item_comment_count)
        var upCountTv: TextView = view.findViewById(R.id.view_hot_big_pic_item_up_count)

        /**
         * Each bind resets the player. It hides and pauses any video left over from a recycled
         * row, then builds a new controller with full screen turned off and a config that saves
         * playback progress.
         */
        @SuppressLint("SetTextI18n")
        fun bind(context: Context, data: MutableList<ColumnItem>, position: Int, hotListener: HotAdapterOnClickListener) {
            val item = data[position]
            coverGiv.loadImage(item.thumbnail, R.color.transparent)
            titleTv.text = item.short_title
            timeTv.text = item.duration
            tagTv.text = item.tags
            commentCountTv.text = "${item.comment_count}评论"
            upCountTv.text = "${item.like_count}赞"

            videoView.visibility = View.GONE
            if (videoView.isPlaying) {
                videoView.pause()
            }

            val controller = StandardVideoController(context)
            controller.canFullScreen(false)

            videoView.setPlayerConfig(PlayerConfig.Builder().savingProgress().build())

            // Example: a video_url that already contains "http" is used unchanged, and a relative
            // path gets Config.BASE_IMAGE_URL put in front of it.
            var videoUrl: String = item.video_url
            if (!videoUrl.contains("http")) {
                videoUrl = Config.BASE_IMAGE_URL + item.video_url
            }

            // Playback starts only on a tap, and only when nothing is playing. The URL and
            // controller are attached at that moment rather than during bind.
            playRl.setOnClickListener {
                if (!videoView.isPlaying) {
                    videoView.visibility = View.VISIBLE
                    videoView.setUrl(videoUrl)
                    videoView.setVideoController(controller)
                    videoView.start()
                }
            }

            // A tap elsewhere on the row reports the item, separately from the play area's own
            // listener.
            view.setOnClickListener {
                hotListener.onHotItemClick(item)
            }
        }

    }

    /**
     * Callbacks for row taps (the bound ColumnItem) and header taps (the Index and audio flag
     * given to addHead).
     */
    interface HotAdapterOnClickListener {
        fun onHotItemClick(hot: ColumnItem)
        fun onHotItemHeadClick(index: Index, isAudio: Boolean)
    }
}
