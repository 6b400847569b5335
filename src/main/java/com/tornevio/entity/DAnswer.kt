/*
 * Pairs a list of AnswerItem entries with a separate total count.
 */
package com.tornevio.entity

data class DAnswer(
    val list: List<AnswerItem>,
    val total: Int
)
