/*
 * RecyclerView adapter listing culture accounts, each row showing photo, name, fan count with
 * enterprise name, and a follow button. setData swaps the backing list and redraws every row.
 * Binding a row sets up a follow toggle, which updates the item and the row and then tells the
 * listener. Tapping a row opens CultureAccountActivity with the item's id.
 */
package com.tornevio.ui.culture.cultureList

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.CultureItem
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.view.image.glideimageview.GlideImageView

class CultureAdapter(private val context: Context, private val listener: CultureAdapterOnClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the very list passed to setData, so the caller and the adapter share one list.
     */
    private var cultureList: MutableList<CultureItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_culture_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cultureList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the adapter's own ViewHolder is bound, which onCreateViewHolder always returns.
        if (holder is ViewHolder) {
            val item = cultureList[position]
            holder.headGiv.loadCircleImage(item.photo, R.drawable.author_head_default)
            holder.nameTv.text = item.username
            // E.g. follower_count 12 and enterprise_name X give "粉丝数 12   X", with three spaces
            // between the parts.
            holder.messageTv.text = "粉丝数 ${item.follower_count}   ${item.enterprise_name}"
            // Bound state comes from is_follow: a blue button reading 已关注 when followed, a framed
            // button reading 关注 otherwise.
            if (item.is_follow) {
                holder.followBt.text = "已关注"
                holder.followBt.setBackgroundResource(R.drawable.button_blue_bg)
                holder.followIv.setBackgroundResource(R.drawable.already_follow_icon)
            } else {
                holder.followBt.text = "关注"
                holder.followBt.setBackgroundResource(R.drawable.button_frame_bg)
                holder.followIv.setBackgroundResource(R.drawable.follow_icon)
            }
            // A new listener is set on each bind, so a recycled holder acts on the item it now
            // shows.
            holder.followBt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The flag is flipped on the item itself before the listener runs, so the
                    // listener sees the new state and a later rebind keeps it.
                    item.is_follow = !(item.is_follow)
                    if (item.is_follow) {
                        holder.followBt.text = "已关注"
                        holder.followBt.setBackgroundResource(R.drawable.button_blue_bg)
                        holder.followIv.setBackgroundResource(R.drawable.already_follow_icon)
                    } else {
                        holder.followBt.text = "关注"
                        holder.followBt.setBackgroundResource(R.drawable.button_frame_bg)
                        holder.followIv.setBackgroundResource(R.drawable.follow_icon)
                    }
                    listener.onCultureButtonClick(item)
                }

            })
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Passes the item's id under the key "id" to the account screen.
                    context.startActivity(Intent(context, CultureAccountActivity::class.java).putExtra("id",item.id))
                }

            })
        }
    }

    private class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var headGiv: GlideImageView = view.findViewById(R.id.view_culture_item_head)
        var nameTv: TextView = view.findViewById(R.id.view_culture_item_name)
        var messageTv: TextView = view.findViewById(R.id.view_culture_item_message)
        var followIv: ImageView = view.findViewById(R.id.view_culture_item_follow_icon)
        var followBt: Button = view.findViewById(R.id.view_culture_item_follow)
    }

    fun setData(list: MutableList<CultureItem>) {
        cultureList = list
        notifyDataSetChanged()
    }

    /**
     * Told about each follow-button tap after the item's flag has already flipped.
     */
    interface CultureAdapterOnClickListener {
        fun onCultureButtonClick(cultureItem: CultureItem)

    }
}
