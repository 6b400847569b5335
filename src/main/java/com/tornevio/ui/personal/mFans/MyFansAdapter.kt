/*
 * Binds Fan entries to rows built from view_my_fans_item, each showing a circular avatar with a
 * default image, the name and the description. Tapping a row opens CultureAccountActivity with the
 * fan's id passed as the "id" extra. setData swaps in a new list and redraws every row.
 */
package com.tornevio.ui.personal.mFans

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

class MyFansAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Empty until setData is called, so the list shows no rows before then.
     */
    private var dataList = listOf<Fan>()

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var headGiv: GlideImageView = view.findViewById(R.id.view_my_fans_item_head)
        var nameTv: TextView = view.findViewById(R.id.view_my_fans_item_name)
        var contentTv: TextView = view.findViewById(R.id.view_my_fans_item_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_my_fans_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast check is needed because the adapter is typed to the general ViewHolder.
        if (holder is ViewHolder) {

            val data = dataList[position]

            holder.headGiv.loadCircleImage(data.photo, R.drawable.author_head_default)
            holder.nameTv.text = data.username
            holder.contentTv.text = data.description

            // Set again on every bind so a recycled row opens the account of the fan it now shows.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, CultureAccountActivity::class.java)
                intent.putExtra("id",data.id)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Stores the given list reference and redraws all rows rather than only the changed ones.
     */
    fun setData(list: List<Fan>) {
        dataList = list
        notifyDataSetChanged()
    }
}
