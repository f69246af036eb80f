/*
 * Sends incoming message entities to the processors that accept them, and owns a fixed thread pool
 * for the processors' background work. getInstance builds one shared dispatcher: it starts a
 * dedicated HandlerThread, binds a DispatchHandler to that thread's looper and registers the
 * trigger processor. destroy tears all of this down, so the next getInstance builds a new
 * dispatcher with new threads.
 */
package kugou.msgdispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MsgDispatcher {

    public static volatile MsgDispatcher instance;

    /**
     * Synchronized on the class, so concurrent first calls still create a single dispatcher.
     */
    public static synchronized MsgDispatcher getInstance() {
        if (instance == null) {
            instance = new MsgDispatcher();
        }
        return instance;
    }

    /**
     * Clears queued handler messages, quits the looper and interrupts running pool tasks, then
     * clears the instance.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance.thread.quit();
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    public final ExecutorService executor;

    public final HandlerThread thread = new HandlerThread(MsgDispatcher.class.getSimpleName());

    public DispatchHandler handler;

    public List<MsgProcessor> processors;

    public MsgDispatcher() {
        super();
        // The thread must be started first, because getLooper only returns a looper for a started
        // thread.
        thread.start();
        handler = new DispatchHandler(thread.getLooper(), this);
        processors = new ArrayList<>();
        processors.add(new MsgTriggerProcessor(this));
        // The pool size is twice the core count plus one, raised to 4 when that gives 3 or less: 1
        // core gives 3, which becomes 4, while 4 cores give 9.
        int max = Runtime.getRuntime().availableProcessors() * 2 + 1;
        if (max <= 3) {
            max = 4;
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("torahlog MsgDispatcher", "MsgDispatcher --- max:" + max);
        }
        executor = Executors.newFixedThreadPool(max);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Runs on the caller's thread and asks every processor in list order, so more than one may
     * handle the same message.
     */
    public void dispatch(final MsgEntity msg) {
        for (final MsgProcessor processor : processors) {
            if (processor.accepts(msg)) {
                processor.handle(msg);
            }
        }
    }

    public static class DispatchHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep a destroyed dispatcher reachable;
         * handleMessage returns early once it has been collected.
         */
        public final WeakReference<MsgDispatcher> dispatcherRef;

        public DispatchHandler(final Looper looper, final MsgDispatcher dispatcher) {
            super(looper);
            dispatcherRef = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(final Message message) {
            final MsgDispatcher dispatcher = dispatcherRef.get();
            if (dispatcher == null) {
                return;
            }
            final int code = message.what;
        }

    }

}
