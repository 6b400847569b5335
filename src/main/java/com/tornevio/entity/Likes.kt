/*
 * Holds a list of like items with a total count stored beside it.
 */
package com.tornevio.entity

data class Likes(
    val list: List<LikesItem>,
    val total: Int
)
