/*
 * Runs one lyric lookup per load call on a background worker. It builds a search request from the
 * arguments, falling back to the song's values. A LyricTask finds a local lyric path or downloads
 * one, and DeviceMonitor parses the file at that path. Exactly one callback is then posted to the
 * main thread through mainHandler: onLoaded with the parsed lyric and its offset tag, onFailed
 * with the task's error, or onError when an exception was thrown.
 */
package app.lyric.remote.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.lyric.LyricData;

import app.core.lyric.download.apm.ApmErrorInfo;
import app.lyric.download.DeviceMonitor;
import app.lyric.download.LyricParseResult;
import app.lyric.download.LyricTask;
import app.lyric.download.model.LyricOffsetInfo;
import app.model.LyricSearchRequest;
import app.util.AsyncRunner;

/**
 * Loads the lyric of one song for a page of its own (not the playing song): finds the lyric file
 * as a LyricTask does (local file, else the download step), parses it and answers on the main
 * thread.
 */
public class RemoteLyricLoader {

    /**
     * When called from load, every method runs on the main thread; this class never calls
     * onCached.
     */
    public interface LoadCallback {
        void onCached(LyricParseResult result, LyricOffsetInfo offsetInfo);

        void onLoaded(LyricParseResult result, LyricOffsetInfo offsetInfo);

        void onError(Exception e, ApmErrorInfo errorInfo);

        void onFailed(ApmErrorInfo errorInfo);
    }

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever worker ran the
     * task.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(final String artist, final String track, final String displayName, final String lyricId,
                     final long duration, final long mixId, final KGSong song, final boolean fromDownload,
                     final LoadCallback callback) {
        // Searching, downloading and parsing all run off the calling thread. load returns at once,
        // and the result arrives only through callback.
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    LyricSearchRequest request = new LyricSearchRequest();
                    request.setArtist(artist);
                    request.setTrack(track);
                    request.setDisplayName(displayName);
                    request.setLyricId(lyricId);
                    // A positive explicit duration wins, else the song's, else 0. For example,
                    // duration 0 with a song of 215000 gives 215000, while duration -1 with no
                    // song gives 0.
                    request.setDuration(duration > 0 ? duration : song != null ? song.getDuration() : 0);
                    request.setMixId(mixId > 0 ? mixId : song != null ? song.getMixId() : 0);
                    request.setFromDownload(fromDownload);
                    if (song != null) {
                        // Both hash fields take the same song hash; with no song, neither is set.
                        request.setHashValue(song.getHashValue());
                        request.setFileHash(song.getHashValue());
                    }
                    LyricTask task = new LyricTask(request);
                    // The download step runs only when no local path was found. The path is read
                    // again afterwards, so a file the download produced is picked up.
                    if (TextUtils.isEmpty(task.getLyricPath())) {
                        task.download();
                    }
                    final LyricParseResult result = TextUtils.isEmpty(task.getLyricPath())
                            ? null : DeviceMonitor.getInstance().parse(task.getLyricPath());
                    // Read on the worker before posting, so onFailed receives the task's error
                    // after a missing path or a bad parse; it may be null.
                    final ApmErrorInfo error = task.getError();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null result (no path), a parse error or missing lyric data all end
                            // in onFailed.
                            if (result == null || result.hasError || result.lyricData == null) {
                                callback.onFailed(error);
                            } else {
                                callback.onLoaded(result, new LyricOffsetInfo(offsetOf(result.lyricData)));
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from building the request, running the task or parsing
                            // ends here, reported with no error info.
                            callback.onError(e, null);
                        }
                    });
                }
            }
        });
    }

    /** The lyric's "offset" tag in ms (0 when absent or not a number). */
    public static int offsetOf(LyricData data) {
        // A null tag map or an empty offset tag means no shift. For example, " -300 " trims to
        // -300, while "abc" or "1.5" fails to parse and gives 0.
        if (data.getTags() == null || TextUtils.isEmpty(data.getTags().get("offset"))) {
            return 0;
        }
        try {
            return Integer.parseInt(data.getTags().get("offset").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
