package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's Viper4Android (mode, VPF/IRS files, command set) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class Viper4androidEffect extends AudioEffect {
    public static final int TYPE = 4;

    public Viper4androidEffect() {
        super(TYPE);
    }

    public void resetDefault() {
        params.put("resetDefault", Boolean.TRUE);
    }

    public void cleanSetting() {
        params.put("cleanSetting", Boolean.TRUE);
    }

    public void setVPFFile(String a0) {
        params.put("setVPFFile", a0);
    }

    public void setIRSFile(String a0) {
        params.put("setIRSFile", a0);
    }

    public int setModeID(int a0) {
        params.put("setModeID", a0);
        return 0;
    }

    public void commitSetting() {
        params.put("commitSetting", Boolean.TRUE);
    }

    public void ViPERCommandSet(int a0, int a1, byte[] a2) {
        params.put("ViPERCommandSet", new Object[]{a0, a1, a2});
    }

    public void ViPERCommandSet(int a0, int a1, float[] a2, float[] a3) {
        params.put("ViPERCommandSet", new Object[]{a0, a1, a2, a3});
    }

    public void ViPERCommandSet(int a0, int a1) {
        params.put("ViPERCommandSet", new Object[]{a0, a1});
    }

    public void ViPERCommandSet(int a0, int a1, int a2) {
        params.put("ViPERCommandSet", new Object[]{a0, a1, a2});
    }
}
