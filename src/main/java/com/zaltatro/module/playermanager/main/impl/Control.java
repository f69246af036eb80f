/*
 * Implements the control part of the main player manager by forwarding each call, with its
 * arguments unchanged, to the audio side of the wrapped core queue player.
 */
package com.zaltatro.module.playermanager.main.impl;

import com.zaltatro.common.player.kgplayer.effect.KGCoreEffectController;
import com.zaltatro.module.playercore.player.ICoreQueuePlayer;
import com.zaltatro.module.playermanager.main.IMainPlayerManager;

/**
 * 播放控制相关
 */
public class Control<T> implements IMainPlayerManager.IControl {

    public final static String TAG = "MainPlayerManager-Control";

    /**
     * Public and not final, so each call uses whichever core is set at that moment; it must be
     * non-null before any control method runs.
     */
    public ICoreQueuePlayer<T> mCore;

    public Control(ICoreQueuePlayer<T> core) {
        this.mCore = core;
    }

    @Override
    public KGCoreEffectController getKGCoreEffectController() {
        // Fetched from the core on every call rather than cached, so a replaced core yields its
        // own controller.
        return mCore.audio().getKGCoreEffectController();
    }

    @Override
    public void pause() {
        mCore.audio().pause();
    }

    @Override
    public void play() {
        mCore.audio().play();
    }

    @Override
    public void seekTo(int msec) {
        // The millisecond position goes through as is; this class does no clamping against the
        // duration.
        mCore.audio().seekTo(msec);
    }

    @Override
    public void setVolume(float volume) {
        mCore.audio().setVolume(volume);
    }

    @Override
    public void stop() {
        mCore.audio().stop();
    }

    @Override
    public void updateEndPosition(long endPosition) {
        // Takes a long, unlike the int that seekTo takes, and hands it to the core unchanged.
        mCore.audio().updateEndPosition(endPosition);
    }
}
