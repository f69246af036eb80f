package com.zaltatro.framework.musicfees.feefront;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song shown in the fee intercept dialog: its hash, name and singer. Parcelable, since the
 * dialog entity writes its song list into a Parcel.
 */
public class FeeSongInfo implements Parcelable {

    public String hash;

    public String songName;

    public String singerName;

    public FeeSongInfo() {
    }

    protected FeeSongInfo(Parcel in) {
        hash = in.readString();
        songName = in.readString();
        singerName = in.readString();
    }

    public static final Creator<FeeSongInfo> CREATOR = new Creator<FeeSongInfo>() {
        @Override
        public FeeSongInfo createFromParcel(Parcel in) {
            return new FeeSongInfo(in);
        }

        @Override
        public FeeSongInfo[] newArray(int size) {
            return new FeeSongInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeString(songName);
        dest.writeString(singerName);
    }
}
