/*
 * Holds one file download record (id, temporary path, url, two hashes, key, full and downloaded
 * sizes, a done flag and an add time) and parcels it as ten values in declaration order. The
 * Parcel constructor reads them back in exactly the order writeToParcel writes them.
 * KGDownloadingInfo appends its own fields after these, so inserting or reordering a field here
 * also shifts what the subclass reads.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KGFileDownloadInfo implements Parcelable {

    public long fileID;

    public String tempPath;// 临时路径

    public String downloadUrl;// 下载下来的url

    public String fileHash;// 不同格式哈希

    public String musicHash;// 歌曲hash

    public String filekey;

    public long fileSize;// 完整大小

    public long downloadSize;// 已下载大小

    /**
     * Expected to hold DONE (1) or INIT (0) from the constants below, but the parcel carries
     * whatever int is set, unchecked.
     */
    public int downloadState;// 两个状态：1已下载 0未下载

    public long addTime;// 下载时间

    public long getAddTime() {
        return addTime;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileHash() {
        return fileHash;
    }

    public long getFileID() {
        return fileID;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilekey() {
        return filekey;
    }

    public String getMusicHash() {
        return musicHash;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFileID(long fileID) {
        this.fileID = fileID;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public void setMusicHash(String musicHash) {
        this.musicHash = musicHash;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public @Override
    int describeContents() {
        return 0;
    }

    /**
     * Values for downloadState.
     */
    public static final int DONE = 1;
    public static final int INIT = 0;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fileID);
        dest.writeString(this.tempPath);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.fileHash);
        dest.writeString(this.musicHash);
        dest.writeString(this.filekey);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.downloadSize);
        dest.writeInt(this.downloadState);
        dest.writeLong(this.addTime);
    }

    /**
     * Leaves every numeric field at 0 and every string null, so downloadState starts equal to
     * INIT.
     */
    public KGFileDownloadInfo() {
    }

    /**
     * Reads the ten values in writeToParcel's order, and a subclass calls this first and then
     * reads its own fields from the next position on.
     */
    public KGFileDownloadInfo(Parcel in) {
        this.fileID = in.readLong();
        this.tempPath = in.readString();
        this.downloadUrl = in.readString();
        this.fileHash = in.readString();
        this.musicHash = in.readString();
        this.filekey = in.readString();
        this.fileSize = in.readLong();
        this.downloadSize = in.readLong();
        this.downloadState = in.readInt();
        this.addTime = in.readLong();
    }

    /**
     * Creates the base record only, so a parcel written by KGDownloadingInfo must be read with
     * that subclass's CREATOR to consume its extra fields.
     */
    public static final Parcelable.Creator<KGFileDownloadInfo> CREATOR = new Creator<KGFileDownloadInfo>() {

        public KGFileDownloadInfo[] newArray(int size) {
            return new KGFileDownloadInfo[size];
        }

        public KGFileDownloadInfo createFromParcel(Parcel in) {
            return new KGFileDownloadInfo(in);
        }
    };

}
