/*
 * Holds one image record as immutable, non-null properties, with its timing, publishing and
 * download-approval state kept as plain numbers and strings; it has no logic beyond what Kotlin
 * generates for a data class.
 */
package com.tornevio.entity

import java.io.Serializable

/**
 * Equality, hashing, copy and toString cover every constructor property. Implementing Serializable
 * lets Java serialization write an instance, but whatever sits in the Any-typed properties must
 * itself be serializable at run time, or writing throws NotSerializableException.
 */
data class Image(
    val create_time: Long,
    val create_by: Int,
    val update_time: Int,
    val update_by: Int,
    val delete_time: Int,
    val delete_by: Int,
    val delete_flag: Int,
    val id: Int,
    val title: String,
    val width: Int,
    val height: Int,
    val download: Int,
    val view_count: Int,
    val place_id: Int,
    val classification_id: Int,
    val synopsis: String,
    val path: String,
    val thn_path: String,
    val small_thn_path: String,
    val watermark_thn_path: String,
    val homepage: Int,
    val carousel: Int,
    val byte_count: Int,
    val favorite: Int,
    val tags: String,
    val publish_auth_flag: Int,
    val publish_auth_fail_reason: Any,
    val publish_auth_time: Long,
    val gather: String,
    val shoot_time: Long,
    val download_auth_flag: Int,
    val download_reason: String,
    val download_reason_detail: String,
    val download_time: Long,
    val download_apply_time: Long,
    val download_auth_time: Long,
    val download_auth_fail_reason: String,
    val suffix: Any,
    val show_auth_flag: Int,
    val place_name: String,
    val classification_name: String,
    val weight: Int,
    val user_id: Int,
    val user_name: Any,
    val user_avatar: Any,
    val account_id: Int,
    val external_url: String
):Serializable
