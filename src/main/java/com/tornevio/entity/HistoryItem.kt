/*
 * Holds one history entry: its ids, a type code, a title and timestamps kept as strings.
 */
package com.tornevio.entity

data class HistoryItem(
    val article_id: Int,
    val created_at: String,
    val id: Int,
    val type: Int,
    val title: String,
    val updated_at: String,
    val user_id: Int
)
