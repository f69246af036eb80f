/*
 * Worker thread that takes FeeTask objects from a shared blocking queue one at a time and records
 * each as the current task. For a task with a host it posts that host to the main thread through
 * FeeStartHandler and then calls onFinish; a task without a host is only logged and stays current
 * until the next take. The current task is guarded by the object's lock for getCurrentTask
 * callers.
 */
package fee.task;

import android.util.Log;

import app.fee.FeeLog;
import app.util.LogUtils;

import java.util.concurrent.BlockingQueue;

public class FeeTaskDispatcher extends Thread
{
    public final BlockingQueue<FeeTask<?>> taskQueue;
    /**
     * Volatile so the flag set by quit on another thread is seen inside run.
     */
    public volatile boolean stopRequested = false;
    public FeeTask<?> currentTask;
    
    public FeeTaskDispatcher(final BlockingQueue<FeeTask<?>> taskQueue) {
        this.stopRequested = false;
        this.taskQueue = taskQueue;
    }
    
    public final synchronized void clearCurrentTask() {
        if (LogUtils.toastEnabled) {
            FeeLog.logBoth("FeeTaskDispatcher", "clearCurrentTask");
        }
        this.currentTask = null;
    }
    
    public synchronized FeeTask<?> getCurrentTask() {
        return this.currentTask;
    }
    
    public void quit() {
        this.stopRequested = true;
        this.interrupt();
    }
    
    @Override
    public void run() {
        while (true) {
            try {
                while (true) {
                    // Blocks until a task arrives; an interrupt during this wait lands in the
                    // catch below.
                    final FeeTask<?> task = this.taskQueue.take();
                    this.setCurrentTask(task);
                    if (task.getHost() != null) {
                        FeeStartHandler.getInstance().postTask(task.getHost());
                        // Called right after posting, so it can run before the host's onCreate has
                        // run on the main thread.
                        task.onFinish();
                        continue;
                    }
                    if (LogUtils.toastEnabled) {
                        FeeLog.logBoth("FeeTaskDispatcher", "task is null");
                    }
                }
            }
            catch (InterruptedException ex) {
                if (LogUtils.toastEnabled) {
                    FeeLog.logToFile("FeeTaskDispatcher", "InterruptedException:" + Log.getStackTraceString(ex));
                }
                LogUtils.handleException(ex);
                // Only a quit() request ends the loop; other interrupts keep it running.
                if (this.stopRequested) {
                    this.clearCurrentTask();
                    return;
                }
            }
        }
    }
    
    public final synchronized void setCurrentTask(final FeeTask<?> currentTask) {
        if (LogUtils.toastEnabled) {
            FeeLog.logBoth("FeeTaskDispatcher", "setCurrentTask task:" + currentTask);
        }
        this.currentTask = currentTask;
    }
}
