/*
 * Pairs a list of VitalityItem entries with a separate total count.
 */
package com.tornevio.entity

data class Shows(
    val list: List<VitalityItem>,
    val total: Int
)
