/*
 * Binds one row layout to either a list of answers (MAnswer) or a list of replies (ReplyItem),
 * depending on which setter was called last. The isTwo flag picks the list used by both the item
 * count and the binding. Both row kinds show a round avatar, a name, a title, an icon, body text
 * and a duration. A tap on a row opens a detail screen, passing an id under the "id" extra:
 * QaDetailsActivity with question_id for answers, or ShowDetailsActivity with sid for replies.
 */
package com.tornevio.ui.personal.mQa

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.MAnswer
import com.tornevio.entity.ReplyItem
import com.tornevio.ui.find.qa.detail.QaDetailsActivity
import com.tornevio.ui.find.show.detail.ShowDetailsActivity
import com.tornevio.view.image.glideimageview.GlideImageView

class AnswerListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    /**
     * Is false while answers are shown and true while replies are shown. Each setter sets it.
     */
    private var isTwo = false
    private var dataList : List<MAnswer> = ArrayList()
    private var data2List : List<ReplyItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_answer_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts only the list that is currently active. The other list keeps its last contents
        // but is not shown.
        return  if (isTwo) data2List.size else dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates this ViewHolder type, so this check always passes.
        if (holder is ViewHolder) {
            if (isTwo){
                val item = data2List[position]
                holder.headGiv.loadCircleImage(item.photo, R.drawable.author_head_default)
                holder.nameTv.text = item.username
                holder.titleTv.text = item.title
                // The icon background is the only visual difference between a reply row and an
                // answer row.
                holder.iconIv.setBackgroundResource(R.drawable.replies)
                holder.contentTv.text = item.comment
                holder.timeTv.text = item.duration
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        context.startActivity(Intent(context, ShowDetailsActivity::class.java).putExtra("id",item.sid))
                    }
                })
            }
            else{
                val item = dataList[position]
                holder.headGiv.loadCircleImage(item.photo, R.drawable.author_head_default)
                holder.nameTv.text = item.username
                holder.titleTv.text = item.question
                holder.iconIv.setBackgroundResource(R.drawable.answer)
                holder.contentTv.text = item.answer
                holder.timeTv.text = item.duration
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        context.startActivity(Intent(context, QaDetailsActivity::class.java).putExtra("id",item.question_id))
                    }
                })
            }
        }
    }

    /**
     * Keeps the caller's list by reference and switches the adapter to answer mode.
     */
    fun setData(list : List<MAnswer>){
        this.dataList = list
        this.notifyDataSetChanged()
        isTwo = false
    }
    /**
     * Keeps the caller's list by reference and switches the adapter to reply mode, which changes
     * the count, the text fields and the tap target.
     */
    fun setData2(list : List<ReplyItem>){
        this.data2List = list
        this.notifyDataSetChanged()
        isTwo = true
    }

    /**
     * Looks up all six child views once when the row is created. Each cast throws if the layout
     * lacks that id or the view has another type.
     */
    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var headGiv = view.findViewById(R.id.view_answer_list_item_head) as GlideImageView
        var nameTv =  view.findViewById(R.id.view_answer_list_item_name) as TextView
        var titleTv =  view.findViewById(R.id.view_answer_list_item_title) as TextView
        var iconIv =  view.findViewById(R.id.view_answer_list_item_icon) as ImageView
        var contentTv =  view.findViewById(R.id.view_answer_list_item_content) as TextView
        var timeTv =  view.findViewById(R.id.view_answer_list_item_time) as TextView

    }
}
