package com.tornevio.model.entity

/**
 * One row of the USER_ENTITY table: j holds the user as JSON, session the login token.
 */
class UserEntity {
    var id: Long? = null
    var j: String? = null
    var session: String? = null
}
