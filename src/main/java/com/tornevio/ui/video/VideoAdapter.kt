/*
 * Shows a list of Video entries, one row each, with a cover image, a circular author avatar, the
 * title, the author name, and the comment and like counts. Tapping a row opens VideoPlayerActivity
 * with the video id and isLive set to false. Tapping the comment count opens CommentActivity with
 * the same id. setData replaces the list and redraws every row.
 */
package com.tornevio.ui.video

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornevio.R
import com.tornevio.entity.Video
import com.tornevio.ui.comment.CommentActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.view.image.glideimageview.GlideImageView

class VideoAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list: List<Video> = ArrayList()

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var coverGiv: GlideImageView = view.findViewById(R.id.view_video_item_cover)
        var titleTv: TextView = view.findViewById(R.id.view_video_item_title)
        var headGiv: GlideImageView = view.findViewById(R.id.view_video_item_head)
        var nameTv: TextView = view.findViewById(R.id.view_video_item_name)
        var commentTv: TextView = view.findViewById(R.id.view_video_item_comment)
        var upTv: TextView = view.findViewById(R.id.view_video_item_up)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_video_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Smart-casts to the private ViewHolder; any other holder type would be left unbound.
        if (holder is ViewHolder) {
            // Valid only while position is below list.size, which getItemCount guarantees.
            val video = list[position]

            holder.apply {
                // The cover falls back to a transparent placeholder; the avatar is cropped to a
                // circle with a default head drawable.
                coverGiv.loadImage(video.thumbnail, R.color.transparent)
                headGiv.loadCircleImage(video.userphoto, R.drawable.author_head_default)
                titleTv.text = video.title
                nameTv.text = video.username
                // Each count is followed by a fixed text suffix, so comment_count 12 displays as
                // "12" plus that suffix.
                commentTv.text = "${video.comment_count}评论"
                upTv.text = "${video.like_count}赞"
            }

            // Listeners are reset on every bind, so a recycled row always opens the video it
            // currently shows.
            holder.itemView.setOnClickListener {
                context.startActivity(Intent(context, VideoPlayerActivity::class.java).apply {
                    // The extra keys must match what the receiving activities read.
                    putExtra("id", video.id)
                    putExtra("isLive", false)
                })
            }


            // Because the comment TextView has its own click listener, it consumes its taps, so
            // they open comments rather than the player.
            holder.commentTv.setOnClickListener {
                context.startActivity(Intent(context, CommentActivity::class.java).apply {
                    putExtra("id", video.id)
                })
            }
        }
    }

    fun setData(list: List<Video>) {
        // Keeps the given list reference rather than a copy, then rebinds everything.
        this.list = list
        this.notifyDataSetChanged()
    }
}
