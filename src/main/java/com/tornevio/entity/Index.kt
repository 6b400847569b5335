/*
 * Plain mutable class that pairs an id with a title and has no generated equality.
 */
package com.tornevio.entity

class Index(var id: Int, var title: String)
