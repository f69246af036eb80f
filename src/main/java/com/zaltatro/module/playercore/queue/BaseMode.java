package com.zaltatro.module.playercore.queue;

/**
 * A play mode over a queue: it holds the current index and says which index comes next, before,
 * and after a song completes (the same as next unless a mode says otherwise, as ModeSingle does).
 */
public abstract class BaseMode {
    private final IQueueList<?> queueList;
    private volatile int currentIndex;

    public BaseMode(IQueueList<?> queueList) {
        this.queueList = queueList;
    }

    public IQueueList<?> getQueueList() {
        return queueList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public abstract int getNextIndex();

    public abstract int getPreviousIndex();

    public int getOnCompleteNextIndex() {
        return getNextIndex();
    }
}
