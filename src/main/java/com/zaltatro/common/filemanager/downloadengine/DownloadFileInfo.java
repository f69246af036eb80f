package com.zaltatro.common.filemanager.downloadengine;

/**
 * What the download engine needs to fetch one file: its key (the file id as text), the temp path
 * it is written to, the URLs to try in order, its hashes, extension and size, the song's quality,
 * module, album and mix id, the tracker parameters, the bitrate, how often each URL is retried and
 * how many connections run at once (KGDownloadKey fixes these at 2 and 4), whether it is
 * encrypted, and the DNS answer and peer cache key to use.
 */
public class DownloadFileInfo {

    private final String key;
    private final String tempPath;
    private final String[] urls;
    private final String p2pHash;
    private final String fileHash;
    private final String extName;
    private final long fileSize;
    private final boolean monthlyPay;
    private final int quality;
    private final String module;
    private final int behavior;
    private final String albumID;
    private final long mixSongID;
    private final TrackerExtraParam trackerExtraParam;
    private final boolean free;
    private final int bitrate;
    private final int retryTimes;
    private final int threadCount;
    private final boolean encryption;
    private final String ackDns;
    private final String peerCacheKey;

    public DownloadFileInfo(String key, String tempPath, String[] urls, String p2pHash, String fileHash, String extName, long fileSize, boolean monthlyPay, int quality, String module, int behavior, String albumID, long mixSongID, TrackerExtraParam trackerExtraParam, boolean free, int bitrate, int retryTimes, int threadCount, boolean encryption, String ackDns, String peerCacheKey) {
        this.key = key;
        this.tempPath = tempPath;
        this.urls = urls;
        this.p2pHash = p2pHash;
        this.fileHash = fileHash;
        this.extName = extName;
        this.fileSize = fileSize;
        this.monthlyPay = monthlyPay;
        this.quality = quality;
        this.module = module;
        this.behavior = behavior;
        this.albumID = albumID;
        this.mixSongID = mixSongID;
        this.trackerExtraParam = trackerExtraParam;
        this.free = free;
        this.bitrate = bitrate;
        this.retryTimes = retryTimes;
        this.threadCount = threadCount;
        this.encryption = encryption;
        this.ackDns = ackDns;
        this.peerCacheKey = peerCacheKey;
    }

    public String getKey() {
        return key;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getP2pHash() {
        return p2pHash;
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getExtName() {
        return extName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isMonthlyPay() {
        return monthlyPay;
    }

    public int getQuality() {
        return quality;
    }

    public String getModule() {
        return module;
    }

    public int getBehavior() {
        return behavior;
    }

    public String getAlbumID() {
        return albumID;
    }

    public long getMixSongID() {
        return mixSongID;
    }

    public TrackerExtraParam getTrackerExtraParam() {
        return trackerExtraParam;
    }

    public boolean isFree() {
        return free;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public String getAckDns() {
        return ackDns;
    }

    public String getPeerCacheKey() {
        return peerCacheKey;
    }
}
