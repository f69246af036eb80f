/*
 * Shows a paged two-column grid of chat rooms, with pull-to-refresh, load-more and a quick-enter
 * button. loadPage runs the blocking fetch on an IO thread and hands the list, or null on failure,
 * to onDataLoaded on the main thread. onDataLoaded replaces or appends adapter data and sets the
 * refresh, load-more and empty/error states. pageIndex advances only after a non-null page. Teen
 * mode replaces loading with an empty page, and EventBus Flag events re-check it; opening a room
 * requires login and goes through the chat launcher.
 */
package com.zaltatro.dj.business.priribex;

import rx.Observable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.main.entity.ClassifyTabRequestInfo;
import com.zaltatro.android.priribex.main.entity.MiniChildBean;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import app.priribex.classify.request.ClassifyTabApi;
import app.priribex.model.TabListResult;
import app.util.NetworkUtil;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.util3.ActivityNavigator;
import app.util3.UserSession;
import app.ipc.local.push.MessagePushManager;
import app.env.CommonEnvManager;
import app.config2.Flag;
import app.prefs.music.YoungModePrefs;
import app.bridge.PririBexRouterImpl;
import app.priribex.common.PririBexActionProvider;
import app.priribex.common.PririBexChatLauncher;
import app.priribex.common.RoomEnterParams;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.ui.recycler.GridSpacingDecoration;
import dj.priribex.PriribexListAdapter;

import java.util.ArrayList;
import java.util.List;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房间列表
 */

public class DJPriribexListFragment extends DelegateFragment implements View.OnClickListener {

    /**
     * Static, so shared by every instance; quick-enter uses lastRoomId and lastRoomType when the
     * id is nonzero and LogUtils.toastEnabled is set.
     */
    public static int lastRoomId = 0;
    public static int lastRoomType = 0;
    /**
     * Read only in onViewCreated: while it is false and the user id is positive, message push is
     * stopped.
     */
    public static boolean initialized = false;

    public SmartRefreshLayout refreshLayout;
    public CommonLoadPagerView loadPager;
    public RecyclerView recyclerView;
    /**
     * Next page to request, 1-based; reset to 1 by reloadData and showTeenModeEmpty, and
     * incremented after each non-null page.
     */
    public int pageIndex = 1;
    public PriribexListAdapter adapter;

    /**
     * 防止多次触发“青少年模式”切换
     */
    public boolean teenModeOn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dj_priribex_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PririBexActionProvider.setActions(new PririBexRouterImpl());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so Flag events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(DJPriribexListFragment.class.getClassLoader(), DJPriribexListFragment.class.getName(), this);

        if (!initialized && CommonEnvManager.getUserId() > 0) {
            MessagePushManager.stop();
        }

        view.findViewById(R.id.room_quick_enter_tv).setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        loadPager = (CommonLoadPagerView) view.findViewById(R.id.load_view);
        loadPager.setOnErrorPagerClickListener(this::reloadData);

        recyclerView = (RecyclerView) view.findViewById(R.id.music_rv);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        // Load-more asks for pageIndex, which already points one past the last page received.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> loadPage(pageIndex));

        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> reloadData());

        recyclerView.addItemDecoration(new GridSpacingDecoration(2,
                SystemUtils
                        .dpToPxWithContext(getActivity(), 15.0f), SystemUtils.dpToPxWithContext(getActivity(), 15.0f), true, false));

        // A click on an item with a positive groupId is reported first, then the room opens only
        // if the network is up; otherwise a toast is shown.
        adapter = new PriribexListAdapter(this, (bean, position) -> {
            if (bean != null && bean.groupId > 0) {
                reportEvent(bean.groupId, bean.getDisplayName(), "房间列表");
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    ToastUtils.showShortRes(getActivity(), R.string.drive_network_exception);
                } else {
                    openRoom(bean.groupId, bean.hot, bean.getDisplayName());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        //青少年模式处理
        if (YoungModePrefs.getInstance().isYoungModeOn()) {
            showTeenModeEmpty();
        } else {
            loadPage(pageIndex);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Traced on every visibility change, whether the tab becomes visible or hidden.
        StatisticsReporter.trace(
                new AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt("聊天-唱聊")
        );
    }

    /**
     * Page 1 replaces the adapter data; later pages append, with null treated as empty through
     * nonNullList. Example: 20 items held and 20 more arrive gives notifyItemRangeInserted(20,
     * 20).
     */
    public final void onDataLoaded(List<MiniChildBean> list, int pageIndex, boolean isSuccess) {
        /** 添加数据 **/
        if (pageIndex == 1) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } else {
            int oldSize = adapter.getDatas().size();
            adapter.getDatas().addAll(ValueUtils.nonNullList(list));
            adapter.notifyItemRangeInserted(oldSize, adapter.getDatas().size() - oldSize);
        }
        refreshLayout.finishRefresh();
        /**控制是否还有更多**/
        boolean noMoreData = (isSuccess && list.isEmpty());
        refreshLayout.finishLoadMore(0, isSuccess, noMoreData);
        {
            refreshLayout.setEnableLoadMore(!noMoreData);
        }
        /**错误，空处理和正常的处理**/
        if (adapter.getDatas().isEmpty()) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            if (isSuccess) {
                loadPager.showEmpty();
            } else {
                loadPager.showError();
            }
        } else {
            loadPager.close();
            // A failed later page keeps the items already shown and only toasts.
            if (list == null) {
                ToastUtils.showShortRes(getActivity(), R.string.drive_network_exception);
            }
        }
    }

    public final void openRoom(int groupId, int from, String groupName) {
        // When not logged in, only the login screen opens and the room is not entered.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            ActivityNavigator.INSTANCE.openLogin(getContext());
            return;
        }

        Bundle bundle = new Bundle();
        // The group name reaches the chat screen through the extras under the key groupname.
        bundle.putString("groupname", groupName);
        RoomEnterParams.Builder builder = new RoomEnterParams.Builder();
        builder.setGroupId(groupId);
        builder.setFromWhere(from);
        builder.setExtras(bundle);
        builder.setUnreadCount(4);
        PririBexChatLauncher.openChatWithOptions(this, builder);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.room_quick_enter_tv) {
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                ToastUtils.showShortRes(getActivity(), R.string.drive_network_exception);
                return;
            }

            if (LogUtils.toastEnabled && lastRoomId != 0) {
                openRoom(lastRoomId, lastRoomType, "");
                return;
            }

            // Picks from the rooms already loaded, so nothing is fetched here.
            ArrayList<MiniChildBean> beans = adapter.getDataList();
            if (!beans.isEmpty()) {
                // Index is round(random × (size − 1)); e.g. size 5 scales to 0..4 before rounding,
                // so it always stays in range.
                MiniChildBean bean = beans.get(
                        (int) Math.round(Math.random() * (beans.size() - 1)));
                openRoom(bean.groupId, bean.hot, bean.getDisplayName());
                reportEvent(bean.groupId, bean.getDisplayName(), "快速进入房间");
            } else {
                ToastUtils.postShortText(getActivity(), "暂无房间，先去听听歌吧");
            }
        }
    }

    public final void reportEvent(int roomId, String roomName, String ft) {
        StatisticsReporter.trace(
                new AbsFunctionTask(PageEvent.CHATROOM_CLICK)
                        .setFt(ft)
                        .setSvar1(roomName)
                        .setIvar1(String.valueOf(roomId))
        );
    }

    /**
     * Clears the no-more-data flag and re-enables the gestures that an empty or error state turned
     * off, then restarts from page 1.
     */
    public final void reloadData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        pageIndex = 1;
        loadPage(pageIndex);
    }

    private Observable<List<MiniChildBean>> fetching(int pageIndex) {
        // fromCallable defers the request until subscription, so it runs on the IO scheduler
        // chosen in loadPage.
        return Observable.fromCallable(() -> {
            ClassifyTabRequestInfo info = new ClassifyTabRequestInfo();
            info.type = 3;
            info.subType = 2;
            TabListResult result = new ClassifyTabApi().fetchTab(info, 0, 0,
                    pageIndex, 20, 3);
            // Only status 1 with errcode 0 yields the list. Any other response returns null, which
            // loadPage passes on as a failed load.
            if (result.status == 1 && result.errcode == 0) {
                return result.groupList;
            }
            return null;
        });
    }

    public final void loadPage(final int pageIndex) {
        // The full-screen loading view appears only for a first page with no data, so a
        // pull-to-refresh keeps the list visible.
        if (pageIndex == 1 && adapter.getDatas().isEmpty()) {
            loadPager.showLoading();
        }
        fetching(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    onDataLoaded(o, pageIndex, o != null);
                    if (o != null) {
                        // this.pageIndex is the field, which the parameter shadows; a failed page
                        // is not skipped and is requested again on the next load-more.
                        this.pageIndex++;
                    }
                }, error -> {
                    // Any exception from the fetch takes the same failure path as a null result.
                    onDataLoaded(null, pageIndex, false);
                    error.printStackTrace();
                });
    }

    /**
     * 青少年模式切换
     */
    public void onEventMainThread(Flag flag) {
        // EventBus delivers this on the main thread by its method-name convention; any Flag event
        // re-reads the preference, but only while isAlive() returns true.
        if (isAlive()) {
            onTeenModeChanged();
        }
    }

    public final void onTeenModeChanged() {
        boolean newState = YoungModePrefs.getInstance().isYoungModeOn();
        if (teenModeOn != newState) {
            //状态发生变化了
            teenModeOn = newState;
            if (teenModeOn) {
                showTeenModeEmpty();
            } else {
                reloadData();
            }
        }
    }

    public final void showTeenModeEmpty() {
        // Set directly so a later Flag event with teen mode still on changes nothing.
        teenModeOn = true;
        pageIndex = 1;
        adapter.getDatas().clear();
        // Clearing first and passing an empty successful page drives onDataLoaded into its empty
        // state, which disables refresh and load-more.
        onDataLoaded(new ArrayList<MiniChildBean>(0), pageIndex, true);
        loadPager.setEmptyButtonStyle("关闭青少年模式");
        // The empty-page button opens the teen-mode screen or login, through ActivityNavigator.
        loadPager.setEmptyButtonClick(view -> ActivityNavigator.INSTANCE.openYoungModeOrLogin(getContext()));
    }
}
