package core.base.common.util;

import app.util.AsyncRunner;

/**
 * Background work of the pages, run on the app's AsyncRunner.
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        AsyncRunner.getInstance().executeTask(task);
    }
}
