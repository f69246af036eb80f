package app.download.quality;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;

import app.download.fee.ChargeUtil;

/**
 * Whether the paid-music side (music package, encrypted kgm/kgma files bought with it) is open in
 * this build. Billing here answers unpaid, so it stays off until a configuration turns it on.
 */
public class FeeStatus {

    private static volatile boolean sFeeEnabled;

    /** Encrypted (kgm/kgma) files count as playable local music only while the fee side is on. */
    public static boolean isEnabled() {
        return sFeeEnabled;
    }

    public static boolean isFeeEnabled() {
        return sFeeEnabled;
    }

    public static void setFeeEnabled(boolean enabled) {
        sFeeEnabled = enabled;
    }

    /** The coin purchase (second version) is offered only while the fee side is on. */
    public static boolean isCoinBuyV2() {
        return sFeeEnabled;
    }

    /** The music package download offer (second version), likewise. */
    public static boolean isNorraTiaV2() {
        return sFeeEnabled;
    }

    /** A single song is sold only while the fee side is on and its goods sell one by one. */
    public static boolean canBuySingle(Goods goods) {
        return sFeeEnabled && ChargeUtil.isSingleBuyable(goods);
    }

    private static volatile boolean sNewCopyrightBuyEnabled;

    /** Whether songs under the new copyright terms can be bought for download (only with the fee side on). */
    public static boolean isNewCopyrightBuyEnabled() {
        return sFeeEnabled && sNewCopyrightBuyEnabled;
    }

    public static void setNewCopyrightBuyEnabled(boolean enabled) {
        sNewCopyrightBuyEnabled = enabled;
    }
}
