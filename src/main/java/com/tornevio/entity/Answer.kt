/*
 * Holds a list of MAnswer entries together with a total count.
 */
package com.tornevio.entity

data class Answer(
    val list: List<MAnswer>,
    val total: Int
)
