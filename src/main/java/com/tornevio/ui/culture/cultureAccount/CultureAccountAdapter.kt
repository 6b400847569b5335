/*
 * Supplies a pager with fragments and their tab titles, both replaced together through setData,
 * which then makes the pager rebuild its pages.
 */
package com.tornevio.ui.culture.cultureAccount

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.tornevio.base.BaseFragment

class CultureAccountAdapter(fragmentManager: FragmentManager, val context: Context) : FragmentStatePagerAdapter(fragmentManager) {

    private var fragments = arrayListOf<BaseFragment>()

    private var titles = arrayOf<String>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Both arrays need matching lengths, since getCount counts fragments while getPageTitle
     * indexes titles by the same position.
     */
    fun setData(fragments: ArrayList<BaseFragment>, titles: Array<String>) {
        this.fragments = fragments
        this.titles =  titles
        notifyDataSetChanged()

    }

}
