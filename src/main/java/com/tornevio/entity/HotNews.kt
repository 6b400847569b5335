/*
 * Holds one hot news entry's id, title and integer type code.
 */
package com.tornevio.entity

data class HotNews(
    val id: Int,
    val title: String,
    val type: Int
)
