package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's hearing calibration stages effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class HearingCalibStageEffect extends AudioEffect {
    public static final int TYPE = 12;

    public HearingCalibStageEffect() {
        super(TYPE);
    }

    public int enterStage(int a0) {
        params.put("enterStage", a0);
        return 0;
    }

    public int resetStage() {
        params.put("resetStage", Boolean.TRUE);
        return 0;
    }

    public int saveCoeffsToFile(String a0) {
        params.put("saveCoeffsToFile", a0);
        return 0;
    }

    public int stageSetValue(int a0) {
        params.put("stageSetValue", a0);
        return 0;
    }
}
