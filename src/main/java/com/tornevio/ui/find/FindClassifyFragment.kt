/*
 * Hosts a three-page pager for the discover section, with two title tabs and a top icon whose
 * action depends on the current page. initView builds the pager and the publish popup, then wires
 * up the clicks, and page selection restyles the tabs and swaps the icon image. On the creator
 * page the icon opens the popup, whose entries launch the editor screens. On the follow page it
 * opens the culture classify screen. Config.HASESSAYS decides whether the popup's active entry
 * appears.
 */
package com.tornevio.ui.find

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.ui.creator.edit.EditArticleActivity
import com.tornevio.ui.creator.edit.EditNewsActivity
import com.tornevio.ui.creator.edit.EditQuestionsActivity
import com.tornevio.ui.creator.edit.EditVideoActivity
import com.tornevio.ui.culture.CultureClassifyActivity
import com.tornevio.ui.find.creator.CreatorClassifyFragment
import com.tornevio.ui.find.follow.FindFragment
import com.tornevio.ui.find.follow.NewFindFragment
import com.tornevio.util.Config
import com.tornevio.util.DisplayUtil

import java.util.ArrayList

import kotterknife.bindView

/**
 * FileName: FindClassifyFragment
 * Profile: 发现
 */
class FindClassifyFragment: BaseFragment() {

    private val creatorTv: TextView by bindView(R.id.fragment_find_classify_creator)

    private val followTv: TextView by bindView(R.id.fragment_find_classify_follow)

    /**
     * Its click action and background image both follow the current page.
     */
    private val topIv: ImageView by bindView(R.id.fragment_find_classify_top_img)

    private val viewPager: ViewPager by bindView(R.id.fragment_find_classify_viewpager)


    private val fragmentList: ArrayList<BaseFragment> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_classify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * initPopupWindow must run before the Config.HASESSAYS check, because activeTv and activeLine
     * are lateinit and are only assigned there.
     */
    private fun initView() {
        initViewPager()
        initPopupWindow()
        creatorTv.setOnClickListener {
            viewPager.currentItem = 0
        }
        followTv.setOnClickListener {
            viewPager.currentItem = 1
        }

        topIv.setOnClickListener {
            // The third page matches neither branch, so a tap on the icon does nothing there.
            if (viewPager.currentItem == 0){
                popupWindow.showAtLocation(topIv, Gravity.END, DisplayUtil.dip2px(context, 10f), -DisplayUtil.dip2px(context, 140f))
            } else if (viewPager.currentItem == 1) {
                startActivity(Intent(context, CultureClassifyActivity::class.java))
            }
        }

        if (Config.HASESSAYS){
            activeTv.visibility = View.VISIBLE
            activeLine.visibility = View.VISIBLE
        } else {
            activeTv.visibility = View.GONE
            activeLine.visibility = View.GONE
        }
    }

    private fun initViewPager() {
        // Insertion order fixes the page indices: 0 is the creator page and 1 is the follow page.
        // The tab clicks, the top icon and onPageSelected all rely on this. Page 2, the explore
        // page, has no title of its own and is reached by swiping on from the follow page. A view
        // created again starts the list over, so the pages are not added twice.
        fragmentList.clear()
        fragmentList.add(CreatorClassifyFragment.newInstance())
        fragmentList.add(NewFindFragment.newInstance("", ""))
        fragmentList.add(FindFragment.newInstance("", ""))
        // With three pages the limit is 3, so every page stays alive after its first load instead
        // of being rebuilt when swiped away.
        viewPager.offscreenPageLimit = fragmentList.size
        // The adapter is attached only when the pager has none, so an existing adapter is kept as
        // it is.
        if (viewPager.adapter == null){
            viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager){
                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }

            }
        }

        // A new listener is added on every call; this method adds listeners and never removes
        // them.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Position 2 changes nothing, so the page keeps the styling set for page 1, which it
            // is reached from.
            override fun onPageSelected(position: Int) {
                if (position == 0){
                    creatorTv.setTextColor(resources.getColor(R.color.text_black))
                    creatorTv.textSize = 18f
                    followTv.setTextColor(resources.getColor(R.color.text_gray))
                    followTv.textSize = 16f
                    topIv.background = resources.getDrawable(R.drawable.find_release)
                } else if (position == 1){
                    creatorTv.setTextColor(resources.getColor(R.color.text_gray))
                    creatorTv.textSize = 16f
                    followTv.setTextColor(resources.getColor(R.color.text_black))
                    followTv.textSize = 18f
                    topIv.background = resources.getDrawable(R.drawable.find_follow)

                }
            }

        })
        // The pager starts on the creator page, where the top icon opens the publish popup.
        viewPager.currentItem = 0
    }


    /**
     * These fields are set by initPopupWindow. activeTv and activeLine belong to the popup's
     * content view, not to the fragment layout.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var activeTv: TextView
    private lateinit var activeLine: View
    private fun initPopupWindow() {
        // The layout is inflated with no parent, so its root keeps no parent layout params. The
        // popup's own width and height are set on the next line.
        val contentView = (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.refer_popupwindow, null, false)
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is showing.
        popupWindow = PopupWindow(contentView, DisplayUtil.dip2px(context, 120f), ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val newsTv = contentView.findViewById<TextView>(R.id.refer_popupwindow_refer_novelty)
        val articleTv = contentView.findViewById<TextView>(R.id.refer_popupwindow_refer_article)
        val videoTv = contentView.findViewById<TextView>(R.id.refer_popupwindow_refer_video)
        val questionTv = contentView.findViewById<TextView>(R.id.refer_popupwindow_refer_questions)
        activeTv = contentView.findViewById(R.id.refer_popupwindow_refer_active)
        activeLine = contentView.findViewById(R.id.refer_popupwindow_refer_active_line)

        //设置PopUpWindow的背景
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_black_button_bg))
        // Together with the background set just above, this lets a touch outside the popup dismiss
        // it.
        popupWindow.isOutsideTouchable = true

        // Each entry starts its editor and then dismisses the popup, so the popup is not left open
        // on return.
        newsTv.setOnClickListener {
            startActivity(Intent(context, EditNewsActivity::class.java))
            popupWindow.dismiss()
        }

        // The article entry and the active entry open the same EditArticleActivity. They differ
        // only in the "title" extra.
        articleTv.setOnClickListener {
            startActivity(Intent(context, EditArticleActivity::class.java).apply {
                putExtra("title",getString(R.string.home_article))
            })
            popupWindow.dismiss()
        }

        videoTv.setOnClickListener {
            startActivity(Intent(context, EditVideoActivity::class.java))
            popupWindow.dismiss()
        }

        questionTv.setOnClickListener {
            startActivity(Intent(context, EditQuestionsActivity::class.java))
            popupWindow.dismiss()
        }
        activeTv.setOnClickListener {
            startActivity(Intent(context, EditArticleActivity::class.java).apply {
                putExtra("title",getString(R.string.home_active))
            })
            popupWindow.dismiss()
        }
    }

    companion object  {
        /**
         * Arguments are set to an empty Bundle; no values are passed in.
         */
        fun newInstance(): FindClassifyFragment {
            val fragment = FindClassifyFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
