/*
 * setData flattens the three groups of an AllMessage into one list of group titles and messages,
 * and each RecyclerView callback reads that list by position. getItemViewType picks the row type
 * from the entry's class, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder casts the entry back to fill the row. Before the first setData call the list is
 * empty and no rows show.
 */
package com.tornevio.ui.mine.message

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.AllMessage
import com.tornevio.entity.Message

/**
 * Lists the messages grouped as AllMessage holds them: a title row per non-empty group (未读, 已读,
 * 回收站), then that group's messages with title and time.
 */
class MessageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A String is a group title, a Message is a message row.
     */
    private var items: List<Any> = mutableListOf()

    /**
     * Example: two unread, no read and one trashed message give [未读, m1, m2, 回收站, m3], which is
     * five rows, and 已读 is left out.
     */
    fun setData(allMessage: AllMessage) {
        val list = ArrayList<Any>()
        addGroup(list, "未读", allMessage.unread)
        addGroup(list, "已读", allMessage.readed)
        addGroup(list, "回收站", allMessage.trash)
        items = list
        notifyDataSetChanged()
    }

    /**
     * A group the server sent as null or empty gets no title row.
     */
    private fun addGroup(list: ArrayList<Any>, title: String, messages: List<Message>?) {
        if (messages != null && messages.isNotEmpty()) {
            list.add(title)
            list.addAll(messages)
        }
    }

    override fun getItemViewType(position: Int): Int = if (items[position] is String) TYPE_TITLE else TYPE_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TITLE) {
            TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.view_message_group_item, parent, false))
        } else {
            MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_message_item, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The holder class matches the entry at this position because both follow getItemViewType, so
     * the casts hold as long as items contains only Strings and Messages.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.titleTv.text = items[position] as String
        } else if (holder is MessageViewHolder) {
            val message = items[position] as Message
            holder.titleTv.text = message.title
            // created_at is shown as stored, without any formatting.
            holder.timeTv.text = message.created_at
        }
    }

    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleTv: TextView = view.findViewById(R.id.view_message_group_item_title)
    }

    private class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleTv: TextView = view.findViewById(R.id.view_message_item_title)
        var timeTv: TextView = view.findViewById(R.id.view_message_item_time)
    }

    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_MESSAGE = 2
    }
}
