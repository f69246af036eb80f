/*
 * Attaches local download state to a shared list of song segments and reports changes to a
 * listener. matchSegmentFiles links each segment, by mix id, to a queued download task or to a
 * finished local file. The download callback then updates matched tasks by file key and swaps a
 * finished task for its file. Callback-driven listener calls go through the main-looper handler,
 * and release clears pending posts and unregisters the callback.
 */
package app.mixing.cut;

import rx.Observable;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.business.mixing.model.SongSegment;

import app.rx.check.Preconditions;
import app.util2.ListUtils;
import app.dj.download.DownloadQueueManager;
import app.dj.download.DownloadingTask;
import app.dj.download.LocalMusicLoader;
import app.download.local.callback.DownloadCallbackRegistry;
import app.dj.network.ThreadSchedulerTransformer;

import java.util.List;


/**
 * 负责加载和跟踪片段的下载信息
 */
public class SegmentDownloadTracker {
    /**
     * Holds the caller's list itself; its segments are changed in place by matching and by the
     * download callbacks.
     */
    public final List<SongSegment> segments;
    public Listener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onSegmentProgress(SongSegment segment);

        void onSegmentStateChanged(SongSegment segment);

        void onSegmentsLoaded();
    }

    public SegmentDownloadTracker(List<SongSegment> segments) {
        this.segments = segments;
    }


    /**
     * 加载已下载的kgFile对象和正在下载的downloadHandle
     */
    public void load() {
        matchSegmentFiles();
    }


    /**
     * 拿到正在下载的任务和已下载的file对象,按mixId匹配到片段
     */
    public final void matchSegmentFiles() {
        // The matching runs inside an Observable composed with ThreadSchedulerTransformer, and the
        // listener gets onSegmentsLoaded when the emitted list reaches the subscriber.
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            List<DownloadingTask> tasks = DownloadQueueManager.INSTANCE.getDownloadTasks();
            List<KGFile> filesX = LocalMusicLoader.loadDownloadedFiles();

            for (SongSegment segment : segments) {
                // If several tasks or files share a mix id, the last match wins. A segment with no
                // match keeps its earlier handle and file; a downloaded file (read after the tasks)
                // ends the segment's download.
                for (DownloadingTask task : tasks) {
                    if (task.getKgFile().getMixId() == segment.getSongMixId()) segment.downloadHandle = task;
                }

                for (KGFile file : filesX) {
                    if (file.getMixId() == segment.getSongMixId()) {
                        segment.file = file;
                        segment.downloadHandle = null;
                    }
                }
            }

            subscriber.onNext(segments);

        }).compose(new ThreadSchedulerTransformer<>())
                .subscribe(result -> {
                    if (listener != null) listener.onSegmentsLoaded();
                });
    }

    public DownloadCallbackRegistry downloadCallback = new DownloadCallbackRegistry() {
        @Override
        public void onDeleteFileByHolder(int holderType, String[] fileKeyList, String[] filePathList) throws RemoteException {
            super.onDeleteFileByHolder(holderType, fileKeyList, filePathList);
            // A deletion does not re-run matching: it only tells the listener to reload, and each
            // segment keeps its current file and handle.
            mainHandler.post(() -> {
                if (listener != null) listener.onSegmentsLoaded();
            });
        }

        @Override
        public void onProgressChanged(long taskId, KGDownloadingInfo downloadingInfo) throws RemoteException {
            super.onProgressChanged(taskId, downloadingInfo);

            // Matches on the file key the task started with; only the first segment with that key
            // is updated, and segments without a handle are skipped.
            SongSegment segment = ListUtils.findFirst(segments, item -> item.hasDownloadHandle()
                    && downloadingInfo.getFilekey().equals(item.downloadHandle.getInitDownLoadInfo().getFilekey()));

            if (segment != null) {
                segment.downloadHandle.setDownloadingInfo(downloadingInfo);
                mainHandler.post(() -> {
                    // The listener is read when the posted runnable runs, so if it was set to null
                    // in between, nothing is called.
                    if (listener != null) listener.onSegmentProgress(segment);
                });
            }
        }

        @Override
        public void onStateChanged(long taskId, KGDownloadingInfo downloadingInfo, int state) throws RemoteException {
            super.onStateChanged(taskId, downloadingInfo, state);

            SongSegment segment = ListUtils.findFirst(segments, item -> item.hasDownloadHandle()
                    && downloadingInfo.getFilekey().equals(item.downloadHandle.getInitDownLoadInfo().getFilekey()));

            if (segment != null) {
                segment.downloadHandle.setDownloadingInfo(downloadingInfo);

                if (downloadingInfo.getStateNow() == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                    // On success the task handle is dropped and the file looked up by the
                    // download's file id is stored in its place; that lookup result also goes
                    // through checkNotNull.
                    segment.downloadHandle = null;
                    Preconditions.checkNotNull(segment.file = FileServiceUtil.getFileById(downloadingInfo.getFileID()));
                }

                mainHandler.post(() -> {
                    if (listener != null) listener.onSegmentStateChanged(segment);
                });
            }
        }
    };

    public void release() {
        // A null token removes every pending post on this handler, so no queued listener call runs
        // after release.
        mainHandler.removeCallbacksAndMessages(null);
        downloadCallback.unregisterCallbacks();
    }

    public void setListener(Listener listener) {
        this.listener = listener;

    }

    /**
     * SegmentLock declares no members; getLock returns this one instance for the whole life of the
     * tracker.
     */
    public final SegmentLock lock = new SegmentLock();

    public SegmentLock getLock() {
        return lock;
    }

    public static class SegmentLock {
    }

    public void pauseDownloads() {
        // Registers downloadCallback with registerCallbacks(true); release undoes this with
        // unregisterCallbacks.
        downloadCallback.registerCallbacks(true);
    }
}
