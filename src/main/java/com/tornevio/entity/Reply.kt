/*
 * Groups ReplyItem entries with a total that is stored separately from the list's own size.
 */
package com.tornevio.entity

data class Reply (
        val list: List<ReplyItem>,
        val total: Int
)
