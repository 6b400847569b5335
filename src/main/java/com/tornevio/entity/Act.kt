/*
 * Holds a list of ActItem entries together with a total count.
 */
package com.tornevio.entity

data class Act(
    val list: List<ActItem>,
    val total: Int
)
