/*
 * Shows question-and-answer items in a RecyclerView. Each row shows the question, the answerer's
 * round avatar, the name and the answer, and tapping a row opens QaDetailsActivity with that
 * item's id. Data arrives only through setData, which swaps in the whole list and redraws every
 * row, so getItemCount always follows the last list passed in.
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
import com.tornevio.entity.QaItem
import com.tornevio.ui.find.qa.detail.QaDetailsActivity
import com.tornevio.view.image.glideimageview.GlideImageView

/**
 * des:答疑解惑adapter
 */
class FindQaAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var dataList: List<QaItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_find_qa_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the private ViewHolder made in onCreateViewHolder gets bound; any other holder is
        // left as it is.
        if (holder is ViewHolder) {
            val item = dataList[position]
            holder.titleTv.text = item.question
            holder.headGiv.loadCircleImage(item.photo, R.drawable.author_head_default)
            holder.nameTv.text = item.username
            holder.contentTv.text = item.answer
            // The listener is set again on every bind and captures this position's item, so a
            // recycled row opens the item it now shows.
            holder.itemView.setOnClickListener {

                context.startActivity(Intent(context, QaDetailsActivity::class.java).apply { putExtra("id", item.id) })
            }
        }
    }

    fun setData(list: List<QaItem>) {
        // Keeps a reference to the caller's list. notifyDataSetChanged makes every visible row
        // rebind because no finer change information is given.
        dataList = list
        notifyDataSetChanged()
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleTv: TextView = view.findViewById(R.id.view_find_qa_item_title)
        var headGiv: GlideImageView = view.findViewById(R.id.view_find_qa_item_head)
        var nameTv: TextView = view.findViewById(R.id.view_find_qa_item_name)
        var contentTv: TextView = view.findViewById(R.id.view_find_qa_item_content)
    }
}
