package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * What one download run measured, handed with the download callbacks (IDownloadEvent) to the statistics:
 * how long it ran, the engine's inner error number, and how many bytes were still left when it ended.
 */
public class DownloadStatistics {
    /** Milliseconds from the start of the run to its end. */
    public long usedTime;
    /** The download engine's inner error number; 0: none. */
    public int errorNo;
    /** Bytes of the file not yet downloaded when the run ended. */
    public long leftDownloadSize;

    public long getUsedTime() {
        return usedTime;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public long getLeftDownloadSize() {
        return leftDownloadSize;
    }

    /** The size of the file as the server gave it; 0: unknown. */
    public long fileSize;
    public HTTPStatistics http;
    public P2PStatistics p2p;

    public long getFileSize() {
        return fileSize;
    }

    public HTTPStatistics getHTTP() {
        return http;
    }

    public P2PStatistics getP2P() {
        return p2p;
    }
}
