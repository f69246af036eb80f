/*
 * Fires a callback once playback reaches a target position. It turns the remaining distance into a
 * delay and posts a Backlog runnable to one shared background Handler. The delay is divided by the
 * current speed and is recomputed on play, seek completion and speed change. Pause and seek only
 * remove the pending post, keeping the Backlog for later. Each instance holds at most one pending
 * Backlog in mBacklog, while all instances share the single lazily created HandlerThread.
 */
package com.zaltatro.module.playercore.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.zaltatro.module.playercore.player.ICorePlayer;

/**
 * 提醒，在某一播放进度时执行回调
 * <p>
 * 会根据播放速度，进行动态调整
 */
public class PlayPositionReminder {

    public ICorePlayer mCorePlayer;

    public PlayPositionReminder(ICorePlayer corePlayer) {
        mCorePlayer = corePlayer;
    }

    public volatile static Handler sHandler;

    /**
     * 工作线程
     * <p>
     * 用于执行回调
     */
    private Handler getHandler() {
        // Double-checked locking on the volatile field means concurrent first calls start only one
        // thread; that thread is never quit and serves every instance.
        if (sHandler == null) {
            synchronized (PlayPositionReminder.class) {
                if (sHandler == null) {
                    HandlerThread thread = new HandlerThread("PlayPositionReminder");
                    thread.start();
                    sHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sHandler;
    }

    /**
     * 等待中的提醒命令
     */
    public volatile Backlog mBacklog;

    /**
     * 当前播放速度
     */
    public volatile float curPlaySpeed;

    /**
     * 当前播放进度
     */
    public volatile int curPosition;

    /**
     * 在某一播放进度时提醒（执行回调）
     * <p>
     * 一次只能处理一个提醒，如果提醒未完就发起新的，将会取消旧的
     */
    public void remindOn(int desiredPosition, Callback callback) {
        // Only one reminder at a time: this instance's pending reminder is dropped first. A
        // position of zero or less just cancels.
        reset();
        if (desiredPosition <= 0) {
            return;
        }
        update();
        Backlog backlog = new Backlog(desiredPosition, callback);
        schedule(backlog);
        mBacklog = backlog;
    }

    /**
     * 更新依赖数据
     */
    private void update() {
        curPosition = mCorePlayer.audio().getCurrentPosition();

        // The cache is read as numerator over denominator, e.g. {3, 2} gives 1.5. A null, short or
        // non-positive cache falls back to {1, 1}, normal speed, which also keeps the division
        // from using zero.
        int[] localPlaySpeedCache = mCorePlayer.extra().getLocalPlaySpeedCache();
        if (localPlaySpeedCache == null || localPlaySpeedCache.length < 2
                || localPlaySpeedCache[0] <= 0 || localPlaySpeedCache[1] <= 0) {
            localPlaySpeedCache = new int[]{1, 1};
        }
        curPlaySpeed = localPlaySpeedCache[0] * 1.0f / localPlaySpeedCache[1];
    }

    /**
     * 重置
     */
    public void reset() {
        cancel(mBacklog);
        mBacklog = null;
    }

    private void cancel(Backlog backlog) {
        getHandler().removeCallbacks(backlog);
    }

    /**
     * 重新安排执行
     */
    private void reschedule(Backlog backlog) {
        cancel(backlog);
        schedule(backlog);
    }

    /**
     * 安排执行
     */
    private void schedule(Backlog backlog) {
        if (backlog == null) {
            return;
        }
        // Example: target 60000, position 30000 and speed 1.5 give a delay of 20000 ms. If the
        // position has already passed the target, the delay is negative and the handler runs the
        // post as soon as it is free.
        long delay = (long) ((backlog.desiredPosition - curPosition) / curPlaySpeed);
        getHandler().postDelayed(backlog, delay);
    }

    //--------------------------------------------------------------------------------
    // 播放状态变化

    public void onPlay() {
        curPosition = mCorePlayer.audio().getCurrentPosition();
        reschedule(mBacklog);
    }

    public void onPause() {
        // The Backlog stays in mBacklog, so a later onPlay or onSeekComplete reposts it with a
        // delay computed from the new position.
        cancel(mBacklog);
    }

    public void onSeek() {
        // During a seek the stored position is stale, so nothing is scheduled until onSeekComplete
        // reads the new one.
        onPause();
    }

    public void onSpeedChange(float playSpeed) {
        curPlaySpeed = playSpeed;
        // The delay is recomputed from a fresh reading of the position.
        curPosition = mCorePlayer.audio().getCurrentPosition();
        reschedule(mBacklog);
    }

    public void onSeekComplete() {
        onPlay();
    }

    //--------------------------------------------------------------------------------
    // 回调

    public interface Callback {

        /**
         * 回调
         */
        void call();
    }

    public class Backlog implements Runnable {

        public int desiredPosition;

        public Callback callback;

        public Backlog(int desiredPosition, Callback callback) {
            this.desiredPosition = desiredPosition;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Clears mBacklog only if no newer reminder has replaced it, so a late run cannot drop
            // a fresh reminder; the callback itself runs on the handler thread.
            if (mBacklog == this) {
                mBacklog = null;
            }
            getHandler().removeCallbacks(this);
            callback.call();
        }
    }
}
