package app.rx.check;

import android.os.Looper;

import app.util.LogUtils;

public final class Preconditions {

    private static final String TAG = "Preconditions";

    /** Failures throw while set (debug builds); otherwise they are only logged. Read from LogUtils on first use. */
    private static volatile Boolean strict;

    /**
     * Returns the argument so the check can be used inline; null throws with msg as the message.
     */
    public static <T> T checkNotNull(T obj, String msg) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(msg);
    }

    /** Returns the argument; null is a failure (thrown in debug builds, logged otherwise). */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            failed(new NullPointerException("checkNotNull"));
        }
        return obj;
    }

    /** Takes the debug switch now, so that later checks don't depend on when they first run. */
    public static void ensureInitialized() {
        if (strict == null) {
            strict = LogUtils.isToastEnabled();
        }
    }

    private static boolean isStrict() {
        ensureInitialized();
        return strict;
    }

    /** Throws the failure in debug builds; logs it with its stack otherwise. */
    private static void failed(RuntimeException e) {
        if (isStrict()) {
            throw e;
        }
        LogUtils.error(TAG, android.util.Log.getStackTraceString(e));
    }

    // ---- conditions that must hold ----

    public static void checkArgument(boolean expression) {
        if (!expression) {
            failed(new IllegalArgumentException());
        }
    }

    /** Message first: here the condition names the error, so true fails. */
    public static void checkArgument(String message, boolean error) {
        if (error) {
            failed(new IllegalArgumentException(message));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            failed(new IllegalStateException());
        }
    }

    public static void assertTrue(boolean expression) {
        if (!expression) {
            failed(new IllegalStateException("assertTrue"));
        }
    }

    /** The condition names the error: true fails (e.g. check(TextUtils.isEmpty(name))). */
    public static void check(boolean error) {
        if (error) {
            failed(new IllegalStateException("check"));
        }
    }

    /** A branch that must not be reached, with the reason. */
    public static void check(String message) {
        failed(new IllegalStateException(message));
    }

    /** Called where views are updated: the caller must be on the main thread. */
    public static void check() {
        checkMainThread();
    }

    public static void checkLocalProcess(boolean isLocalProcess) {
        if (!isLocalProcess) {
            failed(new IllegalStateException("not the local (UI) process"));
        }
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            failed(new IllegalStateException("must be called on the main thread, not " + Thread.currentThread().getName()));
        }
    }

    public static void checkWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            failed(new IllegalStateException("must not be called on the main thread"));
        }
    }

    public static void checkLooper(Looper expected, Looper actual) {
        if (expected != actual) {
            failed(new IllegalStateException("called on the wrong looper: " + actual));
        }
    }

    // ---- branches that must not be reached ----

    public static void fail() {
        failed(new IllegalStateException("fail"));
    }

    public static void fail(String message) {
        failed(new IllegalStateException(message));
    }

    public static void checkFailed() {
        failed(new IllegalStateException("check failed"));
    }

    public static void reportFailure() {
        failed(new IllegalStateException("failure"));
    }

    public static void reportError(String message) {
        failed(new IllegalStateException(message));
    }

    public static void checkSupported(String message) {
        failed(new UnsupportedOperationException(message));
    }

    public static void checkUnsupported() {
        failed(new UnsupportedOperationException());
    }

    // ---- notes that never throw ----

    public static void warn(String message) {
        LogUtils.warn(TAG, message);
    }

    public static void logWarning(String message) {
        LogUtils.warn(TAG, message);
    }

    /** Notes an unexpected value that the caller goes on with. */
    public static void record(String message) {
        LogUtils.info(TAG, message);
    }

    /** Marks a result that the caller deliberately leaves unused. */
    public static void discard(Object unused) {
        if (LogUtils.isToastEnabled()) {
            LogUtils.debug(TAG, "discarded: " + unused);
        }
    }
}
