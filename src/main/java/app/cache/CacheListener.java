package app.cache;

import java.io.File;

/**
 * 缓存监听器
 */
public interface CacheListener {
    /**
     * 回调缓存信息
     *
     * @param cacheFile 缓存文件
     * @param url       media url
     * @param percent   缓存百分比
     */
    void onCacheAvailable(File cacheFile, String url, int percent);
}
