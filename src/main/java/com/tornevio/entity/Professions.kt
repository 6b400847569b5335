/*
 * Holds one record with an id, fid, name, integer status and timestamps kept as plain strings.
 */
package com.tornevio.entity

data class Professions(
    val created_at: String,
    val deleted_at: String,
    val fid: Int,
    val id: Int,
    val name: String,
    val status: Int,
    val updated_at: String
)
