/*
 * Background thread that blocks on the shared task queue, downloads each task it takes and hands
 * the finished task to the dispatcher for main-thread handling, looping until cancel stops it.
 */
package app.lyric.download;

import android.os.Process;

import app.util.LogUtils;

import java.util.concurrent.BlockingQueue;

public class LyricDownloadWorker extends Thread {
    public final MainThreadDispatcher dispatcher;
    /**
     * Volatile so a cancel made from another thread is seen by the loop's interrupt handler.
     */
    public volatile boolean stopped = false;
    public final BlockingQueue<LyricTask> queue;

    public LyricDownloadWorker(BlockingQueue<LyricTask> queue, MainThreadDispatcher dispatcher) {
        this.queue = queue;
        this.dispatcher = dispatcher;
    }


    public final synchronized void prepareTask(LyricTask task) {

    }

    public final synchronized void pauseIfRequested() {

    }

    public void cancel() {
        // The flag is set before interrupting, so the catch block sees it and leaves the loop.
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        while (true) {

            try {
                pauseIfRequested();
                // Blocks until submit adds a task; an interrupt while waiting, or one still
                // pending from during a download, makes take throw.
                LyricTask task = queue.take();
                prepareTask(task);
                if (LogUtils.reportEnabled) {
                    LogUtils.debug("LyricDownload", "提取任务:" + task.getHash());
                }
                if (LogUtils.reportEnabled) {
                    LogUtils.debug("LyricDownload", "开始下载:" + task.getHash());
                }


                // Runs on this thread; the finished task is then posted for main-thread handling.
                task.download();
                if (LogUtils.reportEnabled) {
                    LogUtils.debug("LyricDownload", "结束下载:" + task.getHash());
                }

                dispatcher.post(task);
                pauseIfRequested();
            } catch (InterruptedException e) {
                // Interrupts without a cancel are ignored and the loop goes back to waiting.
                if (stopped) {
                    pauseIfRequested();
                    break;
                }

            }
        }
    }
}
