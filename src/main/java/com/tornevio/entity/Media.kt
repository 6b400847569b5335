/*
 * Holds one media record as read-only constructor properties, with no behaviour of its own.
 */
package com.tornevio.entity

/**
 * Not a data class, so equality is by reference and there are no generated copy or component
 * functions.
 */
class Media (
    val author_id: Int,
    val author_name: String,
    val tags: String,
    val cid: Int,
    val collect_count: Int,
    val comment_count: Int,
    val cover: String,
    val created_at: String,
    val deleted_at: Any,
    val description: String,
    val id: Int,
    val like_count: Int,
    val short_title: String,
    val source: String,
    val status: Int,
    val sub_type: Int,
    val thumbnail: String,
    val pic2:String,
    val pic3:String,
    val title: String,
    val type: Int,
    val updated_at: String,
    val video_url: String,
    val view_count: Int,
    val visible: Int,
    val voice_url: String,
    val duration: String,
    val weight: Int
)
