/*
 * Shows one playlist's detail page: a header with a blurred cover, a song list with a
 * batch-operation bar, and live updates from playlist-change events. onCreate reads the arguments
 * and registers for EventBus and play-state callbacks. onViewCreated wires the views, builds the
 * multi-type adapter, then starts the song load and the playlist-detail load independently. Loaded
 * songs pass through extractSongs into appendSongs, which resets or extends the shared songs list,
 * filters and sorts it, and hands it to refreshAdapter, which may put a share card first.
 * onDestroy releases the mix presenter and unregisters both listeners.
 */
package com.zaltatro.dj.business.radio.songlist;

import rx.Observable;
import rx.functions.Action1;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.useraccount.entity.TokenInvaildEvent;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.cloudlist.cover.PlayListCoverExt;
import com.zaltatro.dj.business.cloudlist.mix.DJMixSong;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.KGScrollableLayout;
import com.zaltatro.dj.ui.widget.SongListBatchBar;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import app.apm.ApmDataEnums;
import app.apm.ApmTimer;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.util2.ValueUtils;
import app.apm2.ApmReporter;
import app.dj.home.rank.PromoAdapter;
import app.player.local.SongAdapter;
import app.dj.playlist.PlaylistMenu;
import dj.share.reward.GuideAdapter;
import dj.share.reward.RewardShareEvent;
import dj.share.reward.RewardShareManager;
import dj.share.reward.ShareModel;
import app.playback.songlist.SongListLoader;
import app.dj.songmenu.BatchSongMenuBar;
import app.dj.mixlist.MixSongSectionAdapter;
import app.dj.mixlist.SongListAdapter;
import app.playlist.model.PlaylistEnvelope;
import app.playlist.request.ShareRequest;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.MixSongApi;
import app.dj.network.api.ApiFactory;
import app.net.sign.RetrofitHolder;
import app.paging.PageLoader;
import app.paging.Placeholder;
import app.util3.DensityUtil;
import app.util3.NetObservablesKt;
import app.ui.fragment.dispatch.FragmentManagerBase;
import app.framework.api.PageItem;
import app.framework.api.PageScreen;
import app.framework.api.Popup;
import app.framework.util.ViewUtil;
import app.download.quality.ListUtil;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements PageItem.ItemListener so the title-bar item with id 10, added in configPageScreen,
 * calls back into onItemChanged.
 */
public class SongListDetailFragment extends DJBaseFragment implements PageItem.ItemListener {

    public MultiTypeAdapter adapter;
    /**
     * Created in onCreate; read only by refreshAdapter, and only when from is not 1.
     */
    public PageLoader pager;
    /**
     * Read from the PLAY_LIST_SOURCE argument; the value 0 turns on expanded rows in
     * SongListAdapter and is passed as a boolean to the batch menu bar.
     */
    public int playListSource = 0;
    /**
     * Reassigned by loadPlaylistDetail on the mix platform; objects built in onViewCreated keep
     * the reference they were given at that time.
     */
    public Playlist playlist;
    /**
     * The default 1 survives only when the arguments bundle is null; otherwise parseArguments
     * overwrites it.
     */
    public int from = 1;
    public RecyclerView recyclerView;
    public CommonLoadPagerView loadPagerView;
    public SongListHeaderDel headerDelegate = new SongListHeaderDel(this);
    public SongListBatchBar batchBar;
    public KGUIImageView coverImage;
    public SmartRefreshLayout refreshLayout;
    public MixSongSectionAdapter mixSongBinder;
    /**
     * Single backing list handed by reference to the batch menu bar and the item binders; it is
     * cleared and refilled in place and never reassigned.
     */
    public final ArrayList<KGSong> songs = new ArrayList<>();
    public KGScrollableLayout scrollableLayout;

    /**
     * Redraws every row on each play-state change so rows reflect the current playback; registered
     * in onCreate and unregistered in onDestroy.
     */
    public final SimplePlayStateChangeReceiver playStateReceiver = new SimplePlayStateChangeReceiver() {
        @Override
        public void onPlayStateChanged() {
            // The adapter exists only after onViewCreated, so a callback that arrives before the
            // view is built is skipped.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public ArrayList<KGSong> getSongs() {
        return songs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because onViewCreated reads playlist and playListSource; with null
        // arguments, playlist stays null.
        parseArguments(getArguments());
        pager = new PageLoader(getActivity(), DensityUtil.dipToPxDefault(50f), 2);
        // Subscribes this fragment to the three onEventMainThread handlers below.
        EventBus.getDefault()
                .register(SongListDetailFragment.class.getClassLoader(), SongListDetailFragment.class.getName(), this);
        playStateReceiver.register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_song_list_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initAdapter having run in onViewCreated, since that is where mixSongBinder is
        // created.
        mixSongBinder.releasePresenter();
        playStateReceiver.unregister();
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onEventMainThread(PlaylistEnvelope e) {
        DJCloudPlaylist cloudPlaylist = ValueUtils.getOrNull(e.playlists, 0);
        if (cloudPlaylist == null) return;
        if (cloudPlaylist.listid != playlist.getListId()) {
            return;
        }
        switch (e.type) {
            case 5:
                playlist.setName(cloudPlaylist.name);
                refreshPlaylistUi(playlist);
                break;
            case 8:
                updateCover(playlist);
                break;
            case 4:
                List<KGSong> removeResults = e.songs;
                // ArrayList.removeAll drops every element equal to any removed song, so KGSong
                // equality decides what disappears.
                songs.removeAll(removeResults);
                refreshAdapter();
                if (songs.isEmpty()) {
                    loadPagerView.showEmpty();
                }
                // Takes the new count from the manager's copy rather than subtracting the removed
                // songs; if no copy is found, the header keeps its old count.
                DJCloudPlaylist cpl = CloudPlayListManager.INSTANCE.findPlaylistById(playlist.getPlatform(), cloudPlaylist.listid);
                if (cpl != null) {
                    playlist.setNumOfSongs(cpl.count);
                    headerDelegate.bindPlaylist(playlist);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        batchBar = view.findViewById(R.id.batch_bar_layout);
        // The bar gets the live songs list, so later appends and removals are visible to it
        // without rebinding.
        BatchSongMenuBar poi = new BatchSongMenuBar((AbsBaseActivity) getActivity(), playlist,
                playListSource == 0, songs, getSource());
        batchBar.setOptAction(poi);

        headerDelegate.initView(view);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh and load-more are both off here; appendSongs still calls finishLoadMore
        // when its page is not 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        loadPagerView = view.findViewById(R.id.load_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        coverImage = view.findViewById(R.id.playlist_cover);

        scrollableLayout = view.findViewById(R.id.scrollablelayout);
        scrollableLayout.getHelper().setScrollView(recyclerView);

        // Must come before setAdapter and before the mix presenter starts, because it creates both
        // adapter and mixSongBinder.
        initAdapter();
        recyclerView.setAdapter(adapter);

        if (playlist.getPlatform() == Playlist.PLATFORM_MIX) {
            mixSongBinder.initPresenter();
        }

        // Shows the data passed in the arguments while the network loads run.
        refreshPlaylistUi(playlist);

        // The song load and the detail load run independently; neither waits for the other.
        loadSongs(playlist);
        loadPlaylistDetail();

        // The header height is known only after layout, so the bottom padding is applied once
        // loadPagerView has been laid out.
        ViewUtil.runWhenLaidOut(loadPagerView, () -> loadPagerView.setPadding(0, 0, 0, scrollableLayout.getHeadHeight()));
        loadPagerView.setOnErrorPagerClickListener(() -> {
            loadSongs(playlist);
            loadPlaylistDetail();
            // reload the cover only if it has not been loaded yet
            if (!ValueUtils.unboxBoolean((Boolean) coverImage.getTag(R.id.accompany_loading))) {
                // The tag is set to true only in onResourceReady, and a null tag unboxes to false,
                // so a retry reloads the cover after a failed or unfinished load.
                updateCover(playlist);
            }
        });

        // Sent once per view creation, with the playlist name, global collection id and page
        // source.
        reportPageView();
    }

    /**
     * Refreshes header data from one of two endpoints. List source 1 queries the shared-list API
     * by creator id, special id and global collection id, then copies intro, special id, icon path
     * and song count into the current playlist. The mix platform instead replaces playlist with a
     * freshly converted object. Other playlists make no request, and errors are only printed.
     */
    public final void loadPlaylistDetail() {
        if (playlist.getListSource() == 1) {
            ShareRequest request = ShareRequest.of(String.valueOf(playlist.getCreateUserId()),
                    playlist.getSpecialId(),
                    playlist.getGlobalCollectionId());
            ApiFactory.getPubSongsApi()
                    .getListInfo(request)
                    .compose(new ThreadSchedulerTransformer<>())
                    .subscribe(result -> {
                        // An empty data list leaves the playlist unchanged.
                        if (result.getData().size() > 0) {
                            Playlist p = result.getData().get(0)
                                    .transform2Playlist(playlist.getGlobalCollectionId());
                            playlist.setListIntro(p.getListIntro());
                            playlist.setSpecialId(p.getSpecialId());
                            playlist.setListIconPath(p.getListIconPath());
                            playlist.setNumOfSongs(p.getNumOfSongs());
                            refreshPlaylistUi(playlist);
                        }
                    }, (Action1<Throwable>) Throwable::printStackTrace);
        } else if (playlist.getPlatform() == Playlist.PLATFORM_MIX) {
            RetrofitHolder.getTertiary()
                    .createService(MixSongApi.class)
                    .getCollectionInfo(playlist.getListId())
                    .compose(new ThreadSchedulerTransformer<>())
                    .subscribe(result -> {
                        if (result.isStatusSuccess()) {
                            // Replaces the whole field, unlike the branch above, which copies
                            // selected fields onto the existing object.
                            playlist = result.getData().toDjCloudPlayList().transform2Playlist();
                            refreshPlaylistUi(playlist);
                        }
                    }, (Action1<Throwable>) Throwable::printStackTrace);
        }
    }

    /**
     * Registers one binder per item class: songs, mix songs, Placeholder promo rows and the
     * ShareModel card that prependHeader may insert. List sources 10002 and 10003 use SongAdapter
     * with tags shown; every other source uses SongListAdapter, expanded when playListSource is 0.
     */
    public final void initAdapter() {
        adapter = new MultiTypeAdapter();
        // Built for every playlist, but onViewCreated starts its presenter only on the mix
        // platform.
        mixSongBinder = new MixSongSectionAdapter(playlist, songs, this);
        ItemViewBinder binder;
        switch (playlist.getListSource()) {
            case 10003:
            case 10002:
                SongAdapter songBinder = new SongAdapter(songs, null);
                songBinder.setPlaylist(playlist);
                binder = songBinder;
                songBinder.setShowTags(true);
                break;
            default:
                SongListAdapter listSongBinder = new SongListAdapter(playlist, songs, this);
                listSongBinder.setExpanded(playListSource == 0);
                binder = listSongBinder;
                break;
        }
        adapter.register(KGSong.class, binder);
        adapter.register(DJMixSong.class, mixSongBinder);
        adapter.register(Placeholder.class, new PromoAdapter(getSource()));
        GuideAdapter guideAdapter = new GuideAdapter();
        guideAdapter.setVisible(true);
        adapter.register(ShareModel.class,guideAdapter);
    }

    /**
     * The keys must match those read in parseArguments. FROM is not put, so a page opened this way
     * gets from = 0, and KEY_PARENT_SOURCE is not read in parseArguments.
     */
    public static void startFragment(FragmentManagerBase manager, String parentSource, int playListSource,
                                     Playlist playlist) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PLAY_LIST", playlist);
        bundle.putInt("PLAY_LIST_SOURCE", playListSource);
        bundle.putString("KEY_PARENT_SOURCE", parentSource);
        manager.startFragment(null, SongListDetailFragment.class, bundle, true, false, false, false);
    }

    public final void parseArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        playlist = savedInstanceState.getParcelable("PLAY_LIST");
        playListSource = savedInstanceState.getInt("PLAY_LIST_SOURCE");
        // A missing FROM key yields 0, which sends refreshAdapter through pager and makes the menu
        // builders receive false.
        from = savedInstanceState.getInt("FROM", 0);
    }

    /**
     * Called for the initial view, after detail loads and on rename events; it reloads the cover
     * and rebinds the header.
     */
    public final void refreshPlaylistUi(Playlist result) {
        updateCover(result);
        headerDelegate.bindPlaylist(result);
    }

    /**
     * Reports the raw per-source results before extractSongs decides between error, empty and
     * content.
     */
    public final void logSongList(List<SongListLoader.SongListResult> results) {
        ApmReporter.reportResults(ApmDataEnums.songListDetail, "00", results);
    }

    /**
     * Shows the loading page, then runs SongListLoader for the current source. Outside the mix
     * platform, doOnNext also starts an album-info request whose only effect on the page is a
     * redraw. The subscriber shows the error page when extractSongs returns null and stops;
     * otherwise it shows the empty page or closes the load view, then replaces the list through
     * appendSongs with page 1.
     */
    public final void loadSongs(Playlist playlist) {
        loadPagerView.showLoading();
        ApmTimer.getInstance().recordFinish(ApmDataEnums.songListDetail, -2L);
        SongListLoader loader = new SongListLoader(playListSource, playlist);
        String pageTitle = SongListLoader.buildPageTitle(this.playlist, playListSource, from);
        loader.loadSongs(this, pageTitle)
                .doOnNext(result -> {
                    if (playlist.getPlatform() == Playlist.PLATFORM_MIX) return;
                    // Runs alongside the main result; on emission it redraws all rows, and on
                    // error it only prints.
                    NetObservablesKt.attachAlbumInfo(Observable.just(ValueUtils.nonNullList(extractSongs(result)))
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(it -> adapter.notifyDataSetChanged(),
                                    (Action1<Throwable>) Throwable::printStackTrace);
                })
                .subscribe(result -> {
                    List<KGSong> songs = extractSongs(result);
                    logSongList(result);

                    if (songs == null) {
                        loadPagerView.showError();
                        return;
                    } else if (songs.isEmpty()) {
                        // An empty result still reaches appendSongs, which clears any songs from
                        // an earlier load.
                        loadPagerView.showEmpty();
                    } else {
                        loadPagerView.close();
                    }
                    appendSongs(songs, 1);
                }, e -> {
                    logError(e);
                    e.printStackTrace();
                    loadPagerView.showError();
                });
    }

    public final void logError(Throwable e) {
        ApmReporter.reportError(ApmDataEnums.songListDetail, "00", e);
    }

    /**
     * Returns null only when no source reported success; otherwise it returns all successful
     * non-null data lists joined in order, which may be empty. Example: three sources, one
     * successful with null data and two failed, give an empty list rather than null, so loadSongs
     * shows the empty page instead of the error page.
     */
    public final List<KGSong> extractSongs(List<SongListLoader.SongListResult> sources) {
        ArrayList<KGSong> songs = new ArrayList<>();
        boolean hasAnyDataBack = false;
        for (SongListLoader.SongListResult result : sources) {
            //任意一个返回数据，就非null
            hasAnyDataBack |= (result.isSuccess());
            if (result.isSuccess() && result.getData() != null) {
                //返回数据&&返回数据不为空
                songs.addAll((Collection) result.getData());
            }
        }
        if (!hasAnyDataBack) {//没返回数据
            return null;
        }
        return songs;
    }

    /**
     * Puts a ShareModel card first only when cached reward sharing is on, the playlist is on the
     * platform checked below, and its list type is 1. Otherwise it returns the given list object
     * unchanged.
     */
    public final List<?> prependHeader(List<?> list) {
        Playlist curPl = playlist;
        if (RewardShareManager.INSTANCE.isCachedShareEnabled()
                && curPl.getPlatform() == Playlist.PLATFORM_KUGOU
                && curPl.getListType() == 1) {
            // Builds a new list so the card never enters the shared songs list, which keeps
            // batchBar's count free of it.
            List<Object> newList = new ArrayList<>();
            newList.add(ShareModel.createFromPlaylist(curPl));
            newList.addAll(list);
            return newList;
        }
        return list;
    }

    @Override
    public String getPageTitle2() {
        return "歌单详情";
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public final void reportPageView() {
        StatisticsReporter.report(new AbsFunctionTask(PageEvent.PLAYLIST_DETAIL_EXPOSE)
                .setSpecial_name(this.playlist.getName())
                .setSpecial_id(this.playlist.getGlobalCollectionId())
                .setFo1(getSource()));
    }

    @Override
    public void configPopup(Popup popup) {
        super.configPopup(popup);
        popup.getBounds().top = 0;
        popup.dismiss();
    }

    /** The page sits in the layer layout: its title bar (the layout's KGToolBar) carries the list menu. */
    @Override
    public int getLayerMode() {
        return 2;
    }

    /**
     * Adds router item 10, handled in onItemChanged, only when the playlist menu would have at
     * least one entry.
     */
    @Override
    public void configPageScreen(PageScreen screen) {
        super.configPageScreen(screen);
        Menu menu = PlaylistMenu.buildMenu(getActivity(), playlist, from == 1);
        if (menu != null && menu.size() > 0) {
            screen.getRouter().withArgs(10, new Object[0])
                    .setListener(this);
        }
        screen.getTitle().setTitle("歌单");
    }

    @Keep
    public void onEventMainThread(TokenInvaildEvent event) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("SongListDetail", event.getSource());
        }
        closePage();
    }

    @Override
    public void onItemChanged(PageItem item) {
        switch (item.getId()) {
            case 10:
                // Rebuilds the menu on each tap rather than keeping the one built in
                // configPageScreen.
                Menu menu = PlaylistMenu.buildMenu(getActivity(), playlist, from == 1);
                PlaylistMenu popupMenu = new PlaylistMenu(getActivity(), playlist, menu, getSource());
                popupMenu.show();
                break;
        }
    }

    @Keep
    public void onEventMainThread(RewardShareEvent rewardShareEvent) {
        // Re-running refreshAdapter makes prependHeader check again whether the share card should
        // show.
        refreshAdapter();
    }

    /**
     * When from is not 1, the songs pass through pager.loadList and are shown in its callback;
     * when from is 1, they are shown at once. In both cases prependHeader builds the displayed
     * list, and the batch bar count is the song count without any share card.
     */
    public final void refreshAdapter() {
        if (from != 1) {
            // The callback shows the list it receives, but the count comes from the field
            // this.songs.
            pager.loadList(this.songs, songs -> {
                adapter.setItems(prependHeader(songs));
                adapter.notifyDataSetChanged();
                batchBar.setCount(this.songs.size());
            });
        } else {
            adapter.setItems(prependHeader(songs));
            adapter.notifyDataSetChanged();
            batchBar.setCount(this.songs.size());
        }
    }

    /**
     * Loads the cover with Glide: two fixed playlist names map to bundled drawables, and any other
     * name to the cover path at size 400. On success the header gets the drawable, coverImage gets
     * a blurred copy, and the tag read by the error-retry handler is set. On failure a
     * platform-specific default is blurred the same way, but the tag is left unset.
     */
    public final void updateCover(Playlist playlist) {
        String name = playlist.getName();
        ("我喜欢".equals(name) ? com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.default_playlist_fav))
                : "默认收藏".equals(name) ? com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.default_playlist_collection))
                : com.bumptech.glide.Glide.with(this).load(PlayListCoverExt.getCoverPath(playlist, 400)))
                .into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(coverImage) {

            @Override
            public void onLoadFailed(Drawable result) {
                // Returns early once detached, because the code below needs the activity.
                if (SongListDetailFragment.this.isDetached()) return;
                Activity activity = SongListDetailFragment.this.getActivity();
                int defaultRes = playlist.getPlatform() == Playlist.PLATFORM_MIX ?
                        R.drawable.ic_default_playlist_cpm :
                        R.drawable.default_playlist_thumb;
                Drawable defaultDrawable = activity.getResources().getDrawable(defaultRes);
                headerDelegate.setCover(defaultDrawable);
                if (defaultDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = createBlurredBitmap(SongListDetailFragment.this.getContext(), (BitmapDrawable) defaultDrawable);
                    getCoverImage(SongListDetailFragment.this).setImageBitmap(bitmap);
                }
            }

            @Override
            public void onResourceReady(Drawable resource,
                          com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                if (SongListDetailFragment.this.isDetached()) return;
                // Non-bitmap drawables are ignored, so the previous cover and tag stay as they
                // were.
                if (resource instanceof BitmapDrawable) {
                    headerDelegate.setCover(resource);
                    Bitmap bitmap = createBlurredBitmap(SongListDetailFragment.this.getContext(), (BitmapDrawable) resource);
                    getCoverImage(SongListDetailFragment.this).setImageBitmap(bitmap);
                    getCoverImage(SongListDetailFragment.this).setTag(R.id.accompany_loading, true);
                }
            }

            // The empty body leaves coverImage showing its last bitmap when the load is cleared.
            @Override
            public void onResourceCleared(Drawable errorDrawable) {
            }

            // Blurs the source bitmap with BlurTransformation(25, 10), using Glide's bitmap pool;
            // the size arguments stay Integer.MIN_VALUE until coverImage has a measured size.
            public final Bitmap createBlurredBitmap(Context context, BitmapDrawable orgDrawable) {
                //设置顶图
                com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
                Bitmap orgBitmap = orgDrawable.getBitmap();
                int outWidth = Integer.MIN_VALUE;
                if (getCoverImage(SongListDetailFragment.this).getMeasuredHeight() > 0) {
                    outWidth = getCoverImage(SongListDetailFragment.this).getMeasuredHeight();
                }
                int outHeight = Integer.MIN_VALUE;
                if (getCoverImage(SongListDetailFragment.this).getMeasuredHeight() > 0) {
                    outHeight = getCoverImage(SongListDetailFragment.this).getMeasuredHeight();
                }
                return new jp.wasabeef.glide.transformations.BlurTransformation(25, 10)
                        .transform(context, com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(orgBitmap, pool),
                                outWidth,
                                outHeight).get();
            }
        });
    }

    public static SongListHeaderDel getHeaderDelegate(SongListDetailFragment detailFragment) {
        return detailFragment.headerDelegate;
    }

    /**
     * Static accessor through which the Glide target's callbacks reach coverImage.
     */
    public static KGUIImageView getCoverImage(SongListDetailFragment detailFragment) {
        return detailFragment.coverImage;
    }

    /**
     * A page value of 1 replaces the list; any other value appends and ends load-more. Songs go
     * through ListUtil.filterSongs unless CloudPlayListManager reports the playlist as its own.
     * The whole list is then sorted and shown.
     */
    public final void appendSongs(List<KGSong> songs, int cur) {
        if (cur == 1) {
            this.songs.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        boolean useFilterList = CloudPlayListManager.INSTANCE
                .isOwnPlaylist(this.playlist);
        List<KGSong> filteredList;
        if (!useFilterList) {
            filteredList = ListUtil.filterSongs(songs);
        } else {
            filteredList = songs;
        }
        // Falls back to the unfiltered batch when filtering removes everything. Example: 5 songs
        // that all fail the filter leave an empty filtered list, so all 5 are added unfiltered.
        if (filteredList.isEmpty()) {
            this.songs.addAll(songs);
        } else {
            this.songs.addAll(filteredList);
        }
        // Ascending by getSort; Collections.sort is stable, so songs with equal values keep their
        // arrival order.
        Collections.sort(this.songs, (o1, o2) -> (o1.getSort() - o2.getSort()));
        refreshAdapter();
        AsyncRunner manager = AsyncRunner.getInstance();
        // A snapshot copy, so the background task never reads the list while the main thread
        // changes it.
        final ArrayList<KGSong> coverSongs = new ArrayList<>(this.songs);
        manager.executeTask(() -> {
            // Generates a cover from the songs only when the playlist has no icon path.
            if (TextUtils.isEmpty(playlist.getListIconPath())) {
                PlayListCoverExt.updateCover(playlist, coverSongs);
            }
        });
    }

}
