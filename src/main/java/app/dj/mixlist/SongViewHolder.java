/*
 * Song row for a playlist that, in custom-menu mode, shows a local menu with delete and fills in
 * missing quality hashes before playing. Outside custom mode it defers to SongItemView for both
 * the menu and playback. playSong runs the fill step through an Observable and plays the chosen
 * song whether that step succeeds or fails.
 */
package app.dj.mixlist;

import rx.Observable;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.util2.ListUtils;
import app.download.quality.ListUtil;
import app.dj.network.ThreadSchedulerTransformer;
import app.song.adapter.SongItemView;
import app.song.adapter.SongMenuDialogs;
import app.cloudlist.request.HashCheckFilter;
import app.cloudlist.request.PlaylistDeleteHelper;
import app.mine.item.ApiSubscriber;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;


import java.util.Hashtable;
import java.util.List;

public class SongViewHolder extends SongItemView {

    public DJBaseFragment fragment;
    public Playlist playlist;
    public boolean customMenu;

    public SongViewHolder(Context context, int layoutId, ViewGroup parent, String pagePath) {
        super(context, layoutId, parent, pagePath);
        setPagePath(pagePath);
    }

    /**
     * Scans the whole song list, not only the playable songs, and returns true at the first song
     * with a non-empty 320 hash; an empty list gives false.
     */
    public final boolean hasHash320Song() {
        for (KGSong song : getSongList()) {
            if (!TextUtils.isEmpty(song.getHash_320())) {
                return true;
            }
        }
        return false;
    }

    public void setCustomMenu(boolean customMenu) {
        this.customMenu = customMenu;
    }

    @Override
    public void showMoreMenu(KGSong song) {
        if (customMenu) {
            // Delete opens the playlist delete dialog for the fragment's activity; every other
            // item goes to SongItemView's own handler.
            moreDialog = SongMenuDialogs.showLocalMenu(getContext(), song, (item, v) -> {
                if (item.getItemId() == R.id.pop_rightmenu_delete) {
                    // 删除
                    PlaylistDeleteHelper.showDeleteSongDialog(song, playlist, fragment.getActivity());
                } else {
                    super.onMenuItemClick(item, v);
                }
            });
            moreDialog.show();
        } else {
            super.showMoreMenu(song);
        }
    }

    @Override
    public void playSong(KGSong song) {
        List<KGSong> availableSongs = ListUtil.filterPlayable(getSongList());
        // The fill step is skipped when custom mode is off, when any song already has a 320 hash,
        // or when no song is playable.
        if (!customMenu || hasHash320Song() || availableSongs.isEmpty()) {
            super.playSong(song);
            return;
        }
        // 播放前先补全各音质的 hash 和大小
        fragment.showLoading();
        Observable.just(availableSongs)
                .doOnNext(songs -> {
                    // Converts each playable song to KGMusic and lets HashCheckFilter fill in its
                    // hashes and sizes. The results are then indexed by mix id and copied back
                    // onto the matching songs. Sizes are narrowed from long to int, so values
                    // above Integer.MAX_VALUE would wrap.
                    List<KGMusic> musics = ListUtils.mapList2(songs, KGSong::toMusic);
                    HashCheckFilter.uploadMusicHashes(musics);

                    Hashtable<Long, KGMusic> musicTable = new Hashtable<>();
                    for (KGMusic music : musics) {
                        musicTable.put(music.getMixId(), music);
                    }
                    for (KGSong item : songs) {
                        KGMusic music = musicTable.get(item.getMixId());
                        item.setHash_320(music.getHash320());
                        item.setSize_320((int) music.getSize320());
                        item.setSqHash(music.getSqHash());
                        item.setSqSize((int) music.getSqSize());
                        item.setM4aHash(music.getM4aHash());
                        item.setM4aSize((int) music.getM4aSize());
                    }
                })
                .compose(new ThreadSchedulerTransformer())
                .subscribe(new ApiSubscriber<List<KGSong>>() {
                    @Override
                    public void onNext(List<KGSong> kgSongs) {
                        // The success and error paths both call releaseHelper on the fragment and
                        // then play through SongItemView's implementation. This bypasses this
                        // override, so the fill step does not run again.
                        fragment.releaseHelper();
                        SongViewHolder.super.playSong(song);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Without the filled hashes the song still plays directly.
                        fragment.releaseHelper();
                        SongViewHolder.super.playSong(song);
                    }
                });
    }

    public void setFragment(DJBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void bindSong(KGSong song) {
        // Turns the row's actions on before the base binding runs.
        setActionsEnabled(true);
        super.bindSong(song);
    }
}
