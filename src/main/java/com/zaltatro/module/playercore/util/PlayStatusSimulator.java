/*
 * Answers duration, position and speed from a cached Info when it is marked usable, and otherwise
 * asks the Fetcher directly. While playing, the cached position is extrapolated from elapsed
 * system-clock time. Play, pause and seek-complete events re-anchor the cached position with a
 * fresh timestamp, so later extrapolation starts from a known point. Speed changes update only the
 * cached rate. While mInfo is null, every query goes to the Fetcher and the event methods only
 * toggle the playing flag.
 */
package com.zaltatro.module.playercore.util;

import android.os.SystemClock;

/**
 * 播放状状态模拟
 * <p>
 * 利用系统时钟（精准性较高），模拟播放状态
 */
public class PlayStatusSimulator {

    /**
     * 数据拉取者
     */
    public final Fetcher mFetcher;

    public PlayStatusSimulator(Fetcher fetcher) {
        mFetcher = fetcher;
    }

    public volatile boolean mIsPlaying;

    public volatile Info mInfo;

    /**
     * 开始播放
     */
    public void onPlay() {
        mIsPlaying = true;
        updatePosition(mFetcher.getPosition());
    }

    /**
     * 更新播放位置
     */
    private void updatePosition(int position) {
        // Read once into a local because mInfo is volatile and could be replaced between the null
        // check and the writes.
        Info info = mInfo;
        if (info != null) {
            info.updatePositionTime = now();
            info.position = position;
        }
    }

    /**
     * 暂停播放
     */
    public void onPause() {
        mIsPlaying = false;
        updatePosition(mFetcher.getPosition());
    }

    /**
     * 拖动进度完成
     */
    public void onSeekComplete(int position) {
        updatePosition(position);
    }

    /**
     * 播放速度变化
     */
    public void onSpeedChange(float speed) {
        Info info = mInfo;
        if (info != null) {
            info.playSpeed = speed;
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * 根据想对准确的时间，推算实际播放进度
     *
     * @param updatePositionTime 更新播放进度时，绝对时间
     * @param position           更新播放进度时的播放进度
     */
    private int calcPosition(long updatePositionTime, int position, int duration, float playSpeed) {
        int newPosition;
        // Example: anchored at 10000 ms with 4000 ms elapsed at speed 1.5, this gives 16000. The
        // result is capped at duration so it never runs past the end.
        newPosition = position + (int) ((now() - updatePositionTime) * playSpeed);
        if (newPosition <= duration) {
            return newPosition;
        } else {
            return duration;
        }
    }

    /**
     * 获取歌曲总时长
     *
     * @see #getPosition()
     */
    public int getDuration() {
        Info info = mInfo;
        return info != null && info.canUseCache ? info.duration : mFetcher.getDuration();
    }

    /**
     * 获取播放进度
     *
     * @see #getDuration()
     */
    public int getPosition() {
        Info info = mInfo;
        // While paused, the anchored position is returned unchanged, since playback is not
        // advancing.
        return info != null && info.canUseCache
                ? (mIsPlaying ? calcPosition(info.updatePositionTime, info.position, info.duration, info.playSpeed) : info.position)
                : mFetcher.getPosition();
    }

    /**
     * 获取播放速度
     */
    public float getPlaySpeed() {
        Info info = mInfo;
        return info != null && info.canUseCache ? info.playSpeed : mFetcher.getPlaySpeed();
    }

    public static long now() {
        // elapsedRealtime counts from boot, including deep sleep, and is unaffected by wall-clock
        // changes, so differences between readings never go backwards.
        return SystemClock.elapsedRealtime();
    }

    //--------------------------------------------------------------------------------
    // Fetcher

    /**
     * 数据拉取者
     */
    public interface Fetcher {

        Info getAllInfo();

        boolean isPlaying();

        int getDuration();

        int getPosition();

        float getPlaySpeed();
    }

    //--------------------------------------------------------------------------------
    // Info

    public static class Info {

        /**
         * The default anchor is the creation time, so a new Info extrapolates from the moment it
         * was built.
         */
        public long updatePositionTime = now();

        /**
         * 播放进度
         */
        public int position;

        /**
         * 歌曲总时长
         */
        public int duration;

        /**
         * 播放速度
         */
        public float playSpeed;

        /**
         * 缓存是否有效
         */
        public boolean canUseCache;
    }
}
