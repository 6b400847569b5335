/*
 * Holds a question, its answer, a username, photo, duration and creation time.
 */
package com.tornevio.entity

data class MAnswer(
    val answer: String,
    val created_at: String,
    val duration: String,
    val photo: String,
    val question: String,
    val question_id: Int,
    val username: String
)
