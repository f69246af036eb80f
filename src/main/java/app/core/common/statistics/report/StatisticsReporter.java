package app.core.common.statistics.report;

import android.util.Log;

import app.core.statistics.trace.BaseTraceEvent;
import com.zaltatro.datacollect.bi.use.TraceTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands statistics records to the collector. Records go out one by one on a background thread, in
 * the order reported, so a page can report from the main thread; reportNow and synchronous tasks
 * go out on the caller's thread. Nothing is sent while the switch (debug page) is off.
 */
public final class StatisticsReporter {

    private static final String TAG = "StatisticsReporter";

    /** Collect switch; the debug page turns it on and off. */
    public static volatile boolean enabled = true;

    private static final ExecutorService sSender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "statistics-reporter");
        t.setDaemon(true);
        return t;
    });

    private StatisticsReporter() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Queues the task, or sends it at once when the task asks to be synchronous.
     */
    public static void report(final TraceTask task) {
        if (task == null || !enabled) {
            return;
        }
        if (task.isSync()) {
            send(task);
        } else {
            sSender.execute(() -> send(task));
        }
    }

    /**
     * Reports an event with no fields of its own.
     */
    public static void report(BaseTraceEvent event) {
        if (event == null) {
            return;
        }
        report(new TraceTask(event));
    }

    /**
     * Sends the task on the caller's thread.
     */
    public static void reportNow(TraceTask task) {
        if (task == null || !enabled) {
            return;
        }
        send(task);
    }

    public static void reportTask(TraceTask task) {
        report(task);
    }

    public static void reportClick(TraceTask task) {
        report(task);
    }

    public static void onTask(TraceTask task) {
        report(task);
    }

    public static void trace(TraceTask task) {
        report(task);
    }

    public static void reportEvent(BaseTraceEvent event) {
        report(event);
    }

    public static void reportExpose(BaseTraceEvent event) {
        report(event);
    }

    public static void onEvent(BaseTraceEvent event) {
        report(event);
    }

    private static void send(TraceTask task) {
        try {
            String params = task.toJson();
            Log.i(TAG, params);
        } catch (RuntimeException e) {
            // A record that can't be built is dropped; it must not break the page that reported it.
            Log.w(TAG, "dropped " + task, e);
        }
    }
}
