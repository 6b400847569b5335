/*
 * Holds one nullable string and lets Android parcel it; writing and reading handle exactly that
 * one value.
 */
package com.tornevio.entity

import android.os.Parcel
import android.os.Parcelable

class Common(): Parcelable {

    var values: String? = null

    constructor(parcel: Parcel) : this() {
        values = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(values)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that the Parcelable mechanism
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<Common> {
        override fun createFromParcel(parcel: Parcel): Common {
            return Common(parcel)
        }

        override fun newArray(size: Int): Array<Common?> {
            return arrayOfNulls(size)
        }
    }
}
