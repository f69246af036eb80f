package com.zaltatro.common.filemanager.protocol;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A song URL answer of the tracker: the main URL and the spare ones, with the file's hash,
 * quality, size, bit rate, extension and duration, and the server's error id (eid) and status.
 */
public class CommNetSongUrlInfo extends BaseNetSongUrlInfo {

    public String hash;
    public int quality;
    public String netEID = "";
    public int statusCode;
    public long fileSize;
    public int bitRate;
    public String extName;
    public long duration;
    public ArrayList<String> spareUrls = new ArrayList<>();
    public TransParam transParam;

    /** Useful when there is no error and at least one URL to download from. */
    public boolean isUseful() {
        return !isError() && !TextUtils.isEmpty(getUrl());
    }

    public String getHash() {
        return hash;
    }

    public int getQuality() {
        return quality;
    }

    public String getNetEID() {
        return netEID;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getBitRate() {
        return bitRate;
    }

    public String getExtName() {
        return extName;
    }

    public long getDuration() {
        return duration;
    }

    public ArrayList<String> getSpareUrls() {
        return spareUrls;
    }

    public TransParam getTransParam() {
        return transParam;
    }

    public void setTransParam(TransParam transParam) {
        this.transParam = transParam;
    }
}
