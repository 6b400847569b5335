/*
 * Gives a ViewPager prebuilt category list pages and their titles by position. The page count
 * comes from fragments, while titles are looked up by the same index, so pageTitles needs at least
 * as many entries, in the same order.
 */
package com.tornevio.ui.culture

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.tornevio.ui.culture.cultureList.CultureListFragment

class CultureClassifyAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<CultureListFragment>, private val pageTitles: ArrayList<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles[position]
    }
}
