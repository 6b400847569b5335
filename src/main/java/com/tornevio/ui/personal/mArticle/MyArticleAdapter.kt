/*
 * Binds a list of MyArticleItem to rows inflated from view_my_article_item, showing short title,
 * title and creation time. Tapping a row opens a screen chosen by the item's type, passing the
 * item's id. setData swaps in a new list reference and triggers a full redraw. The adapter holds
 * no paging state of its own.
 */
package com.tornevio.ui.personal.mArticle

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.MyArticleItem
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config

class MyArticleAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until setData is called, so no rows appear before the first page.
     */
    private var dataList = listOf<MyArticleItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_my_article_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ViewHolder, so this check always passes for holders
        // made here.
        if (holder is ViewHolder) {
            val item = dataList[position]
            holder.titleTv.text = item.short_title
            holder.contentTv.text = item.title
            holder.timeTv.text = item.created_at
            // A new listener is set on every bind, replacing the old one, so a recycled row opens
            // the item now bound to it.
            holder.itemView.setOnClickListener({
                // Types 1, 2 and 3 open a screen; any other type makes the tap do nothing.
                when (item.type) {
                    1 ->
                        context.startActivity(Intent(context, ArticleActivity::class.java).putExtra("id", item.id))
                    2 ->
                        context.startActivity(Intent(context, VideoPlayerActivity::class.java).putExtra("id", item.id).putExtra("isLive", false))
                    3 -> {
                        // Example: an item with id 42 opens Config.BASE_URL followed by
                        // "#/voice/player?aid=42".
                        context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", Config.BASE_URL+ "#/voice/player?aid=${item.id}"))
                    }

                }
            })
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so any change to that list needs another
     * setData or notify call to be shown.
     */
    fun setData(list: List<MyArticleItem>){
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per holder and reused on each rebind.
     */
    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleTv: TextView = view.findViewById<TextView>(R.id.view_my_article_item_title)
        var contentTv: TextView = view.findViewById<TextView>(R.id.view_my_article_item_content)
        var timeTv: TextView = view.findViewById<TextView>(R.id.view_my_article_item_time)
    }

}
