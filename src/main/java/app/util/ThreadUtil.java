package app.util;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * One background thread with a looper, shared by the handlers that must not run on the main thread.
 */
public class ThreadUtil {

    private static HandlerThread thread;

    /** The shared background looper, started on first use. */
    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("app-background");
            thread.start();
        }
        return thread.getLooper();
    }
}
