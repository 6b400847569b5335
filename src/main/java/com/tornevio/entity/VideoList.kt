/*
 * Holds videos plus a total; nothing ties total to list size.
 */
package com.tornevio.entity

data class VideoList(
        val list: List<Video>,
        val total: Int
)
