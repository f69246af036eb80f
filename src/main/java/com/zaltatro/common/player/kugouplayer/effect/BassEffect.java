package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's bass (clear voice, dynamic bass) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class BassEffect extends AudioEffect {
    public static final int TYPE = 14;

    public BassEffect() {
        super(TYPE);
    }

    public void enableClearVoice(boolean a0) {
        params.put("enableClearVoice", a0);
    }

    public void enableDynamicBass(boolean a0) {
        params.put("enableDynamicBass", a0);
    }
}
