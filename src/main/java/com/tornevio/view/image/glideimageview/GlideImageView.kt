package com.tornevio.view.image.glideimageview

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tornevio.util.Config
import java.io.File

/**
 * ImageView that loads pictures through Glide. Server paths without a scheme are taken as relative
 * to Config.BASE_IMAGE_URL; imageUrl keeps the address (or local path) last asked for.
 */
class GlideImageView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var imageUrl: String? = null
        private set

    fun loadImage(url: String?, placeholder: Int) {
        load(fullUrl(url), options(placeholder))
    }

    fun loadCircleImage(url: String?, placeholder: Int) {
        load(fullUrl(url), options(placeholder).circleCrop())
    }

    fun loadImageNormal(url: String?, placeholder: Int) {
        load(fullUrl(url), options(placeholder))
    }

    fun loadLocalImage(resId: Int, placeholder: Int) {
        imageUrl = null
        Glide.with(context).load(resId).apply(options(placeholder)).into(this)
    }

    fun loadLocalImage(path: String?, placeholder: Int) {
        imageUrl = path
        Glide.with(context).load(if (path == null) null else File(path)).apply(options(placeholder)).into(this)
    }

    fun loadCircleImageLocal(path: String?, placeholder: Int) {
        imageUrl = path
        Glide.with(context).load(if (path == null) null else File(path)).apply(options(placeholder).circleCrop()).into(this)
    }

    private fun load(url: String?, options: RequestOptions) {
        imageUrl = url
        Glide.with(context).load(url).apply(options).into(this)
    }

    private fun options(placeholder: Int): RequestOptions {
        return RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder)
    }

    /**
     * http(s) addresses and absolute local paths stay as they are; other non-empty values get
     * Config.BASE_IMAGE_URL in front.
     */
    private fun fullUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        if (url.startsWith("http") || url.startsWith("/") || url.contains("://")) return url
        return Config.BASE_IMAGE_URL + url
    }
}
