/*
 * Shows TerracesItem entries in a RecyclerView, each row a circular thumbnail and a name, and
 * opens WebActivity when a row is tapped. setData swaps in a whole new list and triggers a full
 * rebind. onCreateViewHolder always inflates the same row layout, and onBindViewHolder fills it by
 * position.
 */
package com.tornevio.ui.find.micro

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.TerracesItem
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.image.glideimageview.GlideImageView

class MicroAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setData runs. setData stores the caller's list
     * itself rather than a copy.
     */
    private var dataList: List<TerracesItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_micro_item, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the private ViewHolder gets bound, which covers every holder that
        // onCreateViewHolder returns.
        when (holder) {
            is ViewHolder -> {
                val terracesItem = dataList[position]
                holder.imgGiv.loadCircleImage(terracesItem.thumbnail, R.drawable.article_pre_img_default)
                holder.titleTv.text = terracesItem.terrace_name
                holder.itemView.setOnClickListener {
                    // The URL is built by concatenation under the "url" extra; id 42 gives
                    // BASE_URL + "#/terraces/42#".
                    context.startActivity(Intent(context, WebActivity::class.java).apply { putExtra("url", Config.BASE_URL + "#/terraces/" + terracesItem.id + "#") })
                }
            }
        }
    }

    fun setData(list: List<TerracesItem>) {
        dataList = list
        // Rebinds every row with no diffing.
        notifyDataSetChanged()
    }

    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgGiv: GlideImageView = itemView.findViewById(R.id.view_micro_item_img)
        var titleTv: TextView = itemView.findViewById(R.id.view_micro_item_title)
    }
}
