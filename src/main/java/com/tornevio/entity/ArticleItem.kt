/*
 * Holds one article list entry whose fields are fixed after creation, except duration, which stays
 * reassignable.
 */
package com.tornevio.entity

/**
 * Equality, hashCode and copy cover all 24 fields, so reassigning duration changes the hash.
 */
data class ArticleItem(
    val author_id: Int,
    val cid: Int,
    val collect_count: Int,
    val comment_count: Int,
    val cover: String,
    val created_at: String,
    val deleted_at: String,
    val description: String,
    var duration: String,
    val id: Int,
    val like_count: Int,
    val short_title: String,
    val source: String,
    val status: Int,
    val sub_type: Int,
    val thumbnail: String,
    val title: String,
    val type: Int,
    val updated_at: String,
    val video_url: String,
    val view_count: Int,
    val visible: Int,
    val voice_url: String,
    val weight: Int
)
