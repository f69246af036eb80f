/*
 * Holds extra per-song data: a download funnel source id, a play count, a ringtone source, a
 * statistics source string, and two nested holders for local scan state and pinyin forms of the
 * names. The getters for the nested holders create them lazily, so callers that use the getters
 * always get a non-null object. Reading the public fields directly can still give null.
 */
package com.zaltatro.android.common.entity;

public class MusicExtra {

    /**
     * 下载漏斗来源ID
     */
    public int downloadFunnelSourceId;

    /**
     * 播放次数
     */
    public long playCount;

    /**
     * 来源
     */
    public int ringtoneSource;

    /**
     * 统计来源
     */
    public String biSource;

    /**
     * 本地信息
     */
    public MusicScanInfo musicScanInfo;

    /**
     * 拼音信息
     */
    public PinyinInfo pinyinInfo;

    public String getBiSource() {
        return biSource;
    }

    public int getDownloadFunnelSourceId() {
        return downloadFunnelSourceId;
    }

    /**
     * On the first call, creates an empty MusicScanInfo and stores it, so later getter calls and
     * direct field reads share that instance.
     */
    public MusicScanInfo getMusicScanInfo() {
        if (musicScanInfo == null) {
            musicScanInfo = new MusicScanInfo();
        }
        return musicScanInfo;
    }

    /**
     * Creates an empty PinyinInfo on the first call and keeps it, in the same way as
     * getMusicScanInfo.
     */
    public PinyinInfo getPinyinInfo() {
        if (pinyinInfo == null) {
            pinyinInfo = new PinyinInfo();
        }
        return pinyinInfo;
    }

    public long getPlayCount() {
        return playCount;
    }

    public int getRingtoneSource() {
        return ringtoneSource;
    }

    public void setBiSource(String biSource) {
        this.biSource = biSource;
    }

    public void setDownloadFunnelSourceId(int downloadFunnelSourceId) {
        this.downloadFunnelSourceId = downloadFunnelSourceId;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setRingtoneSource(int ringtoneSource) {
        this.ringtoneSource = ringtoneSource;
    }

    /**
     * All four strings stay null until a caller sets them.
     */
    public static class PinyinInfo {
        /** 歌曲名称 的 拼音 */
        public String songPinyinName;
        /** 歌曲名称 首字母 */
        public String songPinyinNameSimple;
        /** 歌手名称 的 拼音 */
        public String singerPinyinName;
        /** 歌手名称 首字母 */
        public String singerPinyinNameSimple;
    }

    /**
     * Fields start at false, null or 0, except maskOfForceDownload, which starts at -1.
     */
    public static class MusicScanInfo {
        public boolean isDownloaded;
        public boolean isFileDownloaded;
        public String localFilePath;
        public int downloadStatus;
        public String extname;
        /** 强制下载标记 */
        public int maskOfForceDownload = -1;
        /** 云歌曲 标记 */
        public boolean isMusicCloud;
    }

}
