/*
 * Keeps files only while the cache's running total is at most maxSize; since the files are visited
 * oldest first, the oldest are deleted until the total fits.
 */
package app.media.cache;

import java.io.File;

public class MaxSizeCacheEvictor extends CacheEvictor {

    public final long maxSize;

    public MaxSizeCacheEvictor(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean shouldKeep(File file, long totalSize, int fileCount) {
        return totalSize <= maxSize;
    }
}
