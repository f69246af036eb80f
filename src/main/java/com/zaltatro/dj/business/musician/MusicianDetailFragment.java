/*
 * Shows one musician's profile header, cover image and paged song list, and offers a share action
 * for that musician. The musician arrives as a parcelable argument. onViewCreated binds it to the
 * header and cover, requests song page 1, and refetches the profile when the musician is verified.
 * Each song page lands in the shared songs list, which feeds both the multi-type adapter and the
 * batch bar, and the load-more listener asks for page + 1. A UserHolder event carrying a user, the
 * error page's retry and every successful profile fetch all redraw the header and cover through
 * bindMusician.
 */
package com.zaltatro.dj.business.musician;

import rx.Observable;
import rx.functions.Action1;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver;
import com.zaltatro.dj.data.entity.Musician;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.KGScrollableLayout;
import com.zaltatro.dj.ui.widget.SongListBatchBar;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.song.adapter.SongBaseAdapter;
import app.playlist.model.UserHolder;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.ApiFactory;
import app.paging.PageLoader;
import app.paging.Placeholder;
import app.util3.NetObservablesKt;
import app.util3.UserSession;
import app.framework.api.PageItem;
import app.framework.api.PageScreen;
import app.framework.api.Popup;
import app.song.tags.ShareMenuHelper;
import app.util3.ImageLoadUtil;
import app.util3.DensityUtil;
import app.framework.util.ViewUtil;
import app.dj.home.rank.PromoAdapter;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 音乐人详情页面
 */
public class MusicianDetailFragment extends DJBaseFragment implements PageItem.ItemListener {

    @Override
    public int getLayerMode() {
        return 2;
    }

    private static final String KEY_MUSICIAN = "KEY_MUSICIAN";

    /**
     * Stays null when the arguments lack it, and is replaced whenever loadMusician gets data; most
     * methods dereference it without a null check.
     */
    public Musician musician;
    /**
     * One list instance is shared by the song binder, the batch bar action and pageLoader, so they
     * all see appended pages without being handed the list again.
     */
    public final ArrayList<KGSong> songs = new ArrayList<>();
    public MultiTypeAdapter adapter;
    /**
     * Last page that loaded successfully; it stays 0 until the first success, so both load-more
     * and retry request page + 1.
     */
    public int page = 0;
    /**
     * Blocks overlapping song requests and is reset in both the success and the error callback.
     */
    public boolean loading;
    /**
     * Keeps the exposure event to one send per fragment instance, whether the first request
     * succeeds or fails.
     */
    public boolean statReported;
    public PageLoader pageLoader;
    /**
     * Copied from the first loaded song; 0 means none was found and is reported as an empty
     * string.
     */
    public int abTestId;

    public SongListBatchBar batchBar;
    public MusicianListHeaderDel headerDel;
    public SmartRefreshLayout refreshLayout;
    public CommonLoadPagerView loadPagerView;
    public KGUIImageView coverImage;

    /**
     * Redraws every row whenever the play state changes; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    public final SimplePlayStateChangeReceiver playStateReceiver = new SimplePlayStateChangeReceiver() {
        @Override
        public void onPlayStateChanged() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any step that reads musician, including the view setup below.
        readArguments(getArguments());
        EventBus.getDefault().register(MusicianDetailFragment.class.getClassLoader(),
                MusicianDetailFragment.class.getName(), this);

        pageLoader = new PageLoader(getActivity(), DensityUtil.dipToPxDefault(50.0F), 7);
        playStateReceiver.register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.musician_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playStateReceiver.unregister();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted UserHolder; with a user present it
     * refetches the profile, so the request carries the current session's id and token.
     */
    @Keep
    @SuppressWarnings("unused")
    public void onEventMainThread(UserHolder userHolder) {
        if (userHolder.user != null) {
            loadMusician(musician.authorId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        batchBar = (SongListBatchBar) view.findViewById(R.id.opt_bar);
        // The action gets the same songs instance, so it acts on pages appended after this call.
        batchBar.setOptAction(new SongListBatchBar.SongListAction((AbsBaseActivity) getActivity(), songs, getSource()));

        headerDel = new MusicianListHeaderDel(getActivity(), musician);
        headerDel.setView(getViewById(R.id.musician_header));

        refreshLayout = (SmartRefreshLayout) getViewById(R.id.musician_refresh_layout);
        // Pull-to-refresh is off; only load-more at the bottom drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refresh -> loadSongs(page + 1));

        loadPagerView = (CommonLoadPagerView) getViewById(R.id.musician_load_pager);
        coverImage = (KGUIImageView) getViewById(R.id.musician_cover);
        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.rv_list);
        KGScrollableLayout scrollLayout = (KGScrollableLayout) getViewById(R.id.scroll_layout);
        scrollLayout.getHelper().setScrollView((View) recyclerView);

        // The adapter must exist before it is attached below and before any loadSongs callback
        // calls notifyDataSetChanged on it.
        initAdapter();
        recyclerView.setAdapter(adapter);

        // Draws the argument data at once; a later profile fetch may replace it.
        bindMusician(musician);
        // page is still 0 here, so this requests page 1, which also shows the loading page.
        loadSongs(page + 1);

        if (musician.isVerified) {
            loadMusician(musician.authorId);
        }

        // Keep the load/error page clear of the scrollable header
        ViewUtil.runWhenLaidOut(loadPagerView, () -> loadPagerView.setPadding(0, 0, 0, scrollLayout.getHeadHeight()));

        // Retry repeats the song and profile requests; because page only moves on success, a
        // failed first page is asked for again as page 1.
        loadPagerView.setOnErrorPagerClickListener(() -> {
            loadSongs(page + 1);
            loadMusician(musician.authorId);
            // The cover is requested again only when its success tag is not set to true.
            if (!ValueUtils.unboxBoolean((Boolean) coverImage.getTag(R.id.tag_image_load_success))) {
                loadCover(musician);
            }
        });
    }

    /**
     * Entry point: the musician and the parent source are packed into the arguments that
     * readArguments later reads.
     */
    public static void start2(DJBaseFragment fragment, String source, Musician musician) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MUSICIAN, musician);
        bundle.putString("KEY_PARENT_SOURCE", source);
        fragment.startFragment(MusicianDetailFragment.class, bundle);
    }

    /**
     * KGSong items bind through SongBaseAdapter and Placeholder items through PromoAdapter.
     */
    public final void initAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(KGSong.class, new SongBaseAdapter(songs, getSource()));
        adapter.register(Placeholder.class, new PromoAdapter(getSource()));
    }

    public final void readArguments(Bundle arguments) {
        if (arguments == null) return;
        musician = arguments.getParcelable(KEY_MUSICIAN);
    }

    public final void updateSongList() {
        // The callback replaces the adapter items with the list pageLoader builds from songs, and
        // sets the batch bar count to the number of songs, not the number of items.
        pageLoader.loadList(songs, kgSongs -> {
            adapter.setItems(kgSongs);
            adapter.notifyDataSetChanged();
            batchBar.setCount(songs.size());
        });
    }

    public final void reportStatistics() {
        if (!statReported) {
            AbsFunctionTask task = new AbsFunctionTask(PageEvent.DJ_DETAIL_EXPOSE);
            // For example, abTestId 37 is sent as "37" and 0 as "".
            StatisticsReporter.report(task.setIvar3(abTestId == 0 ? "" : String.valueOf(abTestId)));
            statReported = true;
        }
    }

    public final void loadSongs(int page) {
        if (page == 1) {
            loadPagerView.showLoading();
        }
        // showLoading above runs before this check, so a first-page call made while a request is
        // in flight still shows the loading page and is then dropped here.
        if (loading) return;

        loading = true;
        // Asks for 100 songs per page by author id. doOnNext attaches album info to this page's
        // songs in a separate stream and redraws the list when that finishes, apart from the main
        // callback below.
        ApiFactory.getSongListApi().getAuthorSongs(musician.authorId, page, 100).doOnNext(resp -> {
            NetObservablesKt.attachAlbumInfo(Observable.just(resp.songs)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> adapter.notifyDataSetChanged(), (Action1<Throwable>) Throwable::printStackTrace);
        }).compose(new ThreadSchedulerTransformer<>()).subscribe(resp -> {
            loading = false;
            refreshLayout.finishLoadMore();

            if (resp.isStatusSuccess()) {
                // Only page 1 clears, so a repeated page 1 replaces the list instead of
                // duplicating it.
                if (page == 1) songs.clear();
                // page advances only on success; a failed page 3 leaves it at 2, so the next
                // load-more asks for 3 again.
                this.page = page;

                // An empty page turns load-more off; for example, if page 4 returns no songs,
                // paging stops.
                refreshLayout.setEnableLoadMore(!ValueUtils.nonNullList(resp.getData()).isEmpty());
                songs.addAll(ValueUtils.nonNullList(resp.getData()));
                // The empty page shows only when the whole list is empty, not merely the latest
                // page.
                if (songs.isEmpty()) {
                    loadPagerView.showEmpty();
                } else {
                    loadPagerView.close();
                }

                updateAbTestId(songs);
                updateSongList();
            } else {
                // A response without success status is handled the same as a transport error.
                handleLoadError(page);
            }

            // Called after every response; the statReported flag keeps the event to one.
            reportStatistics();
        }, error -> {
            loading = false;
            refreshLayout.finishLoadMore();
            error.printStackTrace();

            handleLoadError(page);
            reportStatistics();
        });
    }

    /**
     * A failure on page 1 shows the full error page with its retry; a failure on page 2 or later
     * keeps the loaded list and shows only a toast.
     */
    public final void handleLoadError(int page) {
        if (page <= 1) {
            loadPagerView.showError();
        } else {
            loadPagerView.close();
            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.network_fail_toast);
        }
    }

    public final void bindMusician(Musician musician) {
        loadCover(musician);
        headerDel.bind(musician);
    }

    @Override
    public void setupPage(PageScreen screen) {
        super.setupPage(screen);
        // Registers a page item with id 10 and this fragment as its listener; onItemChanged
        // matches the same id to open the share menu.
        screen.getRouter().withArgs(10, new Object[0]).setListener(this);
    }

    @Override
    public void onItemChanged(PageItem item) {
        if (item.getId() == 10) {
            ShareMenuHelper.INSTANCE.shareMusician(getActivity(), musician, getSource());
        }
    }

    @Override
    public void setupPopup(Popup popup) {
        super.setupPopup(popup);
        popup.getBounds().top = 0;
        popup.dismiss();
    }

    public final void loadCover(Musician musician) {
        // The avatar URL is resized to 400 first. An empty result falls back to the default
        // drawable, and Glide shows that same drawable while loading and when loading fails.
        String url = ImageLoadUtil.resizeUrl(musician.avatar, 400);
        if (!TextUtils.isEmpty(url)) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(coverImage)
                    .load(url)
                    .placeholder(R.drawable.musician_default_cover))
                    .error(R.drawable.musician_default_cover))
                    .into(coverImage);
        } else {
            coverImage.setImageResource(R.drawable.musician_default_cover);
        }
    }

    /**
     * Sends the user id, session token and author id. Non-null data replaces musician as a whole
     * and redraws the header and cover; errors are only printed, so the current data stays on
     * screen.
     */
    public final void loadMusician(long authorId) {
        long userId = UserSession.INSTANCE.getUserId();
        String token = ValueUtils.stringOrEmpty(UserSession.INSTANCE.getToken());
        HashMap<String, Object> param = new HashMap<>();
        param.put("userid", userId);
        param.put("token", token);
        param.put("author_id", authorId);

        ApiFactory.getSongListApi().getAuthorInfo(param).compose(new ThreadSchedulerTransformer<>()).subscribe(resp -> {
            if (resp.getData() != null) {
                musician = resp.getData();
                bindMusician(musician);
            }
        }, (Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * A null or empty list leaves the previous abTestId in place.
     */
    public final void updateAbTestId(ArrayList<KGSong> songs) {
        if (songs != null && !songs.isEmpty()) {
            abTestId = songs.get(0).getAbTestId();
        }
    }

    @Override
    public String getPageTitle2() {
        return "DJ音乐人详情页";
    }

}
