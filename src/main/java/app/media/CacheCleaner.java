/*
 * Finds, measures and deletes files in a music cache directory. listCacheFiles returns every entry
 * and feeds clearCache and getCacheStats. listAllCacheFiles builds a CacheFileFilter that skips
 * the playing song, in-progress download temp paths and their info files, and it feeds
 * getDownloadCacheStats and trimOldFiles. Statistics come back as a two-element array holding the
 * file count, then the total byte size.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.utils.DelFile;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.common.AppConstants;
import app.core.common.util.FileLister;
import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 磁盘缓存清理
 */
public class CacheCleaner {
    /**
     * Orders files oldest first by last-modified time.
     */
    public static class FileModifiedComparator implements Comparator<File> {
        @Override
        public int compare(File object1, File object2) {
            long timeDiff = object1.lastModified() - object2.lastModified();
            // Returns only the sign of the difference, because casting a long difference to int
            // could flip its sign for large gaps.
            return timeDiff > 0 ? 1 : (timeDiff == 0 ? 0 : -1);
        }
    }

    /**
     * Decides which files count as removable cache. A file's name must look like cache, and its
     * path must not be the playing file, a download temp path or one of their info files.
     */
    public static class CacheFileFilter implements FileFilter {
        public String ignoredPath;//正在播放的文件
        public ArrayList<String> downloadingPaths;//正在下载
        public String infoPath;
        /**
         * Parallel to downloadingPaths by index: entry i is the info path for downloading path i,
         * or "" for a directory path. An "" entry never matches a real path in pathMatches, so it
         * only keeps the indices aligned.
         */
        public ArrayList<String> infoPaths;
        /**
         * In accept, a file name ending in any of these suffixes counts as cache and skips the
         * hex-name check.
         */
        public static String[] excludedSuffixes = new String[]{AppConstants.CACHE_SUFFIX, AppConstants.TEMP_SUFFIX, AppConstants.DOWNLOAD_SUFFIX, AppConstants.BUFFER_SUFFIX, AppConstants.PART_SUFFIX, AppConstants.CHUNK_SUFFIX, AppConstants.SEGMENT_SUFFIX};

        public static String getInfoPath(String path) {
            // Prefixes the last path segment with "info_" and appends ".info", so "/c/abc.mp3"
            // becomes "/c/info_abc.mp3.info". A path without "/" gets the prefix on the whole
            // string.
            int i = path.lastIndexOf('/') + 1;
            return path.substring(0, i) + "info_" + path.substring(i) + ".info";
        }

        public CacheFileFilter(String ignoredPath, ArrayList<String> downloadingPaths) {
            this.ignoredPath = ignoredPath;
            infoPath = getInfoPath(this.ignoredPath);
            this.downloadingPaths = downloadingPaths;
            infoPaths = new ArrayList<>();
            for (String path : downloadingPaths) {
                if (!path.endsWith("/")) {
                    String infoPath = getInfoPath(path);
                    infoPaths.add(infoPath);
                } else {
                    infoPaths.add("");
                }
            }
        }

        /**
         * True only when name is non-empty, the range lies inside it, and each of the length
         * characters from start is 0-9, A-F or a-f. A zero length in a valid range returns true.
         */
        public final boolean isHexRange(String name, int start, int length) {
            if (!TextUtils.isEmpty(name) && start >= 0 && length >= 0 && start + length <= name.length()) {
                for (int i = 0; i < length; ++i) {
                    char ch = name.charAt(start);
                    if ((ch < '0' || ch > '9') && (ch < 'A' || ch > 'F') && (ch < 'a' || ch > 'f')) {
                        return false;
                    }

                    ++start;
                }

                return true;
            } else {
                return false;
            }
        }

        /**
         * Accepts two shapes. The first is 36 characters: 32 hex digits, a dot and 3 hex digits.
         * The second is 12 characters: 7 hex digits, "h", a dot and 3 hex digits, e.g.
         * "0123abch.0ff".
         */
        public final boolean isValidCacheName(String name) {
            if (name.length() == 36) {
                return name.charAt(32) == '.' && this.isHexRange(name, 33, 3) && this.isHexRange(name, 0, 32);
            } else {
                return name.length() == 12 ? name.charAt(7) == 'h' && name.charAt(8) == '.' && this.isHexRange(name, 9, 3) && this.isHexRange(name, 0, 7) : false;
            }
        }

        @Override
        public boolean accept(File pathname) {
            if (pathname == null) {
                return false;
            }
            String filePath = pathname.getAbsolutePath();
            if (filePath.equalsIgnoreCase(ignoredPath) || filePath.equalsIgnoreCase(infoPath)) {
                return false;
            }
            String fileName = pathname.getName();
            boolean isValid = false;
            String[] suffixes = excludedSuffixes;
            for (String s : suffixes) {
                if (fileName.endsWith(s)) {
                    isValid = true;
                    break;
                }
            }
            if (!isValid) {
                isValid = isValidCacheName(fileName);
            }
            if (!isValid) {
                return false;
            } else {
                // A download path ending in "/" protects everything under it, through prefix
                // matching in pathMatches.
                for (int i = 0; i < downloadingPaths.size(); i++) {
                    String path = downloadingPaths.get(i);
                    if (pathMatches(filePath, path) || pathMatches(filePath, infoPaths.get(i))) {
                        return false;
                    }
                }
                return true;
            }
        }

        /**
         * Matches the exact path ignoring case. When tempPath ends in "/", it also matches any
         * path starting with it, so "/c/big/" matches "/c/big/part1".
         */
        public final boolean pathMatches(String path, String tempPath) {
            if (path.equalsIgnoreCase(tempPath)) {
                return true;
            }
            // 以"/"结尾的是目录，按前缀匹配
            if (tempPath.endsWith("/") && path.length() >= tempPath.length()
                    && path.substring(0, tempPath.length()).equalsIgnoreCase(tempPath)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sums file lengths under dir, recursing into subdirectories. Symbolic links, and entries
     * whose link check throws, are skipped, so a link is never followed or counted. Returns 0 when
     * the listing is null.
     */
    public static long getFileSizeRecursive(File dir) {
        File[] files = FileLister.getInstance().listFiles(dir);
        long size = 0;
        if (files != null) {
            boolean ignored = false;
            for (int i = 0; i < files.length; i++) {
                try {
                    ignored = FileUtils.isSymlink(files[i]);
                } catch (IOException e) {
                    LogUtils.handleException(e);
                    ignored = true;
                }
                if (!ignored) {
                    size += files[i].isDirectory() ? getFileSizeRecursive(files[i]) : files[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Deletes everything below dir depth-first, removing each subdirectory after its contents. dir
     * itself is left in place.
     */
    public static void deleteRecursive(File dir) {
        File[] files = FileLister.getInstance().listFiles(dir);
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                deleteRecursive(files[i]);
                FileUtils.delete(files[i]);
            } else {
                FileUtils.delete(files[i]);
            }
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache(final String cachePath) {
        // Deletes each top-level entry of the unfiltered listing, with no check for playing or
        // downloading files.
        File[] files = CacheCleaner.listCacheFiles(cachePath);
        if (files != null && files.length > 0) {
            for (File file : files) {
                FileUtils.delete(file);
            }
        }
    }

    /**
     * @return {文件个数, 文件大小}
     */
    public static long[] emptyCacheStats() {
        return new long[]{(long) 0, (long) 0};
    }

    /**
     * 文件总占用空间和文件个数
     */
    public static long[] getCacheStats(String cachePath) {
        long fileCount = 0;
        long size = 0;
        // Exceptions are swallowed, so a failure partway returns the count already set and the
        // bytes summed so far. Directories count as entries too.
        try {
            File files[] = listCacheFiles(cachePath);
            if (files != null && files.length > 0) {
                fileCount = files.length;
                for (int i = 0; i < files.length; ++i) {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            // 出错时返回已统计的部分
        }
        long[] stats = new long[]{fileCount, size};
        return stats;
    }

    /**
     * 列出缓存目录下的文件，出错时返回 null
     */
    public static File[] listCacheFiles(String filePath) {
        try {
            // An exception from the listing yields null, which both callers treat like an empty
            // directory.
            return FileLister.getInstance().listFiles(filePath);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Collects the files directly in file plus the direct children of each subdirectory, one level
     * deep only. The filter applies at both levels, and a null filter accepts every top-level
     * file. Subdirectories themselves never appear. A null or empty listing is returned as-is.
     */
    public static File[] listFilesFiltered(File file, FileFilter entryFilter) {
        if (file == null) {
            return null;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return files;
        }

        List<File> listFiles = new ArrayList<File>(files.length);

        for (File entry : files) {
            if (entry.isDirectory()) {
                File[] subListFiles = entry.listFiles(entryFilter);
                if (subListFiles != null && subListFiles.length > 0) {
                    for (File subFile : subListFiles) {
                        listFiles.add(subFile);
                    }
                }
            } else if (entryFilter == null || entryFilter.accept(entry)) {
                listFiles.add(entry);
            }
        }
        return listFiles.toArray(new File[listFiles.size()]);
    }

    /**
     * 列出可清理的缓存文件，跳过正在播放和正在下载的文件
     */
    public static File[] listAllCacheFiles(String cachePath) {
        // An empty string replaces a missing song name, so the filter always has a non-null path
        // to compare.
        String currentPlayFilePath = PlaybackServiceUtil.getCurrentSongName();
        if (TextUtils.isEmpty(currentPlayFilePath))
            currentPlayFilePath = "";
        ArrayList<String> downloadingPaths = new ArrayList<String>();
        List<KGDownloadingInfo> downloadingInfos = FileServiceUtil.getAllDownloadingInfos();
        if (downloadingInfos != null) {
            for (int i = 0; i < downloadingInfos.size(); i++) {
                KGDownloadingInfo info = downloadingInfos.get(i);
                if (info != null) {
                    String tempPath = info.getTempPath();
                    if (!TextUtils.isEmpty(tempPath)) {
                        // Temp paths of huge files get a trailing "/", so the filter treats them
                        // as directories and protects every file under them by prefix.
                        if (info.isHugeFile() && !tempPath.endsWith("/")) {
                            tempPath += "/";
                        }
                        downloadingPaths.add(tempPath);
                    }
                }
            }
        }
        return listFilesFiltered(new DelFile(cachePath), new CacheFileFilter(currentPlayFilePath, downloadingPaths));
    }

    public static long[] getDownloadCacheStats(String cachePath) {
        long fileCount = 0;
        long size = 0;
        File files[] = listAllCacheFiles(cachePath);
        if (files != null && files.length > 0) {
            fileCount = files.length;
            for (int i = 0; i < files.length; ++i) {
                size += files[i].length();
            }
        }
        long[] stats = new long[]{fileCount, size};
        return stats;
    }

    /**
     * 按修改时间删除最旧的缓存文件，只保留 maxFiles 个
     */
    public static void trimOldFiles(Context context, String cachePath, final int maxFiles) {
        File files[] = listAllCacheFiles(cachePath);
        if (files != null && files.length > maxFiles) {
            // Sorting oldest first makes the first files.length - maxFiles entries the ones to
            // remove. With 15 files and maxFiles 10, indices 0 to 4 are deleted.
            Arrays.sort(files, new FileModifiedComparator());
            for (int i = 0; i < files.length - maxFiles; ++i) {
                // Each deletion has its own try, so one failure is logged and the loop moves on to
                // the next file.
                try {
                    File checkCahceFile = files[i];
                    boolean deleRet = FileUtils.delete(checkCahceFile);
                    LogUtils.error("checkCacheFile:" + checkCahceFile.getAbsolutePath() + "; deleRet " + deleRet);
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }
    }
}
