/*
 * Shows a three-column grid of playlists fetched from UserApi.getYouthList, with each SongSummary
 * converted to a Playlist. onViewCreated wires the views and calls refresh(1), which goes to
 * loadPage. loadPage's subscriber hands the mapped list, or a failure, through deliverPlaylists to
 * showPlaylists, which fills the adapter and switches the load-state pager and refresh layout.
 * EventBus registration in onCreate is paired with unregister in onDestroy, and a Flag event that
 * is not enabled closes the page. The back key and back presses are always consumed, so the page
 * is left through the title label or a Flag event.
 */
package com.zaltatro.dj.business.radio;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.util2.ListUtils;
import app.util2.ValueUtils;
import app.mine.item.HttpDataSubscriber;
import app.mixing.titlebar.MixTitleBar;
import app.config2.Flag;
import f.j.d.e.format.grid.PlaylistGridHolder;
import app.playlist.response.SongSummary;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.UserApi;
import app.net.sign.RetrofitHolder;
import app.util3.ScreenUtil;
import app.util3.ActivityNavigator;
import app.ui.recycler.GridSpacingDecoration;
import app.framework.api.PageScreen;
import app.prefs.music.YoungModePrefs;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;
import com.zaltatro.dj.ui.widget.load.LoadStatePagerView;
import com.zaltatro.page.widget.KGToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class YouthHomeFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

    public RecyclerView recyclerView;

    public LoadStatePagerView loadStatePager;
    public SmartRefreshLayout refreshLayout;

    /**
     * Next page number; showPlaylists sets it to one past the page just shown, and onViewCreated
     * resets it to 1.
     */
    public int page = 1;

    public PlaylistAdapter playlistAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy spans the whole fragment lifetime, not
        // just the view's.
        EventBus.getDefault().register(YouthHomeFragment.class.getClassLoader(), YouthHomeFragment.class.getName(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.business_youth_home_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Looks up a field named contentView declared directly on the runtime class and sets it to
        // null; if no such field is declared or access fails, the exception is only printed.
        try {
            Field contentView = getClass().getDeclaredField("contentView");
            contentView.setAccessible(true);
            contentView.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives each posted Flag on the main thread; a Flag whose isEnabled is false closes this
     * page, and an enabled one is ignored.
     */
    public void onEventMainThread(Flag event) {
        if (!event.isEnabled()) {
            finishFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // interceptsBack always returns true, so the back key is swallowed here and never reaches
        // the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && interceptsBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStatePager = view.findViewById(R.id.load_status);
        // The error pager shows only for a failed first page, so both its retry and pull-to-refresh
        // reload page 1, which replaces the list.
        loadStatePager.setOnErrorPagerClickListener(() -> refresh(1));
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> refresh(1));

        playlistAdapter = new PlaylistAdapter(getSource());

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, ScreenUtil.dpToPxInt(getActivity(), 15.0F),
                ScreenUtil.dpToPxInt(getActivity(), 20.0F), false, false));
        recyclerView.setAdapter(playlistAdapter);

        // Resets paging before the first load, since the page value lives on the fragment and
        // outlasts a destroyed view.
        page = 1;
        refresh(1);
    }

    public final boolean interceptsBack() {
        return true;
    }

    /**
     * Pushes a new instance only when the current fragment is not already one, so repeated calls
     * do not stack duplicates.
     */
    public static void start3(KGDJBaseFragmentActivity activity) {
        if (!(activity.getFragmentStackManager().getCurrentFragment() instanceof YouthHomeFragment)) {
            activity.getFragmentStackManager().startFragment(activity.getFrameworkFragment(), YouthHomeFragment.class, null, true, false, true, false);
        }
    }

    public final void refresh(int pageNo) {
        loadPage(pageNo);
    }

    @Override
    public boolean onBackPressed() {
        return this.interceptsBack();
    }

    @Override
    public PageScreen createNavigationHelper(KGToolBar toolBar) {
        return new MixTitleBar(toolBar, this);
    }

    @Override
    public void setupPageScreen(PageScreen screen) {
        super.setupPageScreen(screen);
        screen.getTitle().setTitle("青少年模式");

        if (screen instanceof MixTitleBar) {

            MixTitleBar titleBar = (MixTitleBar) screen;
            // The label acts as the exit control: with the young-mode preference on it opens the
            // navigator's young-mode-or-login screen instead of leaving, otherwise it closes the
            // page.
            titleBar.getTitleLabel().setOnClickListener(v -> {
                if (YoungModePrefs.getInstance().isYoungModeOn()) {
                    ActivityNavigator.INSTANCE.openYoungModeOrLogin(getActivity());
                } else {
                    YouthHomeFragment.this.finishFragment();
                }
            });
            titleBar.setTitleText("退出");
            titleBar.getTitleLabel().setVisibility(View.VISIBLE);
        }

        // Expects the page screen's root to contain a view with id divider; a null result here
        // would throw.
        View splitLine = screen.getRootView().findViewById(R.id.divider);
        splitLine.setVisibility(View.GONE);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * pageNo is not sent with the request; it only decides whether the loading state is shown and
     * how the result is merged.
     */
    public final void loadPage(int pageNo) {
        if (pageNo == 1) {
            loadStatePager.showLoading();
        }
        RetrofitHolder.getTertiary().createService(UserApi.class).getYouthList()
                .compose(new ThreadSchedulerTransformer())
                .subscribe(new HttpDataSubscriber<List<SongSummary>>() {

                    @Override
                    public void onData(List<SongSummary> data) {
                        List<Playlist> playlists = ListUtils.mapList2(data, new ListUtils.Mapper<Playlist, SongSummary>() {
                            @Override
                            public Playlist map(SongSummary item) {
                                return item.toPlaylist();
                            }
                        });
                        // On success the count passed is the size of this batch, so a non-empty
                        // first page always leaves the adapter holding at least that many items
                        // and load-more gets turned off.
                        deliverPlaylists(YouthHomeFragment.this, true, pageNo, playlists.size(), playlists);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // Failure passes a zero count and no data; showPlaylists reads only
                        // success and pageNo on this path.
                        deliverPlaylists(YouthHomeFragment.this, false, pageNo, 0, null);
                    }
                });
    }

    /**
     * Worked case: success on page 1 with 12 playlists swaps in a fresh list, appends 12, closes
     * the pager, sets page to 2 and disables load-more because 12 >= 12.
     */
    public final void showPlaylists(boolean success, int pageNo, int playlistCount, List<Playlist> data) {
        // Both spinners stop first, so a pull in either direction ends whatever the outcome.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (success) {
            int beforeSize = playlistAdapter.getItemCount();
            // A non-empty batch, or any batch after page 1, is added, with null treated as
            // empty; a first page replaces the list. An empty first page shows the empty state.
            if (ValueUtils.isNotEmpty(data) || pageNo != 1) {
                if (pageNo == 1) {
                    playlistAdapter.setPlaylists(new ArrayList<>());
                }
                playlistAdapter.getPlaylists().addAll(ValueUtils.nonNullList(data));
                loadStatePager.close();
            } else {
                // An empty first page becomes the adapter's list as passed, not a fresh copy.
                playlistAdapter.setPlaylists(data);
                loadStatePager.showEmpty();
            }
            playlistAdapter.notifyDataSetChanged();
            page = pageNo + 1;
            // Load-more stays on only while a non-empty batch leaves the adapter below
            // playlistCount; nothing here turns it back on.
            if (playlistAdapter.getPlaylists().size() >= playlistCount || !ValueUtils.isNotEmpty(data)) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // A failed first page has nothing to show, so the error pager with its retry appears;
            // later pages keep their items and only toast, and only when the network is reachable.
            if (pageNo == 1) {
                loadStatePager.showError();
            } else if (NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.postShortText(getActivity(), "加载失败");
            }
        }
    }

    /**
     * Static hop from the anonymous subscriber to showPlaylists on the given fragment.
     */
    public static void deliverPlaylists(YouthHomeFragment fragment, boolean success, int pageNo, int playlistCount, List<Playlist> data) {
        fragment.showPlaylists(success, pageNo, playlistCount, data);
    }

    /**
     * Binds each Playlist to a PlaylistGridHolder and passes the same source string to every
     * holder it creates.
     */
    public static class PlaylistAdapter extends RecyclerView.Adapter<PlaylistGridHolder> {

        public String source;
        /**
         * Starts as an empty list, so item counts and appends work before any load.
         */
        public List<Playlist> playlists = new ArrayList<>();

        public PlaylistAdapter(String source) {
            this.source = source;
        }

        /**
         * Replaces the reference without notifying; callers call notifyDataSetChanged themselves,
         * as showPlaylists does.
         */
        public void setPlaylists(List<Playlist> playlists) {
            this.playlists = playlists;
        }

        /**
         * Returns the stored list itself, which showPlaylists appends to directly.
         */
        public List<Playlist> getPlaylists() {
            return playlists;
        }
        @Override
        public int getItemCount() {
            return ValueUtils.sizeOf(playlists);
        }

        @Override
        public void onBindViewHolder(PlaylistGridHolder holder, int position) {
            holder.bindPlaylist(playlists.get(position));
        }

        @NonNull
        @Override
        public PlaylistGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlaylistGridHolder(parent, source);
        }
    }
}
