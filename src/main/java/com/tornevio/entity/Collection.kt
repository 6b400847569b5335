/*
 * Holds the collected articles in list, with the server-sent total alongside.
 */
package com.tornevio.entity

data class Collection(
    val list: MutableList<CollectionItem>,
    val total: Int
)
