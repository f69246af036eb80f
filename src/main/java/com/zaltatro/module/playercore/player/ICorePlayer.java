package com.zaltatro.module.playercore.player;

import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.effect.KGCoreEffectController;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.module.playercore.listener.IPlayerListener;

/**
 * The core player of a player manager: audio() plays one song at a time, extra() holds its
 * secondary settings.
 */
public interface ICorePlayer<T> {
    Audio<T> audio();

    Extra extra();

    /**
     * Plays the current song. loadDataSource makes a song current (a new token, the session id)
     * and asks the manager's DataSourceLoader for its source, which comes back through
     * setDataSource; the player then prepares it and starts when autoPlay was asked.
     */
    interface Audio<T> {
        int getToken();

        T getCurrentSong();

        void loadDataSource(T song, boolean autoPlay);

        void loadDataSource(T song, boolean autoPlay, long startMs, long endMs);

        void setDataSource(String path, long startMs, long endMs, AudioTypeInfo audioTypeInfo);

        void setDataSource(PlayStream stream, long startMs, long endMs, AudioTypeInfo audioTypeInfo);

        boolean isCore();

        void play();

        void pause();

        void stop();

        void reset();

        void seekTo(int msec);

        void setVolume(float volume);

        /** Ends the song at this position (ms); 0 or less plays to the end. */
        void updateEndPosition(long endPosition);

        int getCurrentPosition();

        int getBufferedPosition();

        int getDuration();

        int getPlayStatus();

        boolean isPlaying();

        boolean isPrepared();

        boolean isBuffering();

        KGCoreEffectController getKGCoreEffectController();

        void addListener(IPlayerListener listener);

        void removeListener(IPlayerListener listener);
    }

    interface Extra {
        /** Play speed as {numerator, denominator}. */
        int[] getLocalPlaySpeedCache();

        void setLocalPlaySpeed(int numerator, int denominator);
    }

    /** Turns a song into a source: calls setDataSource on the audio. */
    interface DataSourceLoader<T> {
        void loadDataSource(T song, boolean autoPlay, long startMs, long endMs);
    }
}
