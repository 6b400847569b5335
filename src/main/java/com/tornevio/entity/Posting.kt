/*
 * Pairs a page of PostingItem entries with a total that is stored separately, not computed from
 * the list size.
 */
package com.tornevio.entity

data class Posting(
    val list: List<PostingItem>,
    val total: Int
)
