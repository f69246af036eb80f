package app.lyric.download;

import android.text.TextUtils;

import java.io.File;

import app.album.classification.LyricDao;
import app.common.AppConstants;
import app.core.lyric.download.apm.ApmErrorInfo;
import app.lyric.download.entity.LyricInfo;
import app.model.LyricSearchRequest;
import network.client.NetworkResponse;

/**
 * One lyric load for LyricDownloadManager, keyed by the request's file hash (the key isCurrentSong
 * checks). The lyric is local when the lyric store holds a file for the request's lyric id, or the
 * lyric cache a file for the hash; a local lyric whose download has expired is also an update task:
 * shown at once and fetched again. Anything else is a network task, downloaded on the worker.
 */
public class LyricTask {
    public final LyricSearchRequest request;
    public final String hash;
    public String lyricPath;
    public final boolean updateTask;
    public ApmErrorInfo error;
    public NetworkResponse response;
    public boolean tempFile;
    public boolean keepFile;
    public int modelId;

    public LyricTask(LyricSearchRequest request) {
        this.request = request;
        this.hash = request.getFileHash();
        this.lyricPath = findLocalLyric();
        int lyricId = lyricId();
        this.updateTask = lyricPath != null && lyricId > 0 && LyricDao.isDownloadExpired(lyricId);
    }

    private int lyricId() {
        try {
            return TextUtils.isEmpty(request.getLyricId()) ? 0 : Integer.parseInt(request.getLyricId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String findLocalLyric() {
        int lyricId = lyricId();
        LyricInfo info = lyricId > 0 ? LyricDao.findById(lyricId) : null;
        if (info != null && !TextUtils.isEmpty(info.getFileName()) && new File(info.getFileName()).isFile()) {
            return info.getFileName();
        }
        if (!TextUtils.isEmpty(hash)) {
            File cached = new File(AppConstants.LYRICS_CACHE_DIR, hash + ".lrc");
            if (cached.isFile()) {
                return cached.getPath();
            }
        }
        return null;
    }

    /**
     * Runs on the download worker. The code has no lyric server to ask, so the lyric cache is
     * looked at again; without a file the task ends with an error.
     */
    public void download() {
        String path = findLocalLyric();
        if (path != null) {
            lyricPath = path;
            error = null;
            return;
        }
        if (!updateTask) {
            lyricPath = null;
        }
        error = new ApmErrorInfo();
        error.setErrorType("E1");
        error.setErrorCode("23");
        error.setErrorReason(1);
    }

    public LyricSearchRequest getRequest() {
        return request;
    }

    public String getHash() {
        return hash;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public long getId() {
        return request.getId();
    }

    public boolean isNetworkTask() {
        return lyricPath == null || updateTask;
    }

    public boolean isUpdateTask() {
        return updateTask;
    }

    public boolean isLocal() {
        return !isNetworkTask();
    }

    /** An update task keeps the lyric on show; every other task resets it first. */
    public boolean needsReset() {
        return !updateTask;
    }

    public ApmErrorInfo getError() {
        return error;
    }

    public NetworkResponse getResponse() {
        return response;
    }

    public boolean isTempFile() {
        return tempFile;
    }

    public boolean isKeepFile() {
        return keepFile;
    }

    public int getModelId() {
        return modelId;
    }
}
