/*
 * Relays core player callbacks to main player listeners. For every callback except onError, it
 * first reads the core's current token and an elapsed-clock timestamp on the calling thread. It
 * then has the ObserverManager notify listeners asynchronously with those values. onError forwards
 * only what and extra. Taking the values before the asynchronous hand-off ties each notification
 * to the moment the core raised the event.
 */
package com.zaltatro.module.playermanager.main.impl;

import com.zaltatro.module.playercore.listener.IPlayerListener;
import com.zaltatro.module.playercore.player.ICoreQueuePlayer;
import com.zaltatro.module.playercore.util.ObserverManager;
import com.zaltatro.module.playermanager.main.IMainPlayerListener;

import player.main.ElapsedClock;

public class ListenerDispatcher<T> extends IPlayerListener.Default {

    public ICoreQueuePlayer<T> mCore;
    public final ObserverManager<IMainPlayerListener> mListenerManager;

    public ListenerDispatcher(ICoreQueuePlayer<T> core, ObserverManager<IMainPlayerListener> mListenerManager) {
        this.mCore = core;
        this.mListenerManager = mListenerManager;
    }

    /**
     * Read from the core audio at each event; since mCore is public and not final, replacing it
     * changes the token that later events carry.
     */
    private int token() {
        return mCore.audio().getToken();
    }

    /**
     * Uses the elapsed clock, so timestamps can be compared with each other but are not wall-clock
     * times.
     */
    private long now() {
        return ElapsedClock.now();
    }

    @Override
    public void onBufferEnd() {
        // Captured into finals before notifyAsync. Calling token() inside the lambda would run
        // later and could return a token the core moved to after this event.
        final int token = token();
        final long now = now();
        mListenerManager.notifyAsync(listener -> {
            listener.onBufferEnd(token, now);
        });
    }

    @Override
    public void onBufferStart() {
        final int token = token();
        final long now = now();
        mListenerManager.notifyAsync(listener -> {
            listener.onBufferStart(token, now);
        });
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The percent goes through unchanged next to token and time; for example, 40 at token 7
        // reaches listeners as onBufferingUpdate(7, now, 40).
        final int token = token();
        final long now = now();
        mListenerManager.notifyAsync(listener -> {
            listener.onBufferingUpdate(token, now, percent);
        });
    }

    @Override
    public void onCompletion() {
        final int token = token();
        final long now = now();
        mListenerManager.notifyAsync(listener -> {
            listener.onCompletion(token, now);
        });
    }

    @Override
    public void onError(final int what, final int extra) {
        // No token or timestamp is captured here; listeners receive only the core's what and extra
        // codes.
        mListenerManager.notifyAsync(listener -> {
            listener.onError(what, extra);
        });
    }

    @Override
    public void onPause() {
        final int token = token();
        final long now = now();
        mListenerManager.notifyAsync(listener -> {
            listener.onPause(token, now);
        });
    }

    @Override
    public void onPlay() {
        final int token = token();
        final long now = now();
        mListenerManager.notifyAsync(listener -> {
            listener.onPlay(token, now);
        });
    }

    @Override
    public void onSeekComplete() {
        // Follows the same capture-then-notify order as the other callbacks, so the timestamp
        // marks when the seek completed in the core.
        final int token = token();
        final long now = now();
        mListenerManager.notifyAsync(listener -> {
            listener.onSeekComplete(token, now);
        });
    }
}
