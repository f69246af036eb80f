/*
 * Registry of cache directories, each a path relative to a storage root plus a flag bitmask. Size
 * and clear requests take a flag mask and act on each registered directory whose flags share a bit
 * with it. They do this in every storage root: the secondary SD card first when it exists, then
 * primary external storage. Flag 1 also covers AppConstants.DEFAULT_CACHE_DIR, and flag 2 the
 * Glide cache path. The mode argument picks the CacheCleaner call: 0 uses download-cache stats and
 * trimOldFiles, 1 uses cache stats and clearCache.
 */
package app.sleeptimer.ui.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.util.glide.GlideConfiguration;

import app.common.AppConstants;
import app.media.CacheCleaner;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdcardCacheManager {
    /**
     * Created on the first getInstance call.
     */
    public static volatile SdcardCacheManager sInstance;
    public final List<CacheDir> cacheDirs = new ArrayList();

    public static class CacheDir {
        public int flags = 1;
        public String path;

        /**
         * The relative path must begin with a separator, because joinPath only appends it to the
         * root.
         */
        public CacheDir(String relativePath, int flags) {
            this.flags = flags;
            this.path = relativePath;
        }
    }

    public SdcardCacheManager() {
        // The only registered directory; flag 1 makes any mask with bit 1 set select it.
        this.cacheDirs.add(new CacheDir("/kgdj/down_c/default/", 1));
    }

    public static SdcardCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new SdcardCacheManager();
        }
        return sInstance;
    }

    public void clearCachesByFlags(int flags) {
        // Mode 0 with limit 0 for the registered directories. Flags 3 trims the default relative
        // directory in every root and DEFAULT_CACHE_DIR, then fully clears the Glide path with
        // mode 1; flags 2 skips the registered directory, whose flag is 1.
        clearCachesInRoots(this.cacheDirs, 0, 0, flags);
        if ((flags & 1) > 0) {
            CacheCleaner.trimOldFiles(KGCommonApplication.getContext(), AppConstants.DEFAULT_CACHE_DIR, 0);
        }
        if ((flags & 2) > 0) {
            clearCacheByPath(GlideConfiguration.cachePath, 1);
        }
    }

    public final long sumCacheSize(List<CacheDir> dirs, String root, int mode, int flags) {
        long total = 0;
        if (dirs == null || TextUtils.isEmpty(root)) {
            LogUtils.error("KGSDcardCacheMgr::getCacheTotalSizeByRelativeDirs(relativeDirs,rootOfSDcard)", "relativeDirs " + dirs + " ; rootOfSDcard" + root);
            return 0;
        }
        long[] stats = null;
        for (CacheDir next : dirs) {
            // Bitwise match: directory flags 1 against mask 3 gives 1 and the directory is
            // counted; against mask 2 it gives 0 and the directory is skipped.
            if ((next.flags & flags) > 0) {
                String joinPath = joinPath(root, next.path);
                // With a mode other than 0 or 1, stats stays null and nothing is added.
                if (mode == 0) {
                    stats = CacheCleaner.getDownloadCacheStats(joinPath);
                } else if (1 == mode) {
                    stats = CacheCleaner.getCacheStats(joinPath);
                }
                if (stats != null) {
                    // Only index 1 of the stats array is taken as the size.
                    total += stats[1];
                }
            }
        }
        return total;
    }

    public long getCacheSizeByFlags(int flags) {
        // Mode 0, so registered directories are measured with download-cache stats.
        long sumCacheSizeInRoots = sumCacheSizeInRoots(this.cacheDirs, 0, flags);
        if ((flags & 1) > 0) {
            sumCacheSizeInRoots += CacheCleaner.getDownloadCacheStats(AppConstants.DEFAULT_CACHE_DIR)[1];
        }
        // The Glide path is measured with mode 1 cache stats.
        return (flags & 2) > 0 ? sumCacheSizeInRoots + getCacheSizeByPath(GlideConfiguration.cachePath, 1) : sumCacheSizeInRoots;
    }

    public long getCacheSizeByPath(String absDir, int mode) {
        long[] stats = null;
        if (TextUtils.isEmpty(absDir)) {
            if (LogUtils.toastEnabled) {
                LogUtils.error("KGSDcardCacheMgr::getCacheTotalSizeByAbsDir", "absDir " + absDir);
            }
            return 0;
        }
        if (mode == 0) {
            stats = CacheCleaner.getDownloadCacheStats(absDir);
        } else if (1 == mode) {
            stats = CacheCleaner.getCacheStats(absDir);
        }
        if (stats == null) {
            return 0;
        }
        return stats[1];
    }

    public final long sumCacheSizeInRoots(List<CacheDir> dirs, int mode, int flags) {
        ArrayList<String> storageRoots = getStorageRoots();
        if (dirs == null || storageRoots == null) {
            LogUtils.error("KGSDcardCacheMgr::getCacheFileTotalSize(relativeDirs)", "relativeDirs " + dirs + "; allRootsOfSDcard " + storageRoots);
            return 0;
        }
        long total = 0;
        Iterator<String> it = storageRoots.iterator();
        while (true) {
            // subtotal holds the running sum, which the loop returns once every root has been
            // added.
            long subtotal = total;
            if (!it.hasNext()) {
                return subtotal;
            }
            total = sumCacheSize(dirs, it.next(), mode, flags) + subtotal;
        }
    }

    public final void clearCachesInRoot(List<CacheDir> dirs, String root, int mode, int limit, int flags) {
        if (dirs == null || TextUtils.isEmpty(root)) {
            LogUtils.error("KGSDcardCacheMgr::getCacheFileTotalSize()", "dirs " + dirs + " ; rootOfSDcard" + root);
            return;
        }
        for (CacheDir next : dirs) {
            if ((next.flags & flags) > 0) {
                String joinPath = joinPath(root, next.path);
                if (joinPath != null) {
                    if (LogUtils.toastEnabled) {
                        LogUtils.info("KGSDcardCacheMgr::clearCachesByRelativeDirs", "cachePath " + joinPath);
                    }
                    if (mode == 0) {
                        // Negative limits become 0, and the clamped value is also used for later
                        // directories in the same call.
                        if (limit < 0) {
                            limit = 0;
                        }
                        CacheCleaner.trimOldFiles(KGCommonApplication.getContext(), joinPath, limit);
                    } else if (1 == mode) {
                        CacheCleaner.clearCache(joinPath);
                    }
                }
            }
        }
    }

    public final void clearCachesInRoots(List<CacheDir> dirs, int mode, int limit, int flags) {
        ArrayList<String> storageRoots = getStorageRoots();
        if (storageRoots == null || dirs == null) {
            LogUtils.error("KGSDcardCacheMgr::getCacheFileTotalSize()", "dirs " + dirs + " ; allRootsOfSDcard" + storageRoots);
            return;
        }
        Iterator<String> it = storageRoots.iterator();
        while (it.hasNext()) {
            clearCachesInRoot(dirs, it.next(), mode, limit, flags);
        }
    }

    public final void clearCacheByPath(String absDir, int mode) {
        if (TextUtils.isEmpty(absDir)) {
            if (LogUtils.toastEnabled) {
                LogUtils.error("KGSDcardCacheMgr::clearCachesByAbsDir", "clear failed absDir " + absDir);
            }
            return;
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("KGSDcardCacheMgr::clearCachesByAbsDir", "absDir " + absDir);
        }
        // Any mode other than 0 and 1 does nothing.
        if (1 == mode) {
            CacheCleaner.clearCache(absDir);
        } else if (mode == 0) {
            CacheCleaner.trimOldFiles(KGCommonApplication.getContext(), absDir, 0);
        }
    }

    public ArrayList<String> getStorageRoots() {
        ArrayList<String> roots = new ArrayList<>();
        // The secondary card is added only when its File exists; primary storage is always added,
        // so the list holds one or two roots.
        if (AppConstants.SECOND_SDCARD != null && AppConstants.SECOND_SDCARD.exists()) {
            roots.add(AppConstants.SECOND_SDCARD_PATH);
        }
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return roots;
    }

    public static String joinPath(String root, String relativeDir) {
        if (TextUtils.isEmpty(root) || TextUtils.isEmpty(relativeDir)) {
            return null;
        }
        // Plain concatenation: "/storage/emulated/0" plus "/kgdj/down_c/default/" gives
        // "/storage/emulated/0/kgdj/down_c/default/". An empty part returns null, which
        // clearCachesInRoot skips.
        return root + relativeDir;
    }
}
