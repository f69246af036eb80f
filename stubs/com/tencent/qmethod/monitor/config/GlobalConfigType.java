// Stands for com.tencent.qmethod.monitor.config.GlobalConfigType of the Tencent qmethod privacy monitor (not
// served): which preset the monitor's configuration starts from.
package com.tencent.qmethod.monitor.config;

public enum GlobalConfigType {
    /** The compliance-test preset, which the app selects before adding its own rules. */
    COMPLIANCE_TEST
}
