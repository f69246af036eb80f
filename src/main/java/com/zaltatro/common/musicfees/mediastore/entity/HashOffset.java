package com.zaltatro.common.musicfees.mediastore.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of a paid song that may be heard for free (the "audition" or hash_offset of the fee
 * answer): its start and end in milliseconds, and the hash of the file that holds only that part.
 */
public class HashOffset implements Parcelable {

    public int start_ms;

    public int end_ms;

    public String offset_hash;

    public HashOffset() {
    }

    public HashOffset(int startMs, int endMs, String offsetHash) {
        this.start_ms = startMs;
        this.end_ms = endMs;
        this.offset_hash = offsetHash;
    }

    /** Length of the free part in whole seconds (truncated); 0 without an offset. */
    public static int getListenSeconds(HashOffset offset) {
        if (offset == null) {
            return 0;
        }
        return (offset.end_ms - offset.start_ms) / 1000;
    }

    public int getStart_ms() {
        return start_ms;
    }

    public void setStart_ms(int start_ms) {
        this.start_ms = start_ms;
    }

    public int getEnd_ms() {
        return end_ms;
    }

    public void setEnd_ms(int end_ms) {
        this.end_ms = end_ms;
    }

    public String getOffset_hash() {
        return offset_hash;
    }

    public void setOffset_hash(String offset_hash) {
        this.offset_hash = offset_hash;
    }

    @Override
    public String toString() {
        return "HashOffset{start_ms=" + start_ms + ", end_ms=" + end_ms + ", offset_hash=" + offset_hash + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start_ms);
        dest.writeInt(end_ms);
        dest.writeString(offset_hash);
    }

    public static final Creator<HashOffset> CREATOR = new Creator<HashOffset>() {
        @Override
        public HashOffset createFromParcel(Parcel in) {
            return new HashOffset(in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public HashOffset[] newArray(int size) {
            return new HashOffset[size];
        }
    };
}
