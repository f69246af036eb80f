/*
 * Adds a local library file and local library state (add time, match status, old sid, type and
 * matched mixId) to a KGMusic song, and carries all of it through a Parcel. The Parcel constructor
 * reads fields in the same order that writeToParcel writes them, with the parent's fields first.
 * existsAndNonTmpSongFile checks the path from getFilePath against the temp suffixes and against
 * the file on disk.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.entity.KGFile;

import java.io.File;

/**
 * 本地歌曲：歌曲信息加上它在本地库的文件（KGFile）与本地库的状态（加入时间、匹配状态、旧 sid）。
 */
public class LocalMusic extends KGMusic {

    /** 下载或缓存时写了一半的文件的后缀 */
    private static final String[] TMP_SUFFIXES = {".kgtmp", ".tmp", ".temp"};

    /**
     * May be null, so getFilePath returns null and existsAndNonTmpSongFile returns false.
     */
    private KGFile file;
    private long fileid;
    private long musicAddTime;
    private int matchStatus;
    private long oldSid;
    private int musictype;
    /** 本地歌曲匹配到曲库后的 mixId */
    private long kgMixId;

    public LocalMusic() {
    }

    public LocalMusic(String source) {
        super(source);
    }

    /**
     * The read order must match writeToParcel field for field, because a Parcel has no field
     * names; a new field has to go in the same position in both methods.
     */
    protected LocalMusic(Parcel in) {
        super(in);
        file = in.readParcelable(KGFile.class.getClassLoader());
        fileid = in.readLong();
        musicAddTime = in.readLong();
        matchStatus = in.readInt();
        oldSid = in.readLong();
        musictype = in.readInt();
        kgMixId = in.readLong();
    }

    public KGFile getFile() {
        return file;
    }

    public void setFile(KGFile file) {
        this.file = file;
    }

    /**
     * 文件路径，来自本地库的文件；没有文件时为 null。
     */
    public String getFilePath() {
        return file == null ? null : file.getFilepath();
    }

    public long getFileid() {
        return fileid;
    }

    public void setFileid(long fileid) {
        this.fileid = fileid;
    }

    public long getMusicAddTime() {
        return musicAddTime;
    }

    public void setMusicAddTime(long musicAddTime) {
        this.musicAddTime = musicAddTime;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public long getOldSid() {
        return oldSid;
    }

    public void setOldSid(long oldSid) {
        this.oldSid = oldSid;
    }

    public int getMusictype() {
        return musictype;
    }

    public void setMusictype(int musictype) {
        this.musictype = musictype;
    }

    public long getKgMixId() {
        return kgMixId;
    }

    public void setKgMixId(long kgMixId) {
        this.kgMixId = kgMixId;
    }

    /**
     * 文件存在，且不是下载或缓存中途的临时文件。
     */
    public boolean existsAndNonTmpSongFile() {
        String path = getFilePath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The path is lower-cased before the suffix check, so "/music/a.KGTMP" ends with ".kgtmp"
        // and is treated as a temp file.
        String lower = path.toLowerCase();
        for (String suffix : TMP_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return false;
            }
        }
        File f = new File(path);
        // A regular file of zero length also counts as missing, as does a directory or a path that
        // does not exist.
        return f.isFile() && f.length() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(file, flags);
        dest.writeLong(fileid);
        dest.writeLong(musicAddTime);
        dest.writeInt(matchStatus);
        dest.writeLong(oldSid);
        dest.writeInt(musictype);
        dest.writeLong(kgMixId);
    }

    /**
     * Android uses this to rebuild a LocalMusic from a Parcel through the protected constructor.
     */
    public static final Creator<LocalMusic> CREATOR = new Creator<LocalMusic>() {
        @Override
        public LocalMusic createFromParcel(Parcel in) {
            return new LocalMusic(in);
        }

        @Override
        public LocalMusic[] newArray(int size) {
            return new LocalMusic[size];
        }
    };
}
