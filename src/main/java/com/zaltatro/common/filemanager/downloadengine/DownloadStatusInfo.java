/*
 * Carries one progress snapshot of a file's download as public fields with getters and setters.
 * DownloadEngine.reportStatus fills a new one for each report, setting validSize equal to
 * downloadSize and speedRecent equal to speedNow, and marking the state as downloading.
 */
package com.zaltatro.common.filemanager.downloadengine;

/**
 * Progress of one file's download: bytes done and valid, the file size, speeds in bytes per
 * second, and the state (FileDownloadState ordinal).
 */
public class DownloadStatusInfo {
    /** Below this speed (bytes per second) a download counts as unhealthy. */
    public static final long UNHEALTHY_SPEED = 50 * 1024;

    public String key;
    /**
     * Bytes on disk so far, including any part resumed from an earlier run.
     */
    public long downloadSize;
    public long validSize;
    /**
     * Taken from the response length plus the resume offset, or the file info's size when the
     * length is unknown.
     */
    public long fileSize;
    public long speedAvg;
    /**
     * Bytes per second since the previous report; 0 on the first and last reports of a run.
     */
    public long speedNow;
    public long speedRecent;
    public boolean usedUnHealthSpeed;
    /**
     * Only readable through isUnhealthSpeed; it changes only when the field is written directly.
     */
    public boolean unhealthSpeed;
    public int state;
    /**
     * HTTP unless the public field is written directly; getDownloadModeEnum returns it.
     */
    public DownloadMode downloadMode = DownloadMode.DOWNLOAD_MODE_HTTP;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getValidSize() {
        return validSize;
    }

    public void setValidSize(long validSize) {
        this.validSize = validSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getSpeedAvg() {
        return speedAvg;
    }

    public void setSpeedAvg(long speedAvg) {
        this.speedAvg = speedAvg;
    }

    public long getSpeedNow() {
        return speedNow;
    }

    public void setSpeedNow(long speedNow) {
        this.speedNow = speedNow;
    }

    public long getSpeedRecent() {
        return speedRecent;
    }

    public void setSpeedRecent(long speedRecent) {
        this.speedRecent = speedRecent;
    }

    public boolean isUsedUnHealthSpeed() {
        return usedUnHealthSpeed;
    }

    public void setUsedUnHealthSpeed(boolean usedUnHealthSpeed) {
        this.usedUnHealthSpeed = usedUnHealthSpeed;
    }

    public boolean isUnhealthSpeed() {
        return unhealthSpeed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DownloadMode getDownloadModeEnum() {
        return downloadMode;
    }
}
