/*
 * Shows one of three personal lists (collected articles, liked articles or the user's own
 * comments) in a RecyclerView, one kind at a time. setData stores the kind and the list together.
 * getItemViewType hands that same kind back for every row, onCreateViewHolder turns it into a
 * layout and holder, and onBindViewHolder casts each element to the class its holder expects.
 * Every holder forwards a row tap to the fragment's onItemClick with the row's type and article
 * id. The list must hold only elements of the class matching the chosen kind, or the cast during
 * binding fails.
 */
package com.tornevio.ui.personal

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.CollectionItem
import com.tornevio.entity.LikesItem
import com.tornevio.entity.MyComment
import com.tornevio.view.image.glideimageview.GlideImageView

class CollectionAdapter(val context: Context,
                        private val collectionFragment: CollectionFragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by setData, which keeps the caller's list reference rather than copying
     * it.
     */
    private var dataList: List<Any> = ArrayList() //数据
    /**
     * Starts at 0, which is none of the constants below; since the initial list is empty, no row
     * is created before setData sets a real kind.
     */
    private var type = 0

    /**
     * Values accepted by setData's type; they double as RecyclerView view types, so they only need
     * to stay distinct from each other.
     */
    companion object {
        const val TYPE_COLLECTION = 10010
        const val TYPE_LIKE = 20010
        const val TYPE_COMMENT = 30010
    }

    /**
     * Collection and like rows share view_collection_item and differ only in the holder class and
     * the item class it binds, while comment rows use view_comment_item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_COLLECTION -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_collection_item, parent, false)
                viewHolder = ViewHolderCollection(view, collectionFragment)
            }
            TYPE_LIKE -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_collection_item, parent, false)
                viewHolder = ViewHolderLikes(view, collectionFragment)
            }
            TYPE_COMMENT -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_comment_item, parent, false)
                viewHolder = ViewHolderComment(view, collectionFragment)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.view_collection_item, parent, false)
                viewHolder = ViewHolderCollection(view, collectionFragment)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the single list-wide kind whatever the position, so all rows from one setData call
     * share one holder class and RecyclerView can recycle them among each other.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    /**
     * The cast is chosen by the holder's class, not by the stored type; e.g. after
     * setData(TYPE_LIKE, list) every holder is a ViewHolderLikes, so list[position] must be a
     * LikesItem or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderCollection) {
            holder.bind(dataList[position] as CollectionItem)
        } else if (holder is ViewHolderLikes) {
            holder.bind(dataList[position] as LikesItem)
        } else if (holder is ViewHolderComment) {
            holder.bind(dataList[position] as MyComment)
        }
    }

    /**
     * Both fields are set before the single notifyDataSetChanged, so when RecyclerView rebinds it
     * reads the new view type together with the new list.
     */
    fun setData(type: Int, list: List<Any>) {
        this.type = type
        this.dataList = list
        notifyDataSetChanged()
    }

    /**
     * Binds a CollectionItem into view_collection_item; the fragment reference is kept only for
     * the tap callback.
     */
    private class ViewHolderCollection(view: View,
                                       var collectionFragment: CollectionFragment)
        : RecyclerView.ViewHolder(view) {
        var topLl: LinearLayout = view.findViewById(R.id.view_collection_item_main)
        var headGiv: GlideImageView = view.findViewById(R.id.view_collection_item_head)
        var coverGiv: GlideImageView = view.findViewById(R.id.view_collection_item_cover)
        var nameTv: TextView = view.findViewById(R.id.view_collection_item_name)
        var contentTv: TextView = view.findViewById(R.id.view_collection_item_title)
        var timeTv: TextView = view.findViewById(R.id.view_collection_item_date)
        var commentCountTv: TextView = view.findViewById(R.id.view_collection_item_comment_count)
        var praiseCountTv: TextView = view.findViewById(R.id.view_collection_item_praise_count)

        /**
         * Counts are shown as the number plus a fixed suffix, e.g. comment_count 12 gives "12评论"
         * and like_count 3 gives "3赞". The click listener is set again on every bind, so a
         * recycled row reports the item it currently shows.
         */
        fun bind(data: CollectionItem) {
            headGiv.loadCircleImage(data.author_photo, R.drawable.author_head_default)
            coverGiv.loadImage(data.cover, R.drawable.aritlce_daren_default)
            nameTv.text = data.author_name
            timeTv.text = data.duration
            contentTv.text = data.title
            commentCountTv.text = data.comment_count.toString() + "评论"
            praiseCountTv.text = data.like_count.toString() + "赞"
            topLl.setOnClickListener {
                collectionFragment.onItemClick(data.type, data.article_id)
            }
        }
    }

    /**
     * Same layout ids, fields and binding as ViewHolderCollection but reads a LikesItem, so
     * changing the shared layout affects both holders.
     */
    private class ViewHolderLikes(view: View,
                                  var collectionFragment: CollectionFragment) : RecyclerView.ViewHolder(view) {
        var topLl: LinearLayout = view.findViewById(R.id.view_collection_item_main)
        var headGiv: GlideImageView = view.findViewById(R.id.view_collection_item_head)
        var coverGiv: GlideImageView = view.findViewById(R.id.view_collection_item_cover)
        var nameTv: TextView = view.findViewById(R.id.view_collection_item_name)
        var contentTv: TextView = view.findViewById(R.id.view_collection_item_title)
        var timeTv: TextView = view.findViewById(R.id.view_collection_item_date)
        var commentCountTv: TextView = view.findViewById(R.id.view_collection_item_comment_count)
        var praiseCountTv: TextView = view.findViewById(R.id.view_collection_item_praise_count)

        fun bind(data: LikesItem) {
            headGiv.loadCircleImage(data.author_photo, R.drawable.author_head_default)
            coverGiv.loadImage(data.cover, R.drawable.aritlce_daren_default)
            nameTv.text = data.author_name
            timeTv.text = data.duration
            contentTv.text = data.title
            commentCountTv.text = data.comment_count.toString() + "评论"
            praiseCountTv.text = data.like_count.toString() + "赞"
            topLl.setOnClickListener {
                collectionFragment.onItemClick(data.type, data.article_id)
            }
        }
    }

    /**
     * Binds a MyComment into view_comment_item, showing only the date, short title and comment
     * text.
     */
    private class ViewHolderComment(view: View,
                                    var collectionFragment: CollectionFragment) : RecyclerView.ViewHolder(view) {
        var topLl: LinearLayout = view.findViewById(R.id.view_comment_item_main)
        var timeTv: TextView = view.findViewById(R.id.view_comment_item_date)
        var titleTv: TextView = view.findViewById(R.id.view_comment_item_title)
        var contentTv: TextView = view.findViewById(R.id.view_comment_item_comment)

        fun bind(data: MyComment) {
            timeTv.text = data.duration
            titleTv.text = data.short_title
            contentTv.text = data.content
            // Passes aid as the id, where the other two holders pass article_id.
            topLl.setOnClickListener {
                collectionFragment.onItemClick(data.type, data.aid)
            }
        }
    }


    //点击回调
    interface CollectionAdapterOnClickListener {
        /**
         * Of these callbacks, the holders in this file call only onItemClick, and they call it on
         * CollectionFragment directly rather than through this interface.
         */
        fun onFollowLikesClick(id: Int, isLike: Boolean, position: Int)
        fun onFollowCommentClick(id: Int)
        fun onItemClick(type: Int, id: Int)
        fun onItemShareClick(id: Int)
    }
}
