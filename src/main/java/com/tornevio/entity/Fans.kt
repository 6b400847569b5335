/*
 * Pairs a list of Fan records with a separate total count.
 */
package com.tornevio.entity

data class Fans(
    val list: List<Fan>,
    val total: Int)
