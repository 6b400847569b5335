/*
 * Wraps column items with a total that defaults to 0 and is kept apart from the list size.
 */
package com.tornevio.entity

import java.util.ArrayList

data class Columns(val list: ArrayList<ColumnItem>, val total: Int = 0)
