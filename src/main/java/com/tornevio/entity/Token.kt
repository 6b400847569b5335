/*
 * Holds one nullable token string, which Gson fills from the JSON key "token", and implements
 * Parcelable with a CREATOR that builds instances through the Parcel constructor.
 */
package com.tornevio.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class Token() : Parcelable {
    constructor(source: Parcel) : this()
    @SerializedName("token")
    var token:String?=null
    override fun describeContents(): Int {
    return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = object : Parcelable.Creator<Token> {
            override fun createFromParcel(source: Parcel): Token = Token(source)
            override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
        }
    }
}
