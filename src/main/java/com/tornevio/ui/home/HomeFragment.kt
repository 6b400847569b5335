/*
 * Hosts the hot and follow pages in a ViewPager. initView builds the page list after the view
 * exists, installs the adapter and registers this fragment as the pager's listener. onPageSelected
 * then forwards the index to onPageChangeListener. selectHotFragment and selectFollowFragment read
 * the bound viewPager, so they need onViewCreated to have run first.
 */
package com.tornevio.ui.home

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.http.ApiException
import com.tornevio.ui.home.follow.FollowFragment
import com.tornevio.ui.home.hot.HotClassifyFragment
import com.tornevio.ui.main.MainVpAdapter
import kotterknife.bindView

class HomeFragment : BaseFragment(), HomeContract.IView, ViewPager.OnPageChangeListener {
    private val viewPager: ViewPager by bindView(R.id.home_fragment_viewpager)

    private lateinit var followFragment: FollowFragment
    private lateinit var hotFragment: HotClassifyFragment
    private lateinit var vpAdapter: MainVpAdapter
    private val fragmentList = ArrayList<BaseFragment>()

    /**
     * The host sets this to learn about page changes. While it is null, selections are not
     * reported.
     */
    var onPageChangeListener: OnHomePageChangeListener? = null

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Both strings go into the arguments bundle under the ARG keys. Android keeps that bundle
         * when it recreates the fragment.
         */
        fun newInstance(param1: String, param2: String): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        followFragment = FollowFragment.newInstance("", "")
        hotFragment = HotClassifyFragment.newInstance("", "")
        // Insertion order fixes the page indexes: hot is 0 and follow is 1. selectHotFragment and
        // selectFollowFragment rely on this. A recreated view starts the list again.
        fragmentList.clear()
        fragmentList.add(hotFragment)
        fragmentList.add(followFragment)

        // childFragmentManager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        vpAdapter = MainVpAdapter(childFragmentManager, fragmentList)
        viewPager.adapter = vpAdapter
        viewPager.currentItem = 0
        // Registered on every view creation, but the binding targets the pager of the current
        // view.
        viewPager.addOnPageChangeListener(this)
    }

    fun selectHotFragment() {
        viewPager.currentItem = 0
    }

    fun selectFollowFragment() {
        viewPager.currentItem = 1
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Fires for user swipes and for programmatic changes to currentItem.
     */
    override fun onPageSelected(position: Int) {
        onPageChangeListener?.onPageSelected(position)
    }

    override fun onError(e: ApiException?) {
    }

    interface OnHomePageChangeListener {
        fun onPageSelected(position: Int)
    }
}
