/*
 * Drives one KGCorePlayer, created on the given looper, and exposes it through three views (audio,
 * extra, queue) that share this object's state. A play starts with audio().loadDataSource, which
 * makes the song current, increments the token and hands the song to the DataSourceLoader. The
 * loader answers with setDataSource, which prepares the player; onPrepared then starts it if
 * autoPlay is set. Every player callback goes through PlayerEvents into the
 * PlayerListenerCombiner. An optional end position is enforced by a PlayPositionReminder that
 * pauses the player and reports completion once playback reaches that position.
 */
package com.zaltatro.module.playercore.player;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.player.kgplayer.KGCorePlayer;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.effect.KGCoreEffectController;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.module.playercore.listener.IPlayerListener;
import com.zaltatro.module.playercore.listener.PlayerListenerCombiner;
import com.zaltatro.module.playercore.queue.BaseMode;
import com.zaltatro.module.playercore.queue.BaseQueueList;
import com.zaltatro.module.playercore.queue.IQueueList;
import com.zaltatro.module.playercore.queue.ModeCycle;
import com.zaltatro.module.playercore.util.PlayPositionReminder;

/**
 * The core queue player on a KGCorePlayer: a BaseQueueList walked by a play mode (cycle by
 * default), one current song with its token, and the player's events passed on to the listeners
 * in the player's terms (IPlayerListener).
 */
public class CoreQueuePlayer<T> implements ICoreQueuePlayer<T> {
    private final KGCorePlayer player;
    private final KGCoreEffectController effectController;
    private final PlayerListenerCombiner listeners = new PlayerListenerCombiner();
    private final DataSourceLoader<T> loader;
    private final AudioImpl audio = new AudioImpl();
    private final ExtraImpl extra = new ExtraImpl();
    private final QueueImpl queue = new QueueImpl();
    private final PlayPositionReminder endReminder;

    /**
     * Fields are volatile because they are written by control calls and read in player callbacks
     * and the reminder task.
     */
    private volatile T currentSong;
    /**
     * Incremented by every loadDataSource, so each load gets its own session id, which
     * Queue.playByIndex reads right after loading.
     */
    private volatile int token;
    /**
     * The wish to start once prepared; set by loadDataSource or by play() before preparation, and
     * cleared by pause, stop and reset.
     */
    private volatile boolean autoPlay;
    /**
     * End of play in ms; 0 or less means play to the natural end.
     */
    private volatile long endPosition;

    public CoreQueuePlayer(Context context, Looper looper, DataSourceLoader<T> loader) {
        this.loader = loader;
        this.player = KGCorePlayer.create(context, looper);
        this.effectController = new KGCoreEffectController(player);
        // The reminder is built before the listener is attached, because the callbacks call into
        // it.
        this.endReminder = new PlayPositionReminder(this);
        player.setIKGPlayerListener(new PlayerEvents());
    }

    @Override
    public Audio<T> audio() {
        return audio;
    }

    @Override
    public Extra extra() {
        return extra;
    }

    @Override
    public Queue<T> queue() {
        return queue;
    }

    /** The player underneath (for effects and tests). */
    public KGPlayer getPlayer() {
        return player;
    }

    /**
     * Schedules the end check only while playing with a positive end; otherwise it cancels any
     * pending check, so an end of 0 or a paused player leaves nothing scheduled.
     */
    private void remindEnd() {
        long end = endPosition;
        if (end > 0 && player.isPlaying()) {
            endReminder.remindOn((int) end, () -> {
                // Re-reads endPosition and allows 50 ms of slack for a reminder that fires
                // slightly early: with end 30000, a check at 29960 passes because 29960 >= 29950.
                if (player.isPlaying() && player.getCurrentPosition() >= endPosition - 50) {
                    player.pause();
                    // Reported as a normal completion, so MainPlayerManager's completion listener
                    // advances the queue just as it does on a natural end.
                    listeners.onCompletion();
                }
            });
        } else {
            endReminder.reset();
        }
    }

    private class PlayerEvents implements ICoreImpl.IKGPlayerListener {
        @Override
        public void onPlayerMessageReceived(KGPlayer mp, Message msg) {
            listeners.onPlayerMessageReceived(msg);
        }

        @Override
        public void onPrepared(KGPlayer mp) {
            listeners.onPrepared();
            // Starts here when loadDataSource or an early play() asked for playback before
            // preparation had finished.
            if (autoPlay) {
                audio.play();
            }
        }

        @Override
        public void onCompletion(KGPlayer mp) {
            // Clears the end check so that a pending reminder cannot pause the next song.
            endReminder.reset();
            listeners.onCompletion();
        }

        @Override
        public void onError(KGPlayer mp, int what, int extra) {
            endReminder.reset();
            listeners.onError(what, extra);
        }

        @Override
        public void onInfo(KGPlayer mp, int what, int extra) {
            // Buffering start and end also go out as their own events, and the raw info is still
            // forwarded afterwards.
            if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listeners.onBufferStart();
            } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listeners.onBufferEnd();
            }
            listeners.onInfo(what, extra);
        }

        @Override
        public void onInfo(KGPlayer mp, int what, int extra, String datasource) {
            listeners.onInfo(what, extra, datasource);
        }

        @Override
        public void onInfo(KGPlayer mp, int what, int extra, byte[] datasource) {
            listeners.onInfo(what, extra, datasource);
        }

        @Override
        public void onBufferingUpdate(KGPlayer mp, int percent) {
            listeners.onBufferingUpdate(percent);
        }

        @Override
        public void onSeekComplete(KGPlayer mp) {
            // The reminder hears of the finished seek before the listeners do.
            endReminder.onSeekComplete();
            listeners.onSeekComplete();
        }
    }

    private class AudioImpl implements Audio<T> {
        @Override
        public int getToken() {
            return token;
        }

        @Override
        public T getCurrentSong() {
            return currentSong;
        }

        @Override
        public void loadDataSource(T song, boolean autoPlay) {
            loadDataSource(song, autoPlay, 0L, 0L);
        }

        @Override
        public void loadDataSource(T song, boolean autoPlay, long startMs, long endMs) {
            currentSong = song;
            // The token is incremented before the loader runs, so any event the loader triggers
            // already belongs to the new session.
            token++;
            // The two-argument overload passes 0 here, which means no end position.
            endPosition = endMs;
            // Drops the previous song's end check before the new source arrives.
            endReminder.reset();
            if (loader != null) {
                loader.loadDataSource(song, autoPlay, startMs, endMs);
            }
            // after the loader, which may stop the song before (stop drops the wish to play)
            CoreQueuePlayer.this.autoPlay = autoPlay;
            // the loader's own thread may have prepared the song already, before the wish was set
            if (autoPlay && player.getPlayStatus() == KGPlayer.STATUS_PREPARED) {
                play();
            }
        }

        @Override
        public void setDataSource(String path, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
            // The end is kept in endPosition and enforced by the reminder; the player itself gets
            // 0 as its third argument.
            endPosition = endMs;
            player.setDataSource(path, startMs, 0L, audioTypeInfo);
            // Preparation starts only when setting the source left the player INITIALIZED;
            // otherwise no prepare is issued.
            if (player.getPlayStatus() == KGPlayer.STATUS_INITIALIZED) {
                player.prepareAsync();
            }
        }

        @Override
        public void setDataSource(PlayStream stream, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
            endPosition = endMs;
            player.setDataSource(stream, startMs, 0L, audioTypeInfo);
            if (player.getPlayStatus() == KGPlayer.STATUS_INITIALIZED) {
                player.prepareAsync();
            }
        }

        @Override
        public boolean isCore() {
            return player.isCorePlayer();
        }

        @Override
        public void play() {
            // If the player is not prepared, the call only records the wish, and onPrepared starts
            // playback later.
            if (player.isPrepared()) {
                player.start();
                listeners.onPlay();
                endReminder.onPlay();
                // Runs after start() because remindEnd schedules only while isPlaying() is true.
                remindEnd();
            } else {
                autoPlay = true;
            }
        }

        @Override
        public void pause() {
            // Clears the wish even when nothing is playing, so a prepare that is still pending
            // will not start playback.
            autoPlay = false;
            if (player.isPlaying() || player.isBuffering()) {
                player.pause();
                endReminder.onPause();
                listeners.onPause();
            }
        }

        @Override
        public void stop() {
            autoPlay = false;
            endReminder.reset();
            player.stop();
            listeners.onStop();
        }

        @Override
        public void reset() {
            autoPlay = false;
            endReminder.reset();
            player.reset();
        }

        @Override
        public void seekTo(int msec) {
            // The reminder is told before the seek so that it can treat positions during the seek
            // accordingly.
            endReminder.onSeek();
            player.seekTo(msec);
        }

        @Override
        public void setVolume(float volume) {
            player.setVolume(volume);
        }

        @Override
        public void updateEndPosition(long end) {
            // A value of 0 or less cancels the pending check through remindEnd; when paused,
            // nothing is scheduled until play() calls remindEnd again.
            endPosition = end;
            remindEnd();
        }

        @Override
        public int getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public int getBufferedPosition() {
            // Duration times the buffered percent over 100, computed in long so the product cannot
            // overflow int: 240000 ms at 50 gives 120000.
            return (int) ((long) player.getDuration() * player.getBufferSize() / 100);
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public int getPlayStatus() {
            return player.getPlayStatus();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public boolean isPrepared() {
            return player.isPrepared();
        }

        @Override
        public boolean isBuffering() {
            return player.isBuffering();
        }

        @Override
        public KGCoreEffectController getKGCoreEffectController() {
            return effectController;
        }

        @Override
        public void addListener(IPlayerListener listener) {
            listeners.addListener(listener);
        }

        @Override
        public void removeListener(IPlayerListener listener) {
            listeners.removeListener(listener);
        }
    }

    private static class ExtraImpl implements Extra {
        /**
         * Only cached here as {numerator, denominator}, defaulting to 1/1; the getter returns this
         * same array, so callers see later changes and their own writes change the cache.
         */
        private final int[] speed = {1, 1};

        @Override
        public int[] getLocalPlaySpeedCache() {
            return speed;
        }

        @Override
        public void setLocalPlaySpeed(int numerator, int denominator) {
            speed[0] = numerator;
            speed[1] = denominator;
        }
    }

    private class QueueImpl implements Queue<T> {
        private final BaseQueueList<T> list = new BaseQueueList<>();
        private volatile BaseMode mode = new ModeCycle(list);

        @Override
        public IQueueList<T> getQueueList() {
            return list;
        }

        @Override
        public BaseMode getMode() {
            return mode;
        }

        @Override
        public void setMode(BaseMode mode) {
            // Carries the current index over to the incoming mode before swapping, so changing the
            // mode keeps the queue position.
            mode.setCurrentIndex(this.mode.getCurrentIndex());
            this.mode = mode;
        }

        @Override
        public int getCurrentIndex() {
            return mode.getCurrentIndex();
        }

        @Override
        public void setCurrentIndex(int index) {
            mode.setCurrentIndex(index);
        }
    }
}
