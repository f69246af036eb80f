package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's vinyl engine (style, RPM, year, wear, dirt, warp) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class VinylEngineEffect extends AudioEffect {
    public static final int TYPE = 5;

    public VinylEngineEffect() {
        super(TYPE);
    }

    public void resetToDefault() {
        params.put("resetToDefault", Boolean.TRUE);
    }

    public void setDirt(float a0) {
        params.put("setDirt", a0);
    }

    public void setDiscYear(float a0) {
        params.put("setDiscYear", a0);
    }

    public void setRPM(float a0) {
        params.put("setRPM", a0);
    }

    public void setStyle(float a0) {
        params.put("setStyle", a0);
    }

    public void setWarp(float a0) {
        params.put("setWarp", a0);
    }

    public void setWear(float a0) {
        params.put("setWear", a0);
    }

    public void setYear(float a0) {
        params.put("setYear", a0);
    }
}
