package com.zaltatro.module.playercore.queue;

import java.util.List;

/**
 * The play queue of the core player: an ordered list of songs with observers told of every change.
 * BaseQueueList is the implementation; the play modes (ModeCycle, ModeRandom, ModeSingle) walk it.
 */
public interface IQueueList<T> {
    void clear();

    List<T> getQueue();

    int getSize();

    T getSong(int index);

    /** Inserts at index; a negative index appends. */
    boolean insert(int index, List<T> songs);

    T remove(int index);

    void setQueue(List<T> songs);

    T update(int index, Updater<T> updater);

    void registerObserver(Observer<T> observer);

    void unregisterObserver(Observer<T> observer);

    /** Changes an item in place. */
    interface Updater<T> {
        void update(int index, T song);
    }

    /** Told of each change; onQueueChange follows every structural change. */
    interface Observer<T> {
        void onClear();

        void onInsert(int index, List<T> songs);

        void onRemove(int index, T song);

        void onSetQueue(List<T> songs);

        void onUpdate(int index, T song);

        void onQueueChange();

        /** Does nothing on each change; override what is wanted. */
        class Default<T> implements Observer<T> {
            @Override
            public void onClear() {
            }

            @Override
            public void onInsert(int index, List<T> songs) {
            }

            @Override
            public void onRemove(int index, T song) {
            }

            @Override
            public void onSetQueue(List<T> songs) {
            }

            @Override
            public void onUpdate(int index, T song) {
            }

            @Override
            public void onQueueChange() {
            }
        }
    }
}
