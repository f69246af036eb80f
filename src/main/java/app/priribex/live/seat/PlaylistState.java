/*
 * Holds a playlist snapshot of counters, the current song, the song list and optional song info,
 * with three checks read from those fields.
 */
package app.priribex.live.seat;

import com.zaltatro.android.priribex.bean.KGMusicFavWrapper;

import app.download.quality.ListUtil;

import java.util.ArrayList;

public class PlaylistState {
    public int total;
    public int index;
    public int playState;
    public int flag;
    public KGMusicFavWrapper current;
    public ArrayList<KGMusicFavWrapper> songs = new ArrayList<KGMusicFavWrapper>();

    public SongInfo info;

    public static class SongInfo {
        public String title;
        public int level;
        public int quality;
        public int kind;
    }

    public boolean hasSongs() {
        // An empty song list counts as having no songs.
        return ListUtil.isNotEmpty(songs);
    }

    public boolean isPlaying() {
        // Only playState 1 counts as playing; any other value, including 0, reads as not playing.
        return playState == 1;
    }

    public boolean hasInfo() {
        return info != null;
    }
}
