package com.zaltatro.common.player.kugouplayer;

import android.support.v4.media.MediaMetadataCompat;

/**
 * Keys of the metadata map that KGRemoteControlClient builds for the media session (the numbers of
 * MediaMetadataRetriever's keys where one exists), and their MediaMetadataCompat names.
 */
public final class KGMediaSessionBase {
    public static final int ALBUM = 1;
    public static final int ARTIST = 2;
    public static final int TITLE = 7;
    public static final int DURATION = 9;
    public static final int ALBUM_ARTIST = 13;
    public static final int ALBUM_ART = 100;
    /** The singer's picture, shown where the album art is missing. */
    public static final int ALBUM_AVATOR = 101;
    /** The current lyric line, shown as the subtitle on lock screens. */
    public static final int LYRIC = 102;

    private KGMediaSessionBase() {
    }

    /** The MediaMetadataCompat key for one of the keys above, or null. */
    public static String toMetadataKey(int key) {
        switch (key) {
            case ALBUM:
                return MediaMetadataCompat.METADATA_KEY_ALBUM;
            case ARTIST:
                return MediaMetadataCompat.METADATA_KEY_ARTIST;
            case TITLE:
                return MediaMetadataCompat.METADATA_KEY_TITLE;
            case DURATION:
                return MediaMetadataCompat.METADATA_KEY_DURATION;
            case ALBUM_ARTIST:
                return MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST;
            case ALBUM_ART:
                return MediaMetadataCompat.METADATA_KEY_ALBUM_ART;
            case ALBUM_AVATOR:
                return MediaMetadataCompat.METADATA_KEY_ART;
            case LYRIC:
                return MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE;
            default:
                return null;
        }
    }
}
