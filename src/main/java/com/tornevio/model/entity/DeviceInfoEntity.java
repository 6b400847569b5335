/*
 * A mutable record of one device (an id, the owning user's id and a device info string) that
 * Android can pass between components as a Parcel. writeToParcel and the Parcel constructor work
 * as a pair, and both must handle the fields in the same order: id, then userId, then deviceInfo.
 */
package com.tornevio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfoEntity implements Parcelable{
    public Long id;
    public Long userId;
    public String deviceInfo;
    public static final Parcelable.Creator<DeviceInfoEntity> CREATOR
            = new Parcelable.Creator<DeviceInfoEntity>() {
        public DeviceInfoEntity createFromParcel(Parcel in) {
            return new DeviceInfoEntity(in);
        }

        public DeviceInfoEntity[] newArray(int size) {
            return new DeviceInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the three fields carries special contents such as a file
        // descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the two Long fields because it writes a type tag before the
        // value, so a null id or userId comes back as null rather than failing.
        dest.writeValue(this.id);
        dest.writeValue(this.userId);
        dest.writeString(this.deviceInfo);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfoEntity() {
    }

    protected DeviceInfoEntity(Parcel in) {
        // Reads must follow the order used in writeToParcel; reordering either side would shift
        // the values into the wrong fields.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.deviceInfo = in.readString();
    }

    public DeviceInfoEntity(Long id, Long userId, String deviceInfo) {
        this.id = id;
        this.userId = userId;
        this.deviceInfo = deviceInfo;
    }
}
