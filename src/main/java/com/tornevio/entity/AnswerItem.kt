/*
 * One answer record, tied to its question by question_id.
 */
package com.tornevio.entity

data class AnswerItem(
    val aid: Int,
    val answer: String,
    val duration: String,
    val id: Int,
    val photo: String,
    val question_id: Int,
    val username: String
)
