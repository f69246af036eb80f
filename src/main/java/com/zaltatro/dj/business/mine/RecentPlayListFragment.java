/*
 * Shows recently played songs. loadRecentPlays reads play records on an IO thread, orders them
 * newest first, resolves them to music rows in that order and hands the built songs to updateSongs
 * on the main thread. A broadcast receiver held for the whole fragment lifetime reloads the list
 * on a music-hash update and redraws the adapter on play-state changes. Rows come from
 * RecentSongHolder, which shares this fragment's image resolver to fetch missing covers. If the
 * list was at its top before an update, updateSongs schedules a smooth scroll back to position 0
 * once item animations finish.
 */
package com.zaltatro.dj.business.mine;

import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.RecentPlay;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver;
import com.zaltatro.dj.business.radio.songlist.SongListWithBatchBarFragment;

import app.album.classification.MusicDao;
import app.album.classification.RecentPlayDao;
import app.media.CollectionUtils;
import app.media.SongImageResolver;
import app.util2.ListUtils;
import app.song.adapter.SongItemView;
import app.framework.api.PageScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 我的->最近播放
public class RecentPlayListFragment extends SongListWithBatchBarFragment {

    /**
     * One resolver shared by every row through getImageLoader.
     */
    public final SongImageResolver imageLoader = new SongImageResolver();
    public SimplePlayStateChangeReceiver playStateReceiver;
    /**
     * Posted through recyclerView and removed in onDestroyView. The detach check covers a post
     * that still runs after the fragment detaches.
     */
    public final Runnable scrollToTopTask = () -> {
        if (!isDetached()) {
            recyclerView.smoothScrollToPosition(0);
        }
    };

    public final void loadRecentPlays(boolean isTop) {
        // isTop only controls the loading indicator. The broadcast reload passes false, so that
        // reload happens silently.
        if (isTop) loadPagerView.showLoading();
        // just(null) makes the pipeline run exactly once, with the database work on the IO
        // scheduler.
        Observable.just((Object) null)
                .subscribeOn(Schedulers.io())
                .map(o -> {
                    List<RecentPlay> recentPlays = RecentPlayDao.getAllRecentPlays();
                    if (CollectionUtils.isNotEmpty(recentPlays)) {
                        // 按最近播放时间倒序
                        Collections.sort(recentPlays, (t1, t2) -> {
                            long time = t1.getLastPlaytime() - t2.getLastPlaytime();
                            if (time > 0L)
                                return -1;
                            else if (time < 0L) {
                                return 1;
                            }
                            return 0;
                        });

                        ArrayList<Long> songIds = new ArrayList<>();
                        for (RecentPlay play : recentPlays) {
                            if (play != null) {
                                long songid = play.getSongid();
                                // Null records and non-positive song ids are skipped.
                                if (songid > 0L) {
                                    songIds.add(songid);
                                }
                            }
                        }

                        Map<Long, KGMusic> musicMap = null;
                        // All ids are looked up in one batch query that returns a map keyed by
                        // song id.
                        if (songIds.size() > 0) {
                            long[] idArray = new long[songIds.size()];
                            int size = songIds.size();
                            for (int i = 0; i < size; ++i) {
                                idArray[i] = songIds.get(i);
                            }
                            musicMap = MusicDao.queryByIds(idArray);
                        }

                        ArrayList<KGMusic> musics = new ArrayList<>();
                        if (!(musicMap == null)) {
                            // Iterating songIds instead of the map keeps newest-first order. Ids
                            // with no music row are dropped, and an id recorded twice yields two
                            // entries.
                            for (Long songId : songIds) {
                                if (!(songId == null)) {
                                    KGMusic music = musicMap.get(songId);
                                    if (!(music == null)) {
                                        musics.add(music);
                                    }
                                }
                            }
                        }

                        return musics;
                    }
                    // An empty or null record list gives an empty song list, which leads to the
                    // empty tip.
                    return new ArrayList<KGMusic>();
                })
                .map(kgMusics -> ListUtils.mapList2(kgMusics, music -> {
                    KGSong song = music.buildKgSong();
                    song.setSource("我的-最近播放");
                    // Falls back to the image URL only when the cover URL is null, not when it is
                    // an empty string.
                    if (song.getCoverUrl() == null) {
                        song.setCoverUrl(song.getImgUrl());
                    }
                    return song;
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(songs -> {
                    // Results are dropped if the fragment is gone by the time they arrive. Errors
                    // are only printed, so a failure leaves the current list in place.
                    if (isAlive() && getActivity() != null) {
                        updateSongs(songs, true, true);
                    }
                }, Throwable::printStackTrace);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate and unregistered in onDestroy, so the receiver outlives view
        // recreation.
        playStateReceiver = new SimplePlayStateChangeReceiver() {
            @Override
            public void addFilterActions(IntentFilter intentFilter) {
                intentFilter.addAction("com.zaltatro.dj.music.music_hash_updated");
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (intent.getAction().equals("com.zaltatro.dj.music.music_hash_updated")) {
                    // Reloads without the loading indicator.
                    RecentPlayListFragment.refreshRecentPlays(RecentPlayListFragment.this, false);
                }
            }

            @Override
            public void onPlayStateChanged() {
                // A play-state change only redraws the rows; it does not reload from the database.
                super.onPlayStateChanged();
                RecentPlayListFragment.reloadSongs(RecentPlayListFragment.this);
            }
        };
        playStateReceiver.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playStateReceiver.unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending scroll so it cannot run against a destroyed view.
        recyclerView.removeCallbacks(scrollToTopTask);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPagerView.setEmptyTipText("暂无播放记录");
        recyclerView.setHasFixedSize(true);
        // The first load shows the loading indicator.
        loadRecentPlays(true);
    }

    public static void refreshRecentPlays(RecentPlayListFragment fragment, boolean isScroll) {
        fragment.loadRecentPlays(isScroll);
    }

    public static void reloadSongs(RecentPlayListFragment fragment) {
        fragment.refreshAdapter();
    }

    public static SongImageResolver getImageLoader(RecentPlayListFragment fragment) {
        return fragment.imageLoader;
    }

    @Override
    public SongItemView createItemHolder(ViewGroup parent) {
        // This fragment is passed twice: once as the owner that cover callbacks check, once as the
        // base fragment.
        return new RecentSongHolder(this, this, R.layout.home_mine_recent_song_item, parent);
    }

    @Override
    public void setupPage(PageScreen pageScreen) {
        super.setupPage(pageScreen);
        pageScreen.getTitle().setTitle("");
    }

    @Override
    public void updateSongs(List<KGSong> songs, boolean append, boolean top) {
        // Captured before super changes the list. canScrollVertically(-1) is false exactly when
        // the list sits at its top.
        boolean step2 = !recyclerView.canScrollVertically(-1);
        super.updateSongs(songs, append, top);
        // 原本就在顶部时，等动画结束后回到顶部
        if (step2) {
            // The callback fires when item animations finish. Removing any earlier task before
            // posting means repeated updates leave a single scroll, 200 ms later.
            recyclerView.getItemAnimator().isRunning(() -> {
                recyclerView.removeCallbacks(scrollToTopTask);
                recyclerView.postOnAnimationDelayed(scrollToTopTask, 200);
            });
        }
    }
}
