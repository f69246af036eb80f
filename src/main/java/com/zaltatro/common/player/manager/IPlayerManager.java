/*
 * Declares the full player control surface. It covers ownership of the player, state listener
 * registration, and data source selection from a path or PlayStream with optional start and end
 * bounds. It also has lifecycle calls such as prepare, play, pause, stop, reset and release, and
 * queries for position, duration, buffering and status.
 */
package com.zaltatro.common.player.manager;

import android.content.Context;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;

public interface IPlayerManager {
    boolean acquirePlayerOwner();

    /**
     * Listeners are IPlayStateListener instances, so either a local Stub subclass or a Proxy
     * obtained through Stub.asInterface can be registered.
     */
    void addPlayStateListener(IPlayStateListener listener);

    void enableExtendAudioTrack(boolean enable);

    int getAudioTrackCount();

    int getBufferedDuration();

    IMedia getCurrentMedia();

    int getCurrentPosition();

    int getDuration();

    int getPlayStatus();

    KGPlayer getPlayer();

    int getPlayerOwner();

    int getRtmpAccompanyPts();

    boolean isAutoPlay();

    boolean isBuffering();

    boolean isExtendAudioTrackEnabled();

    boolean isLooping();

    boolean isNetPlay();

    boolean isPlayerOwner();

    boolean isPlaying();

    boolean isPrepared();

    boolean isStop();

    boolean isUserCorePlayer();

    void pause();

    void play();

    void prepare();

    void prepareAsync();

    void release();

    void removePlayStateListener(IPlayStateListener listener);

    void reset();

    void seekTo(int position);

    void setAutoPlay(boolean autoPlay);

    void setDataSource(PlayStream playStream);

    /**
     * The start and end bounds are longs, while getCurrentPosition, getDuration and seekTo use
     * int, so implementations convert between the two widths.
     */
    void setDataSource(PlayStream playStream, long start);

    void setDataSource(PlayStream playStream, long start, long end);

    void setDataSource(String path);

    void setDataSource(String path, long start);

    void setDataSource(String path, long start, long end);

    void setDataSource(String path, AudioTypeInfo audioTypeInfo);

    void setLoop(int loopCount);

    void setLoop(boolean loop);

    void setVolume(float volume);

    void setVolume(int left, int right);

    void setVolumeRate(float leftRate, float rightRate);

    void setWakeMode(Context context, int mode);

    void start();

    void stop();
}
