/*
 * Keeps one Task per file key in a concurrent map and runs each download on a cached thread pool.
 * startDownload marks a task running under the task's lock and submits a worker. The worker calls
 * download, which tries each URL with retries, resumes from the temp file's current length with a
 * Range header, streams the body through write, and on success moves the temp file to the option's
 * target path. stopDownload sets the stopped flag and cancels the current Call; download and write
 * check that flag and return without a final report. Separately, makeLocalStream keeps opened
 * files under numeric ids until releaseStream closes them.
 */
package com.zaltatro.common.filemanager.downloadengine;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.HTTPStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;
import com.zaltatro.common.filemanager.downloadengine.stream.EngineInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.net.sign.SleepTimerSettings;
import app.util.LogUtils;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP into their temp paths, resuming from what a temp file already holds
 * (Range request), trying the file's URLs in turn, and moves a finished file to the target path of
 * its DownloadOption. Every state change and the progress go to the callback, keyed by the file
 * key. Also opens local files as streams for the player. There is no P2P here.
 */
public class DownloadEngine {
    public static final String TAG = "DownloadEngine";
    /** Progress is reported at most this often (milliseconds). */
    public static final long STATUS_INTERVAL_MS = 300;

    /** One file known to the engine. */
    public static class Task {
        /**
         * Replaced by addDownload; a running download keeps the info it read when download began.
         */
        public volatile DownloadFileInfo info;
        public volatile DownloadOption option;
        /**
         * True from startDownload until a worker finishes without a pending restart; read and
         * written under the task's lock.
         */
        public volatile boolean running;
        /**
         * Set by stopDownload; download and write poll it between steps so a stopped run exits
         * quietly.
         */
        public volatile boolean stopped;
        /**
         * The request in flight, published so stopDownload can cancel it; cleared after every
         * attempt.
         */
        public volatile Call call;
        public volatile int playerBitrate;
        /**
         * Set when a start arrives for a task that was stopped but whose worker has not finished
         * yet; the worker's finally block then resubmits instead of clearing running.
         */
        public volatile boolean restart;

        Task(DownloadFileInfo info) {
            this.info = info;
        }
    }

    /**
     * May be null, in which case reportStatus and reportState send nothing.
     */
    public final Engine.IDownloadCallback callback;
    /**
     * Entries are added by addDownload and are never removed by this class.
     */
    public final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * Streams opened by makeLocalStream, keyed by id until releaseStream closes them.
     */
    public final Map<Long, RandomAccessFile> streams = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first id 1, so a real stream id is never 0 and 0 can signal
     * failure.
     */
    public final AtomicLong nextStreamId = new AtomicLong(0);
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Read once per attempt by client(), so a new proxy applies from the next request, not the one
     * in flight.
     */
    public volatile Proxy httpProxy;

    public DownloadEngine(Engine.IDownloadCallback callback) {
        this.callback = callback;
    }

    /** Registers the file (or refreshes its info); nothing starts yet. */
    public void addDownload(DownloadFileInfo info) {
        if (info == null) {
            return;
        }
        // Replacing only the info keeps the task's option and flags, so an earlier option survives
        // a refreshed URL list.
        Task task = tasks.get(info.getKey());
        if (task == null) {
            tasks.put(info.getKey(), new Task(info));
        } else {
            task.info = info;
        }
    }

    /**
     * Starts downloading the file on the engine's threads; false without URLs or temp path. A file
     * already running only takes the new option.
     */
    public boolean startDownload(DownloadFileInfo info, DownloadOption option) {
        // Checked before registering, so a file without a temp path is never added to tasks.
        if (info == null || TextUtils.isEmpty(info.getTempPath())) {
            return false;
        }
        addDownload(info);
        final Task task = tasks.get(info.getKey());
        // The lock pairs with the worker's finally block, so a start and a worker finishing cannot
        // both miss the running flag.
        synchronized (task) {
            task.option = option;
            // The new option is still stored: download reads task.option only after the transfer,
            // so a changed target path takes effect for the run in progress.
            if (task.running) {
                if (task.stopped) {
                    task.restart = true;
                }
                return true;
            }
            // The task stays registered with its option even when false is returned, so
            // setTrackerResult can start it later once URLs arrive.
            if (info.getUrls() == null || info.getUrls().length == 0) {
                return false;
            }
            // Set before submitting so a second startDownload sees the task as running and does
            // not launch a second worker.
            task.running = true;
            task.stopped = false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task);
                } finally {
                    synchronized (task) {
                        // Resubmits this same Runnable with stopped cleared; the new run reads
                        // task.info again and resumes from the temp file's length.
                        if (task.restart) {
                            task.restart = false;
                            task.stopped = false;
                            executor.execute(this);
                        } else {
                            task.running = false;
                        }
                    }
                }
            }
        });
        return true;
    }

    /** Stops the file's download; the caller keeps track of the stopped state. */
    public void stopDownload(String key, int error) {
        // An unknown key is ignored.
        Task task = tasks.get(key);
        if (task == null) {
            return;
        }
        // Clearing restart cancels a restart that was requested earlier but has not begun.
        task.restart = false;
        // Set before cancelling, so the IOException raised by the cancelled call finds stopped
        // true and download returns without a FAILED report.
        task.stopped = true;
        Call call = task.call;
        if (call != null) {
            call.cancel();
        }
    }

    public void changeDownloadOption(DownloadOption option, String key) {
        Task task = tasks.get(key);
        if (task != null) {
            task.option = option;
        }
    }

    public boolean isP2PEnabled() {
        return false;
    }

    /** Downloads go through this proxy; an empty host or port <= 0 means none. */
    public void setHttpProxy(String host, int port) {
        // For example an empty host, or port 0, yields null and requests go direct; otherwise a
        // new HTTP proxy is built on every call.
        httpProxy = TextUtils.isEmpty(host) || port <= 0 ? null : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    public void setPlayerBitrate(String key, int bitrate) {
        Task task = tasks.get(key);
        if (task != null) {
            task.playerBitrate = bitrate;
        }
    }

    /**
     * The tracker's answer for a file: its info (URLs) is taken, and with a URL available a file
     * that has an option but is not running starts.
     */
    public void setTrackerResult(DownloadFileInfo info, boolean urlAvailable) {
        addDownload(info);
        Task task = tasks.get(info.getKey());
        // The option can come from an earlier startDownload that returned false because the file
        // had no URLs yet.
        if (urlAvailable && task != null && !task.running && task.option != null) {
            startDownload(info, task.option);
        }
    }

    /** Opens the file's temp file as a stream for the player; 0 when the file is unknown. */
    public long makeStream(String key) {
        Task task = tasks.get(key);
        // Also 0 when the temp file cannot be opened (see makeLocalStream).
        return task == null ? 0 : makeLocalStream(task.info.getTempPath());
    }

    /** The path the player reads the file from while it downloads (its temp file). */
    public String mapFileAsProxy(String key) {
        Task task = tasks.get(key);
        // An unknown key gives an empty path.
        return task == null ? "" : task.info.getTempPath();
    }

    /** Opens a local file as a stream; returns its id (> 0), or 0 when it can't be opened. */
    public long makeLocalStream(String path) {
        try {
            // Read-only open; a missing file raises FileNotFoundException, an IOException, so the
            // method returns 0.
            RandomAccessFile file = new RandomAccessFile(path, "r");
            long id = nextStreamId.incrementAndGet();
            streams.put(id, file);
            return id;
        } catch (IOException e) {
            return 0;
        }
    }

    public void releaseStream(long streamId) {
        // An unknown or already released id finds nothing to remove and is ignored.
        RandomAccessFile file = streams.remove(streamId);
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A copy of the song's file (filePath) made in folder, named after the file with ext; returns its path, or "" on
     * failure (the mix pages cut and mix such copies).
     */
    public String makeTempFile(String filePath, String folder, String ext) {
        File source = new File(filePath);
        File dir = new File(folder);
        dir.mkdirs();
        // "mp3" becomes ".mp3", ".wav" is kept as it is, and an empty ext adds no suffix.
        String suffix = TextUtils.isEmpty(ext) ? "" : (ext.startsWith(".") ? ext : "." + ext);
        // Only the last extension is stripped: "song.v2.flac" gives "song.v2", and a name without
        // a dot is unchanged.
        String base = source.getName().replaceAll("\\.[^.]*$", "");
        // Tries base, then base_1 up to base_999; createNewFile claims a name only if no file has
        // it, so existing files are not overwritten.
        for (int i = 0; i < 1000; i++) {
            File file = new File(dir, (i == 0 ? base : base + "_" + i) + suffix);
            try {
                if (file.createNewFile()) {
                    // REPLACE_EXISTING is needed because createNewFile has just made the empty
                    // file that the copy replaces.
                    java.nio.file.Files.copy(source.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    return file.getAbsolutePath();
                }
            } catch (IOException e) {
                return "";
            }
        }
        // Reached when all 1000 candidate names already exist.
        return "";
    }

    public EngineInputStream newInputStream(String path) throws IOException {
        return new EngineInputStream(path);
    }

    /** Reads the last bytes.length bytes of the file (fewer if it is shorter); -1 on failure. */
    public int readFileTail(String filename, byte[] bytes) {
        try (RandomAccessFile file = new RandomAccessFile(filename, "r")) {
            long length = file.length();
            // The min keeps the count within the buffer, so the int cast cannot overflow: 1000
            // bytes with a 256-byte buffer seeks to 744 and reads 256, and a 100-byte file seeks
            // to 0 and reads 100.
            int count = (int) Math.min(bytes.length, length);
            file.seek(length - count);
            file.readFully(bytes, 0, count);
            return count;
        } catch (IOException e) {
            return -1;
        }
    }

    private OkHttpClient client() {
        OkHttpClient client = SleepTimerSettings.getSecondaryClient();
        Proxy proxy = httpProxy;
        // With a proxy, newBuilder derives a client from the shared one that differs only in its
        // proxy; it is built per attempt.
        return proxy == null ? client : client.newBuilder().proxy(proxy).build();
    }

    /** One run over the file's URLs: the first that answers gives the file. */
    private void download(Task task) {
        DownloadFileInfo info = task.info;
        String key = info.getKey();
        File temp = new File(info.getTempPath());
        // The parent folder must exist before write can open the temp file with "rw".
        if (temp.getParentFile() != null) {
            temp.getParentFile().mkdirs();
        }
        DownloadStatistics statistics = new DownloadStatistics();
        statistics.http = new HTTPStatistics();
        List<URLStatInfo> urlInfos = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        reportState(key, FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING, 0, "", null, statistics);
        // These stay as they are when every URL is empty and no request is made.
        int error = DownloadStateInfo.ERROR_NO_URL;
        String detail = "no url";
        // A retry count of 0 or below still gives one attempt per URL; with 2, each URL gets up to
        // two attempts.
        int tries = Math.max(1, info.getRetryTimes());
        outer:
        for (String url : info.getUrls()) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            for (int attempt = 0; attempt < tries; attempt++) {
                if (task.stopped) {
                    return;
                }
                long urlStart = System.currentTimeMillis();
                // Resumes from what is on disk: a temp file of 1048576 bytes sends
                // "bytes=1048576-". Each retry re-reads the length, so it continues past bytes
                // written by a failed attempt.
                long offset = temp.isFile() ? temp.length() : 0;
                Request.Builder request = new Request.Builder().url(url).get();
                if (offset > 0) {
                    request.header("Range", "bytes=" + offset + "-");
                }
                Call call = client().newCall(request.build());
                task.call = call;
                try (Response response = call.execute()) {
                    int code = response.code();
                    // A 416 status with the temp file exactly at the known size (5000000 of
                    // 5000000, say) means the file is complete, so it succeeds without a body. Any
                    // other 416 falls into the failure branch below.
                    if (code == 416 && info.getFileSize() > 0 && offset == info.getFileSize()) {
                        urlInfos.add(new URLStatInfo(url, code, 0, System.currentTimeMillis() - urlStart));
                        statistics.http.urlConnected = url;
                        error = 0;
                        break outer;
                    }
                    if (!response.isSuccessful() || response.body() == null) {
                        urlInfos.add(new URLStatInfo(url, code, 0, System.currentTimeMillis() - urlStart));
                        error = DownloadStateInfo.ERROR_HTTP_STATUS;
                        detail = "http " + code + " " + url;
                        // A refusal of the server is not retried on the same URL.
                        continue outer;
                    }
                    // A 200 means the server ignored Range and sends the whole file, so writing
                    // restarts at 0; write's setLength then empties the old temp file.
                    if (code != 206) {
                        offset = 0;
                    }
                    statistics.http.urlConnected = url;
                    long written = write(task, response.body(), temp, offset);
                    urlInfos.add(new URLStatInfo(url, code, written, System.currentTimeMillis() - urlStart));
                    // write can end early on stop, so stopped is checked before counting the run
                    // as a success.
                    if (task.stopped) {
                        return;
                    }
                    error = 0;
                    break outer;
                } catch (IOException e) {
                    if (task.stopped) {
                        return;
                    }
                    urlInfos.add(new URLStatInfo(url, 0, 0, System.currentTimeMillis() - urlStart));
                    error = DownloadStateInfo.ERROR_NETWORK;
                    detail = String.valueOf(e.getMessage());
                    // Failed attempts are logged only while this LogUtils flag is on.
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug(TAG, key + " " + url + " failed: " + e);
                    }
                } finally {
                    task.call = null;
                }
            }
        }
        statistics.http.urlInfos = urlInfos.toArray(new URLStatInfo[0]);
        statistics.usedTime = System.currentTimeMillis() - startTime;
        statistics.fileSize = temp.length();
        if (error != 0) {
            statistics.errorNo = error;
            // Clamped at 0 for when the size is unknown (0) or the temp file is larger than the
            // stated size.
            statistics.leftDownloadSize = Math.max(0, info.getFileSize() - temp.length());
            reportState(key, FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, error, detail, null, statistics);
            return;
        }
        // Read only now, so an option changed by changeDownloadOption or startDownload during the
        // transfer decides where the file goes.
        DownloadOption option = task.option;
        String target = option == null ? "" : option.getTargetPath();
        // With an empty target, or a target equal to the temp path, the file stays where it is and
        // its absolute temp path is reported as the target.
        if (!TextUtils.isEmpty(target) && !target.equals(temp.getAbsolutePath())) {
            if (!moveFile(temp, new File(target))) {
                reportState(key, FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, DownloadStateInfo.ERROR_WRITE, "move to " + target, null, statistics);
                return;
            }
        } else {
            target = temp.getAbsolutePath();
        }
        // Success carries ERROR_DONE (200); reportState also sets lastDone for this state.
        reportState(key, FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED, DownloadStateInfo.ERROR_DONE, "", target, statistics);
    }

    /** Writes the body into the file from offset on, reporting progress; returns the bytes written. */
    private long write(Task task, ResponseBody body, File temp, long offset) throws IOException {
        String key = task.info.getKey();
        long contentLength = body.contentLength();
        // A known length gives the whole size: offset 1000000 plus a 206 body of 4000000 gives
        // 5000000. An unknown length (-1) falls back to the info's size.
        long fileSize = contentLength >= 0 ? offset + contentLength : task.info.getFileSize();
        long written = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        long lastReportSize = 0;
        byte[] buffer = new byte[16 * 1024];
        try (RandomAccessFile out = new RandomAccessFile(temp, "rw"); InputStream in = body.byteStream()) {
            // Cuts the file at offset, dropping bytes past the resume point; with offset 0 after a
            // 200 it empties the file.
            out.setLength(offset);
            out.seek(offset);
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked after a read, so the bytes just read are not written once a stop
                // arrives.
                if (task.stopped) {
                    break;
                }
                out.write(buffer, 0, read);
                written += read;
                long now = System.currentTimeMillis();
                // lastReport starts at 0, so the first chunk is reported at once with speedNow 0;
                // after that at most once per STATUS_INTERVAL_MS.
                if (now - lastReport >= STATUS_INTERVAL_MS) {
                    // Bytes since the last report over the time since then: 600000 bytes in 300 ms
                    // gives 2000000 bytes per second.
                    long speedNow = lastReport == 0 ? 0 : (written - lastReportSize) * 1000 / Math.max(1, now - lastReport);
                    // The average covers only this response, not bytes resumed from earlier runs;
                    // Math.max(1, ...) avoids dividing by zero in the first millisecond.
                    reportStatus(key, offset + written, fileSize, speedNow, written * 1000 / Math.max(1, now - start));
                    lastReport = now;
                    lastReportSize = written;
                }
            }
        }
        long now = System.currentTimeMillis();
        // A closing report with speedNow 0, sent on a stop as well as at the end of the body.
        reportStatus(key, offset + written, fileSize, 0, written * 1000 / Math.max(1, now - start));
        return written;
    }

    private static boolean moveFile(File from, File to) {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        // The existing target is deleted first because renameTo may not replace an existing file.
        if (to.exists()) {
            to.delete();
        }
        // Rename is quick on the same file system; when it fails, the bytes are copied instead.
        if (from.renameTo(to)) {
            return true;
        }
        // The earlier delete means "rw" starts from an empty target, so no stale tail from an
        // older file remains.
        try (FileInputStream in = new FileInputStream(from); RandomAccessFile out = new RandomAccessFile(to, "rw")) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A copy failure returns false and leaves the source file where it was.
            return false;
        }
        // The copy already exists here; the result depends only on whether the source could be
        // deleted.
        return from.delete();
    }

    private void reportStatus(String key, long downloadSize, long fileSize, long speedNow, long speedAvg) {
        if (callback == null) {
            return;
        }
        DownloadStatusInfo status = new DownloadStatusInfo();
        status.setKey(key);
        status.setDownloadSize(downloadSize);
        // The engine has no separate count of valid bytes, so validSize mirrors downloadSize, and
        // speedRecent mirrors speedNow.
        status.setValidSize(downloadSize);
        status.setFileSize(fileSize);
        status.setSpeedNow(speedNow);
        status.setSpeedAvg(speedAvg);
        status.setSpeedRecent(speedNow);
        // Status reports always carry the downloading state; other states go through reportState.
        status.setState(FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING.ordinal());
        callback.onDownloadStatus(key, status);
    }

    private void reportState(String key, FileDownloadState state, int error, String detail, String targetPath, DownloadStatistics statistics) {
        if (callback == null) {
            return;
        }
        DownloadStateInfo info = new DownloadStateInfo();
        info.setKey(key);
        // The enum ordinal is sent, so the receivers' numbers depend on FileDownloadState's
        // declaration order.
        info.setState(state.ordinal());
        info.setError(error);
        info.setErrorDetail(detail);
        info.setTargetPath(targetPath);
        // True only for the SUCCEEDED state.
        info.setLastDone(state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED);
        // Attached to every report, including the opening DOWNLOADING one, whose statistics are
        // still empty.
        info.statistics = statistics;
        callback.onDownloadStateChanged(key, info);
    }
}
