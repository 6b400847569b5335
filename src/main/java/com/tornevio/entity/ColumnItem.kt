/*
 * Record of one column entry with counts, media fields and timestamps; as a data class it
 * compares, hashes and copies by every constructor field.
 */
package com.tornevio.entity

/**
 * Only type is a var, and changing it alters equals and hashCode, so change it before the item
 * goes into a hash set or map.
 */
data class ColumnItem(
        val author_id: Int,
        val author_name: String,
        val username: String,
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
        val pic2: String,
        val pic3: String,
        val title: String,
        var type: Int,
        val updated_at: String,
        val video_url: String,
        val view_count: Int,
        val visible: Int,
        val voice_url: String,
        val duration: String,
        val weight: Int,
        val isLike: Boolean)
