/*
 * Runs Handler messages on a dedicated HandlerThread and routes them to the subclass's
 * handleMessage. The thread starts in the constructor, and getThreadName is called from there
 * before subclass fields are initialised.
 */
package render;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class BackgroundHandler implements Handler.Callback{

    public WorkerThread thread;

    public Handler handler;

    public BackgroundHandler() {
        startThread();
    }

    /**
     * Does nothing when handler is null.
     */
    public void sendMessage(int msgId) {
        Handler handler = this.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(msgId);
            handler.sendMessage(msg);
        }
    }

    public final void startThread() {
        thread = new WorkerThread(getThreadName(), this);
        thread.start();
        handler = thread.getHandler();
    }

    /**
     * Pending messages are dropped first, then the looper quits; quitSafely is used where the API
     * level provides it.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
    }

    public abstract String getThreadName();

    public static class WorkerThread extends HandlerThread {

        public Handler handler;
        public Handler.Callback callback;

        public WorkerThread(String threadName, Handler.Callback callback) {
            super(threadName);
            this.callback = callback;
        }

        public Handler getHandler() {
            return handler;
        }

        @Override
        public synchronized void start() {
            super.start();
            handler = new WorkerHandler(getLooper(), callback);
        }

        public static class WorkerHandler extends Handler {

            public WorkerHandler(Looper looper, Handler.Callback callback) {
                super(looper, callback);
            }
        }
    }
}
