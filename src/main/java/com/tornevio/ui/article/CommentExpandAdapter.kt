/*
 * Backs an expandable list in which each top-level comment is a group and all of its nested
 * replies, flattened depth-first, are that group's children. getChildrenCount builds each group's
 * flattened list and caches it in commentWithChildren. getChild, getChildView, the child click
 * handler and getAllSize read only that cache, so they rely on the count having been asked for
 * that group first. Views are recycled through holder objects kept in each view's tag. A like tap
 * flips the Comment's own is_like and like_count, redraws the count and icon, then tells the
 * listener.
 */
package com.tornevio.ui.article

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.tornevio.R
import com.tornevio.entity.Comment
import com.tornevio.entity.CommentData
import com.tornevio.util.Utils
import com.tornevio.view.image.glideimageview.GlideImageView

/**
 * showUp decides whether the like count is shown in both group and reply rows; when false the like
 * view is gone but still bound.
 */
class CommentExpandAdapter(val context: Context, val showUp: Boolean) : BaseExpandableListAdapter() {

    private var comments = ArrayList<Comment>()
    /**
     * Indexed by group position, it holds CommentData whose commentList is that group's flattened
     * replies, or an empty placeholder for a group whose count has not been asked yet.
     */
    var commentWithChildren: ArrayList<CommentData> = ArrayList()
    private var commentOnClickListener: CommentOnClickListener? = null
    fun setCommentOnClickListener(listener: CommentOnClickListener) { commentOnClickListener = listener }


    /**
     * With no comments this returns Unit rather than null, since the return type is non-null Any.
     */
    override fun getGroup(groupPosition: Int): Any = if (comments.isNotEmpty()) comments[groupPosition] else Unit

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun hasStableIds(): Boolean = true

    /**
     * getCombinedChildId packs the group and child ids into one long, so children of different
     * groups get distinct ids.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
            getCombinedChildId(groupPosition.toLong(), childPosition.toLong())


    override fun getGroupCount(): Int = if (comments.isNotEmpty()) comments.size else 0

    /**
     * Each call builds this group's flattened reply list and stores it in commentWithChildren at
     * groupPosition, padding the list up to it; getChild and getChildView read it back there.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        if (comments.isEmpty()) {
            return 0
        } else {
            val comment = comments[groupPosition]
            val data = CommentData()
            data.comment = comment
            getChildList(data.comment!!, data.commentList)
            // Pads with empty entries so the index exists. For example, with an empty cache and
            // groupPosition 2, three placeholders are added and index 2 is then replaced.
            while (commentWithChildren.size <= groupPosition) commentWithChildren.add(CommentData())
            commentWithChildren[groupPosition] = data
            return data.commentList.size
        }
    }

    /**
     * Appends replies in pre-order: each reply, then its own replies, then the next sibling.
     * Replies A (with A1, A2) and B give [A, A1, A2, B]. Both branches add the reply, and only
     * non-empty ones recurse.
     */
    private fun getChildList(comment: Comment, commentList: ArrayList<Comment>) {
        for (i in 0..comment.comment.size - 1) {
            if (comment.comment[i].comment.isEmpty()) {
                commentList.add(comment.comment[i])
            } else {
                commentList.add(comment.comment[i])
                getChildList(comment.comment[i], commentList)
            }
        }
    }

    /**
     * childPosition must fall inside the list built by the last getChildrenCount call for this
     * group.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any =
            if (comments.isNotEmpty()) commentWithChildren[groupPosition].commentList[childPosition] else Unit

    @SuppressLint("SetTextI18n")
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var groupView = convertView
        val holder: GroupHolder
        // A new view is inflated and stores a holder in its tag, while a recycled view reuses the
        // holder, so every field below is rebound.
        if (groupView == null) {
            groupView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false)
            holder = GroupHolder(groupView)
            groupView.tag = holder
        } else {
            holder = groupView.tag as GroupHolder
        }
        if (comments.isEmpty()) {
            return groupView!!
        } else {
            val comment = comments[groupPosition]
            holder.headGiv.loadCircleImage(comment.photo, R.drawable.author_head_default)
            holder.nameTv.text = comment.username
            holder.commentTv.text = comment.content
            holder.dateTv.text = comment.duration
            if (showUp) {
                holder.likesTv.visibility = View.VISIBLE
            } else {
                holder.likesTv.visibility = View.GONE
            }
            holder.likesTv.text = comment.like_count.toString()
            fitLike(comment, holder.likesTv)
            // The lambda captures this Comment, so the like toggle changes the object held in
            // comments and survives later rebinding.
            holder.likesTv.setOnClickListener {
                likeClick(comment, holder.likesTv)
                if (commentOnClickListener != null) {
                    commentOnClickListener!!.onLikesClick(comment)
                }
            }
            groupView!!.setOnClickListener {
                if (commentOnClickListener != null) {
                    commentOnClickListener!!.onParentItemClick(comment = comment)
                }
            }
        }
        return groupView
    }

    @SuppressLint("SetTextI18n")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var childView = convertView
        val holder: ChildHolder
        if (childView == null) {
            childView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item, parent, false)
            holder = ChildHolder(childView)
            childView.tag = holder
        } else {
            holder = childView.tag as ChildHolder
        }
        // With an empty cache the view is returned unbound and without a click listener.
        if (commentWithChildren.isEmpty()) {
            return childView!!
        }
        if (!commentWithChildren[groupPosition].commentList.isEmpty()) {
            val comment = commentWithChildren[groupPosition].commentList[childPosition]
            holder.headGiv.loadCircleImage(comment.photo, R.drawable.author_head_default)
            holder.nameTv.text = comment.username + ": "
            holder.commentTv.text = comment.content
            holder.dateTv.text = comment.duration
            if (showUp) {
                holder.likesTv.visibility = View.VISIBLE
            } else {
                holder.likesTv.visibility = View.GONE
            }
            holder.likesTv.text = comment.like_count.toString()
            fitLike(comment, holder.likesTv)
            holder.likesTv.setOnClickListener {
                likeClick(comment, holder.likesTv)
                if (commentOnClickListener != null) {
                    commentOnClickListener!!.onLikesClick(comment)
                }
            }
        }
        // The child is read again from the cache at click time instead of using a captured value,
        // so it reflects the cache as last rebuilt.
        childView!!.setOnClickListener {
            if (commentOnClickListener != null) {
                commentOnClickListener!!.onChildItemHeadClick(commentWithChildren[groupPosition].commentList[childPosition])
            }
        }
        return childView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list and clearData act
     * on the same object.
     */
    fun setData(comments: ArrayList<Comment>) {
        this.comments = comments
        notifyDataSetChanged()
    }

    /**
     * Unlike setData, this does not call notifyDataSetChanged.
     */
    fun clearData() {
        comments.clear()
        commentWithChildren.clear()
    }

    /**
     * For example, is_like false and like_count 5 become is_like true and 6 with the selected
     * thumb, and a second tap goes back to 5.
     */
    private fun likeClick(comment: Comment, textView: TextView) {
        if (comment.is_like) {
            comment.like_count--
        } else {
            comment.like_count++
        }
        comment.is_like = !comment.is_like
        textView.text = comment.like_count.toString()
        fitLike(comment, textView)
    }

    /**
     * Both drawables are loaded on every call. Bounds are set to their minimum size because
     * setCompoundDrawables draws with the bounds already on the drawable.
     */
    private fun fitLike(comment: Comment, textView: TextView) {
        val likesDrawable = Utils.getResources().getDrawable(R.drawable.thumbs_up)
        val likesSelectedDrawable = Utils.getResources().getDrawable(R.drawable.thumbs_up_select)
        likesDrawable.setBounds(0, 0, likesDrawable.minimumWidth, likesDrawable.minimumHeight)
        likesSelectedDrawable.setBounds(0, 0, likesSelectedDrawable.minimumWidth, likesSelectedDrawable.minimumHeight)
        if (comment.is_like) {
            textView.setCompoundDrawables(likesSelectedDrawable, null, null, null)
        } else {
            textView.setCompoundDrawables(likesDrawable, null, null, null)
        }
    }

    inner class GroupHolder(view: View) {
        var headGiv: GlideImageView = view.findViewById(R.id.comment_item_head)
        var nameTv: TextView = view.findViewById(R.id.comment_item_name)
        var dateTv: TextView = view.findViewById(R.id.comment_item_date)
        var likesTv: TextView = view.findViewById(R.id.comment_item_likes)
        var commentTv: TextView = view.findViewById(R.id.comment_item_comment)
    }

    inner class ChildHolder(view: View) {
        var headGiv: GlideImageView = view.findViewById(R.id.comment_reply_item_head)
        var nameTv: TextView = view.findViewById(R.id.comment_reply_item_name)
        var commentTv: TextView = view.findViewById(R.id.comment_reply_comment)
        var dateTv: TextView = view.findViewById(R.id.comment_reply_date)
        var likesTv: TextView = view.findViewById(R.id.comment_reply_item_likes)
    }

    /**
     * onLikesClick is called after likeClick has toggled the Comment, so it sees the new is_like
     * and like_count.
     */
    interface CommentOnClickListener {
        fun onLikesClick(comment: Comment)
        fun onParentItemClick(comment: Comment)
        fun onChildItemHeadClick(comment: Comment)
    }

    /**
     * Counts cached reply rows plus one per cached group, placeholders included, so groups with 2
     * and 0 replies give 2 + 0 + 2 = 4. Returns 0 before any count has been asked.
     */
    fun getAllSize(): Int {
        var size = 0
        if (commentWithChildren.isNotEmpty()) {
            commentWithChildren.forEach { size += it.commentList.size }
            size += commentWithChildren.size
        }
        return size
    }
}
