/*
 * Routes player audio settings. Volume and effect-list calls go straight to the wrapped KGPlayer,
 * while bass boost and virtualizer either drive native effect objects bound to the player's audio
 * session or fall back to overridable hook methods. The mKGBassBoost and mKGVirtualizer fields are
 * the shared state: each setter creates, re-creates, enables, rescales or releases its own object.
 * Most other setters do nothing by default, and the getters return fixed values.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.audio.KGAudioEffect;
import com.zaltatro.common.player.kgplayer.audio.KGAudioEffectUtil;
import com.zaltatro.common.player.kgplayer.audio.KGBassBoost;
import com.zaltatro.common.player.kgplayer.audio.KGVirtualizer;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public class KGBaseEffectController extends KGEffectController {
    /**
     * Upper and lower bounds of the native strength scale that setBassBoost and setVirtualizer map
     * their levels onto.
     */
    public static final int BASS_BOOST_MAX_LEVEL = 500;
    public static final int BASS_BOOST_MIN_LEVEL = 0;
    public static final int VIRTUALIZER_MAX_LEVEL = 500;
    public static final int VIRTUALIZER_MIN_LEVEL = 0;
    /**
     * Ten zero bands form the flat reference that isEmptyEQ compares against.
     */
    public final int[] EMPTY_DATA = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public KGPlayer kgPlayer;
    public KGBassBoost mKGBassBoost;
    public KGVirtualizer mKGVirtualizer;

    public KGBaseEffectController(KGPlayer kgPlayer) {
        this.kgPlayer = kgPlayer;
    }

    @Override
    public void setVolume(float volume) {
        this.kgPlayer.setVolume(volume);
    }

    @Override
    public void setVolume(int left, int right) {
        this.kgPlayer.setVolume(left, right);
    }

    @Override
    public void setVolumeRate(float leftRate, float rightRate) {
        this.kgPlayer.setVolumeRate(leftRate, rightRate);
    }

    /**
     * The boolean comes unchanged from the player, so success is decided there.
     */
    @Override
    public boolean addEffect(AudioEffect audioEffect) {
        return this.kgPlayer.addEffect(audioEffect);
    }

    @Override
    public boolean addEffect(AudioEffect audioEffect, int index) {
        return this.kgPlayer.addEffect(audioEffect, index);
    }

    public void setEQ(int[] values) {
    }

    /**
     * Compares only the overlapping prefix of the two arrays. Null gives false, but an empty array
     * gives true. An 11-band array whose last band is 3 still counts as empty, because only
     * indices 0 to 9 are checked.
     */
    public boolean isEmptyEQ(int[] values) {
        if (values == null) {
            return false;
        }
        int length = values.length;
        int[] emptyData = this.EMPTY_DATA;
        int count = length > emptyData.length ? emptyData.length : length;
        for (int index = 0; index < count; index++) {
            if (values[index] != this.EMPTY_DATA[index]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The native effect is used only when both utility checks pass. Otherwise the level goes to
     * setBassBoostLevel.
     */
    public void setBassBoost(int level, boolean recreate) {
        if (KGAudioEffectUtil.isSupportBassBoost() && KGAudioEffectUtil.isSnapdragonAudio()) {
            // A zero or negative level zeroes, disables and releases the effect and clears the
            // field, so the next positive level must build a new instance.
            if (level <= 0) {
                KGAudioEffect bassBoost = this.mKGBassBoost;
                if (bassBoost != null) {
                    bassBoost.setStrength((short) 0);
                    this.mKGBassBoost.setEnabled(false);
                    this.mKGBassBoost.release();
                    this.mKGBassBoost = null;
                    return;
                }
                return;
            }
            // A session id of -1 skips creation and leaves any existing instance untouched. If no
            // instance existed, the strength step below is skipped too.
            if (recreate || this.mKGBassBoost == null) {
                int audioSessionId = getAudioSessionId();
                if (audioSessionId != -1) {
                    // The old instance is disabled and released before the field is overwritten,
                    // so it is not left holding its resources.
                    if (this.mKGBassBoost != null) {
                        this.mKGBassBoost.setEnabled(false);
                        this.mKGBassBoost.release();
                    }
                    KGBassBoost newBassBoost = new KGBassBoost(0, audioSessionId);
                    this.mKGBassBoost = newBassBoost;
                    newBassBoost.setEnabled(true);
                }
            }
            // Re-enables an instance that was disabled elsewhere before applying strength. For
            // example, level 40 gives 40 * 500 / 100 = 200.
            KGAudioEffect currentBassBoost = this.mKGBassBoost;
            if (currentBassBoost != null) {
                if (!currentBassBoost.getEnabled()) {
                    this.mKGBassBoost.setEnabled(true);
                }
                // Map the 0..100 level onto the 0..500 strength range
                this.mKGBassBoost.setStrength((short) ((level * 500) / 100));
                return;
            }
            return;
        }
        setBassBoostLevel(level);
    }

    /**
     * Mirrors setBassBoost step for step on the virtualizer field, with setSurroundSound as the
     * fallback when the native effect is unavailable.
     */
    public void setVirtualizer(int level, boolean recreate) {
        if (KGAudioEffectUtil.isSupportVirtualizer() && KGAudioEffectUtil.isSnapdragonAudio()) {
            // Same teardown as for bass boost: the field is cleared so a later call starts fresh.
            if (level <= 0) {
                KGAudioEffect virtualizer = this.mKGVirtualizer;
                if (virtualizer != null) {
                    virtualizer.setStrength((short) 0);
                    this.mKGVirtualizer.setEnabled(false);
                    this.mKGVirtualizer.release();
                    this.mKGVirtualizer = null;
                    return;
                }
                return;
            }
            // The effect is rebuilt only with a real session id. A -1 keeps whatever instance was
            // there.
            if (recreate || this.mKGVirtualizer == null) {
                int audioSessionId = getAudioSessionId();
                if (audioSessionId != -1) {
                    if (this.mKGVirtualizer != null) {
                        this.mKGVirtualizer.setEnabled(false);
                        this.mKGVirtualizer.release();
                    }
                    KGVirtualizer newVirtualizer = new KGVirtualizer(0, audioSessionId);
                    this.mKGVirtualizer = newVirtualizer;
                    newVirtualizer.setEnabled(true);
                }
            }
            // Level 60 becomes strength 60 * 500 / 100 = 300 on the virtualizer.
            KGAudioEffect currentVirtualizer = this.mKGVirtualizer;
            if (currentVirtualizer != null) {
                if (!currentVirtualizer.getEnabled()) {
                    this.mKGVirtualizer.setEnabled(true);
                }
                // Map the 0..100 level onto the 0..500 strength range
                this.mKGVirtualizer.setStrength((short) ((level * 500) / 100));
                return;
            }
            return;
        }
        setSurroundSound(level);
    }

    public void setVolumeBoost(int level) {
    }

    public void setVolumeBalance(int balance) {
    }

    public void setClearVoice(boolean enabled) {
    }

    /**
     * Receives the virtualizer level when the native path is not taken. It does nothing by
     * default.
     */
    public void setSurroundSound(int level) {
    }

    public void setDynamicBass(boolean enabled) {
    }

    /**
     * Receives the bass level when the native path is not taken. It does nothing by default.
     */
    public void setBassBoostLevel(int level) {
    }

    public void setV4aEnabled(boolean enabled) {
    }

    public void setV4AVPFIRS(String first, String second, int value) {
    }

    public void setWYFEffectEnable(boolean enabled) {
    }

    public void setWYFEffectParam(float first, float second, float third) {
    }

    public void setVirtualizerEnabled(boolean enabled) {
    }

    public void setVIPER3DEnabled(boolean enabled) {
    }

    public boolean isClearVoice() {
        return false;
    }

    public boolean isDynamicBass() {
        return false;
    }

    public boolean isV4aEnabled() {
        return false;
    }

    public boolean isVirtualizerEnabled() {
        return false;
    }

    public boolean isWYFEffectEnable() {
        return false;
    }

    public boolean isVIPER3DEnabled() {
        return false;
    }

    /**
     * Reports success without reading the given path.
     */
    public boolean loadVIPERIREffectFile(String path) {
        return true;
    }

    public void setVIPEEnabled(boolean enabled) {
    }

    public boolean isVIPEEnabled() {
        return false;
    }

    /**
     * Returns 0 by default. That is not the -1 the effect setters treat as no session, so they go
     * ahead and create effects on session 0.
     */
    public int getAudioSessionId() {
        return 0;
    }
}
