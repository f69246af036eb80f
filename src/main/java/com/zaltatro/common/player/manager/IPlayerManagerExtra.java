/*
 * Declares extra player controls beyond the main manager contract: raw command codes, proxy and
 * RTMP timeout settings, a voice move step and access to the effect controller.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kgplayer.effect.KGEffectController;

import java.util.Map;

public interface IPlayerManagerExtra {
    public static final int KPLAYER_ACCOMPANY_TRACK = 0;
    public static final int KPLAYER_VOICE_TRACK = 1;

    void sendCommand(int command);

    void setProxyServer(String host, int port);

    void setRTMPTimeout(int timeout);

    void setUnicomProxy(String proxy);

    void setUnicomProxy(Map<String, String> proxyParams);

    void setVoiceMoveStep(int step);

    KGEffectController getEffectController();
}
