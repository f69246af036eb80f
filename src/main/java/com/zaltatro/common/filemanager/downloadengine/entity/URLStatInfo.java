package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * What one URL of a download run did: the URL, the HTTP status it answered, the bytes it gave and
 * how long it took.
 */
public class URLStatInfo {
    public String url;
    public int httpStatus;
    public long bytes;
    public long usedTime;

    public URLStatInfo(String url, int httpStatus, long bytes, long usedTime) {
        this.url = url;
        this.httpStatus = httpStatus;
        this.bytes = bytes;
        this.usedTime = usedTime;
    }
}
