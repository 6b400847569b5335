package com.tornevio.entity

/**
 * pic_url is relative to Config.BASE_IMAGE_URL. type: 1 article, 2 video, 3 voice page; article_id
 * is the content it opens.
 */
data class BannerItem(
    val pic_url: String,
    val title: String,
    val type: Int,
    val article_id: Int
)
