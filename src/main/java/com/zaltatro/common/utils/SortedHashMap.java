/*
 * A LinkedHashMap in access order that is bounded to maxSize entries. With maxSize 2, putting a,
 * b, then c drops a.
 */
package com.zaltatro.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问先后排序、容量有限的缓存：超过容量时丢掉最久没有访问的一项。
 */
public class SortedHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public SortedHashMap(int maxSize) {
        // Setting accessOrder to true makes get move an entry to the end, so the eldest entry is
        // the least recently used one.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    /**
     * 丢掉最久没有访问的项，直到不超过容量。
     */
    public void trim() {
        java.util.Iterator<Map.Entry<K, V>> it = entrySet().iterator();
        // Needed after maxSize shrinks or entries bypass put; removeEldestEntry only runs on
        // insertion.
        while (size() > maxSize && it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
