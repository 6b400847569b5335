/*
 * Mutable comment record; its comment field holds further Comment objects, so comments can nest.
 */
package com.tornevio.entity

class Comment{
    var id:Int = 0
    var aid: Int = 0
    var author_id: Int = 0
    /**
     * Typed as read-only List, so assign a new list instead of adding to it.
     */
    var comment: List<Comment> = mutableListOf<Comment>()
    var content: String = ""
    var photo: String = ""
    var target: Int = 0
    var like_count :Int = 0
    var username: String = ""
    var created_at:String = ""
    var duration :String = ""
    var is_like:Boolean = false
}
