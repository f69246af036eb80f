package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;

/**
 * A state change of one file's download: the new state (FileDownloadState ordinal), the error
 * (200: done; 0: none), its detail, where the finished file went, and the run's statistics.
 */
public class DownloadStateInfo {
    /** The download finished. */
    public static final int ERROR_DONE = 200;
    /** No URL to download from. */
    public static final int ERROR_NO_URL = 15;
    /** The server could not be reached or the connection broke. */
    public static final int ERROR_NETWORK = 112;
    /** The server answered with an HTTP error status. */
    public static final int ERROR_HTTP_STATUS = 113;
    /** The file could not be written or moved to its target. */
    public static final int ERROR_WRITE = 133;

    public String key;
    public int state;
    public int error;
    public String errorDetail = "";
    public String targetPath;
    public boolean lastDone;
    public DownloadStatistics statistics;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public boolean isLastDone() {
        return lastDone;
    }

    public void setLastDone(boolean lastDone) {
        this.lastDone = lastDone;
    }

    public DownloadStatistics getStatistics() {
        return statistics;
    }

    /** Takes statistics kept from an earlier run when this report has none of its own. */
    public void retainStatistics(DownloadStatistics statistics) {
        if (this.statistics == null) {
            this.statistics = statistics;
        }
    }
}
