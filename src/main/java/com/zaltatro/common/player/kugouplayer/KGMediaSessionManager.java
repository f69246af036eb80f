package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.Map;

/**
 * Holds the one media session of the playback process: PlaybackImpl creates it when the service
 * starts and releases it on exit, KGRemoteControlClient posts play state and metadata to it, and
 * the notification's MediaStyle shows its token.
 */
public class KGMediaSessionManager {
    private static final KGMediaSessionManager INSTANCE = new KGMediaSessionManager();

    private MediaSessionCompat session;
    private int flags = MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;

    public static KGMediaSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createMediaSession(Context context, String tag) {
        if (session == null) {
            session = new MediaSessionCompat(context, tag);
            session.setFlags(flags);
            session.setActive(true);
        }
    }

    public synchronized MediaSessionCompat.Token getSessionToken() {
        return session == null ? null : session.getSessionToken();
    }

    /** Media buttons and transport controls both go to the session. */
    public synchronized void setFlags() {
        flags = MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;
        if (session != null) {
            session.setFlags(flags);
        }
    }

    /** Transport controls only ("NC": no media-button capture). */
    public synchronized void setFlagsNC() {
        flags = MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;
        if (session != null) {
            session.setFlags(flags);
        }
    }

    public synchronized void setPlaybackState(int state, long positionMs) {
        if (session == null) {
            return;
        }
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(state, positionMs, 1.0f)
                .build());
    }

    /** Keys are MediaMetadataCompat key names or the KGMediaSessionBase numbers; values are strings, numbers or bitmaps. */
    public synchronized void setMetadata(Map<?, Object> metadata) {
        if (session == null || metadata == null) {
            return;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        for (Map.Entry<?, Object> e : metadata.entrySet()) {
            String key = e.getKey() instanceof Integer
                    ? KGMediaSessionBase.toMetadataKey((Integer) e.getKey()) : String.valueOf(e.getKey());
            Object v = e.getValue();
            if (key == null) {
                continue;
            }
            if (v instanceof String) {
                builder.putString(key, (String) v);
            } else if (v instanceof Number) {
                builder.putLong(key, ((Number) v).longValue());
            } else if (v instanceof android.graphics.Bitmap) {
                builder.putBitmap(key, (android.graphics.Bitmap) v);
            }
        }
        session.setMetadata(builder.build());
    }

    public synchronized void release() {
        if (session != null) {
            session.setActive(false);
            session.release();
            session = null;
        }
    }
}
