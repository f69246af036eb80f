/*
 * Runs prop downloads through the file service and tracks their progress per prefix. downloadProp
 * marks a url active, builds a file request whose target is a hashed path under the prop cache
 * directory, and registers a PropDownloadListener in jobs before it enqueues the request. The
 * binder listener routes each state change to its callback by file key. The callbacks then move
 * urls from activeKeys to pendingKeys and call postPropEvent, which posts the bubble or effect
 * event on EventBus. Prefix values are used as ConcurrentHashMap keys, so they must not be null.
 */
package kugou.propres;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.KGDownloadJob;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import de.greenrobot.event.EventBus;

import app.util.Md5Util;
import app.priribex.common.PririBexImageLoader;
import app.kugou.priribex.common.effect.event.EffectReadyEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class PropDownloadManager {

    /**
     * Resolved lazily by getPropDir and reused afterwards.
     */
    public String propDir;

    // Urls whose bitmaps have been loaded, grouped by prefix
    public ConcurrentHashMap<String, List<String>> pendingKeys = new ConcurrentHashMap<>();

    // Urls still being downloaded, grouped by prefix
    public ConcurrentHashMap<String, List<String>> activeKeys = new ConcurrentHashMap<>();

    /**
     * Keyed by the file user key, which is "PRIRIBEX_PROP_" followed by the prefix, "_" and the url.
     * An entry is removed when a success, failure or stop state arrives for its key.
     */
    public ConcurrentMap<String, PropDownloadCallback> jobs = new ConcurrentHashMap<>();

    public IDownloadListener downloadListener;

    /**
     * Set by PropBitmapCache to receive every decoded download.
     */
    public PropBitmapCache.BitmapStoreListener bitmapListener;

    public PropDownloadManager() {
        if (downloadListener == null) {
            // A binder stub, so its methods are called with RemoteException in the signature; it
            // is registered for every resource-type download, not only prop downloads.
            downloadListener = new IDownloadListener.Stub() {

                @Override
                public void onStateChanged(final long jobID, final KGDownloadingInfo info, final int errorCode)
                        throws RemoteException {
                    final String key = info.getFilekey();
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    // Keys this manager did not register, such as other resource downloads, find
                    // no callback and are ignored.
                    final PropDownloadCallback callback = jobs.get(key);
                    if (callback == null) {
                        return;
                    }
                    if (info.getStateNow() == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                        callback.onDownloadSucceeded(info.getFilekey(), info.getTempPath());
                        // Success, failure and stop are terminal, so their entries are removed
                        // after the callback; the downloading state keeps the entry.
                        jobs.remove(key);
                    } else if (info.getStateNow() == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
                        callback.onDownloadStarted(info.getFilekey());
                    } else if (info.getStateNow() == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                        callback.onDownloadFailed(info.getFilekey(), errorCode);
                        jobs.remove(key);
                    } else if (info.getStateNow() == FileDownloadState.FILE_DOWNLOAD_STATE_STOP) {
                        callback.onDownloadStopped(info.getFilekey());
                        jobs.remove(key);
                    }
                }

                @Override
                public void onProgressChanged(final long jobID, final KGDownloadingInfo info) throws RemoteException {
                    final String key = info.getFilekey();
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    final PropDownloadCallback callback = jobs.get(key);
                    if (callback == null) {
                        return;
                    }
                    // A file size of 0 or less gives a progress of 0.
                    final int progress = info.getFileSize() > 0 ? (int) (Math.max(0.0f, Math
                            .min(1.0f, info.getDownloadSize() / (float) info.getFileSize())) * 100.0f) : 0;
                    callback.onDownloadProgress(info.getFilekey(), progress);
                }

            };
        }
        // The listener is registered in the constructor, so every instance registers its own
        // listener.
        FileServiceUtil.registerCallback(FileHolderType.FILE_HOLDER_TYPE_RESOURCE.getType(), downloadListener, true);
    }

    public interface PropDownloadCallback {

        void onDownloadSucceeded(final String key, final String fileName);

        void onDownloadFailed(final String key, final int errorno);

        void onDownloadStarted(final String key);

        void onDownloadProgress(final String key, final int progress);

        void onDownloadStopped(final String key);

    }

    /**
     * True only while a download for this url is in progress under this prefix.
     */
    public boolean isActive(final String prefix, final String url) {
        return activeKeys.get(prefix) != null && activeKeys.get(prefix).contains(url);
    }

    // Notifies listeners once all downloads of a prefix have finished
    public final void postPropEvent(final String prefix, final String url) {
        // For bubbles the url is ignored: all pending bubble urls are cleared at once and a single
        // BubbleEvent is posted.
        if ("bubble".equals(prefix)) {
            clearPending(prefix);
            EventBus.getDefault().post(new BubbleEvent(2));
            return;
        }
        // For effects only the given url leaves the pending set, and the event carries that url;
        // any other prefix posts nothing.
        if ("effect".equals(prefix) && !TextUtils.isEmpty(url)) {
            if (pendingKeys.get(prefix) != null) {
                pendingKeys.get(prefix).remove(url);
            }
            EventBus.getDefault().post(new EffectReadyEvent(url));
        }
    }

    public final void removeActive(final String prefix, final String url) {
        if (activeKeys.get(prefix) == null) {
            return;
        }
        final List<String> list = activeKeys.get(prefix);
        if (list.contains(url)) {
            list.remove(url);
        }
    }

    public final void clearPending(final String prefix) {
        if (pendingKeys.get(prefix) != null) {
            pendingKeys.get(prefix).clear();
        }
    }

    /**
     * Lists are synchronized and deduplicated, so a url is stored once per prefix even if it
     * finishes twice.
     */
    public final void addPending(final String prefix, final String url) {
        if (pendingKeys.get(prefix) == null) {
            final List<String> list = Collections.synchronizedList(new ArrayList<String>());
            pendingKeys.put(prefix, list);
        }
        if (!pendingKeys.get(prefix).contains(url)) {
            pendingKeys.get(prefix).add(url);
        }
    }

    public final boolean hasPending(final String prefix) {
        return pendingKeys.get(prefix) != null && pendingKeys.get(prefix).size() > 0;
    }

    public final boolean hasNoActive(final String prefix) {
        return activeKeys.get(prefix) == null || activeKeys.get(prefix).size() == 0;
    }

    /**
     * True only when nothing of the prefix is downloading and at least one url has finished
     * loading.
     */
    public final boolean isDone(final String prefix) {
        return hasNoActive(prefix) && hasPending(prefix);
    }

    public final void addActive(final String prefix, final String url) {
        if (activeKeys.get(prefix) == null) {
            final List<String> list = Collections.synchronizedList(new ArrayList<String>());
            activeKeys.put(prefix, list);
        }
        final List<String> list = activeKeys.get(prefix);
        if (!list.contains(url)) {
            list.add(url);
        }
    }

    /**
     * An empty cached value counts as unresolved and is looked up again.
     */
    public final String getPropDir() {
        if (TextUtils.isEmpty(propDir)) {
            propDir = PririBexImageLoader.getCacheFilePath("prop");
        }
        return propDir;
    }

    /**
     * The url's MD5 forms the file name, so the same url under the same prefix always maps to the
     * same file, for example <propDir>/bubble/<md5 of url>.
     */
    public String getPropPath(final String prefix, final String url) {
        return getPropDir() + File.separator + prefix + File.separator + Md5Util.md5(url);
    }

    public void downloadProp(final String url, final String propName, final String prefix) {
        // The url is marked active before the request is made, so isActive already deduplicates
        // while the job starts.
        addActive(prefix, url);
        // This key is both the jobs map key and the file key reported back in state changes, so it
        // must be unique per prefix and url.
        final String key = "PRIRIBEX_PROP_" + prefix + "_" + url;
        final KGFile propFile = new KGFile();
        propFile.setFileuserkey(key);
        propFile.setUserDownloadUrl(url);
        propFile.setTargetPath(getPropPath(prefix, url));
        final FileHolder holder =
                new FileHolder(FileHolderType.FILE_HOLDER_TYPE_RESOURCE.getType(),
                        FileHolderType.FILE_HOLDER_TYPE_RESOURCE.getName() + "_" + key);
        final PropDownloadListener listener = new PropDownloadListener(this, url, prefix);
        startDownload(propFile, holder, listener);
    }

    public final long startDownload(final KGFile file, final FileHolder holder, final PropDownloadCallback callback) {
        // The callback is registered before the job is added, so a state change that arrives at
        // once can still find it.
        jobs.put(file.getFileuserkey(), callback);
        // A null job gives id -1 and is reported as failed with error -1.
        final KGDownloadJob job = FileServiceUtil.addDownloadFile(file, holder, true);
        long jobID = -1L;
        if (job != null) {
            jobID = job.getJobID();
        }
        // A job id of 0 means the file was already downloaded
        if (jobID == 0L) {
            // For an already downloaded file, success is reported synchronously with the stored
            // temp path; if there is no info or no path, no callback fires and the entry stays in
            // jobs.
            final KGFileDownloadInfo info = FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
            if (info != null) {
                final String path = info.getTempPath();
                if (!TextUtils.isEmpty(path)) {
                    callback.onDownloadSucceeded(info.getFilekey(), path);
                    jobs.remove(file.getFileuserkey());
                }
            }
        } else if (jobID < 0L) {
            callback.onDownloadFailed(file.getFileuserkey(), -1);
            jobs.remove(file.getFileuserkey());
        }
        return jobID;
    }

    public void setBitmapListener(final PropBitmapCache.BitmapStoreListener listener) {
        this.bitmapListener = listener;
    }

}
