/*
 * Wraps a list of Search hits with a separate total count.
 */
package com.tornevio.entity

data class SearchResult(
    val list: List<Search>,
    val total: Int
)
