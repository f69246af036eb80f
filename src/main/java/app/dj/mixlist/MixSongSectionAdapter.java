/*
 * Binds each DJMixSong item of a multitype list to a MixSongViewHolder and gives every holder the
 * same playlist, song list, playback progress tracker and recycled view pool. The owning screen
 * calls initPresenter before any holder is created, because each holder registers itself as a
 * listener on the tracker, and calls releasePresenter to stop the tracker.
 */
package app.dj.mixlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.playback.songlist.PlaybackProgressTracker;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.mix.DJMixSong;
import com.zaltatro.dj.main.DJBaseFragment;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

/**
 * 歌单SectionAdapter
 */
public class MixSongSectionAdapter extends ItemViewBinder<DJMixSong, MixSongViewHolder> {

    public final DJBaseFragment fragment;
    public final Playlist playlist;
    public final List<KGSong> songs;
    public PlaybackProgressTracker presenter;
    public RecyclerView.RecycledViewPool recycledPool;

    public MixSongSectionAdapter(Playlist playlist, List<KGSong> songs, DJBaseFragment fragment) {
        this.songs = songs;
        this.fragment = fragment;
        this.playlist = playlist;
    }

    public void releasePresenter() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * Creates and starts the tracker only once; repeated calls leave the running instance in
     * place.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new PlaybackProgressTracker();
            presenter.start();
        }
    }


    @Override
    public MixSongViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        // One pool is created lazily for the first holder and shared by all later holders, so
        // segment rows of their inner lists can be reused across mixes.
        if (recycledPool == null) {
            recycledPool = new RecyclerView.RecycledViewPool();
        }
        MixSongViewHolder viewHolder = new MixSongViewHolder(group.getContext(), R.layout.list_inner_item_mix_song, group, fragment.getSource());
        viewHolder.setPresenter(presenter);
        viewHolder.setSongList(songs);
        viewHolder.setPlaylist(playlist);
        viewHolder.setRecycledPool(recycledPool);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MixSongViewHolder holder, DJMixSong mixSong) {
        holder.bindSong(mixSong);
    }
}
