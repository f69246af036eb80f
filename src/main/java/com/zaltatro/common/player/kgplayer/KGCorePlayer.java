/*
 * Plays a file path or URL through one android.media.MediaPlayer and keeps its own play status,
 * which the calls below and the MediaPlayer's listeners move forward. Each listener event updates
 * status on the thread MediaPlayer calls it from, then reaches the IKGPlayerListener through post,
 * on the looper given to setLooper. A seek requested before preparation is held and applied once
 * prepared. The volume sent to MediaPlayer is recomputed each time from master volume, ratio and
 * side rates. A PlayStream source is not opened and ends in an error report.
 */
package com.zaltatro.common.player.kgplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;

import java.io.IOException;

/**
 * The core player. It hands on to the host's android.media.MediaPlayer: a path or URL plays
 * through it; a PlayStream (a handle into the native stream reader, which isn't shipped) can't be
 * opened and is reported as an error. Effects and volume ratio are kept here and applied to the
 * MediaPlayer's volume.
 */
public class KGCorePlayer extends KGPlayer {
    private static final String TAG = "KGCorePlayer";
    /** Error reported for a source the player can't open. */
    public static final int ERROR_OPEN = 1;

    private final Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Thread that listener callbacks are delivered on; null delivers them on whichever thread
     * raised them.
     */
    private Handler handler;
    /**
     * Volatile because MediaPlayer listeners write it from their own thread while callers read and
     * write it.
     */
    private volatile int status = STATUS_IDLE;
    /**
     * Start position in milliseconds, kept until onPrepared seeks to it. Zero means none, and
     * getCurrentPosition reports this value before preparation.
     */
    private long pendingSeek;
    private float volume = 1.0f;
    private float leftRate = 1.0f;
    private float rightRate = 1.0f;
    private double volumeRatio = 1.0;
    private boolean fadeIn;
    private boolean canUseSeekByte;
    private int bufferPercent;
    /**
     * Extra passes already played for setLoop; each new data source clears it.
     */
    private int playedLoops;

    protected KGCorePlayer(Context context, Looper looper) {
        this.context = context;
        setLooper(looper);
        createMediaPlayer();
    }

    public static KGCorePlayer create(Context context, Looper looper) {
        return new KGCorePlayer(context, looper);
    }

    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // The held seek is applied and cleared here, before the listener hears of preparation.
        mediaPlayer.setOnPreparedListener(mp -> {
            status = STATUS_PREPARED;
            if (pendingSeek > 0) {
                mp.seekTo((int) pendingSeek);
                pendingSeek = 0;
            }
            applyVolume();
            post(() -> {
                if (playerListener != null) {
                    playerListener.onPrepared(this);
                    // the prepared source is read from here on: buffering ends (a local file reports no other end)
                    playerListener.onInfo(this, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
            });
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // With loopTimes 2, the first two completions rewind and restart, and only the third
            // reaches the listener as a completion.
            if (loopTimes > 0 && playedLoops < loopTimes) {
                playedLoops++;
                mp.seekTo(0);
                mp.start();
                return;
            }
            status = STATUS_COMPLETED;
            post(() -> {
                if (playerListener != null) {
                    playerListener.onCompletion(this);
                }
            });
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            status = STATUS_ERROR;
            post(() -> {
                if (playerListener != null) {
                    playerListener.onError(this, what, extra);
                }
            });
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Buffering end restores status only if buffering start set it, picking playing or
            // paused from the MediaPlayer itself.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                status = STATUS_BUFFERING;
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && status == STATUS_BUFFERING) {
                status = mp.isPlaying() ? STATUS_PLAYING : STATUS_PAUSED;
            }
            post(() -> {
                if (playerListener != null) {
                    playerListener.onInfo(this, what, extra);
                }
            });
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            post(() -> {
                if (playerListener != null) {
                    playerListener.onBufferingUpdate(this, percent);
                }
            });
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> post(() -> {
            if (playerListener != null) {
                playerListener.onSeekComplete(this);
            }
        }));
    }

    /**
     * Runs inline when there is no handler or when the caller already runs on its looper;
     * otherwise it queues on that looper.
     */
    private void post(Runnable r) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * Puts the player in the error state and reports what with extra: -1 for setDataSource, -2 for
     * a PlayStream, -3 for prepare.
     */
    private void fail(int what, int extra, Exception e) {
        Log.w(TAG, "player error " + what + "/" + extra + ": " + e);
        status = STATUS_ERROR;
        post(() -> {
            if (playerListener != null) {
                playerListener.onError(this, what, extra);
            }
        });
    }

    @Override
    public boolean isCorePlayer() {
        // the managers hand a core player PlayStreams first, which this one can't open: they take the path or URL
        return false;
    }

    @Override
    public void setLooper(Looper looper) {
        handler = looper == null ? null : new Handler(looper);
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(path, 0L, 0L, null);
    }

    @Override
    public void setDataSource(String path, long seekPos, long decodeFrames, AudioTypeInfo audioTypeInfo) {
        try {
            // MediaPlayer takes a data source only when idle, so any earlier source is reset
            // first.
            if (status != STATUS_IDLE) {
                mediaPlayer.reset();
            }
            playedLoops = 0;
            // seekPos is held as a millisecond start position and applied in onPrepared.
            pendingSeek = seekPos;
            mediaPlayer.setDataSource(path);
            status = STATUS_INITIALIZED;
        } catch (IOException | RuntimeException e) {
            fail(ERROR_OPEN, -1, e);
        }
    }

    @Override
    public void setDataSource(PlayStream playStream, long seekPos, long decodeFrames, AudioTypeInfo audioTypeInfo) {
        fail(ERROR_OPEN, -2, new IOException("stream sources need the native player"));
    }

    @Override
    public void prepare() {
        // Preparing is allowed only from INITIALIZED or STOPPED; any other state returns with no
        // effect and no report.
        if (status != STATUS_INITIALIZED && status != STATUS_STOPPED) {
            return;
        }
        try {
            status = STATUS_PREPARING;
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            fail(ERROR_OPEN, -3, e);
        }
    }

    @Override
    public void prepareAsync() {
        // Same gate as prepare. The call returns at once, and the outcome comes through the
        // prepared or error listener.
        if (status != STATUS_INITIALIZED && status != STATUS_STOPPED) {
            return;
        }
        try {
            status = STATUS_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (RuntimeException e) {
            fail(ERROR_OPEN, -3, e);
        }
    }

    @Override
    public void start() {
        // Starts only from PREPARED, PLAYING, PAUSED or COMPLETED; a completed source starts again
        // from 0.
        if (!isPrepared()) {
            return;
        }
        if (status == STATUS_COMPLETED) {
            mediaPlayer.seekTo(0);
        }
        applyVolume();
        mediaPlayer.start();
        status = STATUS_PLAYING;
    }

    @Override
    public void pause() {
        if (status == STATUS_PLAYING || status == STATUS_BUFFERING) {
            mediaPlayer.pause();
            status = STATUS_PAUSED;
        }
    }

    @Override
    public void stop() {
        // Stop is taken from any prepared state, while preparing or while buffering; after it,
        // prepare or prepareAsync may run again.
        if (isPrepared() || status == STATUS_PREPARING || status == STATUS_BUFFERING) {
            mediaPlayer.stop();
            status = STATUS_STOPPED;
        }
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
        status = STATUS_IDLE;
        pendingSeek = 0;
    }

    @Override
    public void release() {
        // The player stays usable: a new MediaPlayer with all listeners replaces the released one,
        // back at IDLE.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        createMediaPlayer();
        status = STATUS_IDLE;
    }

    @Override
    public void seekTo(int positionMs) {
        if (isPrepared()) {
            mediaPlayer.seekTo(positionMs);
        } else {
            pendingSeek = positionMs;
        }
    }

    @Override
    public int getCurrentPosition() {
        // Before preparation this reports the held seek, so a requested start position shows at
        // once.
        return isPrepared() ? mediaPlayer.getCurrentPosition() : (int) pendingSeek;
    }

    @Override
    public int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getPlayStatus() {
        return status;
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void setLooping(boolean looping) {
        // While MediaPlayer looping is on, it doesn't report completion, so the setLoop count is
        // not consumed.
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        // Sets the master level only; side rates and ratio stay as they are and multiply with it
        // in applyVolume.
        this.volume = volume;
        applyVolume();
    }

    /** Percent values, 0 to 100, for each side. */
    @Override
    public void setVolume(int left, int right) {
        // Master goes back to 1 so the percentages alone set the level. Each side clamps to
        // 0..100, so 150 gives 1.0 and -5 gives 0.
        this.volume = 1.0f;
        this.leftRate = Math.max(0, Math.min(100, left)) / 100f;
        this.rightRate = Math.max(0, Math.min(100, right)) / 100f;
        applyVolume();
    }

    @Override
    public void setVolumeRate(float leftRate, float rightRate) {
        this.leftRate = leftRate;
        this.rightRate = rightRate;
        applyVolume();
    }

    public double getVolumeRadio() {
        return volumeRatio;
    }

    public void setVolumeRatio(double ratio) {
        // A gain on top of master volume; after clamping, a ratio above 1 can raise a side no
        // higher than 1.
        this.volumeRatio = ratio;
        applyVolume();
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setCanUseSeekByte(boolean canUseSeekByte) {
        this.canUseSeekByte = canUseSeekByte;
    }

    private void applyVolume() {
        // Each side is volume × ratio × its rate, clamped to 0..1. For example, volume 0.8, ratio
        // 1.5 and rates 0.5/1.0 give 0.6 left and 1.2 right, which clamps to 1.0.
        float base = (float) (volume * volumeRatio);
        float l = Math.max(0f, Math.min(1f, base * leftRate));
        float r = Math.max(0f, Math.min(1f, base * rightRate));
        try {
            mediaPlayer.setVolume(l, r);
        } catch (RuntimeException ignored) {
            // not in a state that takes a volume yet; applied again on prepare and start
        }
    }

    /** Buffered share of the source, in percent. */
    @Override
    public int getBufferSize() {
        // Last percent from the buffering-update listener. It is 0 until one arrives and is kept
        // across reset and a new source.
        return bufferPercent;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // A null context falls back to the one given at construction.
        mediaPlayer.setWakeMode(context != null ? context : this.context, mode);
    }
}
