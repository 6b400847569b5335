/*
 * Shows search results as RecyclerView rows, each with a cover, short title, author and duration,
 * and opens a screen chosen by the item's type when tapped. setData replaces the whole list and
 * redraws every row, and onBindViewHolder fills rows by position. Types 1 and 4 open
 * ArticleActivity, type 2 opens VideoPlayerActivity as non-live, and type 3 opens WebActivity on a
 * voice player page; any other type ignores taps. The host activity both inflates rows and starts
 * these screens.
 */
package com.tornevio.ui.search

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tornevio.R
import com.tornevio.entity.Search
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView

class SearchAdapter(private val activity: SearchActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var searchList: MutableList<Search> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_search_recycler_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return searchList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val item = searchList[position]
            holder.imgView.loadImage(item.cover, R.drawable.article_pre_img_default)
            holder.titleTv.text = item.short_title
            holder.authorTv.text = item.author_name
            holder.timeTv.text = item.duration
            // Both branches set visibility because a recycled row keeps whatever the previous item
            // left; only video (2) and voice (3) rows show the play icon.
            when(item.type) {
                2, 3 -> holder.playIv.visibility = View.VISIBLE
                else -> holder.playIv.visibility = View.GONE
            }
            // The listener is replaced on every bind and captures this position's item, so a
            // recycled row opens its current item, not an earlier one.
            holder.itemView.setOnClickListener {
                when(item.type) {
                    1, 4 -> {//文章
                        activity.startActivity(Intent(activity, ArticleActivity::class.java).apply {
                            putExtra("id", item.id)
                        })
                    }
                    2 -> {//视频
                        activity.startActivity(Intent(activity, VideoPlayerActivity::class.java).apply {
                            putExtra("id", item.id)
                            putExtra("isLive", false)
                        })
                    }
                    3 -> {//声音
                        activity.startActivity(Intent(activity, WebActivity::class.java).apply {
                            // For an id of 42 the URL is Config.BASE_URL followed by
                            // "#/voice/player?aid=42".
                            putExtra("url", Config.BASE_URL + "#/voice/player?aid=" + item.id)
                        })
                    }
                    else -> {}
                }
            }
        }
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgView: GlideImageView = view.findViewById(R.id.view_search_recycler_item_img)
        var playIv: ImageView = view.findViewById(R.id.view_search_recycler_item_play)
        var titleTv: TextView = view.findViewById(R.id.view_search_recycler_item_title)
        var authorTv: TextView = view.findViewById(R.id.view_search_recycler_item_author)
        var timeTv: TextView = view.findViewById(R.id.view_search_recycler_item_time)
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws all rows instead of
     * diffing.
     */
    fun setData(list: MutableList<Search>) {
        searchList = list
        notifyDataSetChanged()
    }
}
