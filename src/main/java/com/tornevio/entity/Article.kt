/*
 * Holds one article record whose fields are all mutable, with timestamps and duration kept as
 * strings and the like, follow and collect flags as booleans.
 */
package com.tornevio.entity

/**
 * A plain class, so equality is by reference; follower_count lies outside the constructor and
 * stays 0 until set.
 */
class Article (
    var id:Int, var type:Int, var cid:Int, var title:String, var short_title:String,
    var description:String, var cover:String, var thumbnail:String, var author_id:Int,
    var author_name:String, var subtitle:String, var source:String, var video_url:String,
    var voice_url:String, var status:Int, var weight:Int, var visible:Int, var view_count:Int,
    var collect_count:Int, var like_count:Int, var comment_count:Int, var deleted_at:String,
    var created_at:String, var updated_at:String, var isLike:Boolean, var isFollow:Boolean,
    var isCollect:Boolean,var content:String, var content_origin:String, var enterprise_name:String,
    var author_photo:String, var duration: String
        ) {
    /** Followers of the author (articles/info), shown on the video screen's fans line. */
    var follower_count: Int = 0
}
