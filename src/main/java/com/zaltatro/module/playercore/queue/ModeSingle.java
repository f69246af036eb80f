/*
 * Keeps ModeCycle's wrapping next and previous, but repeats the current index when a song
 * completes.
 */
package com.zaltatro.module.playercore.queue;

/**
 * 单曲模式
 */
public class ModeSingle extends ModeCycle {

    public ModeSingle(IQueueList<?> queueList) {
        super(queueList);
    }

    @Override
    public int getOnCompleteNextIndex() {
        return getCurrentIndex();
    }
}
