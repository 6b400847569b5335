/*
 * Mutable like, follow and collect flags for the video with the given id.
 */
package com.tornevio.entity

class VideoData {
    var id: Int = 0
    var isLike: Boolean = false
    var isFollow: Boolean = false
    var isCollect: Boolean = false
    /**
     * As the only constructor it needs all four values, so the property defaults are always
     * overwritten.
     */
    constructor(id: Int, isLike: Boolean, isFollow: Boolean, isCollect: Boolean) {
        this.id = id
        this.isLike = isLike
        this.isFollow = isFollow
        this.isCollect = isCollect
    }
}
