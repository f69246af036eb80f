/*
 * Runs background work on one lazily created shared thread pool and posts work to the Android main
 * thread through a lazily created Handler on the main looper. The static execute goes through
 * getInstance, which checks the volatile instance field, then rechecks it under a lock on the
 * class before createInstance builds the pool. Null commands are dropped by execute and by both
 * post methods.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class  AsyncRunner {
    public volatile static AsyncRunner instance = null;

    public static volatile Handler mainHandler = null;

    public ThreadPoolExecutor executor = null;
    public AsyncRunner() {

        int processors = Runtime.getRuntime().availableProcessors();
        int corePoolSize = processors;
        // The cap is fifty threads per processor, held to at most 200: eight processors give 400,
        // capped to 200, while two processors give 100.
        int maxPoolSize = corePoolSize * 50;
        maxPoolSize = Math.min(maxPoolSize,200);

        // A SynchronousQueue holds no tasks, so each task runs at once on an idle or new thread,
        // or on the caller's thread once the pool is full.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());

        // Core threads also end after 60 idle seconds, so an idle pool can shrink to no threads at
        // all.
        executor.allowCoreThreadTimeOut(true);
    }

    public static AsyncRunner getInstance() {
        if(instance == null) {
            synchronized (AsyncRunner.class) {
                if(instance == null)
                    createInstance();
            }
        }
        return instance;
    }

    public static Handler getMainHandler() {
        if(mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    synchronized public static void createInstance() {
        instance = new AsyncRunner();
    }

    public static void execute(Runnable command){
        getInstance().executeTask(command);
    }

    public static void postToMainThread(Runnable command){
        if(command != null)
            getMainHandler().post(command);
    }

    public static void postToMainThreadDelayed(Runnable command, long delay){
        if(command != null)
            getMainHandler().postDelayed(command, delay);
    }

    public void executeTask(Runnable command){
        // Tasks given after the pool is shut down are dropped without any error.
        if(command != null && !executor.isShutdown()){
            executor.execute(command);
        }
    }


}
