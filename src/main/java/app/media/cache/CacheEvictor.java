/*
 * Keeps a cache directory in check. After a file is used, touchAndEvict refreshes its timestamp,
 * lists the directory's files oldest first and deletes those the subclass's shouldKeep rejects.
 * evictInBackground runs the same sequence as an EvictionTask on a single-thread executor.
 */
package app.media.cache;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CacheEvictor {

    /**
     * With one thread, queued evictions run one after another in submission order and never
     * overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 开始删除过程，请在非主线程调用
     *
     * @param accessedFile 使用过的文件
     * @throws IOException
     */
    public static void runEviction(CacheEvictor cacheEvictor, File accessedFile) throws IOException {
        cacheEvictor.touchAndEvict(accessedFile);
    }

    /**
     * Touching first makes the accessed file the newest, so it sorts last and is the last to be
     * considered for deletion.
     */
    public final void touchAndEvict(File accessedFile) throws IOException {
        FileUtils.touchFile(accessedFile);
        File cacheDir = accessedFile.getParentFile();
        List<File> files = FileUtils.listSortedFiles(cacheDir);
        evictUntilUnderLimit(files);
    }

    public void evictInBackground(File file) throws IOException {
        executor.submit(new EvictionTask(file));
    }

    public final long totalSize(List<File> files) {
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        return total;
    }

    /**
     * The files are visited oldest first. The totals passed to shouldKeep shrink only when a
     * delete succeeds. For example, with 3 files of 40 bytes and a 100-byte limit, the first file
     * is deleted and the second sees a total of 80.
     */
    public final void evictUntilUnderLimit(List<File> files) {
        long totalSize = totalSize(files);
        int fileCount = files.size();
        // 由最少使用到最多使用的排序
        for (File file : files) {
            boolean shouldKeep = shouldKeep(file, totalSize, fileCount);
            if (!shouldKeep) {
                long fileLength = file.length();
                if (file.delete()) {
                    fileCount--;
                    totalSize -= fileLength;
                }
            }
        }
    }

    /**
     * 是否保留该文件
     *
     * @param file      即将被剔除的文件
     * @param totalSize 文件占用的所有空间
     * @param fileCount 文件的个数
     * @return 是否保留文件
     */
    public abstract boolean shouldKeep(File file, long totalSize, int fileCount);

    public class EvictionTask implements Callable<Void> {

        public final File file;

        public EvictionTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            runEviction(CacheEvictor.this, file);
            return null;
        }
    }

}
