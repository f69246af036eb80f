/*
 * Holds the parameters of one download request as a mutable record and turns it into a
 * DownloadFileInfo. Values arrive mostly through the long constructor, and a few fields are left
 * for setters afterwards. Every field is also public, so callers may read or write them directly;
 * no accessor checks or converts anything. The static toDJDownloadFileInfo reads the record back
 * through its getters and copies part of it into a new object. hasUrl reports whether at least a
 * first address is present.
 */
package com.zaltatro.common.filemanager.downloadengine.entity;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.HashSource;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.TrackerExtraParam;

public class KGDownloadKey {
    public String albumID;
    public int behavior;
    public int bitrate;
    /**
     * The array is kept by reference in the constructor, the getter and the setter alike, so a
     * caller that later edits its own array changes this record too. hasUrl looks only at index 0.
     */
    public String[] downloadUrls;
    public boolean encryption;
    public boolean isEncryptDownload;
    public String extName;
    public int fileClassID;
    public String fileHash;
    public long fileID;
    public long fileSize;
    public boolean isFree;
    public int maskOfForceDownload;
    public long maxSpeed;
    public long mixSongID;
    public String module;
    public boolean monthlyPay;
    public boolean priorityCDN;
    public String p2pHash;
    @HashSource
    public int p2pSource;
    public int quality;
    public String tempPath;
    public TrackerExtraParam trackerExtraParam;
    /**
     * This is not a constructor parameter and is not copied by toDJDownloadFileInfo. It stays null
     * until setTargetDir or a direct write assigns it, and the same holds for targetPath.
     */
    public String targetDir;
    public String targetPath;
    public boolean hasCharged;
    public boolean isHugeFile;
    /**
     * Set only through setHugeFileInfo or a direct write. Nothing here keeps it consistent with
     * the isHugeFile flag, which the constructor and setIsHugeFile assign separately.
     */
    public HugeFileInfo hugeFileInfo;
    public String peerCacheKey;
    public boolean memoryOnly;
    public boolean soonCDN;
    /**
     * Like the other late fields it is outside the constructor, but unlike them it is forwarded
     * into DownloadFileInfo. setAckDns must therefore run before conversion for the value to reach
     * it.
     */
    public String ackDns = null;
    /**
     * Has a getter but no setter, so after construction only a direct field write can change it;
     * the same goes for memoryOnly.
     */
    public int cloudVersion;

    /**
     * Copies each argument into its same-named field with no checks, so null strings, empty arrays
     * and zero sizes are stored as given. targetDir, targetPath, hugeFileInfo, soonCDN and ackDns
     * are left at their defaults here, which are null or false.
     */
    public KGDownloadKey(long fileID, String tempPath, long fileSize, String[] downloadUrls, @HashSource int p2pSource, String p2pHash, String fileHash, int quality, String extName, boolean monthlyPay, int fileClassID, String module, int behavior, String albumID, long mixSongID, TrackerExtraParam trackerExtraParam, boolean hasCharged, boolean isFree, int bitrate, long maxSpeed, boolean encryption, boolean isEncryptDownload, int maskOfForceDownload, boolean priorityCDN, String peerCacheKey, boolean isHugeFile, boolean memoryOnly, int cloudVersion) {
        this.fileID = fileID;
        this.tempPath = tempPath;
        this.fileSize = fileSize;
        this.downloadUrls = downloadUrls;
        this.p2pSource = p2pSource;
        this.p2pHash = p2pHash;
        this.fileHash = fileHash;
        this.quality = quality;
        this.extName = extName;
        this.monthlyPay = monthlyPay;
        this.fileClassID = fileClassID;
        this.hasCharged = hasCharged;
        this.isFree = isFree;
        this.module = module;
        this.behavior = behavior;
        this.albumID = albumID;
        this.mixSongID = mixSongID;
        this.trackerExtraParam = trackerExtraParam;
        this.bitrate = bitrate;
        this.maxSpeed = maxSpeed;
        this.encryption = encryption;
        this.isEncryptDownload = isEncryptDownload;
        this.maskOfForceDownload = maskOfForceDownload;
        this.priorityCDN = priorityCDN;
        this.peerCacheKey = peerCacheKey;
        this.isHugeFile = isHugeFile;
        this.memoryOnly = memoryOnly;
        this.cloudVersion = cloudVersion;
    }

    /**
     * Builds a DownloadFileInfo from the record's getters and returns null for a null key instead
     * of throwing.
     */
    public static DownloadFileInfo toDJDownloadFileInfo(KGDownloadKey kGDownloadKey) {
        if (kGDownloadKey == null) {
            return null;
        }
        // String concatenation turns the long ID into its decimal text, so fileID 123456 becomes
        // "123456". The arguments are positional, so swapping two of the same type, such as the
        // many Strings, would misroute values without any compile error. The literals 2 and 4 are
        // passed unchanged for every key. fileClassID, p2pSource, maxSpeed, isEncryptDownload,
        // maskOfForceDownload, priorityCDN, isHugeFile, hugeFileInfo, memoryOnly, cloudVersion,
        // targetDir, targetPath, hasCharged and soonCDN are not carried over.
        return new DownloadFileInfo("" + kGDownloadKey.getFileID(), kGDownloadKey.getTempPath(), kGDownloadKey.getDownUrls(), kGDownloadKey.getP2PHash(), kGDownloadKey.getFileHash(), kGDownloadKey.getExtName(), kGDownloadKey.getFileSize(), kGDownloadKey.getMonthlyPay(), kGDownloadKey.getQuality(), kGDownloadKey.getModule(), kGDownloadKey.getBehavior(), kGDownloadKey.getAlbumID(), kGDownloadKey.getMixSongID(), kGDownloadKey.getTrackerExtraParam(), kGDownloadKey.getIsFree(), kGDownloadKey.getBitrate(), 2, 4, kGDownloadKey.getEncryption(), kGDownloadKey.getAckDns(), kGDownloadKey.getPeerCacheKey());
    }

    public String getAckDns() {
        return this.ackDns;
    }

    public String getAlbumID() {
        return this.albumID;
    }

    public int getBehavior() {
        return this.behavior;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public int getCloudVersion() {
        return this.cloudVersion;
    }

    public String[] getDownUrls() {
        return this.downloadUrls;
    }

    public boolean getEncryption() {
        return this.encryption;
    }

    public String getExtName() {
        return this.extName;
    }

    public int getFileClassID() {
        return this.fileClassID;
    }

    public String getFileHash() {
        return this.fileHash;
    }

    public long getFileID() {
        return this.fileID;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public HugeFileInfo getHugeFileInfo() {
        return this.hugeFileInfo;
    }

    public boolean getIsFree() {
        return this.isFree;
    }

    public int getMaskOfForceDownload() {
        return this.maskOfForceDownload;
    }

    public long getMaxSpeed() {
        return this.maxSpeed;
    }

    public long getMixSongID() {
        return this.mixSongID;
    }

    public String getModule() {
        return this.module;
    }

    public boolean getMonthlyPay() {
        return this.monthlyPay;
    }

    public String getP2PHash() {
        return this.p2pHash;
    }

    @HashSource
    public int getP2pSource() {
        return this.p2pSource;
    }

    public String getPeerCacheKey() {
        return this.peerCacheKey;
    }

    public int getQuality() {
        return this.quality;
    }

    public boolean getSoonCDN() {
        return this.soonCDN;
    }

    public String getTargetDir() {
        return this.targetDir;
    }

    public String getTargetPath() {
        return this.targetPath;
    }

    public String getTempPath() {
        return this.tempPath;
    }

    public TrackerExtraParam getTrackerExtraParam() {
        return this.trackerExtraParam;
    }

    public boolean hasCharged() {
        return this.hasCharged;
    }

    public boolean hasUrl() {
        String[] urls = this.downloadUrls;
        // True only when the array is non-null, has at least one entry, and that first entry is
        // neither null nor empty by TextUtils.isEmpty. Later entries are never inspected, so {"",
        // "a"} gives false while {"a", ""} gives true.
        return urls != null && urls.length > 0 && !TextUtils.isEmpty(urls[0]);
    }

    public boolean isEncryptDownload() {
        return this.isEncryptDownload;
    }

    public boolean isHugeFile() {
        return this.isHugeFile;
    }

    public boolean isMemoryOnly() {
        return this.memoryOnly;
    }

    public boolean isPriorityCDN() {
        return this.priorityCDN;
    }

    public void setAckDns(String ackDns) {
        this.ackDns = ackDns;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Passing null or an empty array here makes hasUrl return false.
     */
    public void setDownUrls(String[] downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public void setEncryptDownload(boolean isEncryptDownload) {
        this.isEncryptDownload = isEncryptDownload;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public void setFileClassID(int fileClassID) {
        this.fileClassID = fileClassID;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFileID(long fileID) {
        this.fileID = fileID;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHasCharged(boolean hasCharged) {
        this.hasCharged = hasCharged;
    }

    public void setHugeFileInfo(HugeFileInfo hugeFileInfo) {
        this.hugeFileInfo = hugeFileInfo;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    /**
     * Changes only the flag; hugeFileInfo is untouched and is set on its own through
     * setHugeFileInfo.
     */
    public void setIsHugeFile(boolean isHugeFile) {
        this.isHugeFile = isHugeFile;
    }

    public void setMaskOfForceDownload(int maskOfForceDownload) {
        this.maskOfForceDownload = maskOfForceDownload;
    }

    public void setMaxSpeed(long maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMixSongID(long mixSongID) {
        this.mixSongID = mixSongID;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setMonthlyPay(boolean monthlyPay) {
        this.monthlyPay = monthlyPay;
    }

    public void setP2PHash(String p2pHash) {
        this.p2pHash = p2pHash;
    }

    public void setP2pSource(@HashSource int p2pSource) {
        this.p2pSource = p2pSource;
    }

    public void setPeerCacheKey(String peerCacheKey) {
        this.peerCacheKey = peerCacheKey;
    }

    public void setPriorityCDN(boolean priorityCDN) {
        this.priorityCDN = priorityCDN;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSoonCDN(boolean soonCDN) {
        this.soonCDN = soonCDN;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    /**
     * tempPath is forwarded into DownloadFileInfo, so a new value here affects conversions made
     * afterwards but not objects already built.
     */
    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setTrackerExtraParam(TrackerExtraParam trackerExtraParam) {
        this.trackerExtraParam = trackerExtraParam;
    }
}
