/*
 * Stands for Tencent qmethod (privacy monitor SDK) configuration types, which are not served. Only
 * the values the app configures are here.
 */
package com.tencent.qmethod.monitor.config;

/**
 * What happens to a monitored call in the background and in the foreground: banned (no system
 * call) or served from storage (the cached result).
 */
public enum GeneralRule {
    BACK_BAN_AND_FRONT_BAN,
    BACK_BAN_AND_FRONT_STORAGE,
    BACK_STORAGE_AND_FRONT_STORAGE
}
