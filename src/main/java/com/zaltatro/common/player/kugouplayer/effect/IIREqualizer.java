package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's IIR equalizer (ten band values) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class IIREqualizer extends AudioEffect {
    public static final int TYPE = 11;

    public IIREqualizer() {
        super(TYPE);
    }

    public void setEQValue(int[] a0) {
        params.put("setEQValue", a0);
    }
}
