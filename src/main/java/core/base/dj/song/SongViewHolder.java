package core.base.dj.song;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.entity.KGSong;

import app.song.adapter.SongItemView;

/**
 * A song row (SongItemView) whose page decides what its play and more buttons do: the row's own
 * play and menu actions are handed to onPlayClick and onMoreClick, which keep the default
 * behaviour unless overridden.
 */
public class SongViewHolder extends SongItemView {

    public SongViewHolder(LayoutInflater inflater, int layoutResId, ViewGroup parent, String pagePath) {
        super(inflater, layoutResId, parent, pagePath);
    }

    public void bind(KGSong song) {
        bindSong(song);
    }

    public ImageView getIvCover() {
        return coverView;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        setItemClickListener(listener);
    }

    @Override
    public final void playSong(KGSong song) {
        onPlayClick(song);
    }

    @Override
    public final void showMoreMenu(KGSong song) {
        onMoreClick(song);
    }

    public void onPlayClick(KGSong song) {
        super.playSong(song);
    }

    public void onMoreClick(KGSong song) {
        super.showMoreMenu(song);
    }
}
