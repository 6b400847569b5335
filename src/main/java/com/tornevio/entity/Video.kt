/*
 * Immutable record of one video with its author, counts, titles and images; data class gives value
 * equality.
 */
package com.tornevio.entity

data class Video(
    val author_id: Int,
    val cid: Int,
    val comment_count: Int,
    val created_at: String,
    val id: Int,
    val like_count: Int,
    val short_title: String,
    val thumbnail: String,
    val title: String,
    val username: String,
    val userphoto: String
)
