/*
 * Holds raw resource identifiers as seven non-consecutive static int constants from 2131689472 to
 * 2131689485, accepted by Resources.openRawResource to read each file.
 */
package com.zaltatro.android.priribex;

public final class R$raw {
    public static final int ack_default = 2131689472;
    public static final int cities = 2131689475;
    public static final int config = 2131689477;
    public static final int configmini = 2131689478;
    public static final int fee_config = 2131689479;
    public static final int platform = 2131689481;
    public static final int singers = 2131689485;

    public R$raw() {
    }
}
