/*
 * Pairs a list of QaItem entries with a total that is stored separately, not derived from the
 * list.
 */
package com.tornevio.entity

data class Qa(
    val list: List<QaItem>,
    val total: Int
)
