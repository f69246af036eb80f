// Stands for com.tencent.qmethod.monitor.config.GeneralRule of the Tencent qmethod privacy monitor (not served):
// what a monitored API call may do while the app is in the background and in the foreground. "Ban" denies the
// call, "storage" answers it from a cached value.
package com.tencent.qmethod.monitor.config;

public enum GeneralRule {
    BACK_BAN_AND_FRONT_BAN(false, false),
    BACK_BAN_AND_FRONT_STORAGE(false, true),
    BACK_STORAGE_AND_FRONT_STORAGE(true, true);

    /** Whether a background call is answered from the cache (else it is denied). */
    public final boolean backgroundStorage;
    /** Whether a foreground call is answered from the cache (else it is denied). */
    public final boolean foregroundStorage;

    GeneralRule(boolean backgroundStorage, boolean foregroundStorage) {
        this.backgroundStorage = backgroundStorage;
        this.foregroundStorage = foregroundStorage;
    }
}
