/*
 * Stands for Tencent qmethod (privacy monitor SDK) configuration types, which are not served. Only
 * the values the app configures are here.
 */
package com.tencent.qmethod.monitor.config;

/**
 * How long a monitored call's result may be served from the cache.
 */
public enum CacheTime {
    QUARTER_HOUR(15 * 60 * 1000L);

    private final long millis;

    CacheTime(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
