/*
 * Holds one article record as read-only properties with no logic of its own; timestamps and tags
 * stay raw strings, and deleted_at is typed Any.
 */
package com.tornevio.entity

/**
 * The generated equals and hashCode compare all 25 properties.
 */
data class MyArticleItem(
    val area: Int,
    val author_id: Int,
    val cid: Int,
    val collect_count: Int,
    val comment_count: Int,
    val cover: String,
    val created_at: String,
    val deleted_at: Any,
    val desc: String,
    val id: Int,
    val like_count: Int,
    val short_title: String,
    val source: String,
    val status: Int,
    val sub_type: Int,
    val tags: String,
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
