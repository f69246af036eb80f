/*
 * Process-wide registry that shares one CacheEntry, pairing an HttpSource with a CacheFile, among
 * data sources opened for URLs with the same last path segment. open creates the entry on first
 * use and counts openers, and release counts them down and frees the entry at zero.
 */
package app.cache;

import android.net.Uri;

import app.player.ui.SslErrorListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 缓存管理器
 */
public final class CacheRegistry {

    public static CacheRegistry instance;
    public Map<String, CacheEntry> entries = new HashMap<>();

    public static CacheRegistry getInstance() {
        if (instance == null) {
            synchronized ("lock") {
                if (instance == null) {
                    instance = new CacheRegistry();
                }
            }
        }
        return instance;
    }

    public CacheMediaDataSource open(String url, SslErrorListener errorListener, OkHttpClient client) throws IOException {
        // A URL without a path segment gives a null name, which the CacheFile constructor rejects.
        String name = Uri.parse(url).getLastPathSegment();
        CacheEntry entry = entries.get(name);
        if (entry == null) {
            HttpSource source = new HttpSource(url, errorListener, client);
            CacheFile cacheFile = new CacheFile(name);
            entry = new CacheEntry(source, cacheFile);
            entries.put(name, entry);
        }
        entry.openCount++;
        return new CacheMediaDataSource(entry);
    }

    /**
     * Failures here, including unparsable URLs, are swallowed.
     */
    public void release(String url) {
        try {
            String name = Uri.parse(url).getLastPathSegment();
            CacheEntry remove = entries.get(name);
            // The shared entry is released only when its last data source closes.
            if (remove != null && --remove.openCount <= 0) {
                entries.remove(name);
                remove.release();
            }
        } catch (Exception e) {
        }
    }

}
