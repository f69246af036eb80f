/*
 * Stands for IMediaDataSource of ijkplayer (tv.danmaku.ijk, not served): random-access media bytes that the app
 * hands to a player instead of a path or URL.
 */
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {

    /** Reads up to size bytes at position into buffer at offset; returns the count, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
