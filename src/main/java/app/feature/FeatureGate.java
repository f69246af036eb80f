package app.feature;

import app.device.DeviceSizes;
import app.prefs.music.YoungModePrefs;

public class FeatureGate {
    /**
     * Always returns false, whether young mode is on or not.
     */
    public static boolean isDisabled() {
        if (YoungModePrefs.getInstance().isYoungModeOn()) {
            return false;
        }
        // Checked, but the result does not change the outcome.
        DeviceSizes.isCompactDevice();
        return false;
    }
}
