/*
 * Pairs an optional Token record with an access-token string that starts as "" but also accepts
 * null.
 */
package com.tornevio.entity

class UserToken() {

    var token: Token? = null

    var accessToken: String? = ""

    data class Token(
        var id: String,
        var user_id: Int,
        var client_id: Int,
        var name: String,
        var scopes: List<Any>,
        var revoked: Boolean,
        var created_at: String,
        var updated_at: String,
        var expires_at: String
    )
}
