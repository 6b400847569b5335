/*
 * Carries a user's profile, which Gson fills and Android passes between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order. Adding, removing
 * or reordering a field needs matching changes in both places. Strings default to "" and numbers
 * to 0.
 */
package com.tornevio.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class UserDetail() : Parcelable{

    /**
     * Gson reads the JSON key "username" into this property; without the annotation it would look
     * for "userName".
     */
    @SerializedName("username")
    var userName = ""
    var mobile = ""

    /**
     * Gson uses the no-argument constructor, so any key missing from the JSON keeps these
     * defaults.
     */
    var id = 0L

    var email = ""

    var photo = ""

    var signature = ""

    var status = 0

    @SerializedName("personal_certificate")
    var personalCertificate = 0

    @SerializedName("enterprise_certificate")
    var enterpriseCertificate = 0

    var article_count = 0

    var focus_count = 0

    var follower_count = 0

    var last_login = ""

    var created_at = ""

    var updated_at = ""

    /**
     * Reads must match the written order and types exactly; a mismatch shifts every later read and
     * corrupts the rest of the fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // Gson can store an explicit JSON null in these String properties, and writeToParcel then
        // writes null; it is read back as "", the properties' default.
        userName = parcel.readString() ?: ""
        mobile = parcel.readString() ?: ""
        email = parcel.readString() ?: ""
        photo = parcel.readString() ?: ""
        signature = parcel.readString() ?: ""
        // These six Int reads mirror the six writeInt calls, from status through follower_count.
        status = parcel.readInt()
        personalCertificate = parcel.readInt()
        enterpriseCertificate = parcel.readInt()
        article_count = parcel.readInt()
        focus_count = parcel.readInt()
        follower_count = parcel.readInt()
        last_login = parcel.readString() ?: ""
        created_at = parcel.readString() ?: ""
        updated_at = parcel.readString() ?: ""
    }

    // Must write in the same order the parcel constructor reads
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(userName)
        parcel.writeString(mobile)
        parcel.writeString(email)
        parcel.writeString(photo)
        parcel.writeString(signature)
        parcel.writeInt(status)
        parcel.writeInt(personalCertificate)
        parcel.writeInt(enterpriseCertificate)
        parcel.writeInt(article_count)
        parcel.writeInt(focus_count)
        parcel.writeInt(follower_count)
        parcel.writeString(last_login)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through a static field named CREATOR, so the companion object must
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<UserDetail> {
        override fun createFromParcel(parcel: Parcel): UserDetail {
            return UserDetail(parcel)
        }

        /**
         * Returns an empty array of the given size for the framework to fill.
         */
        override fun newArray(size: Int): Array<UserDetail?> {
            return arrayOfNulls(size)
        }
    }
}
