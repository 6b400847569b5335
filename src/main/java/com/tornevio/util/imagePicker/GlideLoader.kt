/*
 * Implements the second picker library's ImageLoader with the same GlideImageLoader pipeline. Both
 * load methods center-crop a local file into the view with a placeholder colour, without a size
 * override.
 */
package com.tornevio.util.imagePicker

import android.net.Uri
import android.widget.ImageView

import com.tornevio.BlueBookLifeApplication
import com.tornevio.R
import com.tornevio.view.image.glideimageview.GlideImageLoader
import com.lcw.library.imagepicker.utils.ImageLoader

import java.io.File

class GlideLoader: ImageLoader {
    override fun loadPreImage(imageView: ImageView?, imagePath: String?) {
        // imageView must be non-null, because the !! throws NullPointerException otherwise; a null
        // imagePath makes File(imagePath) throw too.
        val glideImageLoader = GlideImageLoader.create(imageView!!)
        val options = glideImageLoader.requestOptions(R.color.placeholder)
                .centerCrop()
        val uri = Uri.fromFile(File(imagePath))

        glideImageLoader.load(uri, options)
    }

    override fun loadImage(imageView: ImageView?, imagePath: String?) {
        val glideImageLoader = GlideImageLoader.create(imageView!!)
        val options = glideImageLoader.requestOptions(R.color.placeholder)
                .centerCrop()
        val uri = Uri.fromFile(File(imagePath))

        glideImageLoader.load(uri, options)
    }

    override fun clearMemoryCache() {
        // Uses the application-wide context, since this callback receives none.
        GlideImageLoader.clearDiskCache(BlueBookLifeApplication.context)
    }
}
