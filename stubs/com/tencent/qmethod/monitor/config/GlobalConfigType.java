/*
 * Stands for Tencent qmethod (privacy monitor SDK) configuration types, which are not served. Only
 * the values the app configures are here.
 */
package com.tencent.qmethod.monitor.config;

/**
 * The monitor's global mode.
 */
public enum GlobalConfigType {
    COMPLIANCE_TEST
}
