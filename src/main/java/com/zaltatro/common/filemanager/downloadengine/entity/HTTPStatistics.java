package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * The HTTP side of a download run: the URL it connected to and what each URL tried did.
 */
public class HTTPStatistics {
    public String urlConnected;
    public URLStatInfo[] urlInfos;

    public String getUrlConnected() {
        return urlConnected;
    }

    public URLStatInfo[] getUrlInfos() {
        return urlInfos;
    }
}
