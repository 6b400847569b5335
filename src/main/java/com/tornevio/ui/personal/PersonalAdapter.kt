/*
 * Supplies ViewPager pages and tab titles from a fragment list and a title array that setData
 * replaces together. It then notifies the pager so the page count is re-read.
 */
package com.tornevio.ui.personal

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.tornevio.base.BaseFragment

import java.util.ArrayList

class PersonalAdapter(fragmentManager: FragmentManager,val context : Context) : FragmentStatePagerAdapter(fragmentManager) {
    private var fragments: ArrayList<BaseFragment> = ArrayList()
    private var titles: Array<String> = arrayOf()

    /**
     * Before setData, getCount is 0, so the pager requests no items.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size

    /**
     * There must be at least as many titles as fragments, or a page index past the title array
     * throws.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    fun setData(fragments: ArrayList<BaseFragment>,titles: Array<String>) {
        this.fragments = fragments
        this.titles = titles
        notifyDataSetChanged()
    }
}
