/*
 * Hosts two pages in a ViewPager, a HotFragment built with Config.CREATOR_ID and a
 * CreatorWorldFragment with sort 0, and lets two tab rows switch between them. initView builds the
 * page list and adapter first, then hooks up the tab clicks. Those clicks set currentItem to 0 or
 * 1, and the page change listener restyles both tabs' icons and text colours for the selected
 * page. fragmentList is the state shared by the adapter and the setup code, so its order must
 * match the indices the tabs and listener use. requestData does nothing here; loading happens
 * inside the child pages.
 */
package com.tornevio.ui.find.creator

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.base.LazyLoadFragment
import com.tornevio.ui.creator.CreatorWorldFragment
import com.tornevio.ui.home.hot.HotFragment
import com.tornevio.util.Config

import java.util.ArrayList

import kotterknife.bindView

class CreatorClassifyFragment : LazyLoadFragment() {

    private val storyLl by bindView<LinearLayout>(R.id.fragment_creator_column_story_main)
    private val storyIconIv by bindView<ImageView>(R.id.fragment_creator_column_story_icon)
    private val storyTextTv by bindView<TextView>(R.id.fragment_creator_column_story_text)
    private val worldLl by bindView<LinearLayout>(R.id.fragment_creator_column_world_main)
    private val worldIconIv by bindView<ImageView>(R.id.fragment_creator_column_world_icon)
    private val worldTextTv by bindView<TextView>(R.id.fragment_creator_column_world_text)
    private val viewPager by bindView<ViewPager>(R.id.fragment_creator_column_viewPager)


    /**
     * Page fragments in pager order; the adapter reads this list directly, so its size is the page
     * count.
     */
    private val fragmentList = ArrayList<BaseFragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_creator_column, container, false)

    companion object {

        // Gives the fragment an empty arguments bundle; no argument is read back.
        fun newInstance(): CreatorClassifyFragment{
            val args = Bundle()
            val fragment = CreatorClassifyFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Runs first, so the pager and its adapter are set up before the tab listeners are
        // attached.
        initViewPager()
        storyLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Index 0 is the HotFragment added first in initViewPager.
                viewPager.currentItem=0
            }
        })
        worldLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Index 1 is the CreatorWorldFragment added second in initViewPager.
                viewPager.currentItem=1
            }
        })


    }

    private fun initViewPager() {
        // The order of these adds fixes the page indices. Story must stay at 0 and world at 1, or
        // the tabs will select and highlight the wrong page. A view created again starts the list
        // over, so the pages are not added twice.
        fragmentList.clear()
        fragmentList.add(HotFragment.newInstance(Config.CREATOR_ID,false))
        fragmentList.add(CreatorWorldFragment.newInstance(0))
        if (viewPager.adapter == null) {
            // Uses childFragmentManager so the pages are nested under this fragment.
            // FragmentStatePagerAdapter may destroy off-screen pages and keep only their saved
            // state.
            viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {

                override fun getItem(position: Int): Fragment {
                    // No bounds check, because the pager only asks for positions below getCount.
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }
            }
        }

        // Highlight the tab icon and label matching the selected page
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if(position==0){
                    // Each branch sets all four views, so one tab is always shown focused and the
                    // other normal.
                    storyIconIv.setBackgroundResource(R.drawable.creator_story_focus)
                    storyTextTv.setTextColor(resources.getColor(R.color.theme_color))
                    worldIconIv.setBackgroundResource(R.drawable.creator_world_normal)
                    worldTextTv.setTextColor(resources.getColor(R.color.home_gray_color))
                }else if(position==1){
                    storyIconIv.setBackgroundResource(R.drawable.creator_story_normal)
                    storyTextTv.setTextColor(resources.getColor(R.color.home_gray_color))
                    worldIconIv.setBackgroundResource(R.drawable.creator_world_focus)
                    worldTextTv.setTextColor(resources.getColor(R.color.theme_color))
                }
            }
        })

         // Starts on the story page, index 0 in fragmentList.
         viewPager.currentItem=0
    }




    /**
     * Left empty: this fragment fetches nothing itself, and each child page requests its own data.
     */
    override fun requestData() {

    }
}
