package com.zaltatro.common.player.kgplayer.audio;

/**
 * The host's virtualizer (android.media.audiofx.Virtualizer) on an audio session, reached through
 * KGAudioEffect. Strength runs 0 to 1000 as in the platform class.
 */
public class KGVirtualizer extends KGAudioEffect {
    public KGVirtualizer(int priority, int audioSessionId) {
        super("android.media.audiofx.Virtualizer", priority, audioSessionId);
    }
}
