package app.lyric.download;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import app.album.classification.LyricDao;
import app.common.AppConstants;
import app.config.ListenConfigKeys2;
import app.core.lyric.download.apm.ApmErrorInfo;
import app.lyric.download.entity.LyricInfo;
import app.model.LyricSearchRequest;
import app.protocol.ResponseParser;
import network.client.HttpClient;
import network.client.NetworkResponse;
import network.client.request.ApiRequest;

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
     * Runs on the download worker. Unless this is an update task, the lyric cache is looked at again;
     * else the lyric service (the
     * config's search and download addresses) is asked by the song's hash and name, and the lyric it
     * serves is stored in the lyric cache under the task's hash, where findLocalLyric reads it.
     * Without a lyric the task ends with an error.
     */
    public void download() {
        String path = updateTask ? null : findLocalLyric();
        if (path == null && !TextUtils.isEmpty(hash)) {
            path = fetch();
        }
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

    private String fetch() {
        try {
            Hashtable<String, Object> params = new Hashtable<String, Object>();
            params.put("hash", TextUtils.isEmpty(request.getHashValue()) ? hash : request.getHashValue());
            params.put("keyword", TextUtils.isEmpty(request.getTrack()) ? "" : request.getTrack());
            JSONArray candidates = ask(ListenConfigKeys2.lyricSearch, params).getJSONArray("candidates");
            if (candidates.length() == 0) {
                return null;
            }
            params = new Hashtable<String, Object>();
            params.put("id", candidates.getJSONObject(0).getString("id"));
            params.put("accesskey", candidates.getJSONObject(0).getString("accesskey"));
            String content = ask(ListenConfigKeys2.lyricDownload, params).getString("content");
            File file = new File(AppConstants.LYRICS_CACHE_DIR, hash + ".lrc");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject ask(final ConfigKey key, Hashtable<String, Object> params) throws Exception {
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public ConfigKey getUrlConfigKey() {
                return key;
            }
        };
        apiRequest.setParams(params);
        ResponseParser<Object> parser = new ResponseParser<Object>();
        HttpClient.createLegacy().execute(apiRequest, parser);
        JSONObject json = new JSONObject(parser.responseString);
        if (json.optInt("status") != 1) {
            throw new IOException(json.optString("error_msg"));
        }
        return json.getJSONObject("data");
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
