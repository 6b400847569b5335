/*
 * Feeds a List of Works to a RecyclerView, inflating view_works_item for every row whatever the
 * view type. setData swaps in the caller's list reference and redraws all rows; getItemCount
 * follows its size.
 */
package com.tornevio.ui.mine.works

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tornevio.R
import com.tornevio.entity.Works

class WorksAdapter (context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var worksList: List<Works> = ArrayList()
    private val context: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with the adapter's context and attachToRoot false lets RecyclerView attach the
        // row itself.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_works_item, parent, false)
        return ViewHolderNormal(view)
    }

    override fun getItemCount(): Int {
        return worksList.size
    }

    fun setData(worksList: List<Works>) {
        this.worksList = worksList
        // A full data-set notification redraws every row, as no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    private class ViewHolderNormal(val view: View) : RecyclerView.ViewHolder(view) {

    }
}
