/*
 * Parcelable pair of an int labelId and a String labelName.
 */
package com.zaltatro.android.priribex.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PririBexLabels implements Parcelable {

    public int labelId;

    public String labelName;

    public static final Creator<PririBexLabels> CREATOR = new Creator<PririBexLabels>() {

        @Override
        public PririBexLabels[] newArray(int size) {
            return new PririBexLabels[size];
        }

        @Override
        public PririBexLabels createFromParcel(Parcel source) {
            PririBexLabels guildsInfo = new PririBexLabels();
            // Reads labelId before labelName, matching the writeInt then writeString order in
            // writeToParcel. Swapping either side would misread the parcel.
            guildsInfo.labelId = source.readInt();
            guildsInfo.labelName = source.readString();

            return guildsInfo;
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labelId);
        dest.writeString(labelName);
    }
}
