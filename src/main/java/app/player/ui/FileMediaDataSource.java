/*
 * Serves a local file to the ijk player as an IMediaDataSource through one read-only
 * RandomAccessFile, with the size taken once at construction.
 */
package app.player.ui;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {

    public RandomAccessFile randomAccessFile;
    public long size;

    public FileMediaDataSource(File file) throws IOException {
        this.randomAccessFile = new RandomAccessFile(file, "r");
        this.size = this.randomAccessFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Seeks only when the file pointer is elsewhere. A zero size returns 0 after the seek, and
        // end of file gives -1.
        if (this.randomAccessFile.getFilePointer() != position) {
            this.randomAccessFile.seek(position);
        }
        if (size == 0) {
            return 0;
        }
        return this.randomAccessFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return this.size;
    }

    @Override
    public void close() throws IOException {
        this.size = 0;
        // A second close finds the file null and does nothing.
        if (this.randomAccessFile != null) {
            this.randomAccessFile.close();
            this.randomAccessFile = null;
        }
    }
}
