/*
 * Wraps a KGFile copied field by field for display and adds play history, download, cache and
 * cloud flags plus an optional KGMusic. Overriding setSource keeps that KGMusic's source in step
 * with the file.
 */
package com.zaltatro.android.common.entity;

import com.zaltatro.common.filemanager.entity.KGFile;

/**
 * 用于界面呈现的文件信息
 */
public class KGFileForUI extends KGFile implements Cloneable {
    /**最近播放的时间*/
    public long lastPlaytime;
    /**最近播放的ID*/
    public long recentPlayId;
    /**是否已下载*/
    public boolean isFileDownloaded ;
    /**播放次数*/
    public long musicPlayCount ;
    /**是否有缓存文件*/
    public boolean isFileCache;

    public boolean isMusicCloud ;
    public boolean isMusicCloudFile;
    /**歌曲的基本信息*/
    public KGMusic mKgMusic;

    public boolean needGray;


    /**
     * Only the properties set below are taken from fileBase. The display fields declared here have
     * no initializers, so they start at false, 0 or null.
     */
    public KGFileForUI(KGFile fileBase) {
        this.setFileid(fileBase.getFileid());
        this.setFileuserkey(fileBase.getFileuserkey());
        this.setFilehash(fileBase.getFilehash());
        this.setFilesize(fileBase.getFilesize());
        this.setExtname(fileBase.getExtname());
        this.setFilepath(fileBase.getFilepath());
        this.setSource(fileBase.getSource());
        this.setMusicname(fileBase.getMusicname());
        this.setMusichash(fileBase.getMusichash());
        this.setQualitytype(fileBase.getQualitytype());
        this.setBitrate(fileBase.getBitrate());
        this.setDuration(fileBase.getDuration());
        this.setSinger(fileBase.getSinger());
        this.setAlbumname(fileBase.getAlbumname());
        this.setClassid(fileBase.getClassid());
        this.setMixId(fileBase.getMixId());
        this.setGuessYouLikeMark(fileBase.getGuessYouLikeMark());
        this.setGuessYouLikeBiString(fileBase.getGuessYouLikeBiString());
        this.setPinyinSong(fileBase.getPinyinSong());
        this.setPinyinSongSimple(fileBase.getPinyinSongSimple());
        this.setPinyinSinger(fileBase.getPinyinSinger());
        this.setPinyinSingerSimple(fileBase.getPinyinSingerSimple());
    }

    /**
     * Made public so callers outside the package can copy the object. It returns whatever
     * super.clone produces.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public boolean isFileDownloaded() {
        return isFileDownloaded;
    }


    public void setFileDownloaded(boolean isFileDownloaded) {
        this.isFileDownloaded = isFileDownloaded;
    }


    public boolean isFileCache() {
        return isFileCache;
    }


    public void setFileCache(boolean isFileCache) {
        this.isFileCache = isFileCache;
    }

    public boolean isMusicCloud() {
        return isMusicCloud;
    }


    public void setMusicCloud(boolean isMusicCloud) {
        this.isMusicCloud = isMusicCloud;
    }


    public boolean isMusicCloudFile() {
        return isMusicCloudFile;
    }

    public void setMusicCloudFile(boolean isMusicCloudFile) {
        this.isMusicCloudFile = isMusicCloudFile;
    }

    public long getLastPlaytime() {
        return lastPlaytime;
    }

    public void setLastPlaytime(long lastPlaytime) {
        this.lastPlaytime = lastPlaytime;
    }

    public long getRecentPlayId() {
        return recentPlayId;
    }

    public void setRecentPlayId(long recentPlayId) {
        this.recentPlayId = recentPlayId;
    }


    public long getMusicPlayCount() {
        return musicPlayCount;
    }

    public void setMusicPlayCount(long musicPlayCount) {
        this.musicPlayCount = musicPlayCount;
    }

    public KGMusic getKgMusic() {
        return mKgMusic;
    }

    /**
     * This does not copy the current source into kgMusic. Only later setSource calls propagate the
     * source.
     */
    public void setKgMusic(KGMusic kgMusic) {
        this.mKgMusic = kgMusic;
    }

    public boolean isNeedGray() {
        return needGray;
    }

    public void setNeedGray(boolean needGray) {
        this.needGray = needGray;
    }

    /**
     * When the constructor calls this, mKgMusic is still null, so only the superclass source is
     * set.
     */
    @Override
    public void setSource(String source) {
        super.setSource(source);
        KGMusic kgMusic = this.mKgMusic;
        if (kgMusic != null) {
            kgMusic.setSource(source);
        }
    }
}
