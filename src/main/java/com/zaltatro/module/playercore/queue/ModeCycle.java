/*
 * Wraps play order around the queue's ends: next after the last index is 0, and previous before 0
 * is the last index.
 */
package com.zaltatro.module.playercore.queue;

/**
 * 循环播放
 */
public class ModeCycle extends BaseMode {

    public ModeCycle(IQueueList<?> queueList) {
        super(queueList);
    }

    @Override
    public int getNextIndex() {
        int nextIndex = getCurrentIndex() + 1;
        // E.g. size 3 and current 2 give next 0.
        if (nextIndex >= getQueueList().getSize()) {
            nextIndex = 0;
        }
        return nextIndex;
    }

    @Override
    public int getPreviousIndex() {
        int preIndex = getCurrentIndex() - 1;
        if (preIndex < 0) {
            preIndex = getQueueList().getSize() - 1;
        }
        return preIndex;
    }

}
