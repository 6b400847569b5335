/*
 * Shows one image from the "imgUrl" intent extra in a zoomable ImageViewTouch inside a
 * NestedScrollView. onCreate sets up a toolbar with a back arrow, loads the URL as a bitmap
 * through Glide and forwards scroll-view touches to the image. The home arrow finishes the
 * activity.
 */
package com.tornevio.ui.image

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import kotterknife.bindView

class PictureDisplayActivity : BaseActivity() {

    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val scrollView: NestedScrollView by bindView(R.id.activity_picture_display_scrollView)
    private val imageGiv: ImageViewTouch by bindView(R.id.activity_picture_display_image)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_display)
        setSupportActionBar(tool)
        // All three checks guard supportActionBar, which setSupportActionBar sets just above; the
        // built-in title is hidden because tbTitle shows the text.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        tbTitle.text = getString(R.string.picture)
        // A missing extra gives null, which is logged and handed to Glide as is.
        val imgUrl = intent.getStringExtra("imgUrl")
        Log.e("xcc", "imgUrl:" + imgUrl)
        // Every touch on the scroll view is also fed to the image view, so pinch and pan reach it.
        // Returning false lets the scroll view still handle the event itself.
        scrollView.setOnTouchListener { view, event ->
            imageGiv.onTouchEvent(event)
            false
        }
        imageGiv.setDisplayType(ImageViewTouchBase.DisplayType.NONE)
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .into(object : BitmapImageViewTarget(imageGiv) {
                    // The base call already puts the bitmap on imageGiv, so the next line sets the
                    // same bitmap again through ImageViewTouch's own setter.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        super.onResourceReady(resource, transition)
                        //需要展示的图片
                        imageGiv.setImageBitmap(resource)
                    }
                })
    }

    /**
     * Nothing is injected here, so the component goes unused.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Even after finish, the item still goes to the superclass, whose result is returned.
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


}
