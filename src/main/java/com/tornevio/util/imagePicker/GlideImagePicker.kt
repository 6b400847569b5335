/*
 * Adapts the picker library's ImageLoader to the app's GlideImageLoader. Each display call binds a
 * loader to the ImageView and loads the path as a local file Uri.
 */
package com.tornevio.util.imagePicker

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView

import com.tornevio.R
import com.tornevio.view.image.glideimageview.GlideImageLoader
import com.lzy.imagepicker.loader.ImageLoader

import java.io.File

class GlideImagePicker : ImageLoader {

    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        val glideImageLoader = GlideImageLoader.create(imageView)
        // Decodes to exactly width by height, center-cropped, and shows the placeholder colour
        // until the image arrives.
        val options = glideImageLoader.requestOptions(R.color.placeholder)
                .override(width, height)
                .centerCrop()
        val uri = Uri.fromFile(File(path))

        glideImageLoader.load(uri, options)

    }

    override fun clearMemoryCache(context: Context) {
        GlideImageLoader.clearDiskCache(context)
    }

    /**
     * Uses the same pipeline as displayImage, and a null path makes File(path) throw.
     */
    override fun displayImagePreview(activity: Activity?, path: String?, imageView: ImageView, width: Int, height: Int) {
        val glideImageLoader = GlideImageLoader.create(imageView)
        val options = glideImageLoader.requestOptions(R.color.placeholder)
                .override(width, height)
                .centerCrop()
        val uri = Uri.fromFile(File(path))

        glideImageLoader.load(uri, options)
    }
}
