/*
 * Keeps one on-disk cache file per key, laid out as downloaded bytes followed by an 8-byte long
 * footer that records how many of them are valid. A single RandomAccessFile opened in the
 * constructor serves every read and write, and the reading and writing methods lock on the
 * instance and share cachedLength, an in-memory copy of the footer. I/O failures in these methods
 * lead to resetAndThrow, directly or through recover, which closes and reopens the file. Closing
 * also passes the file to a size-capped evictor.
 */
package app.cache;

import android.util.Base64;

import com.zaltatro.common.base.KGCommonApplication;

import app.media.cache.MaxSizeCacheEvictor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 负责管理缓存文件，文件末尾8字节记录已缓存长度
 */
public class CacheFile {

    public final File cacheFile;
    public final MaxSizeCacheEvictor trimmer;
    /**
     * In-memory copy of the footer. The value -1 means readLengthFooter must read it from disk
     * again, and close resets it to -1.
     */
    public long cachedLength = -1;
    public RandomAccessFile file;

    public CacheFile(String url) throws IOException {
        java.util.Objects.requireNonNull((Object) url);
        // The evictor gets a 300 MiB cap (314,572,800 bytes) and is invoked from close and trim.
        this.trimmer = new MaxSizeCacheEvictor(300 * 1024 * 1024);
        // The file name is the single-line Base64 of the key's bytes, placed under the app cache
        // directory.
        this.cacheFile = new File(KGCommonApplication.getContext().getCacheDir(), Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
        this.deleteCorrupt(this.cacheFile);
        this.open();
        // Sets cachedLength when an existing file has a valid footer. A new empty file yields 0
        // and leaves cachedLength at -1.
        this.readLengthFooter();
    }

    public final void deleteCorrupt(File file) {
        try {
            // A file of exactly 7 bytes is removed, so open starts from a new empty file. Errors
            // are only logged.
            if (file.exists() && file.length() == 7L) {
                file.delete();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public final void open() throws IOException {
        File parentFile = this.cacheFile.getParentFile();
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            throw new IOException(String.format("Unable Make dir[%s]", this.cacheFile));
        } else {
            if (!this.cacheFile.exists()) {
                this.cacheFile.createNewFile();
            }

            this.file = new RandomAccessFile(this.cacheFile, "rw");
        }
    }

    public synchronized void close() {
        try {
            this.file.close();
            this.trimmer.evictInBackground(this.cacheFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.cachedLength = -1;
    }

    public void trim() {
        try {
            this.trimmer.evictInBackground(this.cacheFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reopens the file through resetAndThrow and swallows the exception it always throws.
     */
    public final void recover() {
        try {
            this.resetAndThrow((IOException) null);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the footer on demand. If reading fails, the file is reopened and -1 is returned.
     */
    public synchronized long getCachedLength() {
        long cachedLength = this.cachedLength;
        if (this.cachedLength == -1L) {
            try {
                cachedLength = this.readLengthFooter();
            } catch (IOException e) {
                e.printStackTrace();
                this.recover();
            }
        }

        return cachedLength;
    }

    public File getCacheFile() {
        return this.cacheFile;
    }

    /**
     * Complete means the footer counts every byte before it, e.g. a 1,008-byte file whose footer
     * reads 1,000.
     */
    public synchronized boolean isComplete() {
        boolean oriCacheLength = false;

        try {
            long oriCacheLength1 = this.readLengthFooter();
            if (oriCacheLength1 == this.file.length() - 8L) {
                oriCacheLength = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.recover();
        }

        return oriCacheLength;
    }

    public synchronized long getDataLength() {
        long dataLength;

        try {
            dataLength = this.file.length();
        } catch (IOException e) {
            e.printStackTrace();
            this.recover();
            return -1L;
        }

        return dataLength - 8L;
    }

    /**
     * Reads do not stop at the end of the data, so a range past getDataLength() returns footer
     * bytes. On error the file is reopened and 0 is returned.
     */
    public synchronized int readAt(byte[] buffer, long offset, int length) {
        int read = 0;

        try {
            this.file.seek(offset);
            read = this.file.read(buffer, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
            this.recover();
        }

        return read;
    }

    /**
     * Sizes the file to length data bytes plus the footer and writes a footer of 0. For example,
     * truncate(1000) leaves a 1,008-byte file whose valid count is 0.
     */
    public void truncate(long length) throws IOException {
        synchronized (this) {
            try {
                this.file.setLength(length + 8L);
                this.writeFooter(0L);
            } catch (IOException e) {
                this.resetAndThrow(e);
            }

        }
    }

    /**
     * Writes at the offset the footer reports and changes neither the footer nor cachedLength.
     */
    public void append(byte[] data, int length) throws IOException {
        synchronized (this) {
            try {
                this.file.seek(this.readLengthFooter());
                this.file.write(data, 0, length);
            } catch (IOException e) {
                this.resetAndThrow(e);
            }

        }
    }

    public void writeFooter(long footer) throws IOException {
        synchronized (this) {
            try {
                long offset = this.file.length() - 8L;
                // The footer is written only when the file is at least 8 bytes long.
                if (offset >= 0L) {
                    this.file.seek(offset);
                    this.file.writeLong(footer);
                    this.cachedLength = footer;
                }
            } catch (IOException e) {
                this.resetAndThrow(e);
            }

        }
    }

    /**
     * A cached value is returned without disk access. A negative footer makes it return the file
     * length without caching it, and a non-empty file shorter than 8 bytes fails on the negative
     * seek.
     */
    public final long readLengthFooter() throws IOException {
        long cacheLength = this.cachedLength;
        if (cacheLength == -1L) {
            cacheLength = this.file.length();
            if (cacheLength > 0L) {
                this.file.seek(cacheLength - 8L);
                long footerLength = this.file.readLong();
                if (footerLength >= 0L) {
                    this.cachedLength = footerLength;
                    return footerLength;
                }
            }
        }

        return cacheLength;
    }

    public final void resetAndThrow(IOException ex) throws IOException {
        this.close();
        this.open();
        this.readLengthFooter();
        throw new IOException(String.format("resetThrowError[%s]", this.cacheFile), ex);
    }
}
