package app.download.quality;

import fee.task.FeeTask;
import fee.task.TaskManager;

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

    /**
     * Looks whether the purchase of the quality (download or music mode) went through: it did not, so the
     * running fee task's listener shows the quality fee dialog, typed as BuyQualityFeeTask types it.
     */
    public static boolean checkPurchase(int quality, int purchaseMode) {
        FeeTask<?> task = TaskManager.getInstance().getCurrentTask();
        if (task != null && task.listener != null) {
            task.listener.showQualityDialog(quality, purchaseMode == 2 ? 2 : 1, -1, null, "");
        }
        return false;
    }
}
