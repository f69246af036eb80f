// Stands for com.tencent.qmethod.monitor.config.CacheTime of the Tencent qmethod privacy monitor (not served):
// how long a cached answer of a monitored API stays valid.
package com.tencent.qmethod.monitor.config;

public enum CacheTime {
    QUARTER_HOUR(15L * 60L * 1000L);

    public final long millis;

    CacheTime(long millis) {
        this.millis = millis;
    }
}
