/*
 * Binds one row layout to either question items or posting items, chosen by the isTwo flag that
 * both getItemCount and binding read. setData fills the question list; setData2 fills the posting
 * list and turns the flag on. Posting rows show a title or content, duration and review status and
 * open ShowDetailsActivity. Question rows show the question and duration and open
 * QaDetailsActivity. Both pass the item's id as "id".
 */
package com.tornevio.ui.personal.mQa

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.PostingItem
import com.tornevio.entity.QuestionItem
import com.tornevio.ui.find.qa.detail.QaDetailsActivity
import com.tornevio.ui.find.show.detail.ShowDetailsActivity

class QuestionListAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: List<QuestionItem> = arrayListOf()
    private var data2List: List<PostingItem> = arrayListOf()
    /**
     * Set by setData2 and never reset, so once postings are shown, later setData calls change
     * dataList without changing what is displayed.
     */
    private var isTwo =false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_question_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = if(isTwo) data2List.count() else dataList.count()

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder){

            if (isTwo){
                var bean = data2List[position]
                // A posting with an empty title shows its content in the title view instead.
                if (bean.title.isEmpty()){
                    holder.titleTv.text = bean.content
                }else{
                    holder.titleTv.text = bean.title
                }
                holder.timeTv.text = bean.duration
                // Statuses 0, 1 and 2 each set their own review label, and only status 1 also
                // turns the text red.
                when(bean.status){
                    0-> holder.examineTv.text = "待审核"
                    1-> {
                        holder.examineTv.text = "审核拒绝"
                        holder.examineTv.setTextColor(context.resources.getColor(R.color.red))
                    }
                    2-> holder.examineTv.text = "审核通过"
                }
                // The listener is replaced on every bind and captures this position's item, so a
                // recycled holder opens the item it now shows.
                holder.itemView.setOnClickListener {
                    context.startActivity(Intent(context, ShowDetailsActivity::class.java).apply {
                        putExtra("id",bean.id)
                    })
                }
            }else{
                var bean = dataList[position]
                holder.titleTv.text = bean.question
                holder.timeTv.text = bean.duration
                holder.itemView.setOnClickListener {
                    context.startActivity(Intent(context, QaDetailsActivity::class.java).apply {
                        putExtra("id",bean.id)
                    })
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list:List<QuestionItem>){
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        dataList = list
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setData2(list:List<PostingItem>){
        data2List = list
        notifyDataSetChanged()
        isTwo = true
    }

    /**
     * Finds the three text views once per inflated row, so binding only sets their text.
     */
    private class ViewHolder(view:View):RecyclerView.ViewHolder(view){
        var titleTv: TextView = view.findViewById(R.id.view_question_list_item_title)
        var timeTv: TextView = view.findViewById(R.id.view_question_list_item_time)
        var examineTv: TextView = view.findViewById(R.id.view_question_list_item_examine)

    }
}
