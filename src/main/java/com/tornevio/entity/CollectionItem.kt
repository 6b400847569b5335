package com.tornevio.entity

/**
 * One collected article: the server gives it the same fields as a liked one.
 */
typealias CollectionItem = LikesItem
