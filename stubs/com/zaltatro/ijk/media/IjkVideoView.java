/*
 * Stands for the video view of the maker's ijkplayer build (com.zaltatro.ijk.media, a native video decoder and
 * renderer that cannot be had here): a view that plays one source through the ijkplayer stand-in
 * (AndroidMediaPlayer over android.media.MediaPlayer), with the state numbers of ijkplayer's IjkVideoView
 * (4 = paused) and one PlayerEventAdapter for the player's events. It draws no video.
 */
package com.zaltatro.ijk.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.player.ui.PlayerEventAdapter;
import okhttp3.OkHttpClient;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;

    private IMediaPlayer mediaPlayer;
    private Uri uri;
    private boolean loop;
    private OkHttpClient customClient;
    private PlayerEventAdapter playerListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    /** Whether the view may take audio focus; the stand-in records it but never requests focus. */
    private boolean audioFocus = true;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** The client the player's own network reads go through (none here: MediaPlayer reads the source). */
    public void setCustomClient(OkHttpClient client) {
        customClient = client;
    }

    public OkHttpClient getCustomClient() {
        return customClient;
    }

    public PlayerEventAdapter getPlayerListener() {
        return playerListener;
    }

    public void setPlayerListener(PlayerEventAdapter listener) {
        playerListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    public void setGetAudioFocus(boolean audioFocus) {
        this.audioFocus = audioFocus;
    }

    public void setAudioFocus(boolean audioFocus) {
        this.audioFocus = audioFocus;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    private void openVideo() {
        release();
        if (uri == null) {
            return;
        }
        final IMediaPlayer player = new AndroidMediaPlayer();
        mediaPlayer = player;
        // Preparation here reads no video size and applies no pending seek, unlike ijkplayer's
        // IjkVideoView, since nothing is laid out or drawn.
        player.setOnPreparedListener(mp -> {
            currentState = STATE_PREPARED;
            mp.setLooping(loop);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (playerListener != null) {
                playerListener.onPrepared(mp);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (playerListener != null) {
                playerListener.onCompletion(mp);
            }
        });
        // An error that the listener leaves unhandled shows nothing here, whereas ijkplayer's
        // IjkVideoView puts up an alert dialog.
        player.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            return playerListener == null || playerListener.onErrorOccurred(mp, what, extra);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (playerListener != null) {
                playerListener.onBufferingUpdate(mp, percent, (int) mp.getCurrentPosition());
            }
        });
        player.setVolume(leftVolume, rightVolume);
        if (onInfoListener != null) {
            player.setOnInfoListener(onInfoListener);
        }
        player.setOnSeekCompleteListener(mp -> {
            if (playerListener != null) {
                playerListener.onSeekComplete(mp);
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (playerListener != null) {
                playerListener.onErrorOccurred(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        release();
        targetState = STATE_IDLE;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    /**
     * A seek made before the player is prepared is dropped here, unlike ijkplayer's IjkVideoView,
     * which keeps it and seeks once preparation ends.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }
}
