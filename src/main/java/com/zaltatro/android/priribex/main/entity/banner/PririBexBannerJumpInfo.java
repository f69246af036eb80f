/*
 * Holds a banner click's jump type and target URL, and parcels them as an int followed by a string
 * so the object can be nested inside a BannerItem.
 */
package com.zaltatro.android.priribex.main.entity.banner;

import android.os.Parcel;
import android.os.Parcelable;

public class PririBexBannerJumpInfo implements Parcelable {

    //与点击跳转类型对应
    public int type;
    public String url;

    public static final Creator<PririBexBannerJumpInfo> CREATOR = new Creator<PririBexBannerJumpInfo>() {
        @Override
        public PririBexBannerJumpInfo createFromParcel(Parcel source) {
            // Reads type and then url, the same order writeToParcel uses; swapping either side
            // would misread both values.
            PririBexBannerJumpInfo info = new PririBexBannerJumpInfo();
            info.type = source.readInt();
            info.url = source.readString();
            return info;
        }

        @Override
        public PririBexBannerJumpInfo[] newArray(int size) {
            return new PririBexBannerJumpInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
    }
}
