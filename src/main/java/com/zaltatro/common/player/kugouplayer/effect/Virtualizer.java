package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's virtualizer (on/off) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class Virtualizer extends AudioEffect {
    public static final int TYPE = 2;

    public Virtualizer() {
        super(TYPE);
    }
}
