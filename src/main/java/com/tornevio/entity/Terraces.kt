/*
 * Wraps a list of TerracesItem that stays null until assigned.
 */
package com.tornevio.entity

class Terraces {
    var list: List<TerracesItem>? = null
}
