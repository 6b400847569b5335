/*
 * Mutable holder for an item's id, name and thumbnail string.
 */
package com.tornevio.entity

class TerracesItem(var id: Int, var terrace_name: String, var thumbnail: String)
