/*
 * Holds a list of comments plus a total that is set apart from the list's size.
 */
package com.tornevio.entity

class Comments {
    var total: Int = 0
    var list: List<Comment> = mutableListOf<Comment>()
}
