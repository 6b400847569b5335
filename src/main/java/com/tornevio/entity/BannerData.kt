package com.tornevio.entity

/**
 * The active banners, in display order.
 */
data class BannerData(
    val list: MutableList<BannerItem>
)
