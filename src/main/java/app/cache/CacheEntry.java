package app.cache;

import java.io.IOException;

/**
 * One cached URL: the network source and the local cache file behind a CacheMediaDataSource.
 * Reads are served from the file where it already holds the bytes; otherwise the stream is read on
 * from the end of the cached data and appended, and a read far past that end fetches just the
 * asked range (HttpSource.downloadRange) without caching it.
 */
public class CacheEntry {
    /** A read this far past the cached end is served by a range request instead of reading on. */
    private static final long JUMP_LIMIT = 512 * 1024;

    public final HttpSource source;
    public final CacheFile cacheFile;
    /** Data sources open over this entry; CacheRegistry releases it when the last one closes. */
    public int openCount;

    public CacheEntry(HttpSource source, CacheFile cacheFile) {
        this.source = source;
        this.cacheFile = cacheFile;
    }

    public String getUrl() {
        return source.getUrl();
    }

    public synchronized long getLength() throws IOException {
        if (cacheFile.isComplete()) {
            return cacheFile.getDataLength();
        }
        return source.getTotalLength();
    }

    /** Reads up to size bytes at offset into buffer; -1 at the end of the data. */
    public synchronized int read(byte[] buffer, long offset, int size) throws IOException {
        long cached = Math.max(0L, cacheFile.getCachedLength());
        if (offset < cached) {
            return cacheFile.readAt(buffer, offset, (int) Math.min(size, cached - offset));
        }
        if (cacheFile.isComplete()) {
            return -1;
        }
        long total = source.getTotalLength();
        if (total >= 0 && total != Integer.MAX_VALUE && offset >= total) {
            return -1;
        }
        if (offset - cached > JUMP_LIMIT) {
            if (source.isCachedFrom(offset) && offset - source.pendingOffset < source.pending.length) {
                int start = (int) (offset - source.pendingOffset);
                int n = Math.min(size, source.pending.length - start);
                System.arraycopy(source.pending, start, buffer, 0, n);
                return n;
            }
            return source.downloadRange(buffer, offset, size);
        }
        // read on from the end of the cached data until offset is covered
        if (cached == 0 && cacheFile.getDataLength() < 0) {
            cacheFile.truncate(0);
        }
        byte[] chunk = new byte[8 * 1024];
        while (cached <= offset) {
            source.openAt(cached);
            int n = source.read(chunk);
            if (n <= 0) {
                if (total > 0 && cached >= total) {
                    return -1;
                }
                break;
            }
            long dataLength = cacheFile.getDataLength();
            if (dataLength < cached + n) {
                cacheFile.truncate(cached + n);
                cacheFile.writeFooter(cached);
            }
            cacheFile.append(chunk, n);
            cached += n;
            cacheFile.writeFooter(cached);
            source.position = cached;
        }
        if (offset >= cached) {
            return -1;
        }
        return cacheFile.readAt(buffer, offset, (int) Math.min(size, cached - offset));
    }

    public synchronized void release() {
        source.close();
        cacheFile.close();
    }
}
