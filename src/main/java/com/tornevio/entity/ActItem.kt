/*
 * One item record whose time fields are typed Any, so they accept whatever JSON value type
 * arrives.
 */
package com.tornevio.entity

data class ActItem(
    val begin_time: Any,
    val count: Int,
    val created_at: Any,
    val deleted_at: Any,
    val description: String,
    val end_time: Any,
    val id: Int,
    val picture: String,
    val title: String,
    val top: Int,
    val updated_at: Any
)
