/*
 * Binds a list of ArticleItem records to rows that show the title, duration, comment count and
 * like count, and makes each row open a screen chosen by the item's type. setData replaces the
 * whole list and redraws it. onCreateViewHolder and onBindViewHolder then build one private
 * ViewHolder per row and fill it from the current list.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.ArticleItem
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config

class ArticleListAdapter(private val context: Context, private val articleListFragment: ArticleListFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 数据集
     */
    private var articleList = mutableListOf<ArticleItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_article_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articleList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only rows of this adapter's own ViewHolder type are filled; any other holder is left
        // untouched.
        if(holder is ViewHolder) {
            val item = articleList[position]
            holder.bind(item, context)
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show up at the next rebind.
     */
    fun setData(list: MutableList<ArticleItem>) {
        articleList = list
        notifyDataSetChanged()
    }

    private class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var contentTv: TextView = view.findViewById(R.id.view_article_list_item_content)
        var timeTv: TextView = view.findViewById(R.id.view_article_list_item_time)
        var commentCountTv: TextView = view.findViewById(R.id.view_article_list_item_comment_count)
        var upCountTv: TextView = view.findViewById(R.id.view_article_list_item_up_count)

        fun bind(data: ArticleItem, context: Context) {
            contentTv.text = data.title
            timeTv.text = data.duration
            commentCountTv.text = "${data.comment_count}评论"
            upCountTv.text = "${data.like_count}赞"
            // Replaces the listener on each bind, so a recycled row opens the item it now shows.
            view.setOnClickListener {
                // Types 1 and 2 pass the id to an activity, and type 2 also marks it as not live.
                // Type 3 opens a web page built from the base URL and the id. Any other type makes
                // the click do nothing.
                when (data.type) {
                    1 -> {
                        val intent = Intent(context, ArticleActivity::class.java)
                        intent.putExtra("id", data.id)
                        context.startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(context, VideoPlayerActivity::class.java)
                        intent.putExtra("id", data.id)
                        intent.putExtra("isLive", false)
                        context.startActivity(intent)
                    }
                    3 -> {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("url", "${Config.BASE_URL}#/voice/player?aid=${data.id}")
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}
