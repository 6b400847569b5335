/*
 * Holds one search hit as an immutable record: counts and flags as Int, timestamps and media links
 * as String.
 */
package com.tornevio.entity

/**
 * Every field is non-null; deleted_at is typed Any, so readers must cast it themselves.
 */
data class Search(
    val area: Int,
    val author_id: Int,
    val author_name: String,
    val cid: Int,
    val collect_count: Int,
    val comment_count: Int,
    val cover: String,
    val created_at: String,
    val deleted_at: Any,
    val description: String,
    val duration: String,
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
