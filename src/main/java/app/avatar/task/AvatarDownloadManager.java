/*
 * Runs avatar download tasks one at a time through a single shared manager. submit cancels
 * whatever was active, makes the new AvatarTaskStep current and starts its small and full parts on
 * a two-thread pool, while preload chains a task behind the running one. The anonymous listener
 * gets the task's callbacks and turns them into EventBus events and DAO updates. Once all work
 * ends, it submits the chained next step. Inside this class, currentTask is read and written only
 * while holding lock.
 */
package app.avatar.task;

import network.client.NetworkResponse;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import app.album.classification.AvatarDao;
import app.singer.avatar.AvatarPathRecord;
import app.avatar.display.manager.AvatarDisplayManager;
import app.cache.model.AvatarResult;
import app.cache.model.DownloadError;
import app.cache.model.Job;
import app.avatar.task2.AvatarTaskStep;

import com.zaltatro.common.player.utils.AvatarUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AvatarDownloadManager {

    /**
     * Serves as the executor's work queue, so clearing it drops runnables that were handed to the
     * pool but not yet picked up by a thread.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public ExecutorService executor;
    /**
     * Guards currentTask between submit, preload and the status callback; synchronized is
     * reentrant, so preload can call submit while already holding it.
     */
    public final Object lock = new Object();
    /**
     * The task most recently accepted by submit; null when idle or after clearTasks.
     */
    public AvatarTaskStep currentTask;
    /**
     * Created once in the constructor and passed to both start calls, so every task started here
     * reports through the same callbacks.
     */
    public avatar.download.AvatarDownloadManager.DownloadListener listener;

    public static AvatarDownloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initializes this holder once, on first use, which gives a single shared manager
     * without explicit locking.
     */
    public static class InstanceHolder {
        public static final AvatarDownloadManager instance = new AvatarDownloadManager();

        public static AvatarDownloadManager getInstance() {
            return instance;
        }
    }

    public AvatarDownloadManager() {
        listener = new avatar.download.AvatarDownloadManager.DownloadListener() {

            // Posts a termination event, then clears tasks only if the reported status still
            // matches the current task's status; otherwise the current task keeps running and only
            // a log line is written.
            @Override
            public void onStatusChanged(int status, String key) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.info("FullAvatarDownload", "全屏写真/小头像任务完成:" + key);
                }

                // 发送任务终止通知
                EventBus.getDefault().post(new DownloadError(status, key));

                synchronized (lock) {
                    if (currentTask != null && currentTask.getStatus() == status) {
                        clearTasks();
                    }
                    else if (currentTask != null && LogUtils.isReportEnabled()) {
                        LogUtils.info("FullAvatarDownload",
                                "清除全屏写真/小头像任务任务失败，当前任务是:" + currentTask.getStatus() + "/" + currentTask.getKey()
                                        + "需要清除的任务是:" + status + "/" + key);
                    }
                }
            }

            // On success without done, posts a Job whose finished flag is !smallTask. Whatever the
            // outcome, a step chained with setNext, as preload does, is then submitted, which
            // cancels and replaces the current task unless it counts as a duplicate.
            @Override
            public void onAllTasksFinished(String key, boolean success, boolean done, boolean smallTask, NetworkResponse response, AvatarTaskStep task) {

                if (LogUtils.isReportEnabled()) {
                    LogUtils.info("FullAvatarDownload", "全屏写真任务完成:" + key);
                }
                if (success) {
                    if (!done) {
                        Job job = new Job("", !smallTask, response);
                        job.setCancelled(true);
                        EventBus.getDefault().post( job );
                    }
                }

                // 检测是否有串联的下一个任务
                if (task.next() != null) {
                    // The qualified this is needed because a plain this here would refer to the
                    // anonymous listener.
                    AvatarDownloadManager.this.submit(task.next());
                }
            }

            // Every success records the small avatar URL in the DAO; only small tasks also select
            // the avatar for display and post an AvatarResult carrying smallAvatarUrl.
            @Override
            public void onPathEntityReady(String singerName, boolean smalltask, String path, String smallAvatarUrl, int authorId, String key, NetworkResponse response) {

                if (LogUtils.isReportEnabled()) {
                    LogUtils.info("SmallAvatarDownload", "小头像任务完成(成功):" + singerName);
                }

                AvatarDao.markSmallAvatarUrl(path, authorId, key);

                if (smalltask) {

                    AvatarDisplayManager.obtain().selectAvatar(authorId, key);

                    // 发出小头像下载结束通知
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("yyb-avatarChange", "SmallAvatarDisplayEvent-onSmallTaskSucceed: savePath=" + smallAvatarUrl);
                    }
                    EventBus.getDefault().post( new AvatarResult(smallAvatarUrl, response) );
                }
            }

            // For small tasks, posts a Job with the path forced by the display manager and
            // finished = !done; setName and setFinished leave the Job unchanged, so subscribers
            // see only the constructor values.
            @Override
            public void onSmallAvatarReady(String singerName, boolean smalltask, String path, boolean done, NetworkResponse response) {

                if (LogUtils.isReportEnabled()) {
                    LogUtils.info("FullAvatarDownload", "全屏写真第一张下载完成:" + singerName);
                }
                if (smalltask) {

                    String localPath = AvatarDisplayManager.obtain().forceAvatarPath();
                    Job event = new Job(localPath, !done, response);
                    event.setName(singerName);
                    event.setFinished(true);
                    EventBus.getDefault().post( event );
                }

            }

            // Small tasks still get an AvatarResult, but with an empty path, unlike the success
            // callback, which passes smallAvatarUrl.
            @Override
            public void onPathEntityFailed(String singerName, boolean smalltask, String key, String smallAvatarUrl, int authorId, String localPath, NetworkResponse response) {

                if (LogUtils.isReportEnabled()) {
                    LogUtils.info("SmallAvatarDownload", "小头像任务完成(失败):" + singerName);
                }

                if (smalltask) {
                    EventBus.getDefault().post(new AvatarResult("", response));
                }
            }

            // Small tasks update the display manager's path first; a record tagged with key is
            // posted for every item regardless.
            @Override
            public void onAvatarItemReady(String key, boolean smalltask,String savePath, String smallAvatarUrl, String smallAvatarPath, long authorId, String authorName,
                                          int type, AvatarUtils.AvatarType iconType) {

                if (smalltask) {
                    AvatarDisplayManager.obtain().updateAvatarPath(smallAvatarUrl, authorName, savePath);
                }

                AvatarPathRecord record = new AvatarPathRecord(authorName, savePath, type,
                        smallAvatarPath, authorId, iconType);
                record.setPath(key);

                EventBus.getDefault().post(record);
            }

            @Override
            public void onItemCompleted(String singerName, String url, int avatartype) {

                if (LogUtils.isReportEnabled()) {
                    LogUtils.info("FullAvatarDownload", String.format("歌手写真任务完成: singerName:%s(%d)", url, avatartype));
                }

                AvatarDao.markLastDownload(avatartype, url);
            }
        };

        // Two core and two maximum threads with an unbounded queue: at most two runnables execute
        // at once, and extra ones wait in taskQueue, where clearTasks can discard them.
        if (executor == null) {
            executor = new ThreadPoolExecutor(2, 2,
                    0L, TimeUnit.MILLISECONDS,
                    taskQueue);
        }
    }


    /**
     * Called under lock by submit and onStatusChanged; it empties pending work first, then cancels
     * and forgets the current task.
     */
    public final void clearTasks() {
        taskQueue.clear();
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * If nothing is current, the task starts at once; otherwise it is attached with setNext and
     * runs only when onAllTasksFinished submits it.
     */
    public void preload(AvatarTaskStep task) {
        Preconditions.checkNotNull(task);
        if (LogUtils.isReportEnabled()) {
            LogUtils.info("FullAvatarDownload", "全屏写真/头像预下载任务：" + task.getKey());
        }
        synchronized (lock) {
            if (currentTask == null) {
                submit(task);
            } else {
                currentTask.setNext(task);
            }
        }
    }

    /**
     * Unless isDuplicateTask rejects the task, the old task is cancelled, the new one becomes
     * current and both parts are attempted; if neither starts, the new task is cleared again, so
     * currentTask does not point at a task that never runs.
     */
    public void submit(AvatarTaskStep task) {
        Preconditions.checkNotNull(task);
        synchronized (lock) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.info("FullAvatarDownload", "推送全屏写真/小头像任务:" + task.getKey());
            }

            if (isDuplicateTask(task)) {
                return;
            }

            // Must run before currentTask is reassigned, or the old task would never get its
            // cancel call.
            clearTasks();
            currentTask = task;

            // Both starts run even if the first succeeds; the small part is tried first.
            boolean smallStarted = startSmallTask();
            boolean fullTaskStarted = startFullTask();
            if (!smallStarted && !fullTaskStarted) {
                clearTasks();
            }
        }
    }

    /**
     * True only when both tasks report isCancelled and the new task's tag equals the current key
     * ignoring case, e.g. current key "a1" and tag "A1"; a null tag or a side that is not
     * cancelled lets submit go ahead.
     */
    public final boolean isDuplicateTask(AvatarTaskStep task) {
        boolean shouldCancel = task != null && currentTask != null && currentTask.isCancelled()
                                && task.isCancelled()
                                && task.getTag() != null
                                && task.getTag().equalsIgnoreCase(currentTask.getKey());
        if (shouldCancel) {
            if (LogUtils.isReportEnabled() && LogUtils.toastEnabled) {
                LogUtils.info("FullAvatarDownload", "有同样的全屏写真/小头像任务正在运行，任务终止:" + task.getKey());
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the full part when isFinished reports true; otherwise posts a DownloadError with the
     * current status and key, so listeners learn that the full part did not run.
     */
    public final boolean startFullTask() {
        boolean started = false;
        if (currentTask != null && currentTask.isFinished()) {  // 检查任务是否有效
            currentTask.start(executor, listener);
            started = true;
        } else {
            if (LogUtils.isReportEnabled()) {
                LogUtils.info("FullAvatarDownload", "全屏写真无效下载任务,任务完成:" + currentTask.getKey());
            }
            if (currentTask != null) {
                EventBus.getDefault().post(new DownloadError(currentTask.getStatus(), currentTask.getKey()));
            }
        }
        return started;
    }

    /**
     * Starts the small part in the background when isRunning reports true; unlike startFullTask, a
     * skipped small part posts no event.
     */
    public final boolean startSmallTask() {
        boolean started = false;
        if (currentTask != null && currentTask.isRunning()) {
            currentTask.startInBackground(executor, listener);
            started = true;
        } else {
            if (LogUtils.isReportEnabled()) {
                LogUtils.info("SmallAvatarDownload", "小头像无效下载任务,任务完成:" + currentTask.getKey());
            }
        }
        return started;
    }
}
