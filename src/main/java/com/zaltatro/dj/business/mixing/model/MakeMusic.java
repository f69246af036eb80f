/*
 * Holds one track being prepared for cutting. It keeps the file path and name, the start and end
 * positions, the length values and the cover path, plus runtime helpers used while editing (sample
 * buffer, spectrum analyzer, media converter). fromSongSegment builds an instance from a
 * SongSegment, and equals compares instances by file path. Parceling carries only six of the
 * fields, so the receiver must rebuild the rest.
 */
package com.zaltatro.dj.business.mixing.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.VideoConvert;

import app.audio.spectrum.SpectrumAnalyzer;
import app.mixing.cut.sound.SampleBuffer;
import app.util.FileUtils;

public class MakeMusic implements Parcelable {

    public boolean isRestore;
    public String name;
    public int startPos;
    public String fileUrl;
    public int endPos;
    public float seconds;
    public double duration;
    /**
     * 封面路径
     */
    public String coverPath;
    public VideoConvert mediaConvert;

    public String remark;


    public SampleBuffer soundFile;
    public SpectrumAnalyzer waveformUtil;
    public String coverExtension;


    public int maxPos = 0;


    /**
     * Only duration is taken unconditionally, and the positions stay at their defaults.
     * coverExtension is taken from the audio file's path, not from coverPath.
     */
    public static final MakeMusic fromSongSegment(SongSegment segment) {
        MakeMusic makeMusic = new MakeMusic();
        makeMusic.duration = segment.getDuration();
        // The file is null until the segment's download finishes; fileUrl then stays null, which the
        // cut page takes as a missing file.
        if (segment.file != null) {
            makeMusic.name = segment.file.getFileName();
            makeMusic.coverExtension = FileUtils.getExtension(segment.file.getFilepath());
            makeMusic.fileUrl = segment.file.getFilepath();
        }
        return makeMusic;
    }



    @Override
    public boolean equals(Object o) {
        // Identity is checked first through Object.equals. Otherwise two instances match when
        // their fileUrl strings are equal, and because TextUtils.equals treats two nulls as equal,
        // two instances that both lack a file compare equal.
        boolean r = super.equals(o);
        if (!r && o != null && o instanceof MakeMusic) {
            MakeMusic music = (MakeMusic) o;
            if (TextUtils.equals(this.fileUrl, music.fileUrl)) {
                r = true;
            }
        }
        return r;
    }

    @Override
    public String toString() {
        return "MakeMusic{" +
                "isRestore=" + isRestore +
                ", name='" + name + '\'' +
                ", mStartPos=" + startPos +
                ", fileUrl='" + fileUrl + '\'' +
                ", mEndPos=" + endPos +
                ", second=" + seconds +
                ", duration=" + duration +
                ", mCoverPath='" + coverPath + '\'' +
                ", mediaConvert=" + mediaConvert +
                ", mSoundFile=" + soundFile +
                ", waveformUtil=" + waveformUtil +
                ", coverExtension='" + coverExtension + '\'' +
                ", mMaxPos=" + maxPos +
                '}';
    }

    public static final Creator<MakeMusic> CREATOR = new Creator<MakeMusic>() {
        @Override
        public MakeMusic createFromParcel(Parcel source) {
            // Reads the six values in the same order writeToParcel writes them. isRestore,
            // duration, remark, maxPos, coverExtension and the runtime helpers come back as false,
            // zero or null.
            MakeMusic musicMixItem = new MakeMusic();
            musicMixItem.name = source.readString();
            musicMixItem.startPos = source.readInt();
            musicMixItem.fileUrl = source.readString();
            musicMixItem.endPos = source.readInt();
            musicMixItem.seconds = source.readFloat();
            musicMixItem.coverPath = source.readString();

            return musicMixItem;
        }

        @Override
        public MakeMusic[] newArray(int size) {
            return new MakeMusic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with createFromParcel, so a new field must be written
        // and read at the same position in both.
        dest.writeString(name);
        dest.writeInt(startPos);
        dest.writeString(fileUrl);
        dest.writeInt(endPos);
        dest.writeFloat(seconds);
        dest.writeString(coverPath);
    }


}
