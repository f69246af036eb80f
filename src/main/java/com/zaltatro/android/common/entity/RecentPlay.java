/*
 * A serializable bean for one recently played song: song and file ids, last play time, a play
 * count, a fee album id and the play duration, each with a plain getter and setter.
 */
package com.zaltatro.android.common.entity;

import java.io.Serializable;

public class RecentPlay implements Serializable {

    /**
     * Kept fixed so that stored instances still deserialize after compatible changes; changing it
     * makes older serialized data fail with InvalidClassException.
     */
    public static final long serialVersionUID = 3069591547673676109L;
    public long id;
    public long songid;
    public long fileid;
    public long lastPlaytime;
    public long mPlayCount;
    public String feeAlbumId;
    public long playDuration;

    public RecentPlay() {

    }

    public String getFeeAlbumId() {
        return feeAlbumId;
    }

    public long getFileid() {
        return fileid;
    }

    public long getId() {
        return id;
    }

    public long getLastPlaytime() {
        return lastPlaytime;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public long getSongid() {
        return songid;
    }

    public long getmPlayCount() {
        return mPlayCount;
    }

    public void setFeeAlbumId(String feeAlbumId) {
        this.feeAlbumId = feeAlbumId;
    }

    public void setFileid(long fileid) {
        this.fileid = fileid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastPlaytime(long lastPlaytime) {
        this.lastPlaytime = lastPlaytime;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public void setSongid(long songid) {
        this.songid = songid;
    }

    public void setmPlayCount(long mPlayCount) {
        this.mPlayCount = mPlayCount;
    }
}
