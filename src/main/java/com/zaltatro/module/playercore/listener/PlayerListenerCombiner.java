/*
 * Fans each player event out to the IPlayerListener instances registered in an ObserverManager, so
 * one combiner stands in for many listeners. Each override wraps its call in a lambda or method
 * reference and hands it to dispatch, which uses the manager's notify or notifyAsync according to
 * a flag fixed at construction.
 */
package com.zaltatro.module.playercore.listener;

import android.os.Message;

import com.zaltatro.module.playercore.util.ObserverManager;

/**
 * 播放回调组装器
 */
public class PlayerListenerCombiner implements IPlayerListener {

    public final ObserverManager<IPlayerListener> mManager;
    /**
     * Set once in the constructor; it decides the delivery path for every event this combiner
     * dispatches.
     */
    public final boolean mNotifyAsync;

    /**
     * A null array is tolerated and null entries are skipped; each remaining listener goes through
     * addListener, so registration follows ObserverManager.register.
     */
    public PlayerListenerCombiner(boolean asyncNotify, IPlayerListener... listeners) {
        mManager = new ObserverManager<>();
        mNotifyAsync = asyncNotify;
        if (listeners != null) {
            for (IPlayerListener listener : listeners) {
                if (listener != null) {
                    addListener(listener);
                }
            }
        }
    }

    public PlayerListenerCombiner(IPlayerListener... listeners) {
        this(false, listeners);
    }

    /**
     * Adapts a per-listener call so dispatch can hand it to the manager as action::call.
     */
    public interface Action {
        void call(IPlayerListener listener);
    }

    /**
     * notifyFinish is passed only on the async path; in synchronous mode it is dropped.
     */
    private void dispatch(Action action, Runnable notifyFinish) {
        if (mNotifyAsync) {
            mManager.notifyAsync(action::call, notifyFinish);
        } else {
            mManager.notify(action::call);
        }
    }

    private void dispatch(Action action) {
        dispatch(action, null);
    }

    public boolean addListener(IPlayerListener listener) {
        return mManager.register(listener);
    }

    public boolean removeListener(IPlayerListener listener) {
        return mManager.unregister(listener);
    }

    @Override
    public void onBufferEnd() {
        dispatch(IPlayerListener::onBufferEnd);
    }

    @Override
    public void onBufferStart() {
        dispatch(IPlayerListener::onBufferStart);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        dispatch(listener -> listener.onBufferingUpdate(percent));
    }

    @Override
    public void onCompletion() {
        dispatch(IPlayerListener::onCompletion);
    }

    @Override
    public void onError(int what, int extra) {
        dispatch(listener -> listener.onError(what, extra));
    }

    @Override
    public void onInfo(int what, int extra) {
        dispatch(listener -> listener.onInfo(what, extra));
    }

    @Override
    public void onInfo(int what, int extra, String message) {
        dispatch(listener -> listener.onInfo(what, extra, message));
    }

    @Override
    public void onInfo(int what, int extra, byte[] data) {
        dispatch(listener -> listener.onInfo(what, extra, data));
    }

    @Override
    public void onPause() {
        dispatch(IPlayerListener::onPause);
    }

    @Override
    public void onPlay() {
        dispatch(IPlayerListener::onPlay);
    }

    @Override
    public void onPlayerMessageReceived(Message msg) {
        // Listeners get a copy taken from the Message pool instead of msg itself; in async mode,
        // recycle on that copy is the finish callback given to notifyAsync.
        final Message m = Message.obtain(msg);
        dispatch(listener -> listener.onPlayerMessageReceived(m), m::recycle);
    }

    @Override
    public void onPrepared() {
        dispatch(IPlayerListener::onPrepared);
    }

    @Override
    public void onSeekComplete() {
        dispatch(IPlayerListener::onSeekComplete);
    }

    @Override
    public void onStop() {
        dispatch(IPlayerListener::onStop);
    }
}
