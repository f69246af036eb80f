/*
 * Carries one download task as a mutable bean: each getter returns its field as stored and each
 * setter overwrites it with no check, so the object holds whatever the code that fills it passes
 * in. Nothing here reads the database or ties fields to one another; the file columns such as
 * sizes and names sit beside the task columns with no consistency rule. Instances are shared by
 * reference, so a setter call is seen by every holder of the same object.
 */
package com.zaltatro.common.entity;

import com.zaltatro.common.player.manager.Initiator;

/**
 * 下载任务：表 dj_downloadtask 的一行，加上查询时从 dj_file 连带读出的文件信息（歌名、歌手、大小）。
 * downloadkey 是文件管理里文件的键（KGFile.fileuserkey）；downloadstate 为 3 时已下载完成。
 */
public class DownloadTask {

    private long songid;
    private long fileid;
    private String downloadkey;
    private int downloadmode;
    private int quality;
    private int downloadstate;
    private boolean cover;
    /**
     * Starts as an empty string, not null, so a task built with the no-arg constructor reports an
     * empty module until one is set.
     */
    private String module = "";
    private String feeAlbumId;
    private long mixId;
    /**
     * Also defaults to an empty string, while musicHash, mvHash and the other string fields start
     * as null.
     */
    private String sourceHash = "";
    private int downloadType;
    private String musicHash;
    private String downloadCoupon;
    private int fileType;
    private int statusCode;
    private long downloadsize;
    private long filesize;
    private long addtime;
    private String albumname;
    private String trackName;
    private String singer;
    private String musicname;
    private String mvHash;
    private int errorCode;
    private boolean pause;
    private int fileEncryptType;
    private Initiator initiator;

    /**
     * Leaves numeric fields at 0 and flags at false, so a fresh task has downloadstate 0, pause
     * false and initiator null until the setters run.
     */
    public DownloadTask() {
    }

    public long getSongid() {
        return songid;
    }

    public void setSongid(long songid) {
        this.songid = songid;
    }

    public long getFileid() {
        return fileid;
    }

    public void setFileid(long fileid) {
        this.fileid = fileid;
    }

    public String getDownloadkey() {
        return downloadkey;
    }

    public void setDownloadkey(String downloadkey) {
        this.downloadkey = downloadkey;
    }

    public int getDownloadmode() {
        return downloadmode;
    }

    public void setDownloadmode(int downloadmode) {
        this.downloadmode = downloadmode;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getDownloadstate() {
        return downloadstate;
    }

    /**
     * Any int is stored and no transition between states is enforced, so the value can move
     * backwards or skip steps.
     */
    public void setDownloadstate(int downloadstate) {
        this.downloadstate = downloadstate;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getModule() {
        return module;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getModule can return null after
     * setModule(null).
     */
    public void setModule(String module) {
        this.module = module;
    }

    public String getFeeAlbumId() {
        return feeAlbumId;
    }

    public void setFeeAlbumId(String feeAlbumId) {
        this.feeAlbumId = feeAlbumId;
    }

    public long getMixId() {
        return mixId;
    }

    public void setMixId(long mixId) {
        this.mixId = mixId;
    }

    public String getSourceHash() {
        return sourceHash;
    }

    public void setSourceHash(String sourceHash) {
        this.sourceHash = sourceHash;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getMusicHash() {
        return musicHash;
    }

    public void setMusicHash(String musicHash) {
        this.musicHash = musicHash;
    }

    public String getDownloadCoupon() {
        return downloadCoupon;
    }

    public void setDownloadCoupon(String downloadCoupon) {
        this.downloadCoupon = downloadCoupon;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getDownloadsize() {
        return downloadsize;
    }

    /**
     * Neither size setter compares downloadsize with filesize; a caller can store, for example,
     * downloadsize 5000 with filesize 4000.
     */
    public void setDownloadsize(long downloadsize) {
        this.downloadsize = downloadsize;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public String getMvHash() {
        return mvHash;
    }

    public void setMvHash(String mvHash) {
        this.mvHash = mvHash;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isPause() {
        return pause;
    }

    /**
     * The pause flag is independent of downloadstate; setting it leaves the state value unchanged.
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public int getFileEncryptType() {
        return fileEncryptType;
    }

    public void setFileEncryptType(int fileEncryptType) {
        this.fileEncryptType = fileEncryptType;
    }

    /**
     * Returns the stored reference itself, so null until setInitiator is called.
     */
    public Initiator getInitiator() {
        return initiator;
    }

    public void setInitiator(Initiator initiator) {
        this.initiator = initiator;
    }

    @Override
    public String toString() {
        // Only four fields appear, so two tasks differing in size, names or hash print alike; a
        // null downloadkey prints as the text null, as in DownloadTask{fileid=12,
        // downloadkey=null, quality=2, downloadstate=3}.
        return "DownloadTask{fileid=" + fileid + ", downloadkey=" + downloadkey + ", quality=" + quality
                + ", downloadstate=" + downloadstate + "}";
    }
}
