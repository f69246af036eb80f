package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's surround and volume (surround value, volume ratio and max gain) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class SurroundAndVolume extends AudioEffect {
    public static final int TYPE = 9;

    public SurroundAndVolume() {
        super(TYPE);
    }

    public void setSurroundValue(float a0) {
        params.put("setSurroundValue", a0);
    }

    public void setVolumeRatio(float a0) {
        params.put("setVolumeRatio", a0);
    }

    public void setVolumeMaxGain(float a0) {
        params.put("setVolumeMaxGain", a0);
    }
}
