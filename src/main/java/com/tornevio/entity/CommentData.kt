/*
 * Bundles one optional Comment, null until set, with a separate mutable list of comments.
 */
package com.tornevio.entity

import java.util.ArrayList

class CommentData {
    var comment: Comment? = null
    var commentList = ArrayList<Comment>()
}
