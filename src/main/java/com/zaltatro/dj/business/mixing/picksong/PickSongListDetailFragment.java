/*
 * Shows the songs of one playlist so the user can pick some for a mix. onCreate reads the
 * playlist, its source and the already-picked ids from the arguments. onViewCreated registers for
 * events, builds an adapter whose SongItemBinder shares the songs list, pickedIds and
 * pickedFileKeys, and starts loadSongs. Loading tags songs and collects the hashes that have
 * auto-mix feature files on an IO thread, then on the main thread updates the load view and hands
 * the list to applyLoadedSongs for filtering and sorting. The confirm button passes the selected
 * songs and their feature files to SongPicker.
 */
package com.zaltatro.dj.business.mixing.picksong;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.cloudlist.cover.PlayListCoverExt;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;

import de.greenrobot.event.EventBus;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.util2.ListUtils;
import app.mixing.segment.FeatureResult;
import app.core.dj.business.mixing.segment.SegmentEvent;
import app.core.dj.business.mixing.segment.SongItemBinder;
import app.core.dj.business.mixing.picker.SongPicker;
import app.playback.songlist.SongListLoader;
import app.download.quality.ListUtil;
import app.framework.api.PageScreen;
import app.ui.fragment.dispatch.FragmentManagerBase;
import app.song.tags.SongTagLoader;
import app.apm.ApmDataEnums;
import app.apm.ApmTimer;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickSongListDetailFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

    public RecyclerView recyclerView;
    public CommonLoadPagerView loadView;

    public MultiTypeAdapter adapter;
    public Playlist playlist;
    /**
     * While true, loading applies DJ tags and feature lookups and the sort puts qualifying songs
     * first. When false, only the plain sort runs.
     */
    public boolean useDjSort = true;

    //歌单来源
    public int playlistSource = 0;

    /**
     * Backs the adapter and is shared by reference with SongItemBinder, so it is cleared and
     * refilled in place rather than replaced.
     */
    public final ArrayList<KGSong> songs = new ArrayList<>();

    public final ArrayList<Long> pickedIds = new ArrayList<>();

    /**
     * Holds the hashes of songs that have an auto-mix feature file. It is filled during loading
     * and read by the binder, the DJ sort and the confirm button.
     */
    public final HashSet<String> pickedFileKeys = new HashSet<>();

    /**
     * The bundle keys must match the ones readArguments reads. KEY_PARENT_SOURCE is stored but not
     * read back in this class.
     */
    public static void open(FragmentManagerBase<?> dispatcher, String parentSource, int playlistSource, Playlist playlist, long[] alreadyPickedIds) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PLAY_LIST", playlist);
        bundle.putInt("PLAY_LIST_SOURCE", playlistSource);
        bundle.putString("KEY_PARENT_SOURCE", parentSource);
        bundle.putLongArray("KEY_ALREADY_PICKED_IDS", alreadyPickedIds);
        dispatcher.startFragment(null, PickSongListDetailFragment.class, bundle, true, false, false, false);
    }

    public final void initAdapter() {
        adapter = new MultiTypeAdapter();
        SongItemBinder itemBinder = new SongItemBinder(songs, this);
        itemBinder.setPickedIds(pickedIds);
        itemBinder.setPickedFileKeys(pickedFileKeys);
        adapter.register(KGSong.class, itemBinder);
    }


    public final void refreshAdapter() {
        adapter.setItems(songs);
        adapter.notifyDataSetChanged();
    }

    public final void readArguments(Bundle bundle) {
        // A null bundle leaves the defaults: no playlist, source 0 and no picked ids.
        if (bundle == null) {
            return;
        }
        playlist = bundle.getParcelable("PLAY_LIST");
        playlistSource = bundle.getInt("PLAY_LIST_SOURCE");
        long[] longs = bundle.getLongArray("KEY_ALREADY_PICKED_IDS");
        if (longs != null) {
            for (long id : longs) {
                pickedIds.add(id);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_mix_pick_song_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no events arrive after the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Kept through code shrinking because EventBus finds this handler by its name. Any
     * SegmentEvent rebinds every row.
     */
    @Keep
    public void onEventMainThread(SegmentEvent event) {
        refreshAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(PickSongListDetailFragment.class.getClassLoader(), PickSongListDetailFragment.class.getName(), this);
        loadView = view.findViewById(R.id.load_view);
        recyclerView = view.findViewById(R.id.recyclerview);
        initAdapter();
        recyclerView.setAdapter(adapter);
        loadSongs(playlist);

        findView(R.id.actionbar_right).setOnClickListener(v -> {
            // Selection is read from each song's own selected flag. With none selected a toast is
            // shown and nothing is handed on.
            List<KGSong> pickedList = ListUtils.filterList(songs, KGSong::isSelected);
            if (pickedList.isEmpty()) {
                ToastUtils.postShortText(getActivity(), "");
                return;
            }
            // The feature file list is built from all loaded songs against pickedFileKeys, not
            // only from the selected ones.
            List<String> autoMixFileList = AutoMixFeatureFileModel.filterByFeatures(songs, pickedFileKeys);
            SongPicker.getInstance().addSongs(this, pickedList, autoMixFileList);
        });


        // Retry from the error page reruns the whole load, including tagging and the feature
        // lookup.
        loadView.setOnErrorPagerClickListener(() -> loadSongs(playlist));
    }


    public final void loadSongs(Playlist playlist) {
        loadView.showLoading();
        ApmTimer.getInstance().recordFinish(ApmDataEnums.songListDetail, -2);

        final String pageTitle = SongListLoader.buildPageTitle(this.playlist, 0, 1);
        // After observeOn(io), the three doOnNext steps run in order on an IO thread for each page
        // before the result moves to the main thread.
        new SongListLoader(playlistSource, playlist).loadSongs(this, pageTitle)
                .observeOn(Schedulers.io())
                .doOnNext(songPage -> {
                    // Tags are applied here because the later sort in applyLoadedSongs reads each
                    // song's DJ tag.
                    if (!useDjSort) return;
                    List<KGSong> list = SongListLoader.mergeSongs(songPage);
                    SongTagLoader.getInstance().applyDjTags(list);
                })
                .doOnNext(songPage -> {
                    if (!useDjSort) return;
                    List<KGSong> list = SongListLoader.mergeSongs(songPage);
                    if (list != null && !list.isEmpty()) {
                        // Hashes are added ahead of the main-thread step, so pickedFileKeys is
                        // ready when the sort and the binder check it.
                        List<FeatureResult> list_ = AutoMixFeatureFileModel.loadAutoMixByHash(list);
                        for (FeatureResult e : list_) {
                            pickedFileKeys.add(e.getHash());
                        }
                    }
                })
                .doOnNext(songPage -> {
                    // Each item this observable emits triggers a full adapter refresh, and its
                    // errors are only printed.
                    SongListLoader.toSongObservable(songPage)
                            .subscribe(integer -> adapter.notifyDataSetChanged(), Throwable::printStackTrace);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(songPage -> {
                    // A null merged list shows the error page. An empty one shows the empty page
                    // but still goes through applyLoadedSongs, which clears the old rows.
                    List<KGSong> songs = SongListLoader.mergeSongs(songPage);
                    if (songs == null) {
                        loadView.showError();
                        return;
                    }
                    if (songs.isEmpty()) {
                        loadView.showEmpty();
                    } else {
                        loadView.close();
                    }
                    applyLoadedSongs(songs);
                }, throwable -> {
                    // Errors from any step of the chain, including the IO steps, end here.
                    throwable.printStackTrace();
                    loadView.showError();
                });
    }

    public final void applyLoadedSongs(List<KGSong> source) {
        this.songs.clear();

        List<KGSong> sublist;
        // Playlists the user does not own are narrowed to valid songs. If none survive, the full
        // source list is shown instead, so 10 songs with 0 valid still show all 10.
        if (!CloudPlayListManager.instance.isOwnPlaylist(playlist)) {
            sublist= ListUtil.filterValid(source);
        } else {
            sublist= source;
        }

        if (sublist.isEmpty()) {
            this.songs.addAll(source);
        } else {
            this.songs.addAll(sublist);
        }
        if (useDjSort) {
            // Songs that are not local, carry DJ tag 1 and have a feature hash keep their sort
            // value, and all others get 99999 added, which places them after. For example, a
            // qualifying left song at sort 3 and a non-qualifying right song at sort 1 compare as
            // 3 against 100000, so left comes first.
            Collections.sort(this.songs, (left, right) -> {
                int leftSort = left.getSort();
                int rightSort = right.getSort();
                if (!ListUtil.isLocalSong(left) && left.getIsDjSongTag() == 1 && isPickedSong(left)) {
                } else {
                    leftSort += 99999;
                }

                if (!ListUtil.isLocalSong(right) && right.getIsDjSongTag() == 1 && isPickedSong(right)) {
                } else {
                    rightSort += 99999;
                }

                return leftSort - rightSort;
            });
        } else {
            // Plain ascending order by each song's sort value.
            Collections.sort(this.songs, (left, right) -> {
                int leftSort = left.getSort();
                int rightSort = right.getSort();
                return leftSort - rightSort;
            });
        }
        refreshAdapter();
        // Runs off the main thread and builds a cover from the loaded songs, but only when the
        // playlist has no icon path yet.
        AsyncRunner.getInstance().executeTask(() -> {
            //歌单合成封面
            if (TextUtils.isEmpty(playlist.getListIconPath())) {
                PlayListCoverExt.updateCover(playlist, this.songs);
            }
        });

    }

    public final boolean isPickedSong(KGSong song) {
        return SongItemBinder.isPicked(pickedFileKeys, song);
    }

    @Override
    public void updateTitleBar(PageScreen screen) {
        super.updateTitleBar(screen);
        // The title is set only when a playlist came in through the arguments.
        if (playlist != null) {
            screen.getTitle().setTitle(playlist.getName());
        }
    }

    @Override
    public String getPageTitle2() {
        return "";
    }

    @Override
    public boolean isMenuEnabled() {
        return false;
    }


}
