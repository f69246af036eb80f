/*
 * Shows a paged, three-column grid of playlists for the category given in the arguments. A
 * categoryId of 0 selects the recommendation endpoint, and any other id selects the tag endpoint.
 * Both paths send their outcome through deliverResult to onSongsLoaded, which appends items, shows
 * the empty or error state, and advances page. Load-more and error-retry both call loadPage(page),
 * so page always holds the next page to fetch. The EventBus registration in onViewCreated is
 * balanced by the unregistration in onDestroyView.
 */
package com.zaltatro.dj.business.radio;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.SongListTag;
import com.zaltatro.common.statistics.easytrace.task.ClickTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.data.request.DJRadioSongRecommendReq;
import com.zaltatro.dj.data.response.SongListRecommendResp;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.load.LoadStatePagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import app.core.common.statistics.report.StatisticsReporter;
import app.stat.event.PageEvent;
import app.util.SystemUtils;
import app.util.DeviceIdUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.account.CommonSettingPrefs;
import prefs.core.AppPrefs;
import f.j.d.e.format.grid.PlaylistGridHolder;
import app.mine.item.HttpDataSubscriber;
import app.playlist.model.FlagHolder;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.ApiFactory;
import app.ui.path.PathUtils;
import app.util3.ScreenUtil;
import app.util3.UserSession;
import app.ui.recycler.GridSpacingDecoration;
import app.framework.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌单列表
 */
public class RadioSongListFragment extends DJBaseFragment {

    /**
     * Advances to pageIndex + 1 only on success, so after a failure a retry fetches the same page
     * again.
     */
    public int page = 1;
    public LoadStatePagerView loadStatePagerView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PlaylistAdapter adapter;
    public int categoryId;
    public String categoryName;

    /**
     * Builds the query map for the recommendation request. clienttime is in whole seconds, so 5000
     * ms becomes "5".
     */
    public Map<String, String> buildRequestParams() {
        Map<String, String> parameters = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String md5 = SystemUtils.getHashedDeviceId(KGCommonApplication.getContext());
        String currentDeviceId = DeviceIdUtils.getPlaceholderImei();
        parameters.put("clienttime", timestamp);
        parameters.put("mid", md5);
        parameters.put("dfid", currentDeviceId);
        return parameters;
    }

    /**
     * Reports the category from the arguments, tagged with this fragment's source.
     */
    public void reportClick() {
        // 点击事件统计
        StatisticsReporter.report(new ClickTask(PageEvent.PLAYLIST_CATEGORY_EXPOSE)
                .setFo1(getSource())
                .setCategory_id(String.valueOf(categoryId))
                .setCategory_name(categoryName));
    }

    /**
     * Both loaders use this to deliver their outcome to the fragment, for success and for failure.
     */
    public static void deliverResult(RadioSongListFragment fragment, boolean success, int pageIndex, int totalSize, List<Playlist> playlist) {
        fragment.onSongsLoaded(success, pageIndex, totalSize, playlist);
    }

    public final void loadPage(int pageIndex) {
        // Category id 0, which is also what getInt returns when "ID" is missing, selects
        // recommendations.
        if (this.categoryId == 0) {
            loadRecommendPage(pageIndex);
        } else {
            loadSongListPage(pageIndex);
        }
    }

    public final void loadRecommendPage(int pageIndex) {
        // Only the first page covers the screen with the loading state; later pages keep the
        // loaded items visible.
        if (pageIndex == 1) {
            this.loadStatePagerView.showLoading();
        }
        long userId;
        // The user id is sent only in personal content mode. Either an id of 0 or personal mode
        // being off sends an empty string.
        if (CommonSettingPrefs.getInstance().isPersonalContentMode()) {
            userId = UserSession.INSTANCE.getUserId();
        } else {
            userId = 0;
        }
        String strUserId = userId == 0 ? "" : String.valueOf(userId);
        DJRadioSongRecommendReq param = new DJRadioSongRecommendReq(strUserId, pageIndex);
        ApiFactory.getFmApi().getRecommendSongs(buildRequestParams(), param)
                .compose(new ThreadSchedulerTransformer())
                .subscribe(
                        new HttpDataSubscriber<SongListRecommendResp.RecommendData>() {
                            @Override
                            public void onData(SongListRecommendResp.RecommendData recommendData) {
                                // The returned session is saved before the page is delivered.
                                AppPrefs.setRecSpecialData(recommendData.session);
                                deliverResult(RadioSongListFragment.this, true, pageIndex, recommendData.total, recommendData.playlists);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                deliverResult(RadioSongListFragment.this, false, pageIndex, 0, null);
                            }
                        }
                );
    }

    public final void loadSongListPage(int pageIndex) {

        if (pageIndex == 1) {
            this.loadStatePagerView.showLoading();
        }

        ApiFactory.getPubSongsApi().getListsByTagId(this.categoryId, 7, pageIndex, 30)
                .compose(new ThreadSchedulerTransformer<>())
                .subscribe(
                        (result) -> {
                            // A null result or a non-success status is delivered as a failure with
                            // a total of 0, like a thrown error.
                            if (result == null || !result.isStatusSuccess()) {
                                deliverResult(RadioSongListFragment.this, false, pageIndex, 0, null);
                                return;
                            }
                            deliverResult(RadioSongListFragment.this, true, pageIndex, result.total, result.playlists);
                        },
                        (e) -> {
                            e.printStackTrace();
                            deliverResult(RadioSongListFragment.this, false, pageIndex, 0, null);
                        }
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // A missing "ID" shows a toast and aborts creation only when debug logging is enabled.
        if ((extras == null || !extras.containsKey("ID")) && LogUtil.isDebugEnabled()) {
            ToastUtils.postShortText(getActivity(), "歌单分类ID获取为空");
            throw new IllegalArgumentException("参数为空:" + extras);
        }
        // Bundle.getInt returns 0 for a missing key, which routes loading to recommendations.
        this.categoryId = extras.getInt("ID");
        this.categoryName = extras.getString("NAME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.kg_dj_list_playlist_in_category, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. A
            // missing field is caught and its trace printed.
            Field field = this.getClass().getDeclaredField("contentView");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Registration happens once per view creation, and onDestroyView balances it.
        EventBus.getDefault().register(RadioSongListFragment.class.getClassLoader(), RadioSongListFragment.class.getName(), this);

        this.loadStatePagerView = v.findViewById(R.id.load_state_pager_view);
        this.loadStatePagerView.setOnErrorPagerClickListener(() -> loadPage(page));

        refreshLayout = v.findViewById(R.id.refresh_layout);
        // Load-more reads page at the time of the callback, so each call fetches the page after
        // the last successful one.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> loadPage(this.page));

        this.adapter = new PlaylistAdapter(getSource());
        this.recyclerView = v.findViewById(R.id.list_view);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, ScreenUtil.dpToPxInt(getActivity(), 15), ScreenUtil.dpToPxInt(getActivity(), 20), false, false));
        this.recyclerView.setAdapter(adapter);
        // A recreated view gets a new, empty adapter, so paging restarts from page 1.
        this.page = 1;
        loadPage(1);
    }

    @Override
    public int getPageType() {
        return 1;
    }

    /**
     * The tag supplies the "ID" and "NAME" read in onCreate. KEY_SOURCE is the parent path joined
     * with the tag name.
     */
    public static RadioSongListFragment newInstance(SongListTag tag, String parentSource) {
        RadioSongListFragment fragment = new RadioSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ID", tag.tagId);
        bundle.putString("NAME", tag.tagName);
        bundle.putString("KEY_PARENT_SOURCE", parentSource);
        bundle.putString("KEY_SOURCE", PathUtils.joinPath(parentSource, tag.tagName));
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void onSongsLoaded(boolean success, int pageIndex, int totalSize, List<Playlist> playlists) {

        // The load-more footer is finished first, whatever the outcome.
        this.refreshLayout.finishLoadMore();

        if (success) {

            int adapterStart = adapter.getItemCount();
            // A non-empty page, or any page after the first, is appended and the state view is
            // closed. For example, page 3 returning nothing appends nothing. Only an empty first
            // page shows the empty state.
            if (ValueUtils.isNotEmpty(playlists) || pageIndex != 1) {
                this.adapter.getPlaylists().addAll(ValueUtils.nonNullList(playlists));
                this.loadStatePagerView.close();
            } else {
                this.adapter.setPlaylists(ValueUtils.nonNullList(playlists));
                this.loadStatePagerView.showEmpty();
            }
            this.adapter.notifyDataSetChanged();
            this.page = pageIndex + 1;
            // 已全部加载或本页为空时不再加载更多
            if (this.adapter.getPlaylists().size() >= totalSize || !ValueUtils.isNotEmpty(playlists)) {
                // With a total of 45, reaching 45 items after the second page turns load-more off
                // for good in this view.
                this.refreshLayout.setEnableLoadMore(false);
            }

        } else {
            // A failed first page shows the error pager with retry. A failed later page shows a
            // toast only while the network is connected, and stays silent offline.
            if (pageIndex == 1) {
                this.loadStatePagerView.showError();
            } else if (NetworkUtil.isConnected(getActivity())) {
                ToastUtils.postShortText(getActivity(), "加载失败");
            }
        }

    }

    @Keep
    public void onEventMainThread(FlagHolder obj) {
    }

    /**
     * onSongsLoaded appends to the list returned by getPlaylists in place, while setPlaylists
     * swaps in a different list.
     */
    public static class PlaylistAdapter extends RecyclerView.Adapter<PlaylistGridHolder> {

        public List<Playlist> playlists = new ArrayList<>();
        public String source;

        public PlaylistAdapter(String source) {
            this.source = source;
        }


        public void setPlaylists(List<Playlist> playlists) {
            this.playlists = playlists;
        }

        public List<Playlist> getPlaylists() {
            return playlists;
        }

        @Override
        public void onBindViewHolder(PlaylistGridHolder holder, int position) {
            holder.bindPlaylist(playlists.get(position));
        }

        @Override
        public int getItemCount() {
            return ValueUtils.sizeOf(playlists);
        }

        @Override
        public PlaylistGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder is given the source passed to the adapter's constructor.
            return new PlaylistGridHolder(parent, source);
        }
    }


}
