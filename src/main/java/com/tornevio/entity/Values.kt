/*
 * Wraps one read-only string; as a data class, it compares by that value.
 */
package com.tornevio.entity

data class Values(val values: String)
