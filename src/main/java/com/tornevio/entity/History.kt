/*
 * Groups history entries into three separate lists named new, old and older.
 */
package com.tornevio.entity

data class History(
    val new: List<HistoryItem>,
    val old: List<HistoryItem>,
    val older: List<HistoryItem>
)
