package com.tornevio.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

object FileUtils {

    /**
     * Writes the video's first frame as a JPEG into the cache folder and returns that file. When
     * no frame can be read nothing is written, so the returned file does not exist.
     */
    fun getVideoThumb(path: String): File {
        val file = File(Utils.getContext().cacheDir, "thumb_" + System.currentTimeMillis() + ".jpg")
        val retriever = MediaMetadataRetriever()
        val frame: Bitmap? = try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        } finally {
            retriever.release()
        }
        if (frame != null) {
            FileOutputStream(file).use { out ->
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
        return file
    }
}
