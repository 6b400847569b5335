/*
 * Immutable value pairing one question with its answer, author's id, name and photo, and an answer
 * count.
 */
package com.tornevio.entity

data class QaItem (
        val answer: String,
        val id: Int,
        val photo: String,
        val question: String,
        val userId: Int,
        val answer_count: Int,
        val username: String
)
