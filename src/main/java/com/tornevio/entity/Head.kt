/*
 * Open response header that Gson fills from the JSON code and message keys; isSucc is true when
 * code equals either of two ApiErrorCode success values. Parcelling writes and reads nothing, so a
 * recreated Head keeps the defaults.
 */
package com.tornevio.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tornevio.http.ApiErrorCode

open class Head() : Parcelable {

    /**
     * Keeps -1 when the JSON carries no code.
     */
    @SerializedName("code")
    var errorCode = -1

    @SerializedName("message")
    var msg: String? = null

    constructor(source: Parcel) : this()

    val isSucc: Boolean get() {
        return errorCode == ApiErrorCode.SUCC || errorCode == ApiErrorCode.SUCC_2
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Head> = object : Parcelable.Creator<Head> {
            override fun createFromParcel(source: Parcel): Head {
                return Head(source)
            }

            override fun newArray(size: Int): Array<Head?> {
                return arrayOfNulls(size)
            }
        }
    }
}
