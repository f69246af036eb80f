/*
 * File helpers for the cache evictor: listing a directory sorted by modification time, oldest
 * first, and refreshing a file's timestamp, with a byte-rewrite fallback when setting the time
 * directly fails.
 */
package app.media.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {

    public static List<File> listSortedFiles(File cacheDir) {
        List<File> files = new LinkedList<>();
        File[] subFiles = cacheDir.listFiles();
        if (subFiles != null) {
            // If listFiles returns null, the result is an empty list. Otherwise it is a fixed-size
            // list backed by the array, sorted in place.
            files = Arrays.asList(subFiles);
            Collections.sort(files, new LastModifiedComparator());
        }
        return files;
    }

    /**
     * Rewriting the last byte with its own value in "rwd" mode changes the file's modification
     * time without changing its contents. An empty file is deleted and recreated instead.
     */
    public static void touchLastByte(File file) throws IOException {
        long length = file.length();
        if (length == 0) {
            recreateZeroSizeFile(file);
            return;
        }
        RandomAccessFile r = new RandomAccessFile(file, "rwd");
        r.seek(length - 1);
        byte b = r.readByte();
        r.seek(length - 1);
        r.write(b);
        r.close();
    }

    public static void recreateZeroSizeFile(File file) throws IOException {
        if (!file.delete() || !file.createNewFile()) {
            throw new IOException("Error recreate zero-size file " + file);
        }
    }

    public static void touchFile(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        // setLastModified can return false, in which case the byte-rewrite fallback is used.
        boolean r = file.setLastModified(System.currentTimeMillis());
        if (!r) {
            touchLastByte(file);
            file.lastModified();
        }
    }

    public static final class LastModifiedComparator implements Comparator<File> {

        @Override
        public int compare(File lhs, File rhs) {
            return compareTimes(lhs.lastModified(), rhs.lastModified());
        }

        public final int compareTimes(long lhs, long rhs) {
            // This comparison returns -1, 0 or 1 explicitly rather than a subtracted difference,
            // so large timestamps cannot overflow an int.
            return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
        }
    }
}
