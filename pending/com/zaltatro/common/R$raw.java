/*
 * Holds int resource IDs for raw files, two set at declaration and five in the static block.
 */
package com.zaltatro.common;

public final class R$raw {
    public static final int ack_default;
    public static final int cities = 2131689475;
    public static final int config;
    public static final int configmini;
    public static final int fee_config = 2131689479;
    public static final int platform;
    public static final int singers;

    static {
        ack_default = 2131689472;
        config = 2131689477;
        configmini = 2131689478;
        platform = 2131689481;
        singers = 2131689485;
    }
}
