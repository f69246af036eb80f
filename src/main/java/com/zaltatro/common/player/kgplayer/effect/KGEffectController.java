package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * What a player manager asks of the effect chain of its player: volume, per-side rates and the
 * effects added to it. KGBaseEffectController hands these on to the KGPlayer.
 */
public abstract class KGEffectController {
    public abstract void setVolume(float volume);

    public abstract void setVolume(int left, int right);

    public abstract void setVolumeRate(float leftRate, float rightRate);

    public abstract boolean addEffect(AudioEffect audioEffect);

    public abstract boolean addEffect(AudioEffect audioEffect, int index);
}
