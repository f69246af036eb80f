package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's hearing calibration (coefficients file, level) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class HearingCalibEffect extends AudioEffect {
    public static final int TYPE = 13;

    public HearingCalibEffect() {
        super(TYPE);
    }

    public int loadCoeffs(String a0) {
        params.put("loadCoeffs", a0);
        return a0 != null && new java.io.File(a0).isFile() ? 0 : -1;
    }

    public int setLevel(int a0) {
        params.put("setLevel", a0);
        return 0;
    }
}
