/*
 * Immutable record of one reply, with its comment, creation time, duration, sid, title, author
 * name and photo.
 */
package com.tornevio.entity

data class ReplyItem (
        val comment: String,
        val created_at: String,
        val duration: String,
        val photo: String,
        val sid: Int,
        val title: String,
        val username: String
)
