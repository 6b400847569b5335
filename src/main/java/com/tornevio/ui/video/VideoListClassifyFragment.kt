/*
 * Hosts a pager of video lists with tabs for news, TV and live, and shows the live page only when
 * the server reports a live broadcast. Dagger injects the live presenter in onCreate.
 * onViewCreated then builds the pager and asks the presenter for live status, and the answer comes
 * back through onGetLiveMsg. The pager adapter and onGetLiveMsg share fragmentList: onGetLiveMsg
 * appends to it and tells the adapter to recount. Tab clicks move the pager, and each page change
 * recolors the tabs and pauses video playback.
 */
package com.tornevio.ui.video

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.hcplayer.videoplayer.VideoPlayerManger
import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.base.LazyLoadFragment
import com.tornevio.entity.Columns
import com.tornevio.entity.Live
import com.tornevio.http.ApiException
import com.tornevio.ui.video.live.DaggerLiveComponent
import com.tornevio.ui.video.live.LiveContract
import com.tornevio.ui.video.live.LiveFragment
import com.tornevio.ui.video.live.LiveModel
import com.tornevio.ui.video.live.LivePresenter
import com.tornevio.util.Config
import kotterknife.bindView
import javax.inject.Inject

class VideoListClassifyFragment : LazyLoadFragment(), LiveContract.IView {

    @Inject
    lateinit var presenter: LivePresenter

    private val newsLl: LinearLayout by bindView(R.id.fragment_video_classify_news)
    private val newsTv: TextView by bindView(R.id.fragment_video_classify_news_text)
    private val newsLine: View by bindView(R.id.fragment_video_classify_news_line)

    private val tvLl: LinearLayout by bindView(R.id.fragment_video_classify_tv)
    private val tvTv: TextView by bindView(R.id.fragment_video_classify_tv_text)
    private val tvLine: View by bindView(R.id.fragment_video_classify_tv_line)

    private val liveLl: LinearLayout by bindView(R.id.fragment_video_classify_live)
    private val liveTv: TextView by bindView(R.id.fragment_video_classify_live_text)
    private val liveLine: View by bindView(R.id.fragment_video_classify_live_line)
    private val viewPager: ViewPager by bindView(R.id.fragment_video_classify_viewPager)

    /**
     * Pages in pager order: 0 is the news list, 1 the TV list, and 2 the live page once it is
     * added; the adapter reads this list directly, so its size is the page count.
     */
    private val fragmentList: ArrayList<BaseFragment> = arrayListOf()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_classify, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection happens here because onViewCreated calls the presenter; LiveModel gets this
        // fragment as the view that receives results.
        DaggerLiveComponent.builder()
                .applicationComponent(appComponent)
                .liveModel(LiveModel(this))
                .build()
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        // The pager and its adapter are set up before the live request below, because onGetLiveMsg
        // appends to fragmentList and needs viewPager.adapter to be non-null.
        initViewPager()
        // Header tabs map to fixed pager indices; the live tab's listener is attached only in
        // onGetLiveMsg.
        newsLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               viewPager.currentItem = 0
            }

        })
        tvLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                viewPager.currentItem = 1

            }

        })
        presenter.getLiveMsgForHidden()
    }

    companion object {
        fun newInstance(): VideoListClassifyFragment {
            val fragment = VideoListClassifyFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun requestData() {

    }

    override fun onError(e: ApiException?) {
        e!!.printStackTrace()
    }

    override fun onGetRecentVideo(columns: Columns) {

    }

    private fun initViewPager(){

        fragmentList.add(VideoListFragment.newInstance(Config.Video_NEWS_ID))
        fragmentList.add(VideoListFragment.newInstance(Config.VIDEO_TV_ID))

        // Uses childFragmentManager, so the pages belong to this fragment; getItem returns the
        // instances already held in fragmentList rather than creating new ones.
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager){
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Any playing video is paused on every page switch, so a clip on the page being
                // left does not keep playing.
                VideoPlayerManger.getInstance().pauseAll()
                // Each branch colors the selected tab with the theme color, grays the other two
                // and shows only the selected tab's underline; positions outside 0..2 change
                // nothing.
                when (position) {
                    0 -> {
                        newsTv.setTextColor(resources.getColor(R.color.theme_color))
                        tvTv.setTextColor(resources.getColor(R.color.home_gray_color))
                        liveTv.setTextColor(resources.getColor(R.color.home_gray_color))
                        newsLine.visibility = View.VISIBLE
                        tvLine.visibility = View.INVISIBLE
                        liveLine.visibility = View.INVISIBLE
                    }
                    1 -> {
                        tvTv.setTextColor(resources.getColor(R.color.theme_color))
                        newsTv.setTextColor(resources.getColor(R.color.home_gray_color))
                        liveTv.setTextColor(resources.getColor(R.color.home_gray_color))
                        tvLine.visibility = View.VISIBLE
                        newsLine.visibility = View.INVISIBLE
                        liveLine.visibility = View.INVISIBLE
                    }
                    2 -> {
                        liveTv.setTextColor(resources.getColor(R.color.theme_color))
                        tvTv.setTextColor(resources.getColor(R.color.home_gray_color))
                        newsTv.setTextColor(resources.getColor(R.color.home_gray_color))
                        liveLine.visibility = View.VISIBLE
                        newsLine.visibility = View.INVISIBLE
                        tvLine.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // A limit of 2 keeps up to two pages on each side of the current one alive, so all three
        // pages stay created once the live page exists.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0

    }

    override fun onGetLiveMsg(live: Live?) {
        // A null result stops with NullPointerException rather than leaving the live tab as it is.
        if (live == null){
            throw NullPointerException()
        }else{
            // State 0 hides the live tab. Any other state shows it, wires it to page 2 and appends
            // the live page, after which notifyDataSetChanged makes getCount return 3.
            if (live.state == 0) {
                liveLl.visibility = View.GONE
            } else {
                liveLl.visibility = View.VISIBLE
                liveLl.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewPager.currentItem = 2
                    }
                })
                fragmentList.add(LiveFragment.newInstance())
                val adapter = viewPager.adapter?: throw NullPointerException()
                adapter.notifyDataSetChanged()
            }
        }
    }
}
