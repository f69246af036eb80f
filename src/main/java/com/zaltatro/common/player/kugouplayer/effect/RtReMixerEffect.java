package com.zaltatro.common.player.kugouplayer.effect;

/**
 * The core player's real-time remixer (BPM, pack and track info, track volumes) effect. The native DSP is not available, so this stand-in keeps
 * the values it is given (see AudioEffect.getParam) and answers 0 (success) where a result is asked.
 */
public class RtReMixerEffect extends AudioEffect {
    public static final int TYPE = 10;

    public RtReMixerEffect() {
        super(TYPE);
    }

    public int cleanSetVolume() {
        params.put("cleanSetVolume", Boolean.TRUE);
        return 0;
    }

    public int getBPM() {
        params.put("getBPM", Boolean.TRUE);
        Object bpm = params.get("setBPM");
        return bpm instanceof Integer ? (Integer) bpm : 0;
    }

    public int getTrackBPM() {
        params.put("getTrackBPM", Boolean.TRUE);
        Object bpm = params.get("setBPM");
        return bpm instanceof Integer ? (Integer) bpm : 0;
    }

    public int setBPM(int a0) {
        params.put("setBPM", a0);
        return 0;
    }

    public int setPackInfo(String a0, String a1, String[] a2) {
        params.put("setPackInfo", new Object[]{a0, a1, a2});
        return 0;
    }

    public int setRtReMixerVolume(int a0, float a1) {
        params.put("setRtReMixerVolume", new Object[]{a0, a1});
        return 0;
    }

    public int setSampleTracksVolume(float a0) {
        params.put("setSampleTracksVolume", a0);
        return 0;
    }

    public int setTrackInfo(String a0, String a1, String a2, String a3) {
        params.put("setTrackInfo", new Object[]{a0, a1, a2, a3});
        return 0;
    }
}
