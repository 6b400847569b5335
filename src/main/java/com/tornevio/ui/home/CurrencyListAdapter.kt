/*
 * Shows a list of ColumnItem entries in a RecyclerView using one of three row layouts, and opens a
 * screen for an entry when its row is tapped. setData replaces the whole list and refreshes every
 * row. getItemViewType then maps each item's type field to a layout, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills it and wires the tap to itemClick. Video rows
 * carry an inline player that starts only when its play area is tapped. The adapter pauses that
 * player when the row leaves the window, and pauses and releases it when the row is recycled.
 */
package com.tornevio.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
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
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView

/**
 * The suppression covers the rows' count labels, which are built by joining a number with a
 * localized string.
 */
@SuppressLint("SetTextI18n")
class CurrencyListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called; setData stores the caller's
     * list reference as it is.
     */
    private var dataList: List<ColumnItem> = ArrayList()

    /**
     * viewType comes from getItemViewType. Any value other than the three constants, such as 4 for
     * a type-4 item, falls back to the normal layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CurrencyListAdapter.TYPE_NORMAL -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_currency_normal_item, parent, false)
                ViewHolderNormal(view)
            }
            CurrencyListAdapter.TYPE_VIDEO -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_currency_video_item, parent, false)
                ViewHolderVideo(view)
            }
            CurrencyListAdapter.TYPE_THREE_PIC -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_currency_three_pic_item, parent, false)
                ViewHolderThreePic(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_currency_normal_item, parent, false)
                ViewHolderNormal(view)
            }
        }
    }

    /**
     * A type 1 item with a second or third picture gets the three-picture layout, and any other
     * type 1 item gets the normal one. Every other type is passed through unchanged: type 2
     * selects the video layout, type 3 the three-picture layout, and other values reach the
     * default branch of onCreateViewHolder. Example: a type 1 item with pic2 empty and pic3 set
     * yields TYPE_THREE_PIC.
     */
    override fun getItemViewType(position: Int): Int {
        val type = dataList[position].type
        return if (type == 1) {
            if (!TextUtils.isEmpty(dataList[position].pic2) || !TextUtils.isEmpty(dataList[position].pic3)) {
                TYPE_THREE_PIC
            } else {
                TYPE_NORMAL
            }
        } else {
            dataList[position].type
        }
    }

    /**
     * The holder's class, not the item's type, picks the bind call. Every branch rebinds the row
     * tap with the item captured at bind time, so a reused row opens its current item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        when (holder) {
            is ViewHolderNormal -> {
                holder.bind(data)
                holder.view.setOnClickListener {
                    itemClick(data)
                }
            }
            is ViewHolderVideo -> {
                // Only the video holder takes the adapter's context, which it uses to build its
                // player controller.
                holder.bind(context, data)
                holder.view.setOnClickListener {
                    itemClick(data)
                }
            }
            is ViewHolderThreePic -> {
                holder.bind(data)
                holder.view.setOnClickListener {
                    itemClick(data)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Replaces the list and redraws every row; there is no per-item diff, so all visible rows
     * rebind.
     */
    fun setData(dataList: List<ColumnItem>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Dispatch goes by the item's type, not its view type, so a type 1 item opens the article
     * screen whether it shows one or three pictures. Types 1 and 4 open ArticleActivity, type 2
     * opens VideoPlayerActivity as non-live, and type 3 opens a WebActivity page; any other type
     * does nothing.
     */
    fun itemClick(data: ColumnItem) {
        when (data.type) {
            1, 4 -> {
                val intent = Intent(this.context, ArticleActivity::class.java)
                intent.putExtra("id", data.id)
                this.context.startActivity(intent)
            }
            2 -> {
                val intent = Intent(this.context, VideoPlayerActivity::class.java)
                intent.putExtra("id", data.id)
                intent.putExtra("isLive", false)
                this.context.startActivity(intent)
            }
            3 -> {
                val intent = Intent(this.context, WebActivity::class.java)
                // Example: an item with id 7 loads Config.BASE_URL followed by
                // "#/voice/player?aid=7".
                intent.putExtra("url", Config.BASE_URL + "#/voice/player?aid=" + data.id)
                this.context.startActivity(intent)
            }
        }
    }

    fun getString(id: Int): String {
        return context.getString(id)
    }

    /**
     * Holder for the single-cover layout. Its views are looked up once when the holder is created
     * and reused on every bind.
     */
    private class ViewHolderNormal(val view: View) : RecyclerView.ViewHolder(view) {
        var coverGiv: GlideImageView = view.findViewById(R.id.view_currency_normal_item_cover)
        var titleTv: TextView = view.findViewById(R.id.view_currency_normal_item_title)
        var publisherTv: TextView = view.findViewById(R.id.view_currency_normal_item_publisher)
        var timeTv: TextView = view.findViewById(R.id.view_currency_normal_item_time)
        var countTv: TextView = view.findViewById(R.id.view_currency_normal_item_count)
        var commentCountTv: TextView = view.findViewById(R.id.view_currency_normal_item_comment_count)

        fun bind(data: ColumnItem) {
            coverGiv.loadImage(data.thumbnail, R.drawable.aritlce_daren_default)
            timeTv.text = data.duration
            // The label is the count followed directly by the localized string with no separator,
            // e.g. 12 followed by the browse string.
            countTv.text = data.view_count.toString() + view.context.getString(R.string.browse)
            commentCountTv.text = data.comment_count.toString() + view.context.getString(R.string.comment)
            // The author name is used when it is non-empty; otherwise the username is shown, even
            // if it is also empty or null.
            val publisher = if (!TextUtils.isEmpty(data.author_name)) data.author_name else data.username
            publisherTv.text = publisher
            // The short title is preferred over the full title by the same rule.
            val title = if (!TextUtils.isEmpty(data.short_title)) data.short_title else data.title
            titleTv.text = title
        }
    }

    /**
     * Holder for the layout with up to three images.
     */
    private class ViewHolderThreePic(val view: View) : RecyclerView.ViewHolder(view) {
        var pic1Giv: GlideImageView = view.findViewById(R.id.view_currency_three_pic_item_pic1)
        var pic2Giv: GlideImageView = view.findViewById(R.id.view_currency_three_pic_item_pic2)
        var pic3Giv: GlideImageView = view.findViewById(R.id.view_currency_three_pic_item_pic3)
        var titleTv: TextView = view.findViewById(R.id.view_currency_three_pic_item_title)
        var publisherTv: TextView = view.findViewById(R.id.view_currency_three_pic_item_publisher)
        var timeTv: TextView = view.findViewById(R.id.view_currency_three_pic_item_time)
        var countTv: TextView = view.findViewById(R.id.view_currency_three_pic_item_count)
        var commentCountTv: TextView = view.findViewById(R.id.view_currency_three_pic_item_comment_count)

        fun bind(data: ColumnItem) {
            // Each image view's visibility is set on every bind, because a reused holder keeps the
            // visibility set for its previous item. The thumbnail fills the first slot, so an item
            // that has only pic2 or pic3 hides the first slot.
            if (!TextUtils.isEmpty(data.thumbnail)) {
                pic1Giv.visibility = View.VISIBLE
                pic1Giv.loadImage(data.thumbnail, R.drawable.aritlce_daren_default)
            } else {
                pic1Giv.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(data.pic2)) {
                pic2Giv.visibility = View.VISIBLE
                pic2Giv.loadImage(data.pic2, R.drawable.aritlce_daren_default)
            } else {
                pic2Giv.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(data.pic3)) {
                pic3Giv.visibility = View.VISIBLE
                pic3Giv.loadImage(data.pic3, R.drawable.aritlce_daren_default)
            } else {
                pic3Giv.visibility = View.GONE
            }
            timeTv.text = data.duration
            countTv.text = data.view_count.toString() + view.context.getString(R.string.browse)
            commentCountTv.text = data.comment_count.toString() + view.context.getString(R.string.comment)
            val publisher = if (!TextUtils.isEmpty(data.author_name)) data.author_name else data.username
            publisherTv.text = publisher
            val title = if (!TextUtils.isEmpty(data.short_title)) data.short_title else data.title
            titleTv.text = title
        }
    }

    /**
     * Holder for rows with an inline player over a cover image; the player stays hidden until the
     * play area is tapped.
     */
    private class ViewHolderVideo(val view: View) : RecyclerView.ViewHolder(view) {
        var playRl: RelativeLayout = view.findViewById(R.id.view_currency_video_item_play)
        var videoView: IjkVideoView = view.findViewById(R.id.view_currency_video_item_video)
        var coverGiv: GlideImageView = view.findViewById(R.id.view_currency_video_item_cover)
        var playIv: ImageView = view.findViewById(R.id.view_currency_video_item_play_icon)
        var titleTv: TextView = view.findViewById(R.id.view_currency_video_item_title)
        var publisherTv: TextView = view.findViewById(R.id.view_currency_video_item_publisher)
        var timeTv: TextView = view.findViewById(R.id.view_currency_video_item_time)
        var commentCountTv: TextView = view.findViewById(R.id.view_currency_video_item_comment_count)
        var browsingCountTv: TextView = view.findViewById(R.id.view_currency_video_item_browsing_count)

        fun bind(context: Context, data: ColumnItem) {
            coverGiv.loadImage(data.thumbnail, R.drawable.button_blue_bg)
            timeTv.text = data.duration
            val publisher = if (!TextUtils.isEmpty(data.author_name)) data.author_name else data.username
            publisherTv.text = publisher
            val title = if (!TextUtils.isEmpty(data.short_title)) data.short_title else data.title
            titleTv.text = title
            commentCountTv.text = data.comment_count.toString() + view.context.getString(R.string.comment)
            browsingCountTv.text = data.view_count.toString() + view.context.getString(R.string.browse)
            // Every bind hides the player and pauses it if it is playing, because a reused holder
            // may still hold a player showing its previous item.
            videoView.visibility = View.GONE
            if (videoView.isPlaying) {
                videoView.pause()
            }
            // A new controller is built on every bind. It is attached to the player only inside
            // the click listener below.
            val controller = StandardVideoController(context)
            videoView.setPlayerConfig(PlayerConfig.Builder().savingProgress().build())
            // Definition switching is offered only for items with id 2434 and above
            if (data.id >= 2434) {
                controller.showDefinition(true)
            } else {
                controller.showDefinition(false)
            }
            var videoUrl = data.video_url
            if (videoUrl != null && videoUrl.isNotEmpty()) {
                // Relative paths are resolved against the media host
                if (!videoUrl.contains("http")) {
                    videoUrl = Config.BASE_IMAGE_URL + data.video_url
                }
                // Copied into a val so the click lambda captures a fixed, non-null URL rather than
                // the var.
                val url = videoUrl
                playRl.setOnClickListener {
                    // A tap while the player is playing does nothing. Otherwise the URL, the
                    // definition setting and the controller are applied before start, on every
                    // such tap.
                    if (!videoView.isPlaying) {
                        videoView.visibility = View.VISIBLE
                        videoView.canChangeDefinition(data.id >= 2434)
                        videoView.setUrl(url)
                        videoView.setVideoController(controller)
                        videoView.start()
                    }
                }
            } else {
                // No video: the listener of the holder's earlier item must not play its URL here.
                playRl.setOnClickListener(null)
            }
        }

        /**
         * A playing player is paused first; every player is released at recycle time, paused ones
         * included.
         */
        fun recycled() {
            if (videoView == null) return
            if (videoView.isPlaying) {
                videoView.pause()
            }
            videoView.release()
        }

        /**
         * Pauses without releasing; release happens only in recycled.
         */
        fun inVisible() {
            if (videoView == null) return
            if (videoView.isPlaying) {
                videoView.pause()
            }
        }
    }

    /**
     * Runs when RecyclerView sends a holder back to its pool for reuse. The video holder's player
     * is released before the holder can be bound to another item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolderVideo) {
            holder.recycled()
        }
        super.onViewRecycled(holder)
    }

    /**
     * Runs when a row leaves the window, for example by scrolling off screen. A playing video is
     * paused here and is released later in onViewRecycled.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolderVideo) {
            holder.inVisible()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * View type codes. Values 2 and 3 match item type values that getItemViewType passes straight
     * through, and 1 is also the item type that itemClick sends to the article screen.
     */
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_VIDEO = 2
        const val TYPE_THREE_PIC = 3
    }
}
