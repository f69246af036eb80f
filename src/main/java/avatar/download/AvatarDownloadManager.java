/*
 * Turns an AvatarConfig into download tasks, runs them on a caller's executor and reports each
 * result to a weakly held DownloadListener. isRunning prepares at most one small-avatar task, and
 * isFinished fills a URL-keyed map with one task per full-screen or clip URL, or with one album
 * poster task. start and startInBackground then submit them. Ended map tasks go through
 * singleCallback and the small task through groupCallback; these update per-author counts and tell
 * the listener about each item, each author done and the whole set done. The lock guards tasks,
 * taskCounts and taskTotal across building, cancel and the callbacks.
 */
package avatar.download;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import app.avatar.display.manager.AvatarLoader;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.task2.AvatarTask;
import app.avatar.task2.AvatarTaskStep;
import app.avatar.task2.ControllableTask;
import app.util.ListUtil;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import avatar.model.AvatarConfig;
import avatar.model.AvatarItem;

import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import network.client.NetworkResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class AvatarDownloadManager implements AvatarTaskStep {

    /**
     * Shared by all instances and starting at 1, so each manager gets its own downloaderId from 1
     * up, which getStatus reports.
     */
    public static AtomicInteger instanceCounter = new AtomicInteger(1);

    public int downloaderId = 0;
    /**
     * Tasks queued so far minus failures. It is compared with the map size to spot the first
     * success and to find how many tasks one build step added.
     */
    public int taskTotal = 0;
    /**
     * Guards tasks, taskCounts and taskTotal, which the building methods, cancel and the task
     * callbacks all change.
     */
    public final Object lock = new Object();

    /**
     * Pending tasks keyed by URL. A task leaves when its final state arrives, so an empty map
     * means every queued task has ended. A repeated URL replaces the earlier task.
     */
    public ArrayMap<String, ControllableTask> tasks = new ArrayMap<>();
    /**
     * Tasks not yet ended, per author or album name. dispatchResult lowers the count and reports
     * the author done at zero.
     */
    public ArrayMap<String, Integer> taskCounts = new ArrayMap<>();

    /**
     * Weak, so the manager does not keep the listener alive; once the listener is collected,
     * results are dropped.
     */
    public WeakReference<DownloadListener> listenerRef;

    public AvatarConfig config;
    public AvatarTaskStep nextDownloader;
    /**
     * The single small-avatar task, which reports through groupCallback and is never in the tasks
     * map.
     */
    public ControllableTask smallTask;

    /**
     * Results in state 4, so onAllTasksFinished can tell whether anything succeeded.
     */
    public int finishedCount = 0;
    /**
     * Set once the small task has ended; together with a null smallTask it decides
     * isSmallInactive.
     */
    public boolean stopped = false;

    public AvatarDownloadManager(AvatarConfig config) {
        downloaderId = instanceCounter.getAndAdd(1);
        this.config = config;
    }

    @Override
    public boolean isCancelled() {
        // Returns the config's ready flag, which dispatchResult forwards to the listener.
        return config.isReady();
    }

    @Override
    public int getStatus() {
        // Returns this manager's id, which listeners receive through onStatusChanged.
        return downloaderId;
    }

    @Override
    public void cancel() {
        // Held so that no callback changes the maps while their tasks are being released.
        synchronized (lock) {
            releaseSmallTask();
            clearTasks();
        }
    }

    // Prepares the small avatar task; true when one was created.
    @Override
    public boolean isRunning() {
        // An inactive config yields no task and leaves smallTask unchanged.
        if (!config.isActive()) {
            return false;
        }
        if (config.isSmallAvatar()) {
            AvatarConfig.SelectedItem item = config.getSelectedItem();
            if (LogUtils.isReportEnabled())
                LogUtils.info("SmallAvatarDownload", "小头像装配下载任务:" + getKey());
            // With no selected item or no name, smallTask is cleared so startInBackground runs
            // nothing.
            if (item == null || TextUtils.isEmpty(item.getName())) {
                smallTask = null;
                return false;
            }
            int size = item.getSize();
            String path = item.getPath();
            String name = item.getName();
            // A size of 0 also gives no task.
            if (!TextUtils.isEmpty(name) && size != 0) {
                // Size, path and name fill the item's id, author and key slots, with an empty
                // path; groupCallback later hands these back to the listener.
                AvatarItem avatarItem = new AvatarItem(size, path, name, "");
                AvatarAlbumInfo select = config.getAvatarInfo();
                if (select != null) {
                    avatarItem.setCount(select.getAlbumId());
                    avatarItem.setTitle(select.getAlbumName());
                }
                // A loaded item goes to BackgroundAvatarTask and any other to EffectAvatarTask;
                // both report to groupCallback.
                if (item.isLoaded()) {
                    smallTask = new BackgroundAvatarTask(avatarItem, groupCallback);
                } else {
                    smallTask = new EffectAvatarTask(avatarItem, groupCallback);
                }
                return true;
            } else {
                smallTask = null;
                return false;
            }
        } else {
            smallTask = null;
            return false;
        }
    }

    @Override
    public String getKey() {
        return config.getFolder();
    }

    @Override
    public String getTag() {
        return config.getUserName();
    }

    @Override
    public void setNext(AvatarTaskStep step) {
        nextDownloader = step;
    }

    @Override
    public AvatarTaskStep next() {
        return nextDownloader;
    }

    // Builds the full-screen or album download tasks; true when any were queued.
    @Override
    public boolean isFinished() {
        if (LogUtils.isReportEnabled())
            LogUtils.info("FullAvatarDownload", "全屏写真/专辑写真 装配下载任务:" + getKey());
        // FullScreen and SoClip queue one task per URL, the album types one poster task, and Run
        // and None nothing; any other type fails the precondition.
        switch (config.getAvatarType()) {
            case FullScreen:
            case SoClip:
                if (ListUtil.isEmpty(config.getPathEntities())) {
                    return false;
                }
                for (AvatarPathEntity entity : config.getPathEntities()) {
                    boolean ready = entity.is720Avatar();
                    List<AvatarPathEntity.UrlEntry> urlList = entity.getUrlList();
                    int id = entity.getAuthorId();
                    String author = entity.getAuthorName();
                    if (ListUtil.isEmpty(urlList)) {
                        continue;
                    }
                    synchronized (lock) {
                        ControllableTask task;
                        for (AvatarPathEntity.UrlEntry entry : urlList) {
                            // Null entries and empty URLs are skipped and not counted.
                            if (entry == null || TextUtils.isEmpty(entry.url)) {
                                continue;
                            }
                            // The entry name first lands in the path slot and is replaced below; a
                            // non-empty name marks the item hidden.
                            AvatarItem item = new AvatarItem(id, author, entry.url, entry.name);
                            item.setReady(ready);
                            item.setHidden(!TextUtils.isEmpty(entry.name));
                            item.setLoaded(config.isPaused());
                            // A positive album id stores the item under the album's path with a
                            // PlainAvatarTask. Otherwise the item goes under the author's path
                            // with a CoverAvatarTask.
                            if (entity.getAlbumId() > 0) {
                                item.setCount(entity.getAlbumId());
                                item.setPath(AvatarLoader.albumAvatarPath(item.getCount()));
                                task = new PlainAvatarTask(item, singleCallback);
                            } else {
                                item.setType(config.getAvatarType());
                                item.setPath(AvatarLoader.resolveAuthorId(id, author));
                                task = new CoverAvatarTask(item, singleCallback);
                            }
                            // Keyed by URL, which singleCallback later uses to remove the task; a
                            // URL already queued is replaced and not counted again.
                            tasks.put(entry.url, task);
                        }
                        // Stores only the tasks this entity added: for example, taskTotal 3 and
                        // map size 5 give 2. An author seen again adds to its earlier count.
                        Integer earlier = taskCounts.get(author);
                        taskCounts.put(author, tasks.size() - taskTotal + (earlier == null ? 0 : earlier));
                        taskTotal = tasks.size();
                    }
                }
                break;
            case Album:
            case Album_SQUARE_BIG:
            case Album_SQUARE_SMALL:
                if (addBackgroundTask()) {
                    // True from addBackgroundTask means there was no album URL, so nothing was
                    // queued.
                    return false;
                }
                break;
            case Run:
            case None:
                break;
            default:
                Preconditions.fail("not support operation");
                break;
        }
        // taskTotal is not reset here, so tasks from an earlier call also make this true.
        return taskTotal > 0;
    }

    /**
     * Queues one poster task for the config's album and returns false, or returns true without
     * queuing when there is no album info or URL. The item has id 0 and no author, and its count
     * is recorded under the album name.
     */
    public final boolean addBackgroundTask() {
        AvatarAlbumInfo avatarInfo = config.getAvatarInfo();
        if (avatarInfo == null || TextUtils.isEmpty(avatarInfo.getAlbumUrl())) {
            return true;
        }
        synchronized (lock) {
            AvatarItem item = new AvatarItem(0, null, avatarInfo.getAlbumUrl(), "");
            item.setCount(avatarInfo.getAlbumId());
            item.setTitle(avatarInfo.getAlbumName());
            item.setPath(AvatarLoader.albumPosterPath(avatarInfo.getAlbumId()));
            item.setType(config.getAvatarType());
            ControllableTask task = new BackgroundAvatarTask(item, singleCallback);
            tasks.put(avatarInfo.getAlbumUrl(), task);
            // For example, taskTotal 2 and map size 3 store 1.
            taskCounts.put(avatarInfo.getAlbumName(), tasks.size() - taskTotal);
            taskTotal = tasks.size();
            return false;
        }
    }

    @Override
    public void start(ExecutorService executor, DownloadListener listener) {
        if (LogUtils.isReportEnabled())
            LogUtils.info("FullAvatarDownload", "全屏写真任务开始:" + getKey());
        ArrayList<ControllableTask> downloaders;
        synchronized (lock) {
            // Copied under the lock and submitted outside it; the shuffle gives a random download
            // order.
            downloaders = new ArrayList<>(tasks.values());
            Collections.shuffle(downloaders);
        }
        // Only the first listener is kept; later calls reuse it.
        if (listenerRef == null) {
            listenerRef = new WeakReference<>(listener);
        }
        for (ControllableTask task : downloaders) {
            executor.execute(task);
        }
    }

    @Override
    public void startInBackground(ExecutorService executor, DownloadListener listener) {
        if (LogUtils.isReportEnabled())
            LogUtils.info("SmallAvatarDownload", "小头像任务开始:" + getKey());
        if (listenerRef == null) {
            listenerRef = new WeakReference<>(listener);
        }
        // Nothing runs when isRunning created no small task.
        if (smallTask == null) {
            return;
        }
        executor.execute(smallTask);
    }

    /**
     * Result handler for every task in the tasks map.
     */
    public AvatarTask.OnStateChangeListener singleCallback = new AvatarTask.OnStateChangeListener() {
        @Override
        public void onStateChanged(AvatarItem item, int state) {
            String title = item.getSubtitle();
            String key = item.getKey();
            String author = item.getAuthor();
            String tip = item.getDescription();
            AvatarUtils.AvatarType type = item.getType();
            int id = item.getId();
            int size = item.getSize();
            // Only states 4 and 3 end a task; other states are ignored.
            if (isFinalStatus(state)) {
                boolean firstSuccess;
                boolean allDone;
                synchronized (lock) {
                    tasks.remove(key);
                    // A failure also lowers taskTotal, so failures do not count toward the first
                    // success. With 3 tasks, a failure leaves total 2 and size 2, a difference of
                    // 0. The next success leaves total 2 and size 1, a difference of 1, so it
                    // counts as the first.
                    if (state == 3) {
                        taskTotal--;
                    }
                    // Read with the removal, so only one callback sees the first success and only
                    // one sees the map empty.
                    firstSuccess = taskTotal - tasks.size() == 1;
                    allDone = isTasksEmpty();
                }
                // Called after leaving the lock; dispatchResult takes the lock again only for the
                // per-author counts.
                dispatchResult(state, firstSuccess, allDone, title, tip, item.getPath(), item.getCount(), author, id, size, type);
            }
        }
    };

    /**
     * Result handler for the small task only; it never touches the tasks map.
     */
    public AvatarTask.OnStateChangeListener groupCallback = new AvatarTask.OnStateChangeListener() {
        @Override
        public void onStateChanged(AvatarItem item, int state) {
            int index = item.getSize();
            if (isFinalStatus(state)
                    && listenerRef != null && listenerRef.get() != null) {
                DownloadListener listener = listenerRef.get();
                if (state == 4) {
                    listener.onPathEntityReady(getKey(),
                            isSmallAvatar(), item.getKey(), item.getPath(), item.getId(), item.getAuthor(), getPathConfig());
                }
                if (state == 3) {
                    listener.onPathEntityFailed(getKey(),
                            isSmallAvatar(), item.getKey(), item.getSubtitle(), item.getId(), item.getAuthor(), getPathConfig());
                }
                // Marks the small task ended. If the tasks map is already empty, this side reports
                // the status change; otherwise dispatchResult does when the last task ends.
                setStopped(true);
                if (isTasksEmpty()) {
                    listener.onStatusChanged(getStatus(), getKey());
                }
            }
        }
    };

    public final void releaseSmallTask() {
        // A stopped task has already ended and is not released; smallTask is cleared in every
        // case.
        if (!isSmallInactive() && smallTask != null) {
            smallTask.release();
            if (LogUtils.isReportEnabled())
                LogUtils.info("SmallAvatarDownload", "小头像放弃任务:" + getKey());
        }
        smallTask = null;
    }

    public final void clearTasks() {
        if (isTasksEmpty()) {
            return;
        }
        // Each pending task is released before both maps are emptied.
        for (int i = 0; i < tasks.size(); i++) {
            tasks.valueAt(i).release();
        }
        tasks.clear();
        taskCounts.clear();
        if (LogUtils.isReportEnabled())
            LogUtils.info("FullAvatarDownload", "全屏写真放弃任务:" + getKey());
    }

    /**
     * Forwards one task's final state to the listener and tracks per-author progress. When the
     * listener is gone it does nothing, not even counting.
     */
    public final void dispatchResult(int state, boolean firstSuccess, boolean allDone, String title, String tip, String path, long count,
                                String author, int id, int size, AvatarUtils.AvatarType type) {
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        DownloadListener listener = listenerRef.get();
        if (state == 4) {
            finishedCount++;
            listener.onAvatarItemReady(getKey(), isShowCover(), title, tip, path, count, author, id, type);
        }
        // firstSuccess can also be true for a failure that follows the first success, since a
        // failure lowers both numbers, so the state is checked again.
        if (firstSuccess
                && state == 4) {
            listener.onSmallAvatarReady(getKey(), isFullScreen(), title, isCancelled(), getPathConfig());
        }
        synchronized (lock) {
            if (taskCounts != null) {
                int arrayMap;
                if (state == 4) {
                    // A success resets the cancelled flag on every task still pending.
                    for (ControllableTask task : tasks.values()) {
                        task.setCancelled(false);
                    }
                }
                // Successes and failures both lower the author's count, clamped at 0. An author
                // with 2 tasks goes from 2 to 1 to 0, and onItemCompleted fires on the second
                // result. An author not in the map reports completion at once.
                if (taskCounts.containsKey(author)) {
                    arrayMap = taskCounts.get(author);
                    arrayMap = Math.max(0, arrayMap - 1);
                    taskCounts.put(author, arrayMap);
                } else {
                    arrayMap = 0;
                }
                if (arrayMap == 0) {
                    listener.onItemCompleted(getKey(), author, id);
                }
            }
        }
        // finishedCount > 0 tells the listener whether any task succeeded. The status change is
        // sent here only if the small task has ended or never existed.
        if (allDone) {
            listener.onAllTasksFinished(getKey(), isFullScreen(), finishedCount > 0, isCancelled(), getPathConfig(), this);
            if (isSmallInactive()) {
                listener.onStatusChanged(getStatus(), getKey());
            }
        }
    }

    public final boolean isTasksEmpty() {
        return tasks.size() == 0;
    }

    public boolean isSmallInactive() {
        return stopped || smallTask == null;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isShowCover() {
        return config.isShowCover();
    }

    public boolean isFullScreen() {
        return config.isFullScreen();
    }

    public boolean isSmallAvatar() {
        return config.isSmallAvatar();
    }

    public NetworkResponse getPathConfig() {
        return config.getPathConfig();
    }

    public final boolean isFinalStatus(int state) {
        // State 4 is handled as a finished download and 3 as a failed one.
        return state == 4 || state == 3;
    }

    /**
     * Receives results; the name or key arguments carry the config's folder from getKey.
     */
    public interface DownloadListener {
        void onAvatarItemReady(String name, boolean coverMode, String title, String tip, String path, long count, String author, int id, AvatarUtils.AvatarType type);

        void onPathEntityReady(String name, boolean smallMode, String key, String author, int position, String album, NetworkResponse response);

        void onSmallAvatarReady(String name, boolean fullMode, String key, boolean ready, NetworkResponse response);

        void onAllTasksFinished(String name, boolean fullMode, boolean finished, boolean ready, NetworkResponse response, AvatarTaskStep task);

        void onItemCompleted(String key, String author, int id);

        void onStatusChanged(int status, String key);

        void onPathEntityFailed(String name, boolean smallMode, String key, String author, int position, String album, NetworkResponse response);
    }
}
