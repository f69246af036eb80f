/*
 * Pairs a song with the play window [startMs, endMs] to use from it, the local file once it is
 * downloaded, and the download task handling it. A new segment spans the whole song, and
 * getPlayLength and totalLength measure windows. toSegmentWrapper turns a segment whose file
 * exists on disk into a playable SegmentWrapper over the same window. Parceling keeps only the
 * window, file, song and extra.
 */
package com.zaltatro.dj.business.mixing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

import app.dj.download.DownloadingTask;
import app.dravalor.MusicWrapperFactory;
import app.util.FileUtils;

import java.util.List;

public class SongSegment implements Parcelable {
    /**
     * 歌曲
     */
    public KGSong song;

    /**
     * 状态
     */
    public int state;

    public DownloadingTask downloadHandle;

    /**
     * 歌曲开始时间
     */
    public long startMs;

    /**
     * 歌曲结束时间
     */
    public long endMs;

    /**
     * 歌曲文件对象，可能为null
     */
    public KGFile file;
    public String remark;
    public String tagOne;
    public String tagTwo;
    public String label;
    public String extra;


    /**
     * The song must be non-null because its duration becomes the initial endMs, giving a window
     * from 0 to the full duration.
     */
    public SongSegment(KGSong song) {
        this.song = song;
        this.startMs = 0;
        this.endMs = song.getDuration();
    }

    public long getSongMixId() {
        return song.getMixId();
    }

    /**
     * For startMs 30000 and endMs 90000 this gives 60000 ms.
     */
    public long getPlayLength() {
        return this.endMs - this.startMs;
    }

    public long getDuration() {
        return this.song.getDuration();
    }

    public String getDisplayName() {
        return song.getDisplayName();
    }

    /**
     * True only when state is 1 and no download task has been attached yet.
     */
    public boolean isWaitingForDownload() {
        return downloadHandle == null && state == 1;
    }

    public boolean hasDownloadHandle() {
        return downloadHandle != null;
    }

    /**
     * Each link is null-checked, so a segment with no task or no download info reports false
     * instead of throwing.
     */
    public boolean isDownloadFailed() {
        return downloadHandle != null && downloadHandle.getDownloadingInfo() != null && downloadHandle.getDownloadingInfo().getStateNow() == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
    }

    /**
     * The copy shares the same song and file objects and takes the window and extra. Its state,
     * downloadHandle, remark, tags and label stay unset.
     */
    public SongSegment copy() {
        SongSegment segment = new SongSegment(this.song);
        segment.file = this.file;
        segment.startMs = this.startMs;
        segment.endMs = this.endMs;
        segment.extra = this.extra;
        return segment;
    }

    public SegmentWrapper toSegmentWrapper() {
        // Returns null when there is no file or the file is no longer on disk, so callers must
        // handle null before playing.
        if (file == null || !FileUtils.isFileExists(file.getFilepath())) {
            return null;
        }
        Initiator initiator = Initiator.espCreate(1024L);
        KGMusicWrapper wrapper = MusicWrapperFactory.wrapFile(file, initiator);
        return new SegmentWrapper(wrapper, startMs, endMs);
    }

    public static long totalLength(List<SongSegment> list) {
        // An empty list gives 0, and windows of 60000 and 45000 ms give 105000.
        long total = 0;
        for (SongSegment e : list) {
            total += e.getPlayLength();
        }
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor reads.
        dest.writeLong(startMs);
        dest.writeLong(endMs);
        dest.writeParcelable(file, flags);
        dest.writeParcelable(song, flags);
        dest.writeString(extra);
    }

    public static final Creator<SongSegment> CREATOR = new Creator<SongSegment>() {
        @Override
        public SongSegment createFromParcel(Parcel source) {
            return new SongSegment(source);
        }

        @Override
        public SongSegment[] newArray(int size) {
            return new SongSegment[size];
        }
    };


    public SongSegment(Parcel in) {
        // Reading straight from the parcel bypasses the song constructor, so endMs keeps the
        // parceled value instead of the song's duration.
        this.startMs = in.readLong();
        this.endMs = in.readLong();
        this.file = in.readParcelable(KGFile.class.getClassLoader());
        this.song = in.readParcelable(KGSong.class.getClassLoader());
        this.extra = in.readString();
    }
}
