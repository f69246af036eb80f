/*
 * Callbacks for play queue changes, each taking its own info object; only the add, remove and
 * index infos carry fields.
 */
package com.zaltatro.module.playercore.extend.observer;

/**
 * 播放队列结构观察者
 */
public interface IQueueStatusObserver {

    class AddInfo {
        public int start;
        public int count;
        public Object[] songs;
    }

    class RemoveInfo {
        public boolean emptyNow;
    }

    class PlayModeInfo {
    }

    /**
     * Carries the index both before and after the change, so observers need not track the old one
     * themselves.
     */
    class IndexInfo {
        public int oldIndex;
        public int newIndex;
    }

    class EntityUpdateInfo {
    }

    void onAdd(AddInfo info);

    void onRemove(RemoveInfo info);

    void onPlayModeChange(PlayModeInfo info);

    void onIndexChange(IndexInfo info);

    void onEntityUpdate(EntityUpdateInfo info);
}
