/*
 * Renders one text row per element of a list whose element kind is set by a type code: 1 for
 * HistoryItem, 2 for HotNews, 3 for String. setData swaps in the list and the code together and
 * redraws every row. On bind, each row's title comes from a cast picked by the code, and its click
 * goes to the listener method that matches the same code.
 */
package com.tornevio.ui.history

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.HistoryItem
import com.tornevio.entity.HotNews

class HistoryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared as Any because the element class varies. It has to match type, or the casts when
     * binding throw.
     */
    private var dataList: List<Any> = mutableListOf()
    var onHistoryItemClickListener: OnHistoryItemClickListener? = null
    private var type: Int = 1

    /**
     * Keeps the given list itself rather than a copy, then refreshes all rows.
     */
    fun setData(dataList: List<Any>, type: Int) {
        this.dataList = dataList
        this.type = type
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_history_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * With a type outside 1–3, the text is left unchanged and a click does nothing. The click
     * handler is set again on every bind and captures this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            if (type == 1) {
                holder.textTv.text = (dataList[position] as HistoryItem).title
            } else if (type == 2) {
                holder.textTv.text = (dataList[position] as HotNews).title
            } else if (type == 3) {
                holder.textTv.text = dataList[position] as String
            }

            holder.view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (onHistoryItemClickListener != null) {
                        if (type == 1) {
                            onHistoryItemClickListener?.onHistoryItemClick(dataList[position] as HistoryItem)
                        } else if (type == 2) {
                            onHistoryItemClickListener?.onSearchItemClick(dataList[position] as HotNews)
                        } else if (type == 3) {
                            onHistoryItemClickListener?.onSearchHistoryItemClick(dataList[position] as String)
                        }
                    }
                }
            })
        }
    }

    private class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var textTv: TextView = view.findViewById(R.id.view_history_item_text)
        var lineV: View = view.findViewById(R.id.view_history_item_line)
    }

    /**
     * There is one callback per type code: 1, 2 and 3 in that order.
     */
    interface OnHistoryItemClickListener {
        fun onHistoryItemClick(historyItem: HistoryItem)

        fun onSearchItemClick(hotNews: HotNews)

        fun onSearchHistoryItemClick(keywords: String)
    }
}
