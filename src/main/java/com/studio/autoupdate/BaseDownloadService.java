/*
 * Runs each download as a Task on a fixed-size pool, kept in a concurrent map by url so a second
 * request for a url still in the map is ignored. download stores the record as waiting; the Task
 * resumes from the file's current length with an HTTP Range request, streams the body to disk,
 * saves progress about every 300 ms and reports to the listener through the main-thread handler.
 * Stopping only sets a flag the copy loop checks between reads. Finishing, stopping or failing
 * removes the url from the map, so it can be downloaded again.
 */
package com.studio.autoupdate;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.studio.autoupdate.download.DefaultProgressListener;
import com.studio.autoupdate.download.DownloadFile;
import com.studio.autoupdate.download.IConfig;
import com.studio.autoupdate.download.IOperator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.client.HostRouting;

/**
 * Service that downloads files over HTTP(S), one task per url, resuming a file that was partly
 * downloaded before. Listeners hear the download's state on the main thread: {@link #STATE_DOWNLOADING}
 * with progress, then {@link #STATE_FINISHED}, {@link #STATE_STOPPED} or onError. Subclasses give
 * the settings ({@link IConfig}) and where downloads are kept ({@link IOperator}).
 */
public abstract class BaseDownloadService extends Service {

    /**
     * WAITING and FAILED are only stored on the record; listeners hear DOWNLOADING, STOPPED and
     * FINISHED through onProgressChanged and failures through onError.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_FINISHED = 5;

    /** Error: the server could not be reached or answered with an error. */
    public static final int ERROR_NETWORK = 1;
    /** Error: the file could not be written. */
    public static final int ERROR_FILE = 2;

    private static final String TAG = "BaseDownloadService";

    public abstract IConfig createConfig();

    public abstract IOperator createOperator();

    /** Gives the clients in this process the service itself. */
    public class LocalBinder extends Binder {
        public BaseDownloadService getService() {
            return BaseDownloadService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private IConfig config;
    private IOperator operator;
    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        config = createConfig();
        operator = createOperator();
        // At least one thread even for a zero or negative setting; further tasks wait in the
        // pool's queue.
        executor = Executors.newFixedThreadPool(Math.max(1, config.getMaxTasks()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Running tasks stop at their next read through the flag; tasks still queued are dropped
        // by shutdownNow and send no callback.
        for (Task task : tasks.values()) {
            task.stopped = true;
        }
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Downloads url to filePath; a download of url already running is left as it is.
     */
    public void download(String url, String filePath, DefaultProgressListener listener) {
        // A url already running is ignored even with another filePath, and the new listener is not
        // attached.
        if (url == null || filePath == null || tasks.containsKey(url)) {
            return;
        }
        DownloadFile file = operator.query(url);
        // A stored record is reused only for the same path, keeping its progress; a different path
        // starts a fresh record keyed by url.
        if (file == null || !filePath.equals(file.getFilePath())) {
            file = new DownloadFile();
            file.setKey(url);
            file.setFilePath(filePath);
            file.setFileName(new File(filePath).getName());
        }
        file.setState(STATE_WAITING);
        operator.save(file);
        Task task = new Task(url, file, listener);
        tasks.put(url, task);
        executor.execute(task);
    }

    /** Stops the download of url; the part already loaded stays for a later resume. */
    public void stopDownload(String url) {
        Task task = url == null ? null : tasks.get(url);
        if (task != null) {
            // The task sees the flag only after its next read, so a task not yet started still
            // connects and reads once before stopping.
            task.stopped = true;
        }
    }

    /** @return the download written to filePath, or null */
    public DownloadFile getDownloadFile(String filePath) {
        return operator.queryByPath(filePath);
    }

    private final class Task implements Runnable {
        final String url;
        final DownloadFile file;
        final DefaultProgressListener listener;
        /**
         * Volatile because it is set on the caller's thread and read on the pool thread.
         */
        volatile boolean stopped;
        /**
         * Tells the catch block whether the IOException came from writing to disk rather than from
         * the network.
         */
        boolean writing;

        Task(String url, DownloadFile file, DefaultProgressListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                File target = new File(file.getFilePath());
                // A completed file of the recorded size is reported finished without a request; a
                // size of 0 or -1 always downloads again.
                if (file.getState() == STATE_FINISHED && target.length() == file.getFileSize() && file.getFileSize() > 0) {
                    finish(STATE_FINISHED);
                    return;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    fail(ERROR_FILE);
                    return;
                }
                // Bytes already on disk become the resume offset, e.g. 4096 gives the header
                // "bytes=4096-".
                long done = target.exists() ? target.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) HostRouting.open(new URL(url));
                connection.setConnectTimeout(config.getConnectTimeoutMs());
                connection.setReadTimeout(config.getReadTimeoutMs());
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // Appends only on 206 with data on disk; a 200 sends the whole file, so done
                // resets to 0 and the file is overwritten.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL && done > 0;
                if (code != HttpURLConnection.HTTP_OK && !append) {
                    connection.disconnect();
                    fail(ERROR_NETWORK);
                    return;
                }
                if (!append) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                // The Content-Length of a 206 is only the rest, so 4096 on disk plus 6000 gives
                // 10096; an unknown length stores -1 until the end.
                file.setFileSize(length >= 0 ? done + length : -1);
                file.setMimeType(connection.getContentType());
                file.setHaveRead(done);
                file.setState(STATE_DOWNLOADING);
                operator.save(file);
                post(STATE_DOWNLOADING);
                long lastReport = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(target, append)) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    // The last buffer read before a stop is not written, so haveRead still matches
                    // the bytes on disk.
                    while ((read = in.read(buffer)) != -1) {
                        if (stopped) {
                            file.setState(STATE_STOPPED);
                            operator.save(file);
                            finish(STATE_STOPPED);
                            return;
                        }
                        writing = true;
                        out.write(buffer, 0, read);
                        writing = false;
                        done += read;
                        file.setHaveRead(done);
                        long now = System.currentTimeMillis();
                        // The first chunk is always reported, as lastReport starts at 0.
                        if (now - lastReport >= 300) {
                            lastReport = now;
                            operator.save(file);
                            post(STATE_DOWNLOADING);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                // Without a length from the server, the final byte count becomes the size.
                if (file.getFileSize() < 0) {
                    file.setFileSize(done);
                }
                file.setState(STATE_FINISHED);
                operator.save(file);
                finish(STATE_FINISHED);
            } catch (IOException e) {
                Log.w(TAG, "download of " + url + " failed", e);
                // writing is true only around out.write, so a failed write or a
                // FileNotFoundException counts as a file error and anything else as a network
                // error.
                fail(writing || e instanceof FileNotFoundException ? ERROR_FILE : ERROR_NETWORK);
            }
        }

        private void post(final int state) {
            if (listener != null) {
                mainHandler.post(() -> listener.onProgressChanged(file, state));
            }
        }

        private void finish(int state) {
            // The url leaves the map before the callback is posted, so a listener may start the
            // same url again.
            tasks.remove(url);
            post(state);
        }

        private void fail(final int errorCode) {
            tasks.remove(url);
            // The partial file is kept, so a later download resumes from it.
            file.setState(STATE_FAILED);
            operator.save(file);
            if (listener != null) {
                mainHandler.post(() -> listener.onError(file, errorCode));
            }
        }
    }
}
