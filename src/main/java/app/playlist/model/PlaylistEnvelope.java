/*
 * Builds tagged value objects around cloud playlists, where a numeric type code records which
 * factory built the envelope. Each static factory creates a fresh instance, fills the playlists
 * list and, for one factory, a song list, then sets the type. Where a playlist is given, its
 * platform is copied into the envelope. The playlists list is never null, while songs is set only
 * by the type 4 factory and stays null otherwise.
 */
package app.playlist.model;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;

import app.rx.check.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistEnvelope {
    /**
     * Initialised eagerly, so factories that add no playlist still return an empty, non-null list.
     */
    public ArrayList<DJCloudPlaylist> playlists = new ArrayList<>();
    public List<KGSong> songs;
    public int platform;
    public int type;

    public static PlaylistEnvelope ofPlaylists(List<DJCloudPlaylist> list) {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.playlists.addAll(list);
        // Type 3 marks an envelope built from a collection. ofChecked and ofSingle also end here,
        // with a one-element list.
        playlistEnvelope.type = 3;
        // Platform is read from the first element only. An empty list makes get(0) throw
        // IndexOutOfBoundsException, so callers must pass at least one playlist.
        playlistEnvelope.platform = list.get(0).platform;
        return playlistEnvelope;
    }

    public static PlaylistEnvelope ofPlaylist(DJCloudPlaylist djCloudPlaylist) {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.playlists.add(djCloudPlaylist);
        playlistEnvelope.platform = djCloudPlaylist.platform;
        playlistEnvelope.type = 1;
        return playlistEnvelope;
    }

    public static PlaylistEnvelope ofFavourite(DJCloudPlaylist djCloudPlaylist) {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.type = 2;
        playlistEnvelope.playlists.add(djCloudPlaylist);
        playlistEnvelope.platform = djCloudPlaylist.platform;
        return playlistEnvelope;
    }

    public static PlaylistEnvelope ofRemote(DJCloudPlaylist djCloudPlaylist) {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.playlists.add(djCloudPlaylist);
        playlistEnvelope.type = 8;
        playlistEnvelope.platform = djCloudPlaylist.platform;
        return playlistEnvelope;
    }

    public static PlaylistEnvelope ofOffline(DJCloudPlaylist djCloudPlaylist) {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.type = 5;
        playlistEnvelope.playlists.add(djCloudPlaylist);
        playlistEnvelope.platform = djCloudPlaylist.platform;
        return playlistEnvelope;
    }

    /**
     * Asserts that the playlist's platform is 2 before wrapping it, so the result carries type 3
     * rather than the type 1 that ofPlaylist gives. ofSingle performs exactly the same steps.
     */
    public static PlaylistEnvelope ofChecked(DJCloudPlaylist djCloudPlaylist) {
        Preconditions.assertTrue(djCloudPlaylist.platform == 2);
        return ofPlaylists(Collections.singletonList(djCloudPlaylist));
    }

    /**
     * The only factory that fills songs, giving type 4 with one playlist.
     */
    public static PlaylistEnvelope ofPlaylistWithSongs(DJCloudPlaylist djCloudPlaylist, List<KGSong> list) {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.playlists.add(djCloudPlaylist);
        playlistEnvelope.type = 4;
        playlistEnvelope.platform = djCloudPlaylist.platform;
        // Stores the caller's list reference directly, so later changes to that list show through
        // the envelope.
        playlistEnvelope.songs = list;
        return playlistEnvelope;
    }

    /**
     * Holds no playlist and no songs. Platform is set to 0 explicitly, though a new instance
     * already starts at 0.
     */
    public static PlaylistEnvelope ofEmpty() {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.platform = 0;
        playlistEnvelope.type = 7;
        return playlistEnvelope;
    }

    /**
     * Type 6 carries only a platform number and leaves the playlists list empty.
     */
    public static PlaylistEnvelope ofPlatform(int platform) {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.platform = platform;
        playlistEnvelope.type = 6;
        return playlistEnvelope;
    }

    /**
     * Type 9 leaves platform at its default of 0 and playlists empty.
     */
    public static PlaylistEnvelope ofDefault() {
        PlaylistEnvelope playlistEnvelope = new PlaylistEnvelope();
        playlistEnvelope.type = 9;
        return playlistEnvelope;
    }

    public static PlaylistEnvelope ofSingle(DJCloudPlaylist djCloudPlaylist) {
        Preconditions.assertTrue(djCloudPlaylist.platform == 2);
        return ofPlaylists(Collections.singletonList(djCloudPlaylist));
    }
}
