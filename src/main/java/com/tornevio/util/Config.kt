package com.tornevio.util

/**
 * 一些变量
 */
object Config {
    /**
     * The system property tornevio.server (e.g. http://127.0.0.1:8080/) points both hosts at
     * another server, such as the replacement API server in stubs/server.
     */
    val BASE_URL = System.getProperty("tornevio.server") ?: "http://newsapp.example/"
    val BASE_API_URL = System.getProperty("tornevio.server") ?: "http://api.newsapp.example/"
    /**
     * Built from BASE_API_URL, so changing that host moves image URLs too.
     */
    val BASE_IMAGE_URL = BASE_API_URL + "storage/"
    val TOKEN = "token"
    /**
     * The only mutable entry; it can change at runtime.
     */
    var HASESSAYS: Boolean = false
    val USERFIRST = "userFirst"
    val USERPERSONALINFOJSON: String = "userPersonalInfoJson"
    val USERINFOJSON: String = "userInfoJson"
    val SEARCH_HISTORIES = "searchHistories"
    val SHOWED: String = "showed"
    val VIDEO_TV_ID = 18
    val Video_NEWS_ID = 17
    val CHIEF_ID = 19
    val CREATOR_ID = 7
}
