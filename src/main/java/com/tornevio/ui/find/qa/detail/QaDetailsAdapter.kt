/*
 * Shows a list of answers in a RecyclerView. Each row is inflated from one layout, and a private
 * holder looks up its four views once. Binding fills those views from the answer at that position.
 * The list starts empty and is only replaced as a whole through setData, which redraws every row.
 */
package com.tornevio.ui.find.qa.detail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.AnswerItem
import com.tornevio.view.image.glideimageview.GlideImageView

class QaDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData assigns the caller's list reference directly. Item count and binding then read that
     * list, so later changes the caller makes to it appear on the next redraw.
     */
    private var dataList: List<AnswerItem>
    private val context: Context

    constructor(context: Context) {
        dataList = ArrayList()
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_qa_detail_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the private holder type is filled; any other holder passed in is left as it is.
        if (holder is ViewHolder) {
            val item = dataList[position]
            // The default head drawable is passed along with the photo, so a row has an image to
            // fall back on.
            holder.headGiv.loadCircleImage(item.photo, R.drawable.author_head_default)
            holder.nameTv.text = item.username
            holder.contentTv.text = item.answer
            holder.timeTv.text = item.duration
        }
    }

    fun setData(list: List<AnswerItem>) {
        dataList = list
        // A full data-set change is signalled because the whole list is swapped at once, with no
        // per-item diff.
        notifyDataSetChanged()
    }

    private class ViewHolder : RecyclerView.ViewHolder {
        var headGiv : GlideImageView
        var nameTv : TextView
        var contentTv : TextView
        var timeTv : TextView

        constructor(itemView: View) : super(itemView) {
            headGiv = itemView.findViewById(R.id.view_qa_detail_item_head)
            nameTv = itemView.findViewById(R.id.view_qa_detail_item_name)
            contentTv = itemView.findViewById(R.id.view_qa_detail_item_content)
            timeTv = itemView.findViewById(R.id.view_qa_detail_item_time)
        }
    }
}
