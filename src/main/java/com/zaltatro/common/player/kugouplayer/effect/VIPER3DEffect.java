package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's Viper 3D (rotation speed, distance, target angle) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class VIPER3DEffect extends AudioEffect {
    public static final int TYPE = 8;

    public VIPER3DEffect() {
        super(TYPE);
    }

    public void resumeAdvance() {
        params.put("resumeAdvance", Boolean.TRUE);
    }

    public void setAdvanceToTargetAngle(float a0) {
        params.put("setAdvanceToTargetAngle", a0);
    }

    public void setToTargetAngle(float a0) {
        params.put("setToTargetAngle", a0);
    }

    public void setVIPER3DDistance(int a0) {
        params.put("setVIPER3DDistance", a0);
    }

    public void setRotationSpeed(int a0) {
        params.put("setRotationSpeed", a0);
    }
}
