/*
 * A Parcelable pair of start time and duration for one lyric segment. writeToParcel writes
 * startTime and then duration, and createFromParcel reads them in that same order, so the two
 * methods must change together.
 */
package com.zaltatro.android.priribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PriribexLyricSegment implements Parcelable {
    public int duration;
    public int startTime;

    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(startTime);
        parcel.writeInt(duration);
    }
    /**
     * Restores the fields through the setters, so a segment read back holds the same two values
     * that were written.
     */
    public static final Creator<PriribexLyricSegment> CREATOR = new Creator<PriribexLyricSegment>() {
        @Override
        public PriribexLyricSegment createFromParcel(Parcel parcel) {
            PriribexLyricSegment segment = new PriribexLyricSegment();
            segment.setStartTime(parcel.readInt());
            segment.setDuration(parcel.readInt());
            return segment;
        }
        @Override
        public PriribexLyricSegment[] newArray(int size) {
            return new PriribexLyricSegment[size];
        }
    };
}
