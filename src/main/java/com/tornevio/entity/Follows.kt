/*
 * Holds ColumnItem entries that Gson reads from the JSON key list, plus a total.
 */
package com.tornevio.entity

import com.google.gson.annotations.SerializedName

class Follows {

    @SerializedName("list")
    var followList: List<ColumnItem>? = null

    var total = 0
}
