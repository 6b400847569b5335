/*
 * Configures Glide app-wide: cache limits, a disk cache location, default decoding, and an OkHttp
 * client from ProgressManager for URL loads.
 */
package com.tornevio.view.image

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.tornevio.util.FileUtilNew
import com.tornevio.view.image.glideimageview.progress.ProgressManager

import java.io.InputStream

/**
 *
 *  Glide配置参数初始
 */

class BlueBookAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {

        // Keeps 20 MiB (20,971,520 bytes) of decoded resources in memory, plus a 30 MiB pool of
        // reusable bitmaps.
        val memoryCache = LruResourceCache((20 * 1024 * 1024).toLong())
        builder.setMemoryCache(memoryCache)
        val bitmapPool = LruBitmapPool((30 * 1024 * 1024).toLong())
        builder.setBitmapPool(bitmapPool)

        //大小作为参数的方法，用来设置磁盘的最大使用量，当其达到指定值时则清除缓存。
        val diskCacheDirectory = FileUtilNew.getmSDCacheDir()
        val diskCacheDirPath = diskCacheDirectory.absolutePath
        //100MB
        val diskCacheSizeBytes = 1024 * 1024 * 100
        // Cache files go in the DEFAULT_DISK_CACHE_DIR subfolder, and once they pass 104,857,600
        // bytes the least recently used entries are evicted.
        builder.setDiskCache(DiskLruCacheFactory(diskCacheDirPath, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSizeBytes.toLong()))
        // RGB_565 uses 2 bytes per pixel instead of 4, and hardware bitmaps are disallowed so
        // pixels stay in ordinary memory.
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(String::class.java, InputStream::class.java, CustomBaseGlideUrlLoader.Factory())
        // replace removes the default GlideUrl loader, and the !! throws if ProgressManager
        // returns no client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient()!!))
    }

    override fun isManifestParsingEnabled(): Boolean {
        // Glide skips scanning the manifest for GlideModule entries.
        return false
    }

}
