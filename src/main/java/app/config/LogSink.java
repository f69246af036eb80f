package app.config;

/**
 * Log target that {@link LogHub} forwards to when one is bound.
 */
public interface LogSink {
    /**
     * Called only through LogHub, which skips the call while no sink is bound.
     */
    void debug(String tag, String msg);
    void error(String tag, String msg);
}
