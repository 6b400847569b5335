package com.tornevio.entity

/**
 * 创作文化
 */
data class Culture(val total: Int,
                val list: List<CultureItem>)
