/*
 * Shows Find entries as cover-and-title rows, and a tap on a cover opens ColumnActivity for that
 * entry. The list set through setData drives both the row count and what each bound row displays.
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
import com.tornevio.entity.Find
import com.tornevio.ui.column.ColumnActivity
import com.tornevio.view.image.glideimageview.GlideImageView

class FindAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Empty until setData is called, so no rows are drawn before the first call.
     */
    private var list: List<Find> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val find = list[position]
            holder.titleTv.text = find.title
            holder.coverGiv.loadImage(find.cover, R.drawable.aritlce_daren_default)
            // The listener captures this row's Find and passes its id and title as extras. Only
            // the cover responds to taps, not the whole row.
            holder.coverGiv.setOnClickListener { context.startActivity(Intent(context, ColumnActivity::class.java).apply {
                putExtra("id", find.id)
                putExtra("title", find.title)
            }) }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_find_item, parent, false)
        return ViewHolder(view)
    }

    fun setData(list: List<Find>) {
        // Replaces the stored reference, and notifyDataSetChanged then rebinds all rows.
        this.list = list
        notifyDataSetChanged()
    }

    private class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var coverGiv: GlideImageView = view.findViewById(R.id.view_find_cover)
        var titleTv: TextView = view.findViewById(R.id.view_find_title)
    }
}
