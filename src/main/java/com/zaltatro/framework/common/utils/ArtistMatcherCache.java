/*
 * Caches a two-string artist pair per file name in a synchronized LinkedHashMap capped at 1000
 * entries, shared through a lazily created singleton. Both getArtists and putArtists copy only the
 * first two array elements, so callers never hold the cached array itself.
 */
package com.zaltatro.framework.common.utils;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArtistMatcherCache {
    public static volatile ArtistMatcherCache instance;
    public Map<String, String[]> cache;

    /**
     * The volatile read skips the lock once the instance exists; initInstance checks again under
     * the class lock so only one cache is built.
     */
    public static ArtistMatcherCache getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new ArtistMatcherCache();
        }
    }

    public ArtistMatcherCache() {
        this.cache = Collections.synchronizedMap(new LinkedHashMap<String, String[]>() {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, String[]> entry) {
                // The map keeps insertion order, so putting entry 1001 evicts the earliest
                // inserted key; putting an existing key again does not move it.
                return size() > 1000;
            }
        });
        // the returned map is not kept
        Collections.synchronizedMap(new LinkedHashMap<String, String>() {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> entry) {
                return size() > 1000;
            }
        });
    }

    public String[] getArtists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String[] artists = this.cache.get(fileName);
        if (artists != null) {
            // Returns a fresh two-element copy, so edits by the caller do not reach the cache.
            return new String[]{artists[0], artists[1]};
        }
        return null;
    }

    public void putArtists(String fileName, String[] artists) {
        if (!TextUtils.isEmpty(fileName) && artists != null) {
            // An array shorter than two throws ArrayIndexOutOfBoundsException; elements past index
            // 1 are dropped.
            this.cache.put(fileName, new String[]{artists[0], artists[1]});
        }
    }
}
