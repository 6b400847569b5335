/*
 * Lists ColumnItem entries as thumbnail-and-title rows and, on a tap, routes to a different screen
 * depending on the item's type. setData swaps in a new list and redraws every row.
 * onBindViewHolder reads the item at its position and wires the row click to itemClick, which
 * builds the matching Intent.
 */
package com.tornevio.ui.find.follow

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.ColumnItem
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView

class ChiefAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns zero before setData is first called.
     */
    private var dataList: List<ColumnItem> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val item = dataList[position]
            holder.imgGiv.loadImage(item.thumbnail, R.drawable.article_pre_img_default)
            holder.titleTv.text = item.short_title
            holder.itemView.setOnClickListener{ itemClick(item) }
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chief_item, parent, false)
        return ViewHolder(view)
    }

    fun setData(list: List<ColumnItem>) {
        // Keeps the caller's list object itself, and notifyDataSetChanged then rebinds all rows.
        dataList = list
        notifyDataSetChanged()
    }

    fun itemClick(data: ColumnItem) {
        // Type 1 opens an article, type 2 opens the video player with isLive false, and type 3
        // opens a web page. Any other type does nothing. For example, id 42 with type 3 loads
        // Config.BASE_URL followed by #/voice/player?aid=42.
        when(data.type) {
            1 -> context.startActivity(Intent(context, ArticleActivity::class.java).apply {
                putExtra("id", data.id)
            })
            2 -> context.startActivity(Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("id", data.id)
                putExtra("isLive", false)
            })
            3 -> context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("url", Config.BASE_URL + "#/voice/player?aid=${data.id}")
            })
        }
    }

    private class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var imgGiv: GlideImageView = view.findViewById(R.id.view_chief_item_img)
        var titleTv: TextView = view.findViewById(R.id.view_chief_item_title)
    }
}
