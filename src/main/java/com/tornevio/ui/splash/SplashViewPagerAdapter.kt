/*
 * The page keys are the ImageViews themselves. instantiateItem adds the view at that position to
 * the container and returns it, isViewFromObject compares by identity, and destroyItem removes the
 * view again.
 */
package com.tornevio.ui.splash

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Pages of the splash guide, one ImageView each.
 */
class SplashViewPagerAdapter(private val images: ArrayList<ImageView>) : PagerAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
