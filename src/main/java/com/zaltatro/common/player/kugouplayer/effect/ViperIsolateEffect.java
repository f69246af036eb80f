package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's Viper isolate (vocal/bass separation: bass, virtual environment, centre gain) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class ViperIsolateEffect extends AudioEffect {
    public static final int TYPE = 3;

    public ViperIsolateEffect() {
        super(TYPE);
    }

    public void configBass(int a0, int a1) {
        params.put("configBass", new Object[]{a0, a1});
    }

    public void configVirtEnv(float a0, float a1) {
        params.put("configVirtEnv", new Object[]{a0, a1});
    }

    public void enableEnv(boolean a0) {
        params.put("enableEnv", a0);
    }

    public void setCenterGain(float a0, float a1, float a2) {
        params.put("setCenterGain", new Object[]{a0, a1, a2});
    }
}
