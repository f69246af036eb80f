/*
 * Static helpers that each pass one flag bit to SdcardCacheManager.clearCachesByFlags; for bits 4
 * and 2 they also delete fixed AppConstants directories recursively.
 */
package app.sleeptimer.ui.cache;

import android.content.Context;

import com.zaltatro.common.utils.DelFile;

import app.common.AppConstants;
import app.media.CacheCleaner;

public class CacheClearUtil {
    public static void clearDefaultCache(Context context) {
        SdcardCacheManager.getInstance().clearCachesByFlags(1);
    }

    public static void clearMusicCache() {
        // SdcardCacheManager acts on bit 4 only through registered directories that carry it; the
        // music directory is removed by the next line either way.
        SdcardCacheManager.getInstance().clearCachesByFlags(4);
        CacheCleaner.deleteRecursive(new DelFile(AppConstants.MUSIC_CACHE_DIR));
    }

    public static void clearGlideCache(Context context) {
        SdcardCacheManager.getInstance().clearCachesByFlags(2);
        CacheCleaner.deleteRecursive(new DelFile(AppConstants.IMAGE_CACHE_DIR));
        CacheCleaner.deleteRecursive(new DelFile(AppConstants.IMAGE_TEMP_DIR));
    }
}
