/*
 * Holds an ordered list of songs of any type, guarded by one lock, and tells registered observers
 * about each change. Each mutating method edits mSongs inside a block synchronized on mLock. Then,
 * outside the lock, it notifies observers with the specific event (clear, insert, remove or set
 * queue) followed by onQueueChange. update sends only onUpdate. getSong also takes the lock, so
 * its range check and read see the same list.
 */
package com.zaltatro.module.playercore.queue;

import com.zaltatro.module.playercore.util.ObserverManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放列表基类
 */
public class BaseQueueList<T> implements IQueueList<T> {

    /**
     * Within this class every mutation of this list happens while holding mLock.
     */
    public final List<T> mSongs;
    public final Object mLock;
    public final ObserverManager<Observer<T>> mObservers;

    public BaseQueueList() {
        mSongs = new ArrayList<>();
        mLock = new Object();
        mObservers = new ObserverManager<>();
    }

    @Override
    public void clear() {
        synchronized (mLock) {
            mSongs.clear();
        }
        // Notification runs after the synchronized block ends, so observer callbacks execute
        // without holding mLock.
        mObservers.notify(observer -> {
            observer.onClear();
            observer.onQueueChange();
        });
    }

    @Override
    public List<T> getQueue() {
        return Collections.unmodifiableList(mSongs);
    }

    @Override
    public int getSize() {
        return mSongs.size();
    }

    @Override
    public T getSong(int index) {
        synchronized (mLock) {
            // Out-of-range indexes give null instead of throwing, e.g. getSong(5) on a three-song
            // list returns null.
            if (index < 0 || index >= getSize()) {
                return null;
            }
            return mSongs.get(index);
        }
    }

    @Override
    public boolean insert(final int index, final List<T> songs) {
        if (songs == null) {
            return false;
        }
        int i = index;
        synchronized (mLock) {
            // a negative index appends to the end
            if (i < 0) {
                i = getSize();
            }
            // A positive index beyond the size makes addAll throw IndexOutOfBoundsException, so no
            // observer is notified.
            mSongs.addAll(i, songs);
        }
        // The adjusted index is copied into a final local for the lambda, e.g. insert(-1, songs)
        // on four songs reports onInsert(4, songs).
        final int insertIndex = i;
        mObservers.notify(observer -> {
            observer.onInsert(insertIndex, songs);
            observer.onQueueChange();
        });
        return true;
    }

    @Override
    public void registerObserver(Observer<T> observer) {
        mObservers.register(observer);
    }

    @Override
    public T remove(final int index) {
        final T t;
        synchronized (mLock) {
            // An invalid index throws here, before any notification.
            t = mSongs.remove(index);
        }
        mObservers.notify(observer -> {
            observer.onRemove(index, t);
            observer.onQueueChange();
        });
        return t;
    }

    @Override
    public void setQueue(final List<T> songs) {
        if (songs == null) {
            return;
        }
        synchronized (mLock) {
            // Clearing and refilling under one lock keeps getSong from seeing a half-replaced
            // queue.
            mSongs.clear();
            mSongs.addAll(songs);
        }
        mObservers.notify(observer -> {
            observer.onSetQueue(songs);
            observer.onQueueChange();
        });
    }

    @Override
    public void unregisterObserver(Observer<T> observer) {
        mObservers.unregister(observer);
    }

    @Override
    public T update(final int index, Updater<T> updater) {
        final T t;
        synchronized (mLock) {
            // The updater changes the item in place while the lock is held; a null updater still
            // sends onUpdate.
            t = mSongs.get(index);
            if (updater != null) {
                updater.update(index, t);
            }
        }
        // Only onUpdate is sent, not onQueueChange, so listeners such as ModeRandom do not
        // reshuffle.
        mObservers.notify(observer -> observer.onUpdate(index, t));
        return t;
    }
}
