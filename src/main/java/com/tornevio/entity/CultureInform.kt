/*
 * Immutable data holder for a description, enterprise name and username.
 */
package com.tornevio.entity

data class CultureInform(
    val desc: String,
    val enterprise_name: String,
    val username: String
)
