/*
 * Mutable holder of an id, title and cover, all required when constructed.
 */
package com.tornevio.entity

class Find(var id: Int,
           var title: String,
           var cover: String)
