package com.zaltatro.framework.lyric;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.core.lyric.download.apm.ApmErrorInfo;

/**
 * Traces each lyric load, keyed by the song's hash: started by LyricDownloadManager.submit, marked
 * local or not, then ended as a success, a failure or a discard (the song is no longer playing).
 * A discarded trace is dropped; the others stay readable by their key until the next start.
 */
public class LyricDownloaderApm {
    private static final LyricDownloaderApm instance = new LyricDownloaderApm();

    private final Map<String, LyricApm> traces = new HashMap<String, LyricApm>();

    public static LyricDownloaderApm getInstance() {
        return instance;
    }

    public synchronized void startTrace(String hash, int startModel, int source) {
        if (hash == null) {
            return;
        }
        LyricApm apm = new LyricApm();
        apm.hash = hash;
        apm.startModel = startModel;
        apm.source = source;
        apm.startTime = System.currentTimeMillis();
        traces.put(hash, apm);
    }

    public synchronized void markLocal(String hash) {
        LyricApm apm = getLyricApm(hash);
        if (apm != null) {
            apm.local = true;
        }
    }

    public synchronized LyricApm getLyricApm(String hash) {
        return hash == null ? null : traces.get(hash);
    }

    public LyricApm getApm(String key) {
        return getLyricApm(key);
    }

    public synchronized void success(String hash) {
        end(hash, true, null);
    }

    public synchronized void fail(String hash, ApmErrorInfo error) {
        end(hash, false, error);
    }

    public synchronized void discard(String hash) {
        if (hash != null) {
            traces.remove(hash);
        }
    }

    private void end(String hash, boolean success, ApmErrorInfo error) {
        LyricApm apm = getLyricApm(hash);
        if (apm != null) {
            apm.endTime = System.currentTimeMillis();
            apm.success = success;
            apm.error = error == null ? null : error.toString();
        }
    }

    /** One lyric load. */
    public static class LyricApm implements Serializable {
        public String hash;
        public long id;
        public String songName;
        public int startModel;
        public int source;
        public boolean local;
        public long startTime;
        public long endTime;
        public boolean success;
        /** type/code/reason of the failure, null when it didn't fail. */
        public String error;
    }
}
