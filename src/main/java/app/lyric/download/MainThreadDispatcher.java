/*
 * Delivers finished tasks from the worker thread to the owning manager's handleResult by posting
 * them to a Handler, which the manager builds on the main looper. Update tasks are skipped on
 * delivery because submit already handled them before queuing.
 */
package app.lyric.download;

import android.os.Handler;

import app.util.LogUtils;

import java.util.concurrent.Executor;

public class MainThreadDispatcher {
    public final Executor executor;
    public final LyricDownloadManager owner;

    public MainThreadDispatcher(LyricDownloadManager owner, Handler handler) {
        this.owner = owner;

        // Wraps Handler.post as an Executor; the boolean that post returns is ignored.
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public void post(LyricTask task) {
        Runnable deliveryRunnable = new ResultDeliveryTask(task);
        executor.execute(deliveryRunnable);
    }

    public class ResultDeliveryTask implements Runnable {

         public final LyricTask task;


        public ResultDeliveryTask(LyricTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // submit already ran handleResult for update tasks, so delivering them again is
            // skipped.
            if (task.isUpdateTask()) {
                return;
            }

            if (LogUtils.reportEnabled) {
                LogUtils.debug("LyricDownload", "传递下载结果:" + task.getHash());
            }

            // Runs on the handler's thread, so handleResult and the listener callbacks it makes
            // run there too.
            MainThreadDispatcher.ownerOf(MainThreadDispatcher.this).handleResult(task);
        }
    }

    public static LyricDownloadManager ownerOf(MainThreadDispatcher dispatcher) {
        return dispatcher.owner;
    }

}
