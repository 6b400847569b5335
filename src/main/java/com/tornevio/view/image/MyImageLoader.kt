package com.tornevio.view.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tornevio.util.Config
import com.youth.banner.loader.ImageLoader

/**
 * Banner page loader: shows the picture at path with Glide; a relative path is taken under
 * Config.BASE_IMAGE_URL.
 */
class MyImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        val url = path?.toString()
        val full = if (url == null || url.startsWith("http")) url else Config.BASE_IMAGE_URL + url
        Glide.with(context).load(full).into(imageView)
    }
}
