/*
 * Pager adapter over the activity's fragment list that hides and shows fragments instead of
 * detaching them, so off-screen tabs stay in the fragment manager as hidden fragments.
 */
package com.tornevio.ui.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

import com.tornevio.base.BaseFragment

/*
首页的viewPager适配器
 */
class MainVpAdapter(private val fm: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * super reattaches or adds the fragment, and the separate show commit undoes any earlier hide.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment: Fragment = (super.instantiateItem(container, position)) as Fragment
        fm.beginTransaction().show(fragment).commit()
        return fragment
    }

    /**
     * super is not called, so the page is hidden rather than detached and keeps its view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        val fragment: Fragment = fragmentList.get(position)
        fm.beginTransaction().hide(fragment).commit()

    }

}
