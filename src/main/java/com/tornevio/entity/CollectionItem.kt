package com.tornevio.entity

/**
 * One collected article, with the same fields as LikesItem.
 */
data class CollectionItem(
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
    val is_like: Boolean,
    val title: String,
    val updated_at: String,
    val user_id: Int,
    val duration: String
)
