/*
 * Immutable value holding the access key pair, bucket, directory, endpoint, region, policy and
 * signature as strings.
 */
package com.tornevio.entity

data class OssToken(
    val accessKeyId: String,
    val accessKeySecret: String,
    val bucket: String,
    val dir: String,
    val endpoint: String,
    val policy: String,
    val region: String,
    val signature: String
)
