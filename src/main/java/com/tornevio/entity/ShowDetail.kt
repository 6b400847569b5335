/*
 * Holds one show entry's text, author, counters and media links, where only content and title can
 * be reassigned.
 */
package com.tornevio.entity

data class ShowDetail(
    val comment_count: Int,
    var content: String,
    val created_at: String,
    val duration: String,
    val id: Int,
    val photo: String,
    val pic1: String,
    val pic2: String,
    val pic3: String,
    val video_url: String,
    var title: String,
    val uid: Int,
    val username: String,
    val view_count: Int,
    val type: Int
)
