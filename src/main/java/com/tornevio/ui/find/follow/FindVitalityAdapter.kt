/*
 * Feeds a RecyclerView with VitalityItem cards, choosing a layout and holder class from each
 * item's type field. Fresh items use ViewHolderFresh, video items use VideoViewHolder with an
 * embedded IjkVideoView, and article, question, active and unknown types share the plain
 * ViewHolder. setData replaces the whole list and redraws. getItemViewType then drives
 * onCreateViewHolder, and onBindViewHolder sends each holder to its own bind. Every bind sets a
 * click that opens ShowDetailsActivity with the item's id, and video holders are paused when
 * detached from the window and released when recycled.
 */
package com.tornevio.ui.find.follow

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
import com.tornevio.entity.VitalityItem
import com.tornevio.ui.find.show.detail.ShowDetailsActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView

/**
 * Find活力界面适配器.
 */

class FindVitalityAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These codes are compared with VitalityItem.type as returned by getItemViewType; a type
     * outside them still gets a plain card rather than an error.
     */
    companion object {
        //视图类型
        const val TYPE_FRESH = 1
        const val TYPE_ARTICLE = 2
        const val TYPE_VIDEO = 3
        const val TYPE_QUESTION = 4
        const val TYPE_ACTIVE = 5
    }

    /**
     * Starts empty, so getItemCount returns 0 until setData is called; setData replaces it, and
     * nothing here adds to or removes from it.
     */
    private var dataList: List<VitalityItem> = ArrayList() //数据集合

    /**
     * Every branch except video inflates the same layout, so the fresh type differs only by its
     * holder class. For example, an item of type 7 falls into the else branch and gets a plain
     * ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
        /**加载最新**/
            TYPE_FRESH -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_find_vitality_view, parent, false) //实例化视图
                holder = ViewHolderFresh(view)
            }
        /**加载文章**/
            TYPE_ARTICLE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_find_vitality_view, parent, false) //实例化视图
                holder = ViewHolder(view)
            }
        /**加载视频**/
            TYPE_VIDEO -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_find_vitality_video_view, parent, false) //实例化视图
                holder = VideoViewHolder(view)
            }
        /**加载问答**/
            TYPE_QUESTION -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_find_vitality_view, parent, false) //实例化视图
                holder = ViewHolder(view)
            }
        /**加载活动**/
            TYPE_ACTIVE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_find_vitality_view, parent, false) //实例化视图
                holder = ViewHolder(view)
            }
        /**加载不识别视图**/
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_find_vitality_view, parent, false) //实例化视图
                holder = ViewHolder(view)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // There is no bounds check here; RecyclerView only passes positions below getItemCount.
        return dataList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not by view type. onCreateViewHolder only creates these
        // three classes, so every holder reaches the bind for the class it was created with.
        if (holder is ViewHolder) {
            val data = dataList[position]
            holder.bind(context, data)
        } else if (holder is ViewHolderFresh) {
            val data = dataList[position]
            holder.bind(context, data)
        } else if (holder is VideoViewHolder) {
            val data = dataList[position]
            holder.bind(context, data)
        }
    }

    /**
     * 设置数据.
     *
     * @param list
     */
    fun setData(list: List<VitalityItem>) {
        // The caller's list is kept as given, without a copy.
        this.dataList = list
        // No diff is computed, so every visible card rebinds. For video cards that also hides and
        // pauses their players.
        notifyDataSetChanged()
    }

    /**
     * Plain card used for article, question, active and unrecognised types, showing the title, up
     * to three pictures, the avatar, the name and the duration.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var titleTv: TextView //标题
        lateinit var pic1Giv: GlideImageView //插图1
        lateinit var pic2Giv: GlideImageView //插图2
        lateinit var pic3Giv: GlideImageView //插图3
        lateinit var headGiv: GlideImageView //头像
        lateinit var nameTv: TextView //名称
        lateinit var timeTv: TextView //时间

        /**
         * Views are looked up once per holder, so bind only sets values when the holder is reused
         * for another item.
         */
        init {
            titleTv = view.findViewById(R.id.view_find_vitality_view_title)
            pic1Giv = view.findViewById(R.id.view_find_vitality_view_pic1)
            pic2Giv = view.findViewById(R.id.view_find_vitality_view_pic2)
            pic3Giv = view.findViewById(R.id.view_find_vitality_view_pic3)
            headGiv = view.findViewById(R.id.view_find_vitality_view_head)
            nameTv = view.findViewById(R.id.view_find_vitality_view_name)
            timeTv = view.findViewById(R.id.view_find_vitality_view_time)
        }

        /**
         * 绑定数据视图.
         *
         * @param context
         * @param data 数据
         */
        fun bind(context: Context, data: VitalityItem) {
            titleTv.text = data.title
            // Each picture slot is set both ways because holders are reused: without the GONE
            // branch, a card with no pic1 would keep the image of the item it showed before. For
            // example, with pic1 and pic2 set and pic3 empty, two images show and the third slot
            // collapses.
            if (!TextUtils.isEmpty(data.pic1)) {
                pic1Giv.visibility = View.VISIBLE
                pic1Giv.loadImage(data.pic1, R.drawable.aritlce_daren_default)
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
            // The avatar is loaded as a circle with a default drawable, and photo is passed on
            // without an empty check.
            headGiv.loadCircleImage(data.photo, R.drawable.author_head_default)
            nameTv.text = data.username
            timeTv.text = data.duration
            // Each bind replaces the previous listener, so a click always opens the item the card
            // currently shows, passing its id under the key "id".
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(context, ShowDetailsActivity::class.java)
                    intent.putExtra("id", data.id)
                    context.startActivity(intent)
                }
            })
        }
    }

    /** viewholder  */
    class ViewHolderFresh(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var titleTv: TextView //标题
        lateinit var pic1Giv: GlideImageView //插图1
        lateinit var pic2Giv: GlideImageView //插图2
        lateinit var pic3Giv: GlideImageView //插图3
        lateinit var headGiv: GlideImageView //头像
        lateinit var nameTv: TextView //名称
        lateinit var timeTv: TextView //时间

        init {
            titleTv = view.findViewById(R.id.view_find_vitality_view_title)
            pic1Giv = view.findViewById(R.id.view_find_vitality_view_pic1)
            pic2Giv = view.findViewById(R.id.view_find_vitality_view_pic2)
            pic3Giv = view.findViewById(R.id.view_find_vitality_view_pic3)
            headGiv = view.findViewById(R.id.view_find_vitality_view_head)
            nameTv = view.findViewById(R.id.view_find_vitality_view_name)
            timeTv = view.findViewById(R.id.view_find_vitality_view_time)
        }

        /**
         * 绑定数据视图.
         *
         * @param context
         * @param data 数据
         */
        fun bind(context: Context, data: VitalityItem) {
            // Unlike ViewHolder, the title view shows the item's content field. Picture hiding,
            // avatar, text and click handling otherwise match ViewHolder.
            titleTv.text = data.content
            if (!TextUtils.isEmpty(data.pic1)) {
                pic1Giv.visibility = View.VISIBLE
                pic1Giv.loadImage(data.pic1, R.drawable.aritlce_daren_default)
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
            headGiv.loadCircleImage(data.photo, R.drawable.author_head_default)
            nameTv.text = data.username
            timeTv.text = data.duration
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(context, ShowDetailsActivity::class.java)
                    intent.putExtra("id", data.id)
                    context.startActivity(intent)
                }
            })
        }
    }

    /** 视频类型viewholder  */
    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var titleTv: TextView //标题
        lateinit var coverGiv: GlideImageView //视频封面
        lateinit var playIv: ImageView //播放按钮
        lateinit var playRl: RelativeLayout //播放器容器
        lateinit var videoView: IjkVideoView //视频播放控件
        lateinit var headGiv: GlideImageView //头像
        lateinit var nameTv: TextView //名称
        lateinit var timeTv: TextView //时间

        init {
            titleTv = view.findViewById(R.id.view_find_vitality_video_view_title)
            coverGiv = view.findViewById(R.id.view_find_vitality_video_view_cover)
            playIv = view.findViewById(R.id.view_find_vitality_video_view_play_icon)
            playRl = view.findViewById(R.id.view_find_vitality_video_view_play)
            videoView = view.findViewById(R.id.view_find_vitality_video_view_video)
            headGiv = view.findViewById(R.id.view_find_vitality_video_view_head)
            nameTv = view.findViewById(R.id.view_find_vitality_video_view_name)
            timeTv = view.findViewById(R.id.view_find_vitality_video_view_time)
        }

        /**
         * 绑定数据视图.
         *
         * @param context
         * @param data 数据
         */
        fun bind(context: Context, data: VitalityItem) {
            // Text fields, avatar and the item click are bound as in the other holders; a tap on
            // the play area is handled separately below and starts playback instead of opening
            // details.
            titleTv.text = data.title
            headGiv.loadCircleImage(data.photo, R.drawable.author_head_default)
            nameTv.text = data.username
            timeTv.text = data.duration
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(context, ShowDetailsActivity::class.java)
                    intent.putExtra("id", data.id)
                    context.startActivity(intent)
                }
            })
            //视频封面显示
            coverGiv.loadImage(data.video_url, R.drawable.button_blue_bg)

            // Every bind first hides and pauses the player, so a reused holder neither shows nor
            // keeps playing the previous item's video.
            videoView.visibility = View.GONE
            if (videoView.isPlaying) videoView.pause()
            // A new controller is made on each bind and captured by the play listener. It is
            // attached to the player only when play is pressed.
            val controller = StandardVideoController(context)
            videoView.setPlayerConfig(PlayerConfig.Builder().savingProgress().build())
            // For example, id 2500 shows the definition option and id 2000 hides it. The click
            // handler applies the same threshold to canChangeDefinition, so the option shown and
            // the ability to switch agree.
            if (data.id >= 2434) { //2434开始支持高清视频
                controller.showDefinition(true)
            } else {
                controller.showDefinition(false)
            }
            // A local var, so the prefixing below changes only what this card plays and leaves
            // data.video_url unchanged.
            var videoUrl = data.video_url
            // A null or empty URL attaches no play listener and drops the one an earlier item left
            // on a reused holder, so the card shows only its cover and cannot start playback.
            playRl.setOnClickListener(null)
            if (videoUrl != null && videoUrl.length != 0) {
                // This tests for "http" anywhere, not as a prefix. "media/a.mp4" becomes
                // BASE_IMAGE_URL followed by "media/a.mp4", while any value containing "http" is
                // used unchanged.
                if (!videoUrl.contains("http"))
                    videoUrl = Config.BASE_IMAGE_URL + data.video_url
                playRl.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (!videoView.isPlaying) { //如果当前不在播放，才可以开始播放
                            // The player is made visible only on a play tap, and the next bind
                            // hides it again. The URL and controller are set before start so start
                            // plays this card's video.
                            videoView.visibility = View.VISIBLE
                            videoView.canChangeDefinition(data.id >= 2434)
                            videoView.setUrl(videoUrl)
                            videoView.setVideoController(controller)
                            videoView.start()
                        }
                    }
                })
            }
        }

        /**
         * 视频卡回收.
         */
        fun recycled() {
            if (videoView == null) return
            if (videoView.isPlaying) {
                videoView.pause()
            }
            // Release follows the pause. The next play tap after a rebind sets the URL and
            // controller again before calling start.
            videoView.release()
        }

        /**
         * 控件不可见时.
         */
        fun inVisible() {
            if (videoView == null) return
            if (videoView.isPlaying) {
                videoView.pause()
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The player is paused if still playing and released before the holder is reused, also
        // when leaving the window paused it already, so no audio or player continues from a card
        // that is off screen.
        if (holder is FindVitalityAdapter.VideoViewHolder) holder.recycled()
        super.onViewRecycled(holder)
    }

    /**
     * A card can be detached from the window and later reattached without being recycled, so this
     * only pauses and leaves the release to onViewRecycled.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is FindVitalityAdapter.VideoViewHolder) holder.inVisible()
        super.onViewDetachedFromWindow(holder)
    }
}
