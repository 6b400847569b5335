/*
 * Binds a RecyclerView of rows inflated from view_act_item, each showing a fixed title and a cover
 * whose click pops a toast with the row position. The row count follows the list last passed to
 * setData.
 */
package com.tornevio.ui.find.follow

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.view.image.glideimageview.GlideImageView

import es.dmoral.toasty.Toasty

class ActAdapter(private val context: Context, private val findFragment: FindFragment): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only the size of this list matters here, because binding never reads its elements.
     */
    private var list = ArrayList<Any>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.titleTv.text = "test"
            // The position is captured when the row is bound, so the toast shows the index the row
            // had at that moment.
            holder.coverGiv.setOnClickListener { Toasty.normal(context, "点击：$position").show() }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_act_item, parent, false)
        return ViewHolder(view)
    }

    fun setData(list: ArrayList<Any>) {
        this.list = list
        notifyDataSetChanged()
    }

    private class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        var coverGiv: GlideImageView = view.findViewById(R.id.view_act_cover)
        var titleTv: TextView = view.findViewById(R.id.view_act_title)
        var contentTv: TextView = view.findViewById(R.id.view_act_content)
    }
}
