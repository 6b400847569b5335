/*
 * Carries app update details, such as package size, version name and code, download URL, MD5 and a
 * force flag, and moves them through Android Parcels. writeToParcel and CREATOR.createFromParcel
 * handle the same ten fields in one fixed order, because Parcel reads are positional.
 */
package com.tornevio.entity

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class Update() : Parcelable {
    var apk_file_size: Int=0
    var apk_version_name: String?=null
    var apk_version_code: String?=null
    var created_at: String?=null
    var id=0
    var title: String?=null
    /**
     * Defaults to an empty string, unlike the other string fields, which default to null.
     */
    var descript: String?=""
    var apk_file_url: String?=null
    var apk_file_md5: String?=null
    var force_update=0

    /**
     * Ints and strings are interleaved, so any added field needs its matching read at the same
     * position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.apk_file_size)
        dest.writeString(this.apk_version_name)
        dest.writeString(this.apk_version_code)
        dest.writeString(this.created_at)
        dest.writeInt(this.id)
        dest.writeString(this.title)
        dest.writeString(this.descript)
        dest.writeString(this.apk_file_url)
        dest.writeString(this.apk_file_md5)
        dest.writeInt(this.force_update)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Update> = object : Parcelable.Creator<Update> {
            // Starts from the no-arg defaults and then overwrites every field, so descript ends up
            // as whatever was written, possibly null.
            override fun createFromParcel(source: Parcel): Update {
                val instance = Update()
                instance.apk_file_size=(source.readInt())
                instance.apk_version_name=(source.readString())
                instance.apk_version_code=(source.readString())
                instance.created_at=(source.readString())
                instance.id =source.readInt()
                instance.title=(source.readString())
                instance.descript=(source.readString())
                instance.apk_file_url=(source.readString())
                instance.apk_file_md5=(source.readString())
                instance.force_update=source.readInt()
                return instance
            }

            override fun newArray(size: Int): Array<Update?> {
                return arrayOfNulls(size)
            }
        }
    }
}
