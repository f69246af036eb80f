package com.zaltatro.module.playercore.player;

import com.zaltatro.module.playercore.queue.BaseMode;
import com.zaltatro.module.playercore.queue.IQueueList;

/**
 * A core player with a queue: the list of songs and the play mode that walks it.
 */
public interface ICoreQueuePlayer<T> extends ICorePlayer<T> {
    Queue<T> queue();

    interface Queue<T> {
        IQueueList<T> getQueueList();

        BaseMode getMode();

        void setMode(BaseMode mode);

        int getCurrentIndex();

        void setCurrentIndex(int index);
    }
}
