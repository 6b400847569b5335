/*
 * Immutable record of one question's text, id and duration, compared by value in equals and
 * hashCode.
 */
package com.tornevio.entity

data class QuestionItem (
        val duration: String,
        val id: Int,
        val question: String
)
