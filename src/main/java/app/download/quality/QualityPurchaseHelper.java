package app.download.quality;

/**
 * The purchase side of a quality change. Billing answers unpaid: no purchase of a quality ever
 * went through, and the playback service has no call that changes the quality of the playing
 * song, so no switch happens.
 */
public class QualityPurchaseHelper {

    /**
     * Switches the playing song (hash) to the quality. covered: the user's membership covers the
     * quality; playOnline: the song would play without a download of it. Returns whether the
     * switch happened.
     */
    public static boolean trySwitchQuality(String hash, int quality, boolean covered, boolean playOnline) {
        return false;
    }

    /** Looks whether the purchase of the quality (download or music mode) went through: it did not. */
    public static boolean checkPurchase(int quality, int purchaseMode) {
        return false;
    }
}
