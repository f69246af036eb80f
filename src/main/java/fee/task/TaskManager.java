package fee.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue of fee tasks (play, download, quality checks). Tasks run one after another on a
 * FeeTaskDispatcher thread, started with the first task added.
 */
public class TaskManager {
    public static volatile TaskManager instance;

    public final BlockingQueue<FeeTask<?>> taskQueue = new LinkedBlockingQueue<>();
    public FeeTaskDispatcher dispatcher;

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the task; a null task is ignored. The dispatcher thread is (re)started when it is not
     * running.
     */
    public synchronized void addTask(FeeTask<?> task) {
        if (task == null) {
            return;
        }
        if (dispatcher == null || !dispatcher.isAlive()) {
            dispatcher = new FeeTaskDispatcher(taskQueue);
            dispatcher.start();
        }
        taskQueue.offer(task);
    }

    public FeeTask<?> getCurrentTask() {
        return dispatcher == null ? null : dispatcher.getCurrentTask();
    }
}
