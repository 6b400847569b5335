/*
 * Immutable record of one post with text, three picture fields, a video URL, a text duration and
 * poster details.
 */
package com.tornevio.entity

data class VitalityItem(
    val created_at: String,
    val duration: String,
    val id: Int,
    val photo: String,
    val pic1: String,
    val pic2: String,
    val pic3: String,
    val video_url: String,
    val title: String,
    val content: String,
    val uid: Int,
    val  userId : Int,
    val username : String,
    val type: Int
)
