/*
 * Forwards log calls to a single static LogDelegate set by setDelegate. Each call does nothing
 * while no delegate is set, and isDebugEnabled then reports false, so debug messages guarded by it
 * are not built.
 */
package f.j.b.v.log;

public class Logger2 {
    /**
     * The two e overloads without a throwable differ only by the tag argument. uploadException is
     * reached only through uploadThrowable.
     */
    public interface LogDelegate {
        void e(String tag, String msg);

        void i(String tag, String msg);

        void d(String tag, String msg);

        void e(String msg);

        void e(String tag, String msg, Throwable t);

        void uploadException(Throwable t);

        boolean isDebug();
    }

    /**
     * Static, so one delegate serves every caller in the process, and a later setDelegate replaces
     * it.
     */
    public static LogDelegate delegate;

    public static void setDelegate(LogDelegate delegate) {
        Logger2.delegate = delegate;
    }

    public static void error(String tag, String msg) {
        if (delegate != null) {
            delegate.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (delegate != null) {
            delegate.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (delegate != null) {
            delegate.d(tag, msg);
        }
    }

    public static void errorMessage(String msg) {
        if (delegate != null) {
            delegate.e(msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        if (delegate != null) {
            delegate.e(tag, msg, t);
        }
    }

    public static void uploadThrowable(Throwable t) {
        if (delegate != null) {
            delegate.uploadException(t);
        }
    }

    public static boolean isDebugEnabled() {
        if (delegate != null) {
            return delegate.isDebug();
        }
        return false;
    }
}
