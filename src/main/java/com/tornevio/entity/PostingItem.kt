/*
 * Holds one posting entry: numeric id and status, plus title, content and duration as text.
 */
package com.tornevio.entity

data class PostingItem(
    val duration: String,
    val content: String,
    val id: Int,
    val title: String,
    val status: Int
)
