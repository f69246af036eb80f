/*
 * Drives the user-center tab. onViewCreated registers for bus events and user-state changes, wires
 * the click handlers and installs a multi-type adapter whose items come from buildPlaylistItems.
 * Every user change passes through setUserInfo, which rebuilds the playlist list when the login
 * state flips and then refreshes the header panels and the VIP text. loadPkgStatus fetches the
 * new-user package status on resume and after user, VIP or package events, and shows or hides a
 * banner in the panel that matches the login state. onDestroyView releases the bus registration
 * and the state monitor, so the event handlers that touch the adapter and views stop when the view
 * goes away.
 */
package com.zaltatro.dj.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.math.MathUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.event.UpdateVIPInfoSucceedEvent;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.business.mine.songlist.MyFavPagerFragment;
import com.zaltatro.dj.business.mine.userinfo.ModifyUserInfoFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.settings.SettingFragment;
import com.zaltatro.dj.data.entity.KgUserInfo;
import com.zaltatro.dj.data.entity.PkgStatus;
import com.zaltatro.dj.flexowebview.CommonWebFragment;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.MainFragmentContainer;
import com.zaltatro.dj.shared.model.DJShareInfo;
import com.zaltatro.dj.ui.widget.KGScrollableLayout;

import de.greenrobot.event.EventBus;

import app.prefs.music.YoungModePrefs;
import app.env.CommonEnvManager;
import prefs.core.AppPrefs;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.AsyncRunner;
import app.util.TimeUtils;
import app.util2.ListUtils;
import app.core.dj.event.bus.PkgRefreshEvent;
import app.playlist.model.PlaylistEnvelope;
import app.playlist.model.UserHolder;
import app.mixing.cut.CloudPlaylistFinder;
import app.mine.item.ApiSubscriber;
import app.mine.item.ClickCounter;
import app.mine.item.MineItemAddNew;
import app.mine.item.MineItemCloudEmptyTip;
import app.mine.item.MineItemPlayListSet;
import app.mine.item.MineItemTitle;
import app.mine.item.MineItemTitleWithMenu;
import app.mine.item.MineVipHelper;
import app.dj.playlist.CreatePlayListDialog;
import app.cloudlist.ui.BindableHolder;
import app.cloudlist.ui.MineSummaryHolder;
import app.cloudlist.ui.adapter.HomeViewHolderCreator;
import app.cloudlist.ui.adapter.LayoutBinder;
import app.cloudlist.ui.adapter.PlaylistBinder;
import app.user.state.StateListener;
import app.user.state.UserStateMonitor;
import app.cloudlist.request.CollectErrorMessages;
import dj.share.reward.ShareInfoFactory;
import app.util3.ActivityNavigator;
import app.util3.ImageLoadUtil;
import app.util3.UserSession;
import app.dj.network.ResponseCheckMapper;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.UserApi;
import app.net.sign.RetrofitHolder;
import app.share.ShareDialogHelper;
import app.share.model.ShareStatusListener;
import app.ui.path.PathUtils;
import app.ui.dialog.MinorModeBlockDialog;
import app.ui.recycler.CommonViewHolder;
import app.framework.util.ViewUtil;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// 用户中心
public class MimeHomeFragment extends DJBaseFragment implements View.OnClickListener, StateListener {

    /**
     * Cached user for the current view; null means logged out. checkLoggedIn and
     * buildPlaylistItems both key off this null check, and setUserInfo is the only method here
     * that assigns it.
     */
    public KgUserInfo userInfo;
    /**
     * Created by createAdapter during onViewCreated. refreshPlaylists and the playlist bus handler
     * replace its items, so neither may run before the view exists.
     */
    public MultiTypeAdapter adapter;
    /**
     * Started in onViewCreated with this fragment as the listener, which is what leads to
     * onStateChanged. Its receiver is released in onDestroyView.
     */
    public UserStateMonitor helper;
    /**
     * Title bar. Scrolling fades it in, and updateUserInfoViews sets its title to the nickname or
     * back to the default string.
     */
    public View headerView;
    /**
     * Bound to the root view in onViewCreated. Its VIP text is refreshed after every setUserInfo
     * call and after each VIP event.
     */
    public MineVipHelper vipHelper = new MineVipHelper(this);

    public static void gotoMineTab() {
        MainFragmentContainer.postBottomTabEvent(3, 1, false);
    }

    /**
     * Returns whether a user is cached. When none is, it also launches the login activity as a
     * side effect, so callers simply return on false.
     */
    public final boolean checkLoggedIn() {
        if (userInfo == null) {
            startActivity(new Intent(this.getContext(), MainLoginActivity.class));
            return false;
        }
        return true;
    }

    // 查询首次注册套餐订单状态
    public final void loadPkgStatus() {
        // Sends the session user id and token. The reply reaches onNext only after it has passed
        // both the thread transformer and ResponseCheckMapper.
        RetrofitHolder.getPrimary().createService(UserApi.class)
                .checkMusicBag(new HashMap<String, Object>(4) {
                    {
                        put("userid", UserSession.INSTANCE.getUserId());
                        put("token", UserSession.INSTANCE.getToken());
                    }
                })
                .compose(new ThreadSchedulerTransformer())
                .compose(new ResponseCheckMapper())
                .subscribe(new ApiSubscriber<PkgStatus>() {

                    @Override
                    public void onNext(PkgStatus pkgStatus) {
                        int drawStatus = pkgStatus.getDraw_status();
                        int activityStatus = pkgStatus.getActivity_status();
                        ViewGroup container;
                        // The banner exists in both the logged-in panel and the guest panel. The
                        // panel matching the current session is used, and updateUserInfoViews
                        // hides the other one.
                        if (UserSession.INSTANCE.isLoggedIn()) {
                            container = findLoggedInPanel(MimeHomeFragment.this, R.id.logged_in_panel).findViewById(R.id.neworderdrawpanel);
                        } else {
                            container = findGuestPanel(MimeHomeFragment.this, R.id.ll_login_viewstub).findViewById(R.id.neworderdrawpanel);
                        }
                        // The title is set even when the banner ends up hidden, so it is already
                        // current if a later load shows it.
                        TextView titleTv = container.findViewById(R.id.title_tv);
                        titleTv.setText(pkgStatus.getTitle());
                        // Shown only when draw status is 0 and activity status is 1; for example,
                        // draw 1 with activity 1 hides it. An exposure is reported every time a
                        // load shows it, which includes every resume while the condition holds.
                        if (drawStatus == 0 && activityStatus == 1) {
                            container.setVisibility(View.VISIBLE);
                            StatisticsReporter.report(new AbsFunctionTask(PageEvent.NEW_USER_PACK_EXPOSE));
                        } else {
                            container.setVisibility(View.GONE);
                        }

                        // The listener is replaced on each load and captures this pkgStatus, so a
                        // click always uses the latest title and URL.
                        container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsReporter.report(new AbsFunctionTask(PageEvent.NEW_USER_PACK_CLICK));
                                // The session is checked again at click time. A logged-in user
                                // gets the package URL in the web fragment; anyone else is sent to
                                // login.
                                if (UserSession.INSTANCE.isLoggedIn()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("web_title", pkgStatus.getTitle());
                                    bundle.putString("web_url", pkgStatus.getUrl());
                                    MimeHomeFragment.this.openFragment(CommonWebFragment.class, bundle);
                                } else {
                                    ActivityNavigator.INSTANCE.openLogin(MimeHomeFragment.this.getContext());
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Registers one binder per item class that buildPlaylistItems produces, so adding a new item
     * class there needs a matching registration here.
     */
    public final MultiTypeAdapter createAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(MineItemAddNew.class, new LayoutBinder<MineItemAddNew>(R.layout.home_mine_add_new_item) {
            @Override
            public void bind(CommonViewHolder holder, MineItemAddNew item) {
                // The add-new row and the title menu both route to onCreatePlaylistClick, which
                // holds the login and fast-click guards.
                holder.setItemClickListener(v -> onCreatePlaylistClick());
            }
        });
        adapter.register(MineItemTitle.class, new LayoutBinder<MineItemTitle>(R.layout.home_mime_title_item_single) {
            @Override
            public void bind(CommonViewHolder holder, MineItemTitle item) {
                holder.setText2(R.id.title, item.getTitle());
            }
        });
        adapter.register(MineItemTitleWithMenu.class, new LayoutBinder<MineItemTitleWithMenu>(R.layout.home_mime_title_item) {
            @Override
            public void bind(CommonViewHolder holder, MineItemTitleWithMenu item) {
                holder.setText2(R.id.title, item.getTitle());
                holder.setChildClickListener(R.id.add_new, v -> onCreatePlaylistClick());
            }
        });
        // Playlist sets use a one-to-many registration. The linker picks binder 0
        // (MineSummaryHolder) for type 0 and binder 1 (HomeViewHolderCreator with its own recycled
        // pool) for every other type. For example, sets built with type 1 or type 2 both go to the
        // second binder.
        adapter.register(MineItemPlayListSet.class)
                .to(new PlaylistBinder<MineItemPlayListSet>() {
                    @Override
                    public BindableHolder<MineItemPlayListSet> createHolder(LayoutInflater inflater, ViewGroup parent) {
                        return new MineSummaryHolder(MimeHomeFragment.this, parent);
                    }
                }, new HomeViewHolderCreator(this, new RecyclerView.RecycledViewPool()))
                .withLinker((position, item) -> item.getType() == 0 ? 0 : 1);
        adapter.register(MineItemCloudEmptyTip.class, new LayoutBinder<MineItemCloudEmptyTip>(R.layout.home_mine_cloud_empty_tip_item) {
            @Override
            public void bind(CommonViewHolder holder, MineItemCloudEmptyTip item) {
                holder.setText2(R.id.empty_tip, item.getTip());
                // Clicking the empty tip only runs the login check: logged out it opens login,
                // logged in it does nothing.
                holder.setItemClickListener(v -> isLoggedInFor(MimeHomeFragment.this));
            }
        });
        adapter.register(DJShareInfo.class, new LayoutBinder<DJShareInfo>(R.layout.home_mime_inner_share_item) {
            @Override
            public void bind(CommonViewHolder holder, DJShareInfo item) {
                // The share dialog receives the bound item itself as its share data.
                holder.getView2(R.id.share_to).setOnClickListener(v ->
                        ShareDialogHelper.showShareDialog(MimeHomeFragment.this.getContext()
                                , item, new ShareStatusListener.ShareStatusDelegate()));
            }
        });
        return adapter;
    }

    public void onCreatePlaylistClick() {
        // The login check runs before the fast-click filter. The creation report is sent only when
        // the dialog is actually shown.
        if (!checkLoggedIn()) return;
        if (ViewUtil.isFastClick()) return;
        new CreatePlayListDialog(getContext()).show();
        StatisticsReporter.report(new AbsFunctionTask(PageEvent.CREATE_PLAYLIST)
                .setFo1(getSource()));
    }

    /**
     * Switches between the logged-in and guest panels by a null check, then binds avatar,
     * nickname, user id and header title from the given user.
     */
    public final void updateUserInfoViews(KgUserInfo userInfo) {
        View container = getViewById(R.id.home_mime_top);
        if (userInfo != null) {
            getViewById(R.id.logged_in_panel).setVisibility(View.VISIBLE);
            getViewById(R.id.ll_login_viewstub).setVisibility(View.GONE);
            ImageView settingView = container.findViewById(R.id.user_pic);
            settingView.setOnClickListener(this);
            ImageLoadUtil.loadImage(settingView, userInfo.pic);
            ((TextView) container.findViewById(R.id.nickname)).setText(userInfo.nickname);
            ((TextView) container.findViewById(R.id.userid)).setText(userInfo.userid + "");
            ((TextView) headerView.findViewById(R.id.header_title)).setText(userInfo.nickname);

            boolean isYoungerMode = CommonEnvManager.isValidUserType();
            ImageView vipView = container.findViewById(R.id.vip_state);
            // The app-VIP drawable is used only when is_vip is not 1 and the environment check is
            // false. For example, is_vip 1 gives the other drawable in either mode.
            boolean nonBoxVip = userInfo.is_vip != 1 && !isYoungerMode;
            vipView.setImageResource(nonBoxVip ? R.drawable.home_mine_app_vip : R.drawable.home_mine_vip);
        } else {
            getViewById(R.id.logged_in_panel).setVisibility(View.GONE);
            getViewById(R.id.ll_login_viewstub).setVisibility(View.VISIBLE);
            // Guest state: the login button gets this click handler and the header returns to the
            // default title string.
            getViewById(R.id.login).setOnClickListener(this);
            ((TextView) headerView.findViewById(R.id.header_title)).setText(R.string.mine_home);
        }
    }

    @Keep
    public void onEventMainThread(UpdateVIPInfoSucceedEvent event) {
        // Re-runs setUserInfo, which re-reads the session user, then reloads the package banner.
        // vipHelper is refreshed again after that, on top of the refresh setUserInfo already does.
        setUserInfo(userInfo);
        loadPkgStatus();
        vipHelper.refreshVipText();
    }

    public final void startFragment(Class<? extends Fragment> fragment, Bundle args) {
        openFragment(fragment, args);
    }

    @Override
    public void onClick(View v) {
        // Both setting ids open settings. Favorites, avatar and the member entries require login;
        // local downloads and recent plays do not.
        switch (v.getId()) {
            case R.id.setting:
            case R.id.setting2:
                startFragment(SettingFragment.class, null);
                break;
            case R.id.my_fav:
                if (!checkLoggedIn()) return;
                startFragment(MyFavPagerFragment.class, null);
                break;
            case R.id.local_download_set:
                startFragment(LocalAndDownloadSongFragment.class, null);
                break;
            case R.id.recent_plays:
                startFragment(RecentPlayListFragment.class, null);
                break;
            case R.id.login:
                // Called only for its side effect of opening login when no user is cached.
                checkLoggedIn();
                break;
            case R.id.user_pic:
                if (!checkLoggedIn()) return;
                Bundle args1 = new Bundle();
                startFragment(ModifyUserInfoFragment.class, args1);
                break;
            case R.id.vip_state:
            case R.id.after_open_fayment_buy_qtip:
                if (!checkLoggedIn()) return;
                // Once logged in, young mode shows a block dialog instead of the member page.
                if (YoungModePrefs.getInstance().isYoungModeOn()) {
                    new MinorModeBlockDialog(getContext()).show();
                } else {
                    ActivityNavigator.INSTANCE.openMemberPage(getActivity(), "");
                }
                break;
            case R.id.after_open_fayment_buy_qtip2:
                ClickCounter.recordClick(this);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's onCreateView runs, but its returned view is discarded. The layout is
        // inflated with attachToRoot false because the fragment framework attaches it.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.home_mine, container, false);
    }


    @Override
    public void onDestroyView() {
        // Pairs with the registrations in onViewCreated, so bus events and state callbacks stop
        // reaching views that no longer exist.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        helper.unregisterReceiver();
    }

    @Keep
    public void onEventMainThread(UserHolder event) {
        // The converted user only decides whether setUserInfo rebuilds the playlists. The user
        // that is stored and shown comes from the session.
        setUserInfo(KgUserInfo.createFromKgUserData(event.user));
        loadPkgStatus();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Uses this EventBus's class-loader-and-name register overload. The bus finds the @Keep
        // onEventMainThread methods by name, one per event class.
        EventBus.getDefault().register(MimeHomeFragment.class.getClassLoader(), MimeHomeFragment.class.getName(), this);
        helper = new UserStateMonitor();
        helper.start(this);
        headerView = getViewById(R.id.title_bar);
        headerView.findViewById(R.id.setting).setOnClickListener(this);
        getViewById(R.id.setting2).setOnClickListener(this);
        getViewById(R.id.my_fav).setOnClickListener(this);
        getViewById(R.id.local_download_set).setOnClickListener(this);
        getViewById(R.id.recent_plays).setOnClickListener(this);
        getViewById(R.id.login).setOnClickListener(this);
        getViewById(R.id.vip_state).setOnClickListener(this);
        getViewById(R.id.after_open_fayment_buy_qtip2).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // The adapter must exist before the setUserInfo call at the end, because that call can
        // reach refreshPlaylists, which sets adapter items.
        recyclerView.setAdapter(createAdapter());
        KGScrollableLayout scrollableLayout = (KGScrollableLayout) getViewById(R.id.scrollable_layout);
        scrollableLayout.getHelper().setScrollView(recyclerView);
        scrollableLayout.setOnScrollListener((currentY, maxY, oldY) -> {
            // Header alpha is currentY divided by maxY as a float, clamped to the range 0 to 1.
            // For example, 150 of 300 gives 0.5, and any scroll past maxY stays at 1.
            headerView.setAlpha(MathUtils.clamp(currentY * 1.0f / maxY, 0f, 1f));

        });
        vipHelper.bindView(rootView);
        // The header starts fully transparent, since clamp(0, 0, 1) is 0.
        headerView.setAlpha(MathUtils.clamp(0, 0, 1));
        // Runs last because it needs headerView, the adapter and the bound vipHelper.
        setUserInfo(UserSession.INSTANCE.getCurrentUserInfo());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Each resume reports a tab event and reloads the package banner.
        StatisticsReporter.report(new AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt(""));
        loadPkgStatus();
        // 未登录且今天尚未引导过时，打开登录页
        if (!UserSession.INSTANCE.isLoggedIn()) {
            // If the last login-guide time is not today, login opens and the current time is saved
            // on a background thread. A later resume on the same day then skips the guide.
            if (!TimeUtils.isSameDay(AppPrefs.getLastLoginGuiderShowTime())) {
                ActivityNavigator.INSTANCE.openLogin(getContext());
                AsyncRunner.execute(() -> AppPrefs.setLastLoginGuiderShowTime(System.currentTimeMillis()));
            }
        }
    }

    @Override
    public void onStateChanged() {
        // Each state callback re-reads the session user rather than trusting any cached value.
        setUserInfo(UserSession.INSTANCE.getCurrentUserInfo());
    }

    /**
     * The argument only decides whether playlists are rebuilt. Null clears the cache and rebuilds
     * as logged out, even when it was already null. Non-null while the cache is null stores it and
     * rebuilds as logged in. Non-null while a user is already cached skips the rebuild. For
     * example, two successive calls with a user rebuild only on the first. After that, the session
     * user always replaces the cache and the views and VIP text are refreshed.
     */
    public final void setUserInfo(KgUserInfo userInfo) {
        if (userInfo == null) {
            this.userInfo = null;
            refreshPlaylists();
        }
        if (userInfo != null && this.userInfo == null) {
            this.userInfo = userInfo;
            refreshPlaylists();
        }
        this.userInfo = UserSession.INSTANCE.getCurrentUserInfo();
        updateUserInfoViews(this.userInfo);
        vipHelper.refreshVipText();
    }

    @Keep
    public void onEventMainThread(PkgRefreshEvent event) {
        // Waits 500 ms on the application handler, then reloads the package status through the
        // static bridge.
        KGCommonApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadPkgStatus(MimeHomeFragment.this);
            }
        }, 500);
    }

    @Keep
    public void onEventMainThread(PlaylistEnvelope event) {
        // Three branches: type 8 only redraws the current items; type 9 syncs collected playlists
        // and then opens the default one; any other type rebuilds the items from the manager.
        if (event.type == 8) {
            adapter.notifyDataSetChanged();
        } else if (event.type == 9) {
            showLoading();
            // The sync runs off the main thread. releaseHelper is posted to the main handler
            // afterwards.
            AsyncRunner.getInstance().executeTask(() -> {
                CloudPlayListManager.instance.syncCollectPlaylists();
                KGCommonApplication.getHandler().post(MimeHomeFragment.this::releaseHelper);
                // After 800 ms the default playlist is looked up. It opens only if the fragment is
                // still alive and the playlist was found.
                KGCommonApplication.getHandler().postDelayed(() -> {
                    DJCloudPlaylist fav = CloudPlaylistFinder.findDefaultPlaylist();
                    if(isAlive() && fav != null) {
                        openPlaylistDetail(this, fav);
                    }
                }, 800);
            });
        } else {
            // Same rebuild as refreshPlaylists, but without asking the manager for its initial
            // sync.
            ArrayList<DJCloudPlaylist> playlists = CloudPlayListManager.instance.getPlaylistsForShow(true);
            ArrayList<Object> list = buildPlaylistItems(userInfo != null, playlists);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    // 菜单，创建的歌单，收藏的歌单
    public final ArrayList<Object> buildPlaylistItems(boolean loggedIn, final List<DJCloudPlaylist> playlists) {
        List<DJCloudPlaylist> created;
        List<DJCloudPlaylist> collected;
        List<DJCloudPlaylist> favs;
        // When logged in, type-0 playlists are split by whether the name is a default-fav name
        // (matches go to created, the rest to collected), and type-1 playlists go to favs. When
        // logged out, all three lists are empty.
        if (loggedIn) {
            created = ListUtils.filterList(playlists, playlist -> playlist.type == 0 && CollectErrorMessages.isDefaultFavName(playlist.name));
            collected = ListUtils.filterList(playlists, playlist -> playlist.type == 0 && !CollectErrorMessages.isDefaultFavName(playlist.name));
            favs = ListUtils.filterList(playlists, playlist -> playlist.type == 1);
        } else {
            created = Collections.emptyList();
            collected = Collections.emptyList();
            favs = Collections.emptyList();
        }
        // Order traces as follows. Logged out gives Title, AddNew, Title, login-prompt tip, share:
        // five items. Logged in with one created list, none collected and two favs gives Title,
        // Set(0), Title, AddNew, Title, Set(2), share. The set types 0, 1 and 2 drive the linker
        // in createAdapter.
        ArrayList<Object> result = new ArrayList<>();
        if (!created.isEmpty()) {
            result.add(new MineItemTitle(""));
            result.add(new MineItemPlayListSet(0, created));
        }

        if (!collected.isEmpty()) {
            result.add(new MineItemTitleWithMenu("", 1));
            result.add(new MineItemPlayListSet(1, collected));
        } else {
            result.add(new MineItemTitle(""));
            result.add(new MineItemAddNew());
        }

        result.add(new MineItemTitle(""));
        if (!favs.isEmpty()) {
            result.add(new MineItemPlayListSet(2, favs));
        } else {
            if (loggedIn) {
                result.add(new MineItemCloudEmptyTip("暂无收藏的歌单"));
            } else {
                result.add(new MineItemCloudEmptyTip("请登录查看收藏的歌单"));
            }
        }
        // The promo share item is always last, whatever the login state.
        result.add(ShareInfoFactory.createPromoShareInfo());
        return result;
    }

    public final void refreshPlaylists() {
        // The list is rebuilt even when logged out, so the guest layout replaces any previous
        // user's playlists.
        List<DJCloudPlaylist> collectedPlaylists = CloudPlayListManager.instance.getPlaylistsForShow(true);
        ArrayList<Object> list = buildPlaylistItems(userInfo != null, collectedPlaylists);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        if (userInfo == null) {
            return;
        }
        // The initial sync is requested only when a user is cached.
        CloudPlayListManager.instance.postInitSync();
    }

    public static void openPlaylistDetail(DJBaseFragment fragment, DJCloudPlaylist playlist) {
        Bundle bundle = new Bundle();
        // For type 1, the converted playlist's global collection id is replaced by its source
        // global collection id and the source flag is 1. Every other type is converted as is with
        // flag 0. Both paths set FROM to 1 and a parent source path.
        if (playlist.type == 1) {
            Playlist collectedPlaylist = playlist.transform2Playlist();
            collectedPlaylist.setGlobalCollectionId(collectedPlaylist.getSourceGlobalCollectionId());
            bundle.putParcelable("PLAY_LIST", collectedPlaylist);
            bundle.putInt("PLAY_LIST_SOURCE", 1);
            bundle.putString("KEY_PARENT_SOURCE", PathUtils.joinPath(fragment.getSource(), ""));
        } else {
            bundle.putParcelable("PLAY_LIST", playlist.transform2Playlist());
            bundle.putInt("PLAY_LIST_SOURCE", 0);
            bundle.putString("KEY_PARENT_SOURCE", PathUtils.joinPath(fragment.getSource(), ""));
        }
        bundle.putInt("FROM", 1);
        fragment.openFragment(SongListDetailFragment.class, bundle);
    }

    /**
     * Static bridges used by the anonymous classes and lambdas above. Each one only forwards to
     * the instance; the two panel finders are identical lookups by id.
     */
    public static boolean isLoggedInFor(MimeHomeFragment this_) {
        return this_.checkLoggedIn();
    }
    public static View findLoggedInPanel(MimeHomeFragment this_, int id) {
        return this_.getViewById(id);
    }
    public static View findGuestPanel(MimeHomeFragment this_, int id) {
        return this_.getViewById(id);
    }
    public static void reloadPkgStatus(MimeHomeFragment this_) {
        this_.loadPkgStatus();
    }
}
