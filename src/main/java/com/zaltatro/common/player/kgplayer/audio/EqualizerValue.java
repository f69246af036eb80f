/*
 * Holds one equalizer setting, a preamp level plus ten band values that all start at zero. The
 * equalizer counts as enabled once any compared band differs from the all-zero default.
 */
package com.zaltatro.common.player.kgplayer.audio;

public class EqualizerValue {

    public static final String TAG = "Equalizer";
    public final int[] DEFAULT_DATA = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public int preamp = 0;
    public int[] eqData = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // Compares only the overlapping part of the two arrays
    private boolean isArrayEquals(int[] bands1, int[] bands2) {
        int len = bands1.length < bands2.length ? bands1.length : bands2.length;
        for (int i = 0; i != len; ++i) {
            if (bands1[i] != bands2[i]) {
                return false;
            }
        }
        return true;
    }


    public int[] getEqData() {
        return eqData;
    }

    public int getPreamp() {
        return preamp;
    }

    /**
     * Only the bands decide this and the preamp is ignored, so preamp 6 with all bands at zero
     * still returns false. An empty eqData compares no bands and also returns false.
     */
    public boolean isEnalbe() {
        if (isArrayEquals(eqData, DEFAULT_DATA)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Stores the caller's array reference itself, so later changes the caller makes to that array
     * show up here.
     */
    public void setEqData(int[] eqData) {
        this.eqData = eqData;
    }

    public void setPreamp(int preamp) {
        this.preamp = preamp;
    }
}
