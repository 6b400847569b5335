package com.tornevio.entity

/**
 * 创作文化资料
 */
data class CultureBasics(
    val enterprise_name: String,
    val follower_count: Int,
    var is_follow: Boolean,
    val photo: String,
    val user_id: Int,
    val username: String
)
