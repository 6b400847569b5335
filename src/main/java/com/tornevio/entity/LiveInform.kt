/*
 * Holds a live stream's title, thumbnail and three pull sources: flv, m3u8 and rtmp.
 */
package com.tornevio.entity

data class LiveInform(
    val pull_flv: String,
    val pull_m3u8: String,
    val pull_rtmp: String,
    val thumbnail: String,
    val title: String
)
