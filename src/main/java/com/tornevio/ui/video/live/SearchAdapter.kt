/*
 * Lists column items in a RecyclerView, each row showing a thumbnail, short title, user name and
 * duration. Tapping a row opens a screen chosen by the item's type: 1 opens an article, 2 opens
 * the video player as non-live, and 3 opens a web page. Only types 2 and 3 show the play icon.
 * setData swaps in a whole new list and redraws every row, so callers pass the full list each
 * time. Rows are read from that list by position.
 */
package com.tornevio.ui.video.live

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tornevio.R
import com.tornevio.entity.ColumnItem
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView

class SearchAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Starts empty, so getItemCount returns 0 before setData is called. The list given to setData
     * is kept by reference, not copied.
     */
    private var dataList: List<ColumnItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_search_recycler_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the private ViewHolder created in onCreateViewHolder is filled in. Any other holder
        // type is left as it is.
        if (holder is ViewHolder){
            val search = dataList[position]
            holder.imgView.loadImage(search.thumbnail,R.drawable.article_pre_img_default)
            holder.titleTv.text = search.short_title
            holder.authorTv.text = search.username
            holder.timeTv.text = search.duration
            when(search.type) {
                1-> {holder.playIv.visibility = View.GONE}
                2-> {holder.playIv.visibility = View.VISIBLE}
                3-> {holder.playIv.visibility = View.VISIBLE}
                else -> {holder.playIv.visibility = View.GONE}
            }
            // A new listener is set on every bind, so a recycled row opens the item now at its
            // position. Types other than 1 to 3 do nothing on tap.
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    when(search.type) {
                        1-> {
                            context.startActivity(Intent(context,ArticleActivity::class.java).putExtra("id",search.id))
                        }
                        2-> {
                            context.startActivity(Intent(context,VideoPlayerActivity::class.java).putExtra("id",search.id).putExtra("isLive",false))
                        }
                        3-> {
                            // Type 3 goes to WebActivity, with the item id appended as the aid
                            // query value of the voice player route under Config.BASE_URL.
                            context.startActivity(Intent(context,WebActivity::class.java).putExtra("url",Config.BASE_URL + "#/voice/player?aid=" + search.id))
                        }
                    }
                }
            })
        }
    }

    fun setData(list: List<ColumnItem>){
        dataList = list
        // Redraws all rows at once, because no per-item change is worked out.
        notifyDataSetChanged()
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var imgView: GlideImageView = view.findViewById(R.id.view_search_recycler_item_img)
        var playIv: ImageView = view.findViewById(R.id.view_search_recycler_item_play)
        var titleTv: TextView = view.findViewById(R.id.view_search_recycler_item_title)
        var authorTv: TextView = view.findViewById(R.id.view_search_recycler_item_author)
        var timeTv: TextView = view.findViewById(R.id.view_search_recycler_item_time)
    }

}
