package com.zaltatro.common.filemanager.downloadengine;

/**
 * How the engine downloads one file: where the finished file goes (target path, empty: it stays
 * at the temp path), whether to decrypt on the way, the speed limit and the P2P/CDN choices.
 */
public class DownloadOption {
    public final int threadCount;
    public final boolean hasJobs;
    public final boolean memoryOnly;
    public final boolean sliceMode;
    public final boolean needVIP;
    public final boolean priorityP2P;
    public final long maxSpeed;
    public String targetPath = "";
    public int encryptType;
    public boolean soonCDN;
    public boolean p2pOnly;
    public int p2pTurnCDNMilliseconds;
    public long headSize;
    public int hashSourcePolicy;
    public int combineSourcePercent;

    public DownloadOption(int threadCount, boolean hasJobs, boolean memoryOnly, boolean sliceMode, boolean needVIP, boolean priorityP2P, long maxSpeed) {
        this.threadCount = threadCount;
        this.hasJobs = hasJobs;
        this.memoryOnly = memoryOnly;
        this.sliceMode = sliceMode;
        this.needVIP = needVIP;
        this.priorityP2P = priorityP2P;
        this.maxSpeed = maxSpeed;
    }

    /** encryptType 2: the file is kept encrypted; 1: decrypted on the way; 0: as downloaded. */
    public void setTargetPath(String targetPath, int encryptType) {
        this.targetPath = targetPath == null ? "" : targetPath;
        this.encryptType = encryptType;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public boolean getDecrypt() {
        return encryptType == 1;
    }

    public void setSoonCDN(boolean soonCDN) {
        this.soonCDN = soonCDN;
    }

    public void setP2POnly(boolean p2pOnly) {
        this.p2pOnly = p2pOnly;
    }

    public void setP2PTurnCDNMilliseconds(int milliseconds) {
        this.p2pTurnCDNMilliseconds = milliseconds;
    }

    public void setHeadSize(long headSize) {
        this.headSize = headSize;
    }

    public int getHashSourcePolicy() {
        return hashSourcePolicy;
    }

    public int getCombineSourcePercent() {
        return combineSourcePercent;
    }
}
