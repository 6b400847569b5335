/*
 * Serializable entry in which only is_follow can be reassigned from outside the class.
 */
package com.tornevio.entity

import java.io.Serializable

class CultureItem: Serializable {

    var id = 0
        private set

    var is_follow: Boolean = false

    var follower_count = 0
        private set

    val enterprise_name = ""
    val description = ""
    val photo = ""
    val username = ""
}
