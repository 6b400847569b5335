/*
 * Holds one question with its id and qid, answer and attention counts, author username, photo, and
 * time fields as strings.
 */
package com.tornevio.entity

data class QaDetail(
    val answer_count: Int,
    val attention_count: Int,
    val created_at: String,
    val duration: String,
    val id: Int,
    val photo: String,
    val qid: Int,
    val question: String,
    val username: String
)
