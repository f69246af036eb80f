/*
 * Parcelable pair of name and code strings. writeToParcel writes name then code, and CREATOR reads
 * them back in that same order.
 */
package com.zaltatro.android.priribex.main.discovery.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CityBase implements Parcelable {
    public String name;
    public String code;

    public static final Creator<CityBase> CREATOR = new Creator<CityBase>() {

        @Override
        public CityBase[] newArray(int size) {
            return new CityBase[size];
        }

        @Override
        public CityBase createFromParcel(Parcel source) {
            // Either string may be null, since writeString and readString carry null through the
            // parcel.
            CityBase cityEntity = new CityBase();
            cityEntity.name = source.readString();
            cityEntity.code = source.readString();
            return cityEntity;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }
}
