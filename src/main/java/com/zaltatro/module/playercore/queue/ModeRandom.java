/*
 * Plays the queue in a shuffled order that is rebuilt whenever the queue changes. mRandomIndices
 * holds a permutation of queue positions and mRandomIndex is a cursor into it. Next and previous
 * step the cursor with wraparound and return the queue position stored there. A queue observer
 * reshuffles and relocates the cursor on the current song, and setCurrentIndex relocates it too.
 */
package com.zaltatro.module.playercore.queue;

import java.util.Random;

/**
 * 随机播放
 */
public class ModeRandom extends BaseMode {

    public volatile int[] mRandomIndices; // 随机
    public volatile int mRandomIndex; // 随机索引
    public Random random = new Random(); // 随机
    /**
     * Registered in the constructor; it reacts to clear, insert, remove and set, but not to
     * update.
     */
    public IQueueList.Observer mQueueListObserver = new IQueueList.Observer.Default() {
        @Override
        public void onQueueChange() {
            updateRandomInfo();
        }
    };

    public ModeRandom(IQueueList<?> queueList) {
        super(queueList);
        updateRandomIndices();
        queueList.registerObserver(mQueueListObserver);
    }

    private int[] createRandomIndices(int size) {
        int[] randomIndices = new int[size];
        for (int i = 0; i < size; i++) {
            randomIndices[i] = i;
        }
        shuffle(randomIndices);
        return randomIndices;
    }

    private void shuffle(int[] array) {
        // Fisher–Yates shuffle: each step swaps slot i-1 with a random slot in 0..i-1.
        for (int i = array.length; i > 1; i--) {
            swap(array, i - 1, random.nextInt(i));
        }
    }

    public static void swap(int[] array, int i, int j) {
        int temp = array[i];
        array[i] = array[j];
        array[j] = temp;
    }

    private void updateRandomIndex(final int currentIndex) {
        final int[] randomIndices = mRandomIndices;
        // Linear search; if the index is absent, mRandomIndex keeps its old value.
        for (int i = 0; i < randomIndices.length; i++) {
            if (currentIndex == randomIndices[i]) {
                mRandomIndex = i;
                return;
            }
        }
    }

    private void updateRandomIndices() {
        mRandomIndices = createRandomIndices(getQueueList().getSize());
    }

    private void updateRandomInfo() {
        updateRandomIndices();
        updateRandomIndex(getCurrentIndex());
    }

    @Override
    public int getNextIndex() {
        if (mRandomIndices.length == 0) {
            return 0;
        }
        int randomIndex = mRandomIndex;
        int[] randomIndices = mRandomIndices;
        // Steps forward with wraparound, e.g. with length 3, cursor 2 moves to 0.
        if (randomIndex >= randomIndices.length - 1) {
            randomIndex = 0;
        } else {
            randomIndex++;
        }
        mRandomIndex = randomIndex;
        return randomIndices[randomIndex];
    }

    @Override
    public int getPreviousIndex() {
        if (mRandomIndices.length == 0) {
            return 0;
        }
        int randomIndex = mRandomIndex;
        int[] randomIndices = mRandomIndices;
        // A cursor at 0 or past the end restarts from the last slot, e.g. with length 3, cursor 0
        // yields slot 2.
        if (randomIndex <= 0 || randomIndex > randomIndices.length) {
            randomIndex = randomIndices.length;
        }
        randomIndex--;
        mRandomIndex = randomIndex;
        return randomIndices[randomIndex];
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        super.setCurrentIndex(currentIndex);
        updateRandomIndex(currentIndex);
    }

}
