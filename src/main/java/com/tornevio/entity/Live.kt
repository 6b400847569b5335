/*
 * Pairs an integer state with live stream details that may be null.
 */
package com.tornevio.entity

data class Live(val state: Int, val inform: LiveInform?)
