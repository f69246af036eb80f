package core.base.dj.song.mine.download;

import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;

import java.util.List;

import app.dj.download.DownloadQueueManager;

/**
 * The user's song downloads as a whole, over DownloadQueueManager: the unfinished ones, the ones
 * in the engine's queue (downloading or waiting), and starting or pausing all of them.
 */
public class DownloadTaskManager {

    public static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    /** Downloads not finished yet (paused, failed, queued or running). */
    public List<KGFileDownloadInfo> getUnfinishedTasks() {
        return DownloadQueueManager.INSTANCE.getPendingDownloads();
    }

    /** Downloads in the engine's queue, i.e. downloading or waiting. */
    public List<KGFileDownloadInfo> getDownloadingTasks() {
        return DownloadQueueManager.INSTANCE.getDownloadingInfos();
    }

    /** Resumes every unfinished download. */
    public void startAll() {
        DownloadQueueManager.INSTANCE.resumeDownloads();
    }

    /** Pauses every running download. */
    public void pauseAll() {
        DownloadQueueManager.INSTANCE.stopAllDownloads();
    }
}
