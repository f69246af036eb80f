/*
 * Defines the player contract the managers drive, plus the state shared by implementations:
 * listeners, the effect list, the loop count and the extended-audio-track flag. The many
 * setDataSource overloads funnel into two abstract four-argument forms, with seek 0, decodeFrames
 * 0 and no AudioTypeInfo as defaults. Status queries such as isPrepared come from getPlayStatus
 * alone. Hooks for proxies, RTMP and commands do nothing unless a subclass overrides them.
 */
package com.zaltatro.common.player.kgplayer;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.module.playercore.player.ICoreImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The player the managers drive (BasePlayerManager, KGSecondPlayerManager, MusicPlayer): data
 * source, prepare, start/pause/stop, seek, volume and the effect chain, with its events reported
 * to an ICoreImpl.IKGPlayerListener. KGCorePlayer is the implementation.
 */
public abstract class KGPlayer {
    /** Play states returned by getPlayStatus. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_INITIALIZED = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_BUFFERING = 4;
    public static final int STATUS_PLAYING = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_COMPLETED = 7;
    public static final int STATUS_STOPPED = 8;
    public static final int STATUS_ERROR = 9;

    /**
     * Receives prepared, completion, error, info, buffering and seek events. It may be null, and
     * KGCorePlayer checks it before each call.
     */
    protected ICoreImpl.IKGPlayerListener playerListener;
    protected ICoreImpl.OnKGPlayerMessageListener messageListener;
    /**
     * Effect chain in call order; addEffect fills it and skips nulls.
     */
    protected final List<AudioEffect> effects = new ArrayList<>();
    protected boolean extendAudioTrackEnabled;
    /**
     * Extra passes after the first; the default of 0 plays once.
     */
    protected int loopTimes;

    public void setIKGPlayerListener(ICoreImpl.IKGPlayerListener listener) {
        this.playerListener = listener;
    }

    public void setOnKGPlayerMessageListener(ICoreImpl.OnKGPlayerMessageListener listener) {
        this.messageListener = listener;
    }

    public abstract boolean isCorePlayer();

    public abstract void setDataSource(String path);

    public void setDataSource(String path, AudioTypeInfo audioTypeInfo) {
        setDataSource(path, 0L, 0L, audioTypeInfo);
    }

    /**
     * seekPos goes in as given, and KGCorePlayer treats it as milliseconds.
     */
    public void setDataSource(String path, long seekPos) {
        setDataSource(path, seekPos, 0L, null);
    }

    public void setDataSource(String path, long seekPos, long decodeFrames) {
        setDataSource(path, seekPos, decodeFrames, null);
    }

    public abstract void setDataSource(String path, long seekPos, long decodeFrames, AudioTypeInfo audioTypeInfo);

    public void setDataSource(PlayStream playStream) {
        setDataSource(playStream, 0L, 0L, null);
    }

    public void setDataSource(PlayStream playStream, long seekPos) {
        setDataSource(playStream, seekPos, 0L, null);
    }

    public void setDataSource(PlayStream playStream, long seekPos, long decodeFrames) {
        setDataSource(playStream, seekPos, decodeFrames, null);
    }

    public abstract void setDataSource(PlayStream playStream, long seekPos, long decodeFrames, AudioTypeInfo audioTypeInfo);

    public abstract void prepare();

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(int positionMs);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getPlayStatus();

    /**
     * Only PLAYING counts; BUFFERING and PAUSED return false.
     */
    public boolean isPlaying() {
        return getPlayStatus() == STATUS_PLAYING;
    }

    /**
     * True once prepared and until stopped, reset or failed. COMPLETED counts, so a finished
     * source can start again; PREPARING and BUFFERING don't.
     */
    public boolean isPrepared() {
        int s = getPlayStatus();
        return s == STATUS_PREPARED || s == STATUS_PLAYING || s == STATUS_PAUSED || s == STATUS_COMPLETED;
    }

    public boolean isStop() {
        return getPlayStatus() == STATUS_STOPPED;
    }

    public boolean isBuffering() {
        return getPlayStatus() == STATUS_BUFFERING;
    }

    public abstract boolean isLooping();

    public abstract void setLooping(boolean looping);

    /** Plays the source this many more times after the current pass. */
    public void setLoop(int times) {
        // Negative counts behave as 0 in KGCorePlayer, which loops only when loopTimes > 0.
        this.loopTimes = times;
    }

    public abstract void setVolume(float volume);

    public abstract void setVolume(int left, int right);

    public abstract void setVolumeRate(float leftRate, float rightRate);

    public void setVolumeBalance(float leftRate, float rightRate) {
        setVolumeRate(leftRate, rightRate);
    }

    public abstract int getBufferSize();

    /**
     * Defaults to one track; enableExtendAudioTrack only records a flag and doesn't change this
     * count.
     */
    public int getAudioTrackCount() {
        return 1;
    }

    public void enableExtendAudioTrack(boolean enable) {
        this.extendAudioTrackEnabled = enable;
    }

    public boolean isExtendAudioTrackEnabled() {
        return extendAudioTrackEnabled;
    }

    public int getRtmpAccompanyPts() {
        return 0;
    }

    /**
     * A null effect is refused with false; anything else is appended, duplicates included.
     */
    public boolean addEffect(AudioEffect audioEffect) {
        if (audioEffect == null) {
            return false;
        }
        effects.add(audioEffect);
        return true;
    }

    public boolean addEffect(AudioEffect audioEffect, int index) {
        // index may equal size, which appends; a negative index or one beyond size returns false
        // rather than throwing.
        if (audioEffect == null || index < 0 || index > effects.size()) {
            return false;
        }
        effects.add(index, audioEffect);
        return true;
    }

    /**
     * No-op hooks from here on; a subclass that needs a command, looper, proxy or step overrides
     * them, as KGCorePlayer does with setLooper.
     */
    public void sendCommand(int command) {
    }

    public void setLooper(Looper looper) {
    }

    public void setProxyServer(String proxyServerPort, int timeOutMs) {
    }

    public void setRTMPTimeout(int timeOutMs) {
    }

    public void setUnicomProxy(Map<String, String> params) {
    }

    public void setUnicomProxy(String proxyServerPort) {
    }

    public void setVoiceMoveStep(int step) {
    }

    public abstract void setWakeMode(Context context, int mode);
}
