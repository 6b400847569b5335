/*
 * Immutable record holding an id, username, photo and description value.
 */
package com.tornevio.entity

data class Fan(
    val description: String,
    val id: Int,
    val photo: String,
    val username: String
)
