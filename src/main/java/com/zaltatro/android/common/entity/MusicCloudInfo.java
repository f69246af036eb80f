/*
 * Holds a song's cloud-drive file data (file hash, size in bytes, quality type and mixId) and
 * carries it between components, both as a Parcel and as JSON. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order. fromJsonObject reads back the keys
 * that toJsonObject writes.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐云盘里的这首歌：云盘文件的 hash、大小、音质与 mixId。
 */
public class MusicCloudInfo implements Parcelable, INotObfuscateEntity {

    private String fileHash;
    private long fileLength;
    private int qualityType;
    private long mixId;

    public MusicCloudInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: hash, length, quality, mixId. A new
     * field has to be added to both methods in the same position.
     */
    protected MusicCloudInfo(Parcel in) {
        fileHash = in.readString();
        fileLength = in.readLong();
        qualityType = in.readInt();
        mixId = in.readLong();
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public long getMixId() {
        return mixId;
    }

    public void setMixId(long mixId) {
        this.mixId = mixId;
    }

    /**
     * 读 toJsonObject 写的内容；null 时返回 null。
     */
    public static MusicCloudInfo fromJsonObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        MusicCloudInfo info = new MusicCloudInfo();
        // A missing fileHash stays null instead of becoming an empty string, and missing numeric
        // keys read as 0.
        info.fileHash = object.optString("fileHash", null);
        info.fileLength = object.optLong("fileLength");
        info.qualityType = object.optInt("qualityType");
        info.mixId = object.optLong("mixId");
        return info;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // With Android's JSONObject, putting a null fileHash removes the key instead of
            // storing it, and fromJsonObject then reads it back as null.
            object.put("fileHash", fileHash);
            object.put("fileLength", fileLength);
            object.put("qualityType", qualityType);
            object.put("mixId", mixId);
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileHash);
        dest.writeLong(fileLength);
        dest.writeInt(qualityType);
        dest.writeLong(mixId);
    }

    /**
     * Unpacks a Parcel into a new instance through the Parcel constructor above, and also makes
     * typed arrays of this class.
     */
    public static final Creator<MusicCloudInfo> CREATOR = new Creator<MusicCloudInfo>() {
        @Override
        public MusicCloudInfo createFromParcel(Parcel in) {
            return new MusicCloudInfo(in);
        }

        @Override
        public MusicCloudInfo[] newArray(int size) {
            return new MusicCloudInfo[size];
        }
    };
}
