/*
 * Carries a lyric type code and a long offset across Android process boundaries as a Parcelable.
 * writeToParcel emits the int type and then the long offset. The CREATOR rebuilds an instance with
 * the no-argument constructor and then calls readFromParcel, which reads the two values back in
 * that same order.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KGLyricPositionEntity implements Parcelable {

    /**
     * Source retention means the annotation leaves no trace at runtime; its two int constants, 0
     * and 1, are the values meant for LyricType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KGLyricType {
        public final static int SongLyric = 0;
        public final static int PriribexLyric = 1;
    }

    /**
     * Starts at 0, which equals SongLyric, so a fresh instance is a song lyric with zero offset.
     */
    public int LyricType = 0;
    public long Offset = 0l;

    /**
     * Reads must mirror writeToParcel exactly, int first and then long; swapping them would
     * misread the bytes.
     */
    public void readFromParcel(Parcel in) {
        setLyricType(in.readInt());
        setOffset(in.readLong());
    }

    public static final  Parcelable.Creator<KGLyricPositionEntity> CREATOR = new  Parcelable
            .Creator<KGLyricPositionEntity>() {

        @Override
        public KGLyricPositionEntity createFromParcel(Parcel in) {
            KGLyricPositionEntity info = new KGLyricPositionEntity();
            info.readFromParcel(in);
            return info;
        }

        @Override
        public KGLyricPositionEntity[] newArray(int size) {
            return new KGLyricPositionEntity[size];
        }

    };

    public int getLyricType() {
        return LyricType;
    }

    public void setLyricType(int lyricType) {
        LyricType = lyricType;
    }

    public long getOffset() {
        return Offset;
    }

    public void setOffset(long offset) {
        Offset = offset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(LyricType);
        dest.writeLong(Offset);

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("KGLyricPositionEntity [ ");
        builder.append("LyricType=")
                .append(LyricType).append(", ");
        builder.append("Offset=")
                .append(Offset);
        builder.append(" ]");
        return builder.toString();
    }
}
