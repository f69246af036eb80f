package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's volume boost (energy) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class VolumeBoostEffect extends AudioEffect {
    public static final int TYPE = 1;

    public VolumeBoostEffect() {
        super(TYPE);
    }

    public void setEnergy(int a0) {
        params.put("setEnergy", a0);
    }
}
