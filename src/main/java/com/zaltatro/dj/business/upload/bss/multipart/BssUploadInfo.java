/*
 * Holds the state of one multipart upload (host, upload id, file hash and path, total size and
 * current part number) so it can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * relies on that order when it rebuilds instances.
 */
package com.zaltatro.dj.business.upload.bss.multipart;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

public class BssUploadInfo implements Parcelable, INotObfuscateEntity {
    public int Id;
    public String uploadHost;//上传url
    /**
     * 文件hash
     */
    public String fileHash;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * 对应的总文件大小
     */
    public long totalLength;
    /**
     * 当前分块序号
     */
    public int partNumber;
    /**
     * 上传ID
     */
    public String uploadId;

    public BssUploadInfo() {
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return Id;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in BssUploadInfo(Parcel): Id, host, upload id,
        // hash, path, part number, total length. A new field has to go at the same position in
        // both methods, or every later field is read from the wrong place.
        dest.writeInt(this.Id);
        dest.writeString(this.uploadHost);
        dest.writeString(this.uploadId);
        dest.writeString(this.fileHash);
        dest.writeString(this.filePath);
        dest.writeInt(this.partNumber);
        dest.writeLong(this.totalLength);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote; a string written
     * as null reads back as null.
     */
    public BssUploadInfo(Parcel in) {
        this.Id = in.readInt();
        this.uploadHost = in.readString();
        this.uploadId = in.readString();
        this.fileHash = in.readString();
        this.filePath = in.readString();
        this.partNumber = in.readInt();
        this.totalLength = in.readLong();
    }

    /**
     * Android calls this to recreate single instances and arrays from a Parcel.
     */
    public static final Creator<BssUploadInfo> CREATOR = new Creator<BssUploadInfo>() {
        @Override
        public BssUploadInfo createFromParcel(Parcel source) {
            return new BssUploadInfo(source);
        }

        @Override
        public BssUploadInfo[] newArray(int size) {
            return new BssUploadInfo[size];
        }
    };
}
