/*
 * Backs an expandable list of comments, where each top-level comment is a group and all of its
 * nested replies, flattened depth-first, are that group's children. setData stores the top-level
 * list and refreshes the view. getChildrenCount rebuilds one group's flattened replies into
 * commentWithChildren, and getChild, getChildView and getAllSize read from that cache, so a
 * group's count must be requested before its children are read. Tapping a like toggles the
 * comment's like state, count and icon in place, then forwards the tap and row clicks to an
 * optional CommentOnClickListener.
 */
package com.tornevio.ui.comment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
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

class AllCommentExpandAdapter(val context: Context) : BaseExpandableListAdapter() {

    /**
     * Top-level comments, indexed by group position; setData replaces the reference.
     */
    private var comments: ArrayList<Comment> = arrayListOf()
    /**
     * Per-group cache indexed by group position and filled lazily by getChildrenCount, so it can
     * be shorter than comments until every group has been counted.
     */
    var commentWithChildren: ArrayList<CommentData> = arrayListOf()
    
    /**
     * When null, every click and like callback is skipped; the like toggle itself still happens.
     */
    var commentOnClickListener: CommentOnClickListener? = null

    override fun getGroup(groupPosition: Int): Any {
        // Returns Unit for an empty list instead of throwing, but a position out of range on a
        // non-empty list still throws.
        return if (comments.isNotEmpty()) comments[groupPosition] else Unit
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Packs group and child positions into one long, so ids depend only on positions.
        return getCombinedChildId(groupPosition.toLong(), childPosition.toLong())
    }

    override fun getGroupCount(): Int {
        return if (comments.isNotEmpty()) {
            comments.size
        } else {
            0
        }
    }

    /**
     * Builds the flattened reply list for this group and stores it in commentWithChildren at the
     * group position, padding the list up to it; getChild and getChildView then read it there.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (comments.isNotEmpty()) {
            val currentComment = comments[groupPosition]
            // A fresh CommentData is built on every call, so the cache reflects the current
            // replies each time the count is asked.
            val currentCommentWithChild = CommentData()
            currentCommentWithChild.comment = currentComment
            val currentChildrenList = currentCommentWithChild.commentList
            getChildList(currentCommentWithChild.comment!!, currentChildrenList)
            // Padding lets groups be counted out of order: with a cache of size 1, groupPosition 3
            // adds placeholders at 1, 2 and 3, and then index 3 is replaced.
            while (commentWithChildren.size <= groupPosition) commentWithChildren.add(CommentData())
            commentWithChildren[groupPosition] = currentCommentWithChild
            currentCommentWithChild.commentList.size
        } else {
            0
        }
    }

    /**
     * Depth-first flattening of all nested replies into one list, with each reply followed by its
     * own replies. A with replies B (which has reply C) and D gives [B, C, D].
     */
    private fun getChildList(comment: Comment, commentList: ArrayList<Comment>) {
        val childSize = comment.comment.size
        for (i in 0 until childSize) {
            // Both branches add the reply; the check only decides whether to recurse into its own
            // replies.
            if (comment.comment[i].comment.isEmpty()) {
                commentList.add(comment.comment[i])
            } else {
                commentList.add(comment.comment[i])
                getChildList(comment.comment[i], commentList)
            }
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Reads the entry at groupPosition in commentWithChildren, so getChildrenCount must already
        // have run for that group.
        return if (comments.isNotEmpty()) commentWithChildren[groupPosition].commentList[childPosition] else Unit
    }

    @SuppressLint("SetTextI18n")
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        var view = convertView
        val holder: GroupHolder
        if (convertView == null) {
            // Inflates against the parent for layout params without attaching it, and keeps the
            // holder in the tag so recycled rows skip findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.all_comment_item, parent, false)
            holder = GroupHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as GroupHolder
        }
        // With no comments, the row is returned without any data bound.
        if (comments.isEmpty()) {
            return view ?: throw NullPointerException()
        }

        val currentComment: Comment = comments[groupPosition]
        holder.headGiv.loadCircleImage(currentComment.photo, R.drawable.author_head_default)
        holder.nameTv.text = currentComment.username
        holder.commentTv.text = currentComment.content
        holder.dateTv.text = currentComment.duration
        holder.likesTv.text = currentComment.like_count.toString()
        // The listener is set again on every bind, so a recycled row reports the comment it shows
        // now; likeClick updates the model before the listener hears of it.
        holder.likesTv.setOnClickListener {
            likeClick(currentComment, holder.likesTv)
            commentOnClickListener?.onLikesClick(currentComment)
        }

        // view is non-null on both branches above; the throw only narrows the nullable type.
        view ?: throw NullPointerException()
        view.setOnClickListener {
            commentOnClickListener?.onParentItemClick(currentComment)
        }

        return view
    }

    @SuppressLint("SetTextI18n")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val childHolder: ChildHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.all_comment_reply_item, parent, false)
            childHolder = ChildHolder(view)
            view.tag = childHolder
        } else {
            childHolder = view.tag as ChildHolder
        }
        // With nothing cached yet, the reply row is returned unbound.
        if (commentWithChildren.isEmpty()) {
            return view ?: throw NullPointerException()
        }

        if (commentWithChildren[groupPosition].commentList.isNotEmpty()) {
            val currentComment: Comment = commentWithChildren[groupPosition].commentList[childPosition]
            childHolder.headGiv.loadCircleImage(currentComment.photo, R.drawable.author_head_default)
            // The name is followed by ": " so that it reads as a prefix to the reply text.
            childHolder.nameTv.text = currentComment.username + ": "
            childHolder.commentTv.text = currentComment.content
            childHolder.dateTv.text = currentComment.duration
            childHolder.likesTv.text = currentComment.like_count.toString()
            childHolder.likesTv.setOnClickListener {
                likeClick(currentComment, childHolder.likesTv)
                commentOnClickListener?.onLikesClick(currentComment)
            }
        }

        view ?: throw NullPointerException()
        view.setOnClickListener {
            // The reply is looked up when the row is tapped, not when it is bound, so it reads the
            // cache as it stands at tap time.
            commentOnClickListener?.onChildItemHeadClick(commentWithChildren[groupPosition].commentList[childPosition])
        }

        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Group ids are plain positions, matching the position-based child ids.
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    fun setData(comments: ArrayList<Comment>) {
        // Keeps the caller's list itself, so clearData later empties the caller's list too.
        this.comments = comments
        // Makes the list ask for counts and views again, which rebuilds each group's entry in
        // commentWithChildren.
        notifyDataSetChanged()
    }

    /**
     * Empties both lists without calling notifyDataSetChanged.
     */
    fun clearData() {
        comments.clear()
        commentWithChildren.clear()
    }

    /**
     * Caches the row's views; group and reply layouts use different ids, hence two holder types.
     */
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
        var dateTv: TextView = view.findViewById(R.id.comment_reply_item_date)
        var likesTv: TextView = view.findViewById(R.id.comment_reply_item_likes)
        var commentTv: TextView = view.findViewById(R.id.comment_reply_item_comment)
    }

    /**
     * Implemented by the host; each call receives the Comment behind the tapped row.
     */
    interface CommentOnClickListener {
        fun onParentItemClick(comment: Comment)
        fun onChildItemHeadClick(comment: Comment)
        fun onLikesClick(comment: Comment)
    }

    private fun likeClick(comment: Comment, textView: TextView) {
        // Toggles the like state: with is_like false and a count of 5, the count becomes 6 and the
        // flag true; a second tap gives 5 and false.
        if (comment.is_like) {
            comment.like_count = comment.like_count - 1
        } else {
            comment.like_count = comment.like_count + 1
        }
        comment.is_like = !comment.is_like
        textView.text = comment.like_count.toString()

        // Both icons are loaded on each tap; setBounds is required because setCompoundDrawables
        // draws with the bounds it is given.
        val normalDrawable: Drawable = Utils.getResources().getDrawable(R.drawable.thumbs_up)
        val selectDrawable: Drawable = Utils.getResources().getDrawable(R.drawable.thumbs_up_select)
        normalDrawable.setBounds(0, 0, normalDrawable.minimumWidth, normalDrawable.minimumHeight)
        selectDrawable.setBounds(0, 0, selectDrawable.minimumWidth, selectDrawable.minimumHeight)

        // The icon follows the new is_like value, the selected icon when liked.
        if (comment.is_like) {
            textView.setCompoundDrawables(selectDrawable, null, null, null)
        } else {
            textView.setCompoundDrawables(normalDrawable, null, null, null)
        }
    }

    /**
     * 获取评论总数:顶层评论数目 + 所有子回复数目
     */
    fun getAllSize(): Int {
        // Counts only what getChildrenCount has cached, placeholders included: groups with 3 and 0
        // replies give 3 + 0 + 2 = 5.
        var allSize = 0
        if (commentWithChildren.isNotEmpty()) {
            for (child in commentWithChildren) {
                allSize += child.commentList.size
            }
            allSize += commentWithChildren.size
        }
        return allSize
    }
}
