/*
 * Supplies a RecyclerView with rows inflated from a single item layout. The row count comes from
 * the size of a list that setData swaps in whole, and each swap triggers a full redraw.
 */
package com.tornevio.ui.user

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornevio.R
import com.tornevio.view.image.glideimageview.GlideImageView

/**
 * The context is used only to obtain a LayoutInflater. The list starts empty, so getItemCount
 * returns 0 until setData is called.
 */
class UserCommentAdapter(private val context: Context, private val userCommentFragment: UserCommentFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements are typed Any, so a list of any type can be passed in; this code reads only its
     * size.
     */
    private var list: List<Any> = ArrayList()

    /**
     * Looks up each row's child views once, when the row is inflated, so recycled rows do not
     * repeat findViewById.
     */
    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var headGiv: GlideImageView = view.findViewById(R.id.view_user_comment_recycler_item_head)
        var nameTv: TextView = view.findViewById(R.id.view_user_comment_recycler_item_name)
        var introductionTv: TextView = view.findViewById(R.id.view_user_comment_recycler_item_introduction)
        var titleTv: TextView = view.findViewById(R.id.view_user_comment_recycler_item_title)
        var countTv: TextView = view.findViewById(R.id.view_user_comment_recycler_item_count)
        var contentTv: TextView = view.findViewById(R.id.view_download_recycler_item_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_user_comment_recycler_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setData(list: List<Any>) {
        // Keeps the given list reference rather than a copy.
        this.list = list
        // A full refresh, because no per-item change information is available.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
