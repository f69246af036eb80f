package app.common;

import java.util.concurrent.atomic.AtomicLong;

import app.util.FileUtils;

/**
 * Counts the bytes the app has downloaded for its own files (avatars, climax clips ...), for the
 * traffic statistics. Downloaders add each chunk they write, directly or through {@link #counter}.
 */
public class ByteCounter {

    public static final AtomicLong total = new AtomicLong();

    /** Hands each chunk written by a stream copy on to {@link #add(long)}. */
    public static final FileUtils.FileOpCallback counter = new FileUtils.FileOpCallback() {
        @Override
        public void onWrite(long length) {
            add(length);
        }
    };

    public static void add(long bytes) {
        if (bytes > 0) {
            total.addAndGet(bytes);
        }
    }
}
