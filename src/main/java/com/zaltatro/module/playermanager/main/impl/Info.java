/*
 * Answers status queries about the main player by reading the wrapped core's audio side on every
 * call, with nothing cached. Listeners are added and removed through an ObserverManager passed in
 * rather than created here. As a result, a listener registered here is notified by any component
 * that fires events through that same manager instance.
 */
package com.zaltatro.module.playermanager.main.impl;

import com.zaltatro.module.playercore.player.ICoreQueuePlayer;
import com.zaltatro.module.playercore.util.ObserverManager;
import com.zaltatro.module.playermanager.main.IMainPlayerListener;
import com.zaltatro.module.playermanager.main.IMainPlayerManager;

public class Info<T> implements  IMainPlayerManager.IInfo<T> {

    public final ICoreQueuePlayer<T> mCore;
    public final ObserverManager<IMainPlayerListener> mListenerManager;

    public Info(ICoreQueuePlayer<T> core, ObserverManager<IMainPlayerListener> listenerManager) {
        mCore = core;
        mListenerManager = listenerManager;
    }

    @Override
    public boolean addListener(IMainPlayerListener listener) {
        // Returns the observer manager's own result, so how duplicate registrations are reported
        // depends on that manager.
        return mListenerManager.register(listener);
    }

    @Override
    public int getBufferedPosition() {
        // Reports the position the core has buffered so far, in the same units as
        // getCurrentPosition and getDuration, read live each time.
        return mCore.audio().getBufferedPosition();
    }

    @Override
    public int getCurrentPosition() {
        return mCore.audio().getCurrentPosition();
    }

    @Override
    public T getCurrentSong() {
        // The song type T comes from the core's generic parameter, so callers get the core's own
        // song object.
        return mCore.audio().getCurrentSong();
    }

    @Override
    public int getDuration() {
        return mCore.audio().getDuration();
    }

    @Override
    public int getPlayStatus() {
        return mCore.audio().getPlayStatus();
    }

    @Override
    public boolean isBuffering() {
        return mCore.audio().isBuffering();
    }

    @Override
    public boolean isPlaying() {
        return mCore.audio().isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mCore.audio().isPrepared();
    }


    @Override
    public boolean removeListener(IMainPlayerListener listener) {
        // Passes back the manager's unregister result; removing a listener that was never added is
        // handled by the manager.
        return mListenerManager.unregister(listener);
    }
}
