package com.zaltatro.dj.util.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.zaltatro.common.base.KGCommonApplication;

import java.io.File;

/**
 * Where Glide keeps the images it caches on disk. No Glide module of the app sets another place, so it is
 * Glide's own default: the app's cache folder, "image_manager_disk_cache". The cache cleaner measures and
 * clears it with this path.
 */
public class GlideConfiguration {

    public static final String cachePath = defaultCachePath();

    private static String defaultCachePath() {
        Context context = KGCommonApplication.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).getAbsolutePath();
    }
}
