/*
 * Holds one liked entry's article, author, cover, counts and timestamps.
 */
package com.tornevio.entity

data class LikesItem(
    val article_id: Int,
    val type: Int,
    val author_name: String,
    val author_photo: String,
    val cover: String,
    val created_at: String,
    val id: Int,
    val like_count: Int,
    val comment_count: Int,
    val is_collect: Boolean,
    var is_like: Boolean,
    val title: String,
    val updated_at: String,
    val user_id: Int,
    var duration: String
)
