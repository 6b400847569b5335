/*
 * Mutable holder for one hot item's ids, title, media strings, timestamps and counts.
 */
package com.tornevio.entity

/**
 * As a plain class rather than a data class, it gets no generated equals or copy.
 */
class Hot(
    var id: Int,
    var type: Int,
    var short_title: String,
    var thumbnail: String,
    var pic2: String,
    var pic3: String,
    var source: String,
    var video_url: String,
    var voice_url: String,
    var created_at: String,
    var duration: String,
    var like_count: Int,
    var comment_count: Int
)
