/*
 * Immutable data class for one message record, where equality compares all seven fields.
 */
package com.tornevio.entity

data class Message(
    val created_at: String,
    val id: Int,
    val status: Int,
    val title: String,
    val uid: Int,
    val updated_at: String,
    val user_type: Int
)
