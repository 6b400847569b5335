/*
 * Shows a list of Fan entries as rows with a circular avatar and a username. Tapping a row opens
 * CultureAccountActivity with the fan's id under the "id" extra. setData replaces the whole list
 * and redraws every row, so callers must pass the complete list each time.
 */
package com.tornevio.ui.home.follow

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornevio.R
import com.tornevio.entity.Fan
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.view.image.glideimageview.GlideImageView

class FollowCultureAdapter constructor(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setData is called. The list passed in is held by
     * reference.
     */
    private var dataList: List<Fan> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_follow_culture_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever builds this private ViewHolder, so this check always passes
        // here.
        if (holder is ViewHolder) {
            val data: Fan = dataList[position]
            holder.headGiv.loadCircleImage(data.photo, R.drawable.author_head_default)
            holder.nameTv.text = data.username
            // The listener is set again on each bind, so a recycled row opens the fan it now
            // shows, not the fan it showed before.
            holder.itemView.setOnClickListener {
                context.startActivity(Intent(context, CultureAccountActivity::class.java).also { it.putExtra("id", data.id) })
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    fun setData(list: List<Fan>) {
        dataList = list
        notifyDataSetChanged()
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var headGiv: GlideImageView = view.findViewById(R.id.view_follow_culture_item_head)
        var nameTv: TextView = view.findViewById(R.id.view_follow_culture_item_title)
    }

}
