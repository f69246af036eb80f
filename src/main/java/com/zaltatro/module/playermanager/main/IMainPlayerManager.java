package com.zaltatro.module.playermanager.main;

import com.zaltatro.common.player.kgplayer.effect.KGCoreEffectController;

import java.util.List;

/**
 * The main player manager seen by the app: what it plays (IInfo), how it is driven (IControl) and
 * its queue (IQueue). MainPlayerManager implements it over a core queue player.
 */
public interface IMainPlayerManager<T> {
    IInfo<T> getIInfo();

    IControl getIControl();

    IQueue<T> getIQueue();

    interface IInfo<T> {
        boolean addListener(IMainPlayerListener listener);

        boolean removeListener(IMainPlayerListener listener);

        T getCurrentSong();

        int getCurrentPosition();

        int getBufferedPosition();

        int getDuration();

        int getPlayStatus();

        boolean isPlaying();

        boolean isPrepared();

        boolean isBuffering();
    }

    interface IControl {
        KGCoreEffectController getKGCoreEffectController();

        void play();

        void pause();

        void stop();

        void seekTo(int msec);

        void setVolume(float volume);

        void updateEndPosition(long endPosition);
    }

    interface IQueue<T> {
        List<T> getQueue();

        int size();

        int getCurrentIndex();

        void setCurrentIndex(int index);

        void setQueue(List<T> songs);

        void append(List<T> songs);

        void insert(int index, List<T> songs);

        T remove(int index);

        void clear();

        /** One of PlayMode's modes. */
        int getPlayMode();

        void setPlayMode(int mode);

        void setPlayMode(int mode, boolean withHints);

        /** Makes index current and loads it; autoPlay starts it once prepared. */
        void playByIndex(int index, boolean autoPlay);

        /** Replaces the queue and plays the song at index. */
        void playSongList(List<T> songs, int index, boolean autoPlay);

        void next();

        void previous();

        /** The index the mode moves to when the current song completes; -1 when none. */
        int getOnCompleteNextIndex();
    }
}
