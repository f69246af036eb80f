package app.util.io;

import java.io.Closeable;

/**
 * Closes cursors, streams and the like without letting a failure to close get in the way.
 */
public class CloseUtil {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // closing is the last step; nothing to recover
        }
    }
}
