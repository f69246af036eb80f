/*
 * Holds a musician profile that Gson parses from snake_case JSON keys, and passes it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR uses that constructor.
 */
package com.zaltatro.dj.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Musician implements Parcelable {
    @SerializedName("author_id")
    public long authorId;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("short_intro")
    public String shortIntro;
    @SerializedName("follow")
    public int follow;
    @SerializedName("listen_count")
    public String listenCount;
    @SerializedName("audio_count")
    public int audioCount;
    @SerializedName("fans")
    public String fans;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("ivar_id")
    public int ivarId;
    /**
     * Gson fills this field, but it is not parceled, so it is null on any instance rebuilt from a
     * Parcel.
     */
    @SerializedName("song_info")
    public SongInfo songInfo;
    /**
     * This field has no SerializedName, so Gson maps it from a JSON key named isVerified. It is
     * parceled as the int 1 or 0.
     */
    public boolean isVerified;

    public static class SongInfo {
        @SerializedName("songname")
        public String songName;
        @SerializedName("singername")
        public String singerName;
    }

    public Musician() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Musician(Parcel): id, name, intro, follow, listen count, audio
        // count, fans, avatar, verified flag, ivarId.
        dest.writeLong(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.shortIntro);
        dest.writeInt(this.follow);
        dest.writeString(this.listenCount);
        dest.writeInt(this.audioCount);
        dest.writeString(this.fans);
        dest.writeString(this.avatar);
        dest.writeInt(this.isVerified ? 1 : 0);
        dest.writeInt(this.ivarId);
    }

    public Musician(Parcel in) {
        this.authorId = in.readLong();
        this.authorName = in.readString();
        this.shortIntro = in.readString();
        this.follow = in.readInt();
        this.listenCount = in.readString();
        this.audioCount = in.readInt();
        this.fans = in.readString();
        this.avatar = in.readString();
        // Only the value 1 reads back as verified; any other int gives false.
        this.isVerified = in.readInt() == 1;
        this.ivarId = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Musician> CREATOR = new Creator<Musician>() {
        @Override
        public Musician createFromParcel(Parcel source) {
            return new Musician(source);
        }

        @Override
        public Musician[] newArray(int size) {
            return new Musician[size];
        }
    };
}
