package com.zaltatro.android.priribex.main.discovery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel layout is name, then code. createFromParcel must read them in exactly that order, or
 * the two values swap.
 */
public class CityEntity$CityBase implements Parcelable {
    public String name;
    public String code;

    public static final Creator<CityEntity$CityBase> CREATOR = new Creator<CityEntity$CityBase>() {

        @Override
        public CityEntity$CityBase[] newArray(int size) {
            return new CityEntity$CityBase[size];
        }

        @Override
        public CityEntity$CityBase createFromParcel(Parcel source) {
            CityEntity$CityBase cityEntity = new CityEntity$CityBase();
            cityEntity.name = source.readString();
            cityEntity.code = source.readString();
            return cityEntity;
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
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
