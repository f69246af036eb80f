package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's Viper impulse-response (kernel file) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class VIPERIREffect extends AudioEffect {
    public static final int TYPE = 7;

    public VIPERIREffect() {
        super(TYPE);
    }

    public boolean loadKernelFromeFile(String a0) {
        params.put("loadKernelFromeFile", a0);
        return a0 != null && new java.io.File(a0).isFile();
    }
}
