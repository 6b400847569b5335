/*
 * Loads server pictures for Glide when the model is a bare relative path. handles accepts only
 * non-empty strings with no leading slash and no colon. getUrl puts Config.BASE_IMAGE_URL in front
 * of such a path. The Factory wraps whatever GlideUrl-to-InputStream loader Glide's registry
 * builds, and that loader does the actual fetch.
 */
package com.tornevio.view.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.tornevio.util.Config
import java.io.InputStream

/**
 * Loads server pictures given as paths relative to Config.BASE_IMAGE_URL (no scheme, no leading
 * slash); other strings are left to Glide's own loaders.
 */
class CustomBaseGlideUrlLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>) :
        BaseGlideUrlLoader<String>(concreteLoader) {

    override fun getUrl(model: String, width: Int, height: Int, options: Options): String {
        return if (model.startsWith("http")) model else Config.BASE_IMAGE_URL + model
    }

    override fun handles(model: String): Boolean {
        return model.isNotEmpty() && !model.startsWith("/") && !model.contains(":")
    }

    class Factory : ModelLoaderFactory<String, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            return CustomBaseGlideUrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))
        }

        override fun teardown() {
        }
    }
}
