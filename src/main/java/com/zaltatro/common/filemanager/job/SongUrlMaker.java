/*
 * Resolves playable URLs for one song and caches them with their media details. asyncRequest picks
 * which hash to send, builds a UrlRequestor and runs it on AsyncRunner. The worker hands the
 * result, or null on any exception, to setNetSongUrlInfo, which fills urls and copies size, bit
 * rate, extension and duration. It then stores them through DownloadInfoDao and DjFileStore and
 * calls the callback. The urls list, requesting and requestTime are the shared state, and getUrl,
 * getUrls and isUrlValid read them under this object's monitor.
 */
package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.zaltatro.common.filemanager.downloadengine.TrackerExtraParam;
import com.zaltatro.common.filemanager.protocol.BaseNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.filemanager.protocol.UrlRequestor;

import app.util.AsyncRunner;
import app.util.LogUtils;
import app.album.classification.DownloadInfoDao;
import app.album.classification.DjFileStore;

import java.util.ArrayList;

public class SongUrlMaker extends KGUrlMaker {
    /**
     * True from asyncRequest until setNetSongUrlInfo runs; while it is set, further asyncRequest
     * calls return false.
     */
    public volatile boolean requesting;
    public String musicHash;
    public String fileName;
    public AudioQuality qualityType;
    public String fileHash;
    /**
     * Primary URL first, then any spare URLs; getUrl returns index 0. Read and written only in
     * synchronized methods.
     */
    public ArrayList<String> urls;
    /**
     * Set only from a result that was not useful, so the error getters report the last failure;
     * asyncRequest resets it to null, and the getters then return empty text or 0.
     */
    public CommNetSongUrlInfo lastUrlInfo;
    /**
     * System.nanoTime() at the start of the last asyncRequest, or at the last sync result;
     * isUrlValid measures age from it.
     */
    public long requestTime;
    public boolean isKTVListen;
    public FeeOption feeOption;
    public boolean isShortVideoListen;
    public boolean trackerV1;
    public boolean isUGC;
    public boolean isKTVAccompany;
    public String musicCloudExtName;
    public boolean isDJSpecial;
    public TrackerExtraParam trackerExtraParam;
    public boolean isListenPart;
    public boolean isListen;

    public SongUrlMaker(long fileID, String musicHash, String fileName, AudioQuality audioQuality, String fileHash, boolean isKTVListen, boolean isShortVideoListen, KGUrlMaker.IUrlMakerCallback iUrlMakerCallback, FeeOption feeOption, boolean trackerV1, boolean isUGC, boolean isDJSpecial, boolean isKTVAccompany, String musicCloudExtName, boolean isListenPart, TrackerExtraParam trackerExtraParam, String reservedText, boolean reservedOption, boolean reservedSwitch, boolean isListen) {
        this.fileID = fileID;
        this.musicHash = musicHash;
        this.fileName = fileName;
        this.qualityType = audioQuality;
        this.fileHash = fileHash;
        this.urls = new ArrayList<>();
        this.isKTVListen = isKTVListen;
        this.isShortVideoListen = isShortVideoListen;
        this.callback = iUrlMakerCallback;
        this.musicCloudExtName = musicCloudExtName;
        // A null feeOption throws when LogUtils.isToastEnabled is on; otherwise a default is built
        // with behavior play, no charge, and empty module and album ID.
        if (feeOption == null) {
            if (LogUtils.isToastEnabled) {
                throw new NullPointerException("feeOption can not be null");
            }
            this.feeOption = new FeeOption();
            this.feeOption.buildBehavior("play").buildCharge(false).buildModule("").buildAlbumID("");
        } else {
            this.feeOption = feeOption;
        }
        this.trackerV1 = trackerV1;
        this.isUGC = isUGC;
        this.isDJSpecial = isDJSpecial;
        this.isKTVAccompany = isKTVAccompany;
        this.isListenPart = isListenPart;
        this.trackerExtraParam = trackerExtraParam;
        this.isListen = isListen;
    }

    /**
     * Receives the result of a URL request; null means the request failed. requesting is cleared
     * first so a later asyncRequest can start even when info is null. URLs are appended after
     * asyncRequest empties the list, or after a sync result clears it here.
     */
    public synchronized void setNetSongUrlInfo(CommNetSongUrlInfo commNetSongUrlInfo, boolean isSync) {
        this.requesting = false;
        if (commNetSongUrlInfo != null) {
            // Useful results are not kept in lastUrlInfo, so getEID and getErrorMessage keep the
            // values of the last unusable one until the next asyncRequest.
            if (!commNetSongUrlInfo.isUseful()) {
                this.lastUrlInfo = commNetSongUrlInfo;
                if (!TextUtils.isEmpty(commNetSongUrlInfo.getHash()) && commNetSongUrlInfo.getQuality() != 0) {
                    commNetSongUrlInfo.getHash();
                    commNetSongUrlInfo.getNetEID();
                    commNetSongUrlInfo.getStatusCode();
                }
            }
            // Media fields are copied from every non-null result, useful or not.
            this.fileSize = commNetSongUrlInfo.getFileSize();
            this.bitRate = commNetSongUrlInfo.getBitRate();
            this.extName = commNetSongUrlInfo.getExtName();
            this.duration = commNetSongUrlInfo.getDuration();
            // A sync result replaces the list; an async one relies on asyncRequest having already
            // emptied it.
            if (isSync) {
                this.urls.clear();
            }
            if (!TextUtils.isEmpty(commNetSongUrlInfo.getUrl())) {
                this.urls.add(commNetSongUrlInfo.getUrl());
            }
            if (!(commNetSongUrlInfo.getSpareUrls() == null || commNetSongUrlInfo.getSpareUrls().isEmpty())) {
                this.urls.addAll(commNetSongUrlInfo.getSpareUrls());
            }
            // Persists the primary URL with the current fileHash and size, then the media details,
            // both keyed by fileID; this runs for unusable results too.
            DownloadInfoDao.updateUrlAndHash(getFileID(), commNetSongUrlInfo.getUrl(), this.fileHash, commNetSongUrlInfo.getFileSize(), 0L);
            DjFileStore.updateMediaInfo(getFileID(), commNetSongUrlInfo.getBitRate(), commNetSongUrlInfo.getDuration(), commNetSongUrlInfo.getFileSize(), commNetSongUrlInfo.getExtName());
        }
        // For async results requestTime keeps the value set when asyncRequest began, so the
        // one-hour window counts from the request, not the reply.
        if (isSync) {
            this.requestTime = System.nanoTime();
        }
        // Only async completions notify the callback, and it receives just the file ID.
        if (!isSync && this.callback != null) {
            this.callback.onUrlInfo(getFileID());
        }
    }

    public UrlRequestor createDownloadUrlRequestor() {
        // Hash choice: class ID 20 sends fileHash; otherwise low quality or a partial listen sends
        // musicHash, and anything else fileHash. For example classId 5 with QUALITY_LOW sends
        // musicHash.
        String str = (this.feeOption == null || this.feeOption.classId != 20) ? (this.qualityType == AudioQuality.QUALITY_LOW || this.isListenPart) ? this.musicHash : this.fileHash : this.fileHash;
        // The request gets the result of FeeOption.copy with behavior download and forceRefresh
        // false, whereas asyncRequest passes this.feeOption itself.
        FeeOption copy = FeeOption.copy(this.feeOption);
        copy.buildBehavior("download");
        return new UrlRequestor(str, this.fileName, this.qualityType.getType(), this.isKTVListen, this.isShortVideoListen, false, copy, this.trackerV1, this.isUGC, this.isDJSpecial, this.isKTVAccompany, this.musicCloudExtName, this.isListenPart, this.trackerExtraParam);
    }

    @Override
    public synchronized boolean asyncRequest(boolean forceRefresh) {
        // Returns false without starting a second request while one is in flight; true means a
        // task was queued.
        if (this.requesting) {
            return false;
        }
        // Clearing here means getUrl returns null and isUrlValid false until the reply arrives.
        this.urls.clear();
        this.lastUrlInfo = null;
        this.requesting = true;
        this.requestTime = System.nanoTime();
        String str = (this.feeOption == null || this.feeOption.classId != 20) ? (this.qualityType == AudioQuality.QUALITY_LOW || this.isListenPart) ? this.musicHash : this.fileHash : this.fileHash;
        final UrlRequestor urlRequestor = new UrlRequestor(str, this.fileName, this.qualityType.getType(), this.isKTVListen, this.isShortVideoListen, forceRefresh, this.feeOption, this.trackerV1, this.isUGC, this.isDJSpecial, this.isKTVAccompany, this.musicCloudExtName, this.isListenPart, this.trackerExtraParam);
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                CommNetSongUrlInfo commNetSongUrlInfo;
                try {
                    // Any exception becomes a null result, so setNetSongUrlInfo still runs and
                    // clears requesting.
                    commNetSongUrlInfo = urlRequestor.getUrl();
                } catch (Exception unused) {
                    commNetSongUrlInfo = null;
                }
                SongUrlMaker.this.setNetSongUrlInfo(commNetSongUrlInfo, false);
            }
        });
        return true;
    }

    @Override
    public String getEID() {
        CommNetSongUrlInfo info = this.lastUrlInfo;
        return info != null ? info.getNetEID() : "";
    }

    @Override
    public String getErrorMessage() {
        CommNetSongUrlInfo info = this.lastUrlInfo;
        return info != null ? info.getErrorMessage() : "";
    }

    @Override
    public int getErrorType() {
        BaseNetSongUrlInfo info = this.lastUrlInfo;
        if (info != null) {
            return info.getErrorType();
        }
        return 0;
    }

    public FeeOption getFeeOption() {
        return this.feeOption;
    }

    public String getFileHash() {
        return this.fileHash;
    }

    @Override
    public HugeFileInfo getHugeFileInfo() {
        // Always null for song URLs.
        return null;
    }

    public CommNetSongUrlInfo getLastUrlInfo() {
        return this.lastUrlInfo;
    }

    public String getMusicHash() {
        return this.musicHash;
    }

    public AudioQuality getQualityType() {
        return this.qualityType;
    }

    @Override
    public String getRequestUrl() {
        BaseNetSongUrlInfo info = this.lastUrlInfo;
        return info != null ? info.getRequestUrl() : "";
    }

    @Override
    public synchronized String getUrl() {
        // Returns the primary URL, or null when nothing is cached.
        if (!this.urls.isEmpty()) {
            return this.urls.get(0);
        }
        return null;
    }

    @Override
    public synchronized String[] getUrls() {
        // Returns null rather than an empty array when no URLs are cached.
        if (this.urls.size() > 0) {
            return this.urls.toArray(new String[0]);
        }
        return null;
    }

    @Override
    public synchronized boolean isRequesting() {
        return this.requesting;
    }

    /**
     * nanoTime differences do not follow wall-clock changes; an empty list is invalid whatever its
     * age.
     */
    @Override
    public synchronized boolean isUrlValid() {
        // URLs are considered valid for one hour after the request
        return !this.urls.isEmpty() && System.nanoTime() - this.requestTime < 3600000000000L;
    }

    /**
     * These setters are not synchronized and only affect the next asyncRequest or
     * createDownloadUrlRequestor; cached URLs stay as they are.
     */
    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setKTVListen(boolean isKTVListen) {
        this.isKTVListen = isKTVListen;
    }

    public void setListenPart(boolean isListenPart) {
        this.isListenPart = isListenPart;
    }

    public void setMusicCloudExtName(String musicCloudExtName) {
        this.musicCloudExtName = musicCloudExtName;
    }

    public void setQualityType(AudioQuality audioQuality) {
        this.qualityType = audioQuality;
    }

    public void setTrackerExtraParam(TrackerExtraParam trackerExtraParam) {
        this.trackerExtraParam = trackerExtraParam;
    }
}
