package com.zaltatro.common.player.kgplayer.audio;

/**
 * The host's bass boost (android.media.audiofx.BassBoost) on an audio session, reached through
 * KGAudioEffect. Strength runs 0 to 1000 as in the platform class.
 */
public class KGBassBoost extends KGAudioEffect {
    public KGBassBoost(int priority, int audioSessionId) {
        super("android.media.audiofx.BassBoost", priority, audioSessionId);
    }
}
