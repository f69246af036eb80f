package app.config;

/**
 * Tiny logging hub: forwards to the bound sink, if any.
 */
public class LogHub {

    /** Bound log sink, or null for a no-op (default). */
    public static LogSink sink;

    /**
     * Messages are dropped silently while sink is null, the default.
     */
    public static void debug(String tag, String msg) {
        if (sink != null) {
            sink.debug(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (sink != null) {
            sink.error(tag, msg);
        }
    }
}
