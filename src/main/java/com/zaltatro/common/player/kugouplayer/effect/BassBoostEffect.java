package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's bass boost (level) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class BassBoostEffect extends AudioEffect {
    public static final int TYPE = 15;

    public BassBoostEffect() {
        super(TYPE);
    }

    public void setLevel(int a0) {
        params.put("setLevel", a0);
    }
}
