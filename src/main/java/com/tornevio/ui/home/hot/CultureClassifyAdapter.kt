/*
 * Supplies a view pager with a fixed list of fragments and their tab titles, where each title is
 * read at the same position as its fragment.
 */
package com.tornevio.ui.home.hot

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.tornevio.base.BaseFragment
import java.util.ArrayList

/**
 * 描述: 栏目Adapter
 */

class CultureClassifyAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<BaseFragment>,
                             private val pageTitles: ArrayList<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * pageTitles needs at least as many entries as fragments, otherwise a title lookup throws
     * IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? = pageTitles[position]

}
