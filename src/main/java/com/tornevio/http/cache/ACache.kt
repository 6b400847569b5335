package com.tornevio.http.cache

import android.content.Context
import java.io.File

/**
 * 磁盘缓存：holds the cache folder under the app's cache dir. The application module provides it.
 */
class ACache private constructor(val cacheDir: File) {

    companion object {
        fun get(ctx: Context): ACache {
            val dir = File(ctx.cacheDir, "ACache")
            dir.mkdirs()
            return ACache(dir)
        }
    }
}
