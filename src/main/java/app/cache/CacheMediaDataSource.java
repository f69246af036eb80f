/*
 * Adapts a CacheEntry to the player's IMediaDataSource interface: size queries return the entry's
 * length, reads are delegated to the entry, and close releases the entry's URL in the
 * CacheRegistry singleton.
 */
package app.cache;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class CacheMediaDataSource implements IMediaDataSource {

    public final CacheEntry entry;

    public CacheMediaDataSource(CacheEntry entry) {
        this.entry = entry;
    }

    @Override
    public void close() throws IOException {
        String url = entry.getUrl();
        CacheRegistry.getInstance().release(url);
    }

    @Override
    public long getSize() throws IOException {
        long length = entry.getLength();
        android.util.Log.d("CacheMediaDataSource", String.format("Url[%s]\nfile Length[%d]", entry.getUrl(), length));
        return length;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // A zero-length request returns 0 without touching the entry.
        if (size == 0) {
            return 0;
        }
        int read = entry.read(buffer, position + offset, size);
        // Only reads that returned data are logged, which keeps end-of-data and failed reads out
        // of the log.
        if (read > 0) {
            android.util.Log.d("CacheMediaDataSource", String.format("Url[%s]\nposition[%d],bufferLength[%d],offset[%d],size[%d],read[%d]", entry
                    .getUrl(), position, buffer.length, offset, size, read));
        }
        return read;
    }
}
