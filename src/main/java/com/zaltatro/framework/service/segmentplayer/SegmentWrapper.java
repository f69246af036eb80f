package com.zaltatro.framework.service.segmentplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

/**
 * A stretch of one song for the segment player (mix making, cutting, local preview): the song,
 * where the stretch starts and ends in milliseconds (0 and 0: the whole song), and whether the
 * song is to be opened from its local file without any check.
 */
public class SegmentWrapper implements Parcelable {

    public KGMusicWrapper musicWrapper;

    public long startMs;

    public long endMs;

    public boolean localOnly;

    public SegmentWrapper(KGMusicWrapper musicWrapper, long startMs, long endMs) {
        this.musicWrapper = musicWrapper;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    protected SegmentWrapper(Parcel in) {
        this.musicWrapper = in.readParcelable(KGMusicWrapper.class.getClassLoader());
        this.startMs = in.readLong();
        this.endMs = in.readLong();
        this.localOnly = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(musicWrapper, flags);
        dest.writeLong(startMs);
        dest.writeLong(endMs);
        dest.writeByte((byte) (localOnly ? 1 : 0));
    }

    public static final Creator<SegmentWrapper> CREATOR = new Creator<SegmentWrapper>() {
        @Override
        public SegmentWrapper createFromParcel(Parcel in) {
            return new SegmentWrapper(in);
        }

        @Override
        public SegmentWrapper[] newArray(int size) {
            return new SegmentWrapper[size];
        }
    };

    @Override
    public String toString() {
        return "SegmentWrapper{" + (musicWrapper != null ? musicWrapper.getTrackName() : null) + ", " + startMs + "-" + endMs
                + (localOnly ? ", local" : "") + "}";
    }
}
