/*
 * Adapts the core's queue list and BaseMode to IMainPlayerManager.IQueue, keeping the current
 * index pointing at the same song when items are inserted or removed. A play mode is chosen by int
 * and turned into a new BaseMode that keeps the current index. playByIndex loads the song into the
 * core's audio, reads the new token and posts onLoad asynchronously to the IMainPlayerListeners.
 */
package com.zaltatro.module.playermanager.main.impl;

import com.zaltatro.module.playercore.player.ICoreQueuePlayer;
import com.zaltatro.module.playercore.queue.BaseMode;
import com.zaltatro.module.playercore.queue.IQueueList;
import com.zaltatro.module.playercore.queue.ModeCycle;
import com.zaltatro.module.playercore.queue.ModeRandom;
import com.zaltatro.module.playercore.queue.ModeSingle;
import com.zaltatro.module.playercore.util.ObserverManager;
import com.zaltatro.module.playermanager.main.IMainPlayerListener;
import com.zaltatro.module.playermanager.main.IMainPlayerManager;
import com.zaltatro.module.playermanager.main.PlayMode;

import java.util.List;

import player.main.ElapsedClock;

/**
 * The queue side of MainPlayerManager: the core's queue list, its play mode (PlayMode) and moving
 * through it; playing an index loads that song into the core's audio.
 */
public class Queue<T> implements IMainPlayerManager.IQueue<T> {
    public final ICoreQueuePlayer<T> mCore;
    public final ObserverManager<IMainPlayerListener> mListenerManager;
    /**
     * Kept as an int because BaseMode does not report its own kind; getPlayMode returns this
     * value.
     */
    private volatile int playMode = PlayMode.MODE_CYCLE;

    public Queue(ICoreQueuePlayer<T> core, ObserverManager<IMainPlayerListener> listenerManager) {
        mCore = core;
        mListenerManager = listenerManager;
    }

    private IQueueList<T> list() {
        return mCore.queue().getQueueList();
    }

    private BaseMode mode() {
        return mCore.queue().getMode();
    }

    @Override
    public List<T> getQueue() {
        return list().getQueue();
    }

    @Override
    public int size() {
        return list().getSize();
    }

    @Override
    public int getCurrentIndex() {
        return mCore.queue().getCurrentIndex();
    }

    @Override
    public void setCurrentIndex(int index) {
        mCore.queue().setCurrentIndex(index);
    }

    @Override
    public void setQueue(List<T> songs) {
        list().setQueue(songs);
    }

    @Override
    public void append(List<T> songs) {
        list().insert(-1, songs);
    }

    @Override
    public void insert(int index, List<T> songs) {
        // Read before the insert, since the insert shifts the songs after it.
        int current = getCurrentIndex();
        list().insert(index, songs);
        // Shifts the index when the songs land at or before the current one: current 3 with 2
        // songs inserted at 1 gives 5. A negative index appends, so nothing shifts.
        if (songs != null && index >= 0 && index <= current) {
            setCurrentIndex(current + songs.size());
        }
    }

    @Override
    public T remove(int index) {
        int current = getCurrentIndex();
        T removed = list().remove(index);
        // Removing before the current song shifts it down (current 4, remove 2 gives 3); removing
        // the current last song steps back (size 5, current 4, remove 4 gives 3); an emptied list
        // gives -1.
        if (index < current) {
            setCurrentIndex(current - 1);
        } else if (current >= size()) {
            setCurrentIndex(size() - 1);
        }
        return removed;
    }

    @Override
    public void clear() {
        list().clear();
        // -1 marks that no song is current.
        setCurrentIndex(-1);
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    @Override
    public void setPlayMode(int mode) {
        setPlayMode(mode, false);
    }

    @Override
    public void setPlayMode(int mode, boolean withHints) {
        BaseMode next;
        switch (mode) {
            case PlayMode.MODE_SINGLE:
                next = new ModeSingle(list());
                break;
            case PlayMode.MODE_RANDOM:
                next = new ModeRandom(list());
                break;
            default:
                // Any unknown mode falls back to cycle, and that is the value stored as well.
                mode = PlayMode.MODE_CYCLE;
                next = new ModeCycle(list());
                break;
        }
        // The index is also copied by the core's setMode, so the new mode starts at the current
        // song either way.
        next.setCurrentIndex(getCurrentIndex());
        mCore.queue().setMode(next);
        playMode = mode;
    }

    @Override
    public void playByIndex(int index, boolean autoPlay) {
        // An index out of range is ignored silently, and no onLoad is sent.
        if (index < 0 || index >= size()) {
            return;
        }
        setCurrentIndex(index);
        mCore.audio().loadDataSource(list().getSong(index), autoPlay);
        // Read after loading, so this is the token of the new session.
        final int token = mCore.audio().getToken();
        final long now = ElapsedClock.now();
        // Token and time are captured first, so the asynchronous listeners get the values from the
        // moment of loading.
        mListenerManager.notifyAsync(listener -> listener.onLoad(token, now));
    }

    @Override
    public void playSongList(List<T> songs, int index, boolean autoPlay) {
        // The index refers to the new list.
        setQueue(songs);
        playByIndex(index, autoPlay);
    }

    @Override
    public void next() {
        if (size() > 0) {
            // The mode picks the index; playByIndex drops it if it is out of range.
            playByIndex(mode().getNextIndex(), true);
        }
    }

    @Override
    public void previous() {
        if (size() > 0) {
            playByIndex(mode().getPreviousIndex(), true);
        }
    }

    @Override
    public int getOnCompleteNextIndex() {
        // -1 on an empty queue, which MainPlayerManager.onSongCompleted treats as nothing to play.
        return size() > 0 ? mode().getOnCompleteNextIndex() : -1;
    }
}
