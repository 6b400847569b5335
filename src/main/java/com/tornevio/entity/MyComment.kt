/*
 * Holds one comment record; only duration is var, so it can be reassigned after construction.
 */
package com.tornevio.entity

data class MyComment(
    val aid: Int,
    val author_id: Int,
    val type: Int,
    val content: String,
    val photo: String,
    val short_title: String,
    val target: Int,
    val thumbnail: String,
    var duration: String,     //时长
    val username: String,
)
