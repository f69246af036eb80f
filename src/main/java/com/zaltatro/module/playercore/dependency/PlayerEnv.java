package com.zaltatro.module.playercore.dependency;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the player core takes from the app: its context (set once at start through
 * initiator()), a thread pool for the player's background work, and a log.
 */
public final class PlayerEnv {

    private static volatile Context context;

    private static volatile ExecutorService pool;

    private static final Logger LOG = new Logger();

    private PlayerEnv() {
    }

    /** Starts the setting up: initiator().setContext(context).done(). */
    public static Initiator initiator() {
        return new Initiator();
    }

    public static Context context() {
        return context;
    }

    /**
     * The player's pool: up to four threads, idle ones ending after 30 s, tasks beyond that
     * waiting in order.
     */
    public static ExecutorService threadPool() {
        ExecutorService p = pool;
        if (p == null) {
            synchronized (PlayerEnv.class) {
                p = pool;
                if (p == null) {
                    AtomicInteger count = new AtomicInteger();
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), r -> {
                                Thread t = new Thread(r, "player-env-" + count.incrementAndGet());
                                t.setDaemon(true);
                                return t;
                            });
                    executor.allowCoreThreadTimeOut(true);
                    pool = p = executor;
                }
            }
        }
        return p;
    }

    public static Logger log() {
        return LOG;
    }

    /** Collects the values of the player's environment; done() puts them in force. */
    public static final class Initiator {

        private Context context;

        public Initiator setContext(Context context) {
            this.context = context != null ? context.getApplicationContext() : null;
            if (this.context == null) {
                this.context = context;
            }
            return this;
        }

        public void done() {
            if (context != null) {
                PlayerEnv.context = context;
            }
        }
    }

    /** The player's log, through android.util.Log under the "player-" tag prefix. */
    public static final class Logger {

        public void d(String tag, String msg) {
            Log.d("player-" + tag, msg);
        }
    }
}
