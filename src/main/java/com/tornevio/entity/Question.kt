/*
 * Groups QuestionItem entries with a total that is stored separately from the list's own size.
 */
package com.tornevio.entity

data class Question (
        val list: List<QuestionItem>,
        val total: Int
)
