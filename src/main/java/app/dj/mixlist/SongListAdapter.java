/*
 * Binds plain KGSong items of a multitype list to SongViewHolder rows that share the adapter's
 * fragment, playlist and song list. The expanded flag becomes each new holder's custom-menu
 * setting. That setting selects the local menu with delete and the hash fill step before playback.
 */
package app.dj.mixlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.song.adapter.SongItemView;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

/**
 * 歌单SectionAdapter
 */
public class SongListAdapter extends ItemViewBinder<KGSong, SongItemView> {

    public DJBaseFragment fragment;
    public Playlist playlist;
    public List<KGSong> songs;

    public boolean expanded = false;

    public SongListAdapter(Playlist playlist, List<KGSong> songs, DJBaseFragment fragment) {
        this.songs = songs;
        this.fragment = fragment;
        this.playlist = playlist;
    }

    /**
     * Only holders created after this call see the new value, since the flag is read in
     * onCreateViewHolder.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public SongItemView onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        SongViewHolder viewHolder = new SongViewHolder(group.getContext(), R.layout.list_inner_item_song, group, fragment.getSource());
        viewHolder.setFragment(fragment);
        viewHolder.setCustomMenu(expanded);
        viewHolder.setPlaylist(playlist);
        viewHolder.setSongList(songs);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SongItemView holder, KGSong song) {
        holder.bindSong(song);
    }
}
