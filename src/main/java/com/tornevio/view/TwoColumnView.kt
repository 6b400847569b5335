/*
 * Lays out a list of strings as stacked rows of two TextViews each, inflated from view_two_column,
 * and reports taps with the text and its list index. setData walks the list two items at a time,
 * giving every row but the last a visible divider line.
 */
package com.tornevio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R

class TwoColumnView : LinearLayout {
    private fun initView(){

    }
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }
    private var dataList = mutableListOf<String>()
    fun setData(list:MutableList<String>){
        this.dataList = list
        // Rows are appended to existing children, so a second call adds rows below the first set.
        // Example: size 5 visits 0, 2 and 4, rows 0 and 2 get lines, and position 4 is the last
        // row with an empty second cell.
        for (position in 0 until list.size step 2){
            if(position==list.size-1||position+1==list.size-1){
                //最后一行
                if(list.size%2 ==0){
                    addColumn(position,list[position],list[position+1],false)
                }else{
                    addColumn(position,list[position],"",false)
                }
            }else{
                addColumn(position,list[position],list[position+1],true)
            }
        }
    }

    private var listener: OnTwoColumnViewClickListener ? =null
    fun setListener(listener: OnTwoColumnViewClickListener) { this.listener = listener }
    private fun addColumn(position: Int, firstText: String, secondText: String ,hasLine:Boolean) {
        val inflater = LayoutInflater.from(context)
        val row = inflater.inflate(R.layout.view_two_column,null)
        val firstView = row.findViewById<TextView>(R.id.view_two_column_one)
        val secondView = row.findViewById<TextView>(R.id.view_two_column_two)
        val line = row.findViewById<View>(R.id.view_two_column_line)
        firstView.text = firstText
        secondView.text = secondText
        // listener is read when the tap happens, so setListener works whether it is called before
        // or after setData.
        firstView.setOnClickListener {
            listener?.onTwoColumnViewClick(firstText,position)
        }
        secondView.setOnClickListener {
            listener?.onTwoColumnViewClick(secondText,position+1)
        }
        if(hasLine){
            line.visibility = View.VISIBLE
        }else{
            line.visibility = View.GONE
        }
        addView(row)
    }
    interface OnTwoColumnViewClickListener{
        fun onTwoColumnViewClick(string: String,position:Int)
    }
}
