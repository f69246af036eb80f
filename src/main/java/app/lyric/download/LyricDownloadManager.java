/*
 * Routes lyric tasks to a result handler that parses the lyric file, records the outcome in the
 * lyric APM trace and notifies a listener. Network tasks go into a one-slot queue that a
 * background worker drains, and each task the worker finishes comes back through the dispatcher to
 * handleResult on the main looper. Local tasks are handled at once on the caller's thread. start5
 * must run before queued network tasks are processed. The queue is shared by every worker it
 * creates, so a task left in it survives a restart.
 */
package app.lyric.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricDownloaderApm;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.env.EnvStore;
import network.client.NetworkResponse;
import app.util.LogUtils;
import f.j.b.v.log.StringUtils2;
import app.core.lyric.download.apm.ApmErrorInfo;
import app.model.LyricSearchRequest;

import java.util.concurrent.ArrayBlockingQueue;

public class LyricDownloadManager {
    public final LyricDownloadListener listener;
    public final MainThreadDispatcher dispatcher;
    public final DeviceMonitor parser;
    /**
     * Holds at most one waiting network task; submit clears it before adding, so a newer task
     * replaces one the worker has not taken yet.
     */
    public final ArrayBlockingQueue<LyricTask> pendingTasks = new ArrayBlockingQueue<>(1);
    /**
     * Replaced by each start5; stop cancels it but keeps the reference.
     */
    public LyricDownloadWorker worker;
    public LyricDownloadManager(LyricDownloadListener listener) {
        this.listener = listener;
        // Posting through a Handler on the main looper means results of queued tasks reach
        // handleResult on the main thread, not on the worker thread.
        this.dispatcher = new MainThreadDispatcher(this, new Handler(Looper.getMainLooper()));
        this.parser = DeviceMonitor.getInstance();
    }

    /**
     * Stops any running worker first, so only one thread drains pendingTasks at a time.
     */
    public void start5() {
        stop();
        this.worker = new LyricDownloadWorker(pendingTasks, dispatcher);
        worker.start();

        if (LogUtils.reportEnabled) {
            LogUtils.debug("LyricDownload", "启动歌词下载控制器");
        }
    }

    public void stop() {
         if (worker != null) {
            worker.cancel();
        }

        if (LogUtils.reportEnabled) {
            LogUtils.debug("LyricDownload", "停止歌词下载控制器");
        }
    }

    public void submit(LyricTask task) {
        TextUtils.isEmpty(task.getLyricPath());
        if (LogUtils.reportEnabled) {
            LogUtils.debug("LyricDownload", "推送一个歌词任务:" + task.getHash());
        }

        if (task.needsReset()) {
            if (LogUtils.reportEnabled) {
                LogUtils.debug("LyricDownload", "通知重置歌词:" + task.getHash());
            }
        }

        // Every submitted task resets the listener first, before it is routed to the queue or
        // handled.
        listener.onReset(task.needsReset(), task.getRequest().isForceMode());
        final String hash = task.getHash();
        final int startModel = task.getRequest() != null ? task.getRequest().getStartModel() : 0;
        // The trace is keyed by hash; handleResult looks it up by the same hash and ends it with
        // success, fail or discard.
        LyricDownloaderApm.getInstance().startTrace(hash, startModel, task.getRequest().getSource());
        if (task.isNetworkTask()) {
            if (LogUtils.reportEnabled) {
                LogUtils.debug("LyricDownload", "网络任务:" + task.getHash());
            }

            if (task.isUpdateTask()) {
                // Update tasks are handled now with what they already hold and are still queued
                // for download; the dispatcher skips update tasks, so the download result is not
                // handled a second time.
                handleResult(task);

                if (LogUtils.reportEnabled) {
                    LogUtils.debug("LyricDownload", "更新任务:" + task.getHash());
                }
            }
            // ArrayBlockingQueue.add throws IllegalStateException when the queue is full, so the
            // clear is what lets the new task take the single slot.
            pendingTasks.clear();
            pendingTasks.add(task);
        } else {
            // Local tasks skip the queue and the worker entirely.
            LyricDownloaderApm.getInstance().markLocal(hash);
            if (LogUtils.reportEnabled) {
                LogUtils.debug("LyricDownload", "本地任务:" + task.getHash());
            }
            handleResult(task);
        }
    }

    /**
     * Fills APM fields from the task. When the hash matches the current song, it parses the lyric
     * file, stores its path and the play position, ends the trace and calls onLyricReady. For any
     * other song the trace is discarded and there is no callback.
     */
    public void handleResult(LyricTask task) {
        LyricDownloaderApm apm = LyricDownloaderApm.getInstance();
        LyricDownloaderApm.LyricApm lyricApm = apm.getLyricApm(task.getHash());
        // The trace may be missing for this hash, in which case the id and song name are not
        // recorded.
        if (lyricApm != null) {
            lyricApm.id = task.getId();
            if (LogUtils.reportEnabled) {
                LogUtils.debug("LyricDownload", "新增apm 字段 id" + lyricApm.id);
            }
            LyricSearchRequest request = task.getRequest();
            if (request != null) {
                lyricApm.songName = request.getSongName();
                if (LogUtils.reportEnabled) {
                    LogUtils.debug("LyricDownload", "新增apm 字段 歌曲名" + lyricApm.songName);
                }
            }
        }
        if (listener.isCurrentSong(task.getHash())) {
            if (LogUtils.reportEnabled) {
                LogUtils.debug("LyricDownload", "与当前播放歌曲一致:" + task.getHash());
            }
            LyricParseResult parseResult = null;
            try {
                if (LogUtils.reportEnabled) {
                    LogUtils.debug("lyric_dev8", "lyric path: " + task.getLyricPath());
                }
                // Any Throwable from parsing is logged and swallowed, leaving parseResult null so
                // the failure branches below handle it.
                parseResult = parser.parse(task.getLyricPath());
            } catch (Throwable t) {
                if (LogUtils.reportEnabled) {
                    LogUtils.error("lyric_dev8", "lyric WTF!!!!!");
                }
                LogUtils.handleException(t);
            }

            // Success needs both a parse result and a non-empty path; a result with hasError is
            // still stored as the current lyric but reported to APM as failed with reason 6.
            if (parseResult != null && !TextUtils.isEmpty(task.getLyricPath())) {
                EnvStore.getInstance().setStringValue(501, task.getLyricPath());
                EnvStore.getInstance().setLongValue(207, PlaybackServiceUtil.getCurrentPlayPosition());
                if (LogUtils.reportEnabled) {
                    LogUtils.debug("LyricDownload", "歌词下载成功:" + task.getHash());
                }
                if (parseResult.hasError) {
                    if (LogUtils.reportEnabled) {
                        LogUtils.debug("LyricDownload", "歌词解析失败:" + task.getHash());
                    }
                    ApmErrorInfo info = new ApmErrorInfo();
                    info.setErrorType("E4");
                    info.setErrorCode("23");
                    info.setErrorReason(6);
                    apm.fail(task.getHash(),info);
                } else {
                    apm.success(task.getHash());
                }
            } else if (task.getError() != null) {
                apm.fail(task.getHash(), task.getError());
                if (LogUtils.reportEnabled) {
                    LogUtils.debug("LyricDownload", "歌词下载失败:" + task.getHash());
                }
            } else {
                ApmErrorInfo info = new ApmErrorInfo();
                info.setErrorType("E4");
                info.setErrorCode("23");
                info.setErrorReason(16);
                apm.fail(task.getHash(), info);
            }

            if (LogUtils.reportEnabled) {
                LogUtils.debug("LyricDownload", "通知显示歌词:" + task.getHash());
            }
            // The temp file is removed after parsing unless the task asks to keep it; the listener
            // is still told it was temporary.
            if (task.isTempFile() && !task.isKeepFile()) {
                StringUtils2.deleteFile(task.getLyricPath());
            }

            if (task.getRequest().isLineWrapEnabled()) {
                if (parseResult != null) {
                    LyricData lyricData = parseResult.lyricData;
                }
            }
           EnvStore.getInstance().setLongValue(67, task.getId());
            // parseResult can be null here, so the listener is notified on failure too and must
            // handle a null result.
            listener.onLyricReady(parseResult, task.getResponse(), task.isTempFile(), task.isLocal(), task.getModelId(), task.getHash(), task.getRequest().isForceMode());
        } else {
            apm.discard(task.getHash());
        }
    }

    /**
     * Callbacks run on the thread that called submit for local and update tasks, and on the main
     * thread for results delivered by the dispatcher.
     */
    public interface LyricDownloadListener {
        void onLyricReady(LyricParseResult result, NetworkResponse response, boolean isTempFile, boolean isLocal, int modelId, String hash, boolean forceMode);
        void onReset(boolean isCancel, boolean isResetLyric);
        boolean isCurrentSong(String hash);
    }
}
