package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's Viper Atmos surround (widths, centre and overall gain, LFE, channel config) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class ViPERAtomsSurroundEffect extends AudioEffect {
    public static final int TYPE = 6;

    public ViPERAtomsSurroundEffect() {
        super(TYPE);
    }

    public int setAmbientWidth(float a0) {
        params.put("setAmbientWidth", a0);
        return 0;
    }

    public int setCenterGain(float a0) {
        params.put("setCenterGain", a0);
        return 0;
    }

    public int setConfigChannel(int a0, int a1, int a2, float a3) {
        params.put("setConfigChannel", new Object[]{a0, a1, a2, a3});
        return 0;
    }

    public int setFrontWidth(float a0) {
        params.put("setFrontWidth", a0);
        return 0;
    }

    public int setLFEFrequency(float a0) {
        params.put("setLFEFrequency", a0);
        return 0;
    }

    public int setOverallGain(float a0) {
        params.put("setOverallGain", a0);
        return 0;
    }

    /** Speaker output of the surround: theater (extra speakers) on or off. */
    public int setSpeakerOutput(boolean a0, boolean a1) {
        params.put("setSpeakerOutput", new Object[]{a0, a1});
        return 0;
    }
}
