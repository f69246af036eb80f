/*
 * Runs a screen where the user builds a list of song segments, watches their downloads, reorders
 * or deletes them, and mixes them into one mp3 file. The `segments` list is the shared state:
 * `restoreSegments` appends new entries to it, and the player, download tracker and header read
 * it. Download callbacks change each entry's state and refresh its row. EventBus handlers edit,
 * move or remove entries. The done action calls `isMixable`, then `startMixing` prepares the
 * segments off the main thread, `composeMix` runs the transition runner into the output directory,
 * and on success the upload page opens. `onViewCreated` must build the player, tracker, header and
 * adapter before any segment is restored, because `restoreSegments` and the handlers use them.
 */
package com.zaltatro.dj.business.mixing;

import rx.Observable;
import android.arch.lifecycle.Lifecycle;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.statistics.easytrace.task.ClickTask;
import com.zaltatro.common.useraccount.CheckBindPhoneHelper;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.collect.CloudSpecialListManager;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.dj.business.mixing.picksong.AutoMixFeatureFileModel;
import com.zaltatro.dj.business.mixing.picksong.PickSongMainFragment;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.MainFragmentContainer;
import com.zaltatro.dj.util.kt.LifecycleKtKt;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;
import com.zaltatro.page.widget.KGToolBar;

import de.greenrobot.event.EventBus;

import app.util.event.EventCallback;
import app.config.DjConfigKeys;
import app.config.MainConfigManager;
import app.common.AppConstants;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.AsyncRunner;
import app.util.FileUtils;
import app.util.NetworkUtil;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util2.ListUtils;
import app.util3.ActivityNavigator;
import app.util3.UserSession;
import app.song.tags.SongDialogBuilder;
import app.mixing.cut.EmptyHolder;
import app.mixing.cut.IndexedSegment;
import app.mixing.cut.PlayerPanel;
import app.mixing.cut.PlaylistSegmentPlayer;
import app.mixing.cut.SegmentChangedEvent;
import app.mixing.cut.SegmentDownloadTracker;
import app.mixing.cut.SegmentUpdateEvent;
import dj.mix.playback.automix.AutomixTransitionRunner;
import dj.mix.playback.automix.AutomixUtils;
import app.mix.list.MixOrderItem;
import app.mix.list.MixSegmentAdapter;
import app.core.dj.business.mixing.player.SegmentPlayerBase;
import app.core.dj.business.mixing.segment.ArgumentsEvent;
import app.mixing.segment.SegmentCallback;
import app.dj.network.ThreadSchedulerTransformer;
import app.ui.item.ColorTextItem;
import app.ui.recycler.RecyclerDiffUtils;
import app.playlist.model.UserHolder;
import app.framework.api.PageScreen;
import app.framework.util.ViewUtil;
import app.dj.player.SegmentPlayerServiceUtils;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ComposeMixSongFragment extends DJBaseFragment implements View.OnClickListener {
    public MultiTypeAdapter adapter;
    public MixSegmentAdapter segmentItemBinder;
    public MixOrderItem footerBinder;
    public RecyclerView recyclerView;
    public MixedSongHeaderView headerView;
    public View bottomView;
    public PageScreen toolBar;
    public SegmentDownloadTracker segmentListHelper;
    public PlaylistSegmentPlayer playController;
    public AutoMixFeatureFileModel featureFileModel;
    /**
     * The same list instance is passed to the player, download tracker and header in
     * `onViewCreated`. Every change in this class mutates it in place (clear, addAll, swap,
     * remove) and never reassigns the field.
     */
    public ArrayList<SongSegment> segments = new ArrayList<>();
    /**
     * Set from server time in `composeMix`. It is both the job id given to the mixer and the file
     * name of the output mp3.
     */
    public long mixId;
    public AutomixTransitionRunner mixer;
    /**
     * The static default container. `isSubFragment` is initialised from it, and the
     * `ArgumentsEvent` handler accepts arguments only while it is still `MainFragmentContainer`.
     */
    public static Class<? extends DJBaseFragment> containerClass = MainFragmentContainer.class;

    //子tab，还是独占的独立tab
    public boolean isSubFragment = containerClass != ComposeMixSongFragment.class;

    /**
     * Ids 101 and 102 are the keys the router listener in `onHelperReady` switches on.
     * `refreshList` also looks up item 101 by id to recolour it.
     */
    public ColorTextItem editMenuItem = new ColorTextItem(101, "编辑");
    public ColorTextItem doneMenuItem = new ColorTextItem(102, "完成编辑");

    /**
     * Its lifecycle is driven by hand: `onCreate` calls its `onCreate`, and `onDestroy` releases
     * it.
     */
    public CheckBindPhoneHelper bindPhoneHelper = new CheckBindPhoneHelper(this);

    @Keep
    public void onEventMainThread(ArgumentsEvent event) {
        // Arguments arriving by event are applied only in the main-container setup. They replace
        // the fragment arguments, and the songs they carry are appended after the existing
        // segments rather than replacing them.
        if (containerClass == MainFragmentContainer.class) {
            setArguments(event.arguments);
            restoreSegments(event.arguments);
        }
    }

    public static void clearCache() {
        // Deletes the mix cache directory on the `AsyncRunner` pool, so the caller does not wait
        // for file I/O. It is called from both `resetSegments` and `onDestroy`.
        AsyncRunner.getInstance().executeTask(() -> FileUtils.clearDir(AppConstants.MIX_CACHE_DIR, 0));
    }

    public ComposeMixSongFragment() {
        // One runner is created per fragment instance. It is released in `onDestroyView`.
        mixer = new AutomixTransitionRunner();
    }

    //合并列表和footer
    public final ArrayList<?> buildDisplayList() {
        // The adapter list is the segments followed by one footer payload. With 3 segments that
        // gives 4 items and the footer sits at position 3, which matches the
        // `footerBinder.setPosition(segments.size())` call in `refreshList`.
        ArrayList<Object> result = new ArrayList<>(segments.size() + 1);
        result.addAll(segments);
        result.add(new MixOrderItem.MixOrderPayload());
        return result;
    }

    public final void setupAdapter() {
        // `playController` must already exist, because the row binder takes it in its constructor.
        // That is why `onViewCreated` calls this only after creating the player.
        adapter = new MultiTypeAdapter();
        segmentItemBinder = new MixSegmentAdapter(playController);
        segmentItemBinder.setItemActionListener(segment -> {
            StatisticsReporter.reportTask(new ClickTask(PageEvent.MAKE_HOT_SONG_ACTIONS_CLICK).setFt("剪辑"));
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_SEGMENT", segment);
            startFragment(CutSongFragment.class, bundle);
        });
        segmentItemBinder.setRetryListener(segment -> {
            // Ignores rapid repeated taps, so one retry does not enqueue the same download several
            // times.
            if (ViewUtil.isFastClick()){
                return;
            }
            //重试下载
            if (segment.state == 1) {
                segment.state = 3;
                featureFileModel.enqueueDownload(segment, segmentListener);
                adapter.notifyItemChanged(segments.indexOf(segment));
            }
            //如果下载失败
            if (segment.isDownloadFailed()) {
                if (!UserSession.INSTANCE.isLoggedIn()) {
                    ActivityNavigator.INSTANCE.openLogin(getActivity());
                } else {
                    List<KGSong> songs = new ArrayList<>();
                    songs.add(segment.song);
                    if (segment.downloadHandle != null && segment.downloadHandle.getDownloadingInfo() != null) {
                        FileServiceUtil.startDownload(segment.downloadHandle.getDownloadingInfo().getJobID());
                    }
                }
            }

        });
        adapter.register(SongSegment.class, segmentItemBinder);
        footerBinder = new MixOrderItem(this, this);
        adapter.register(MixOrderItem.MixOrderPayload.class, footerBinder);
    }

    public final boolean confirmExit() {
        // With no segments there is nothing to lose, so it returns false and the caller lets back
        // navigation proceed. Otherwise it shows the dialog and returns true to consume the back
        // action; only the positive button finishes the page.
        if (segments.isEmpty()) {
            return false;
        }
        SongDialogBuilder builder = new SongDialogBuilder(getActivity())
                .setTitleText("提示")
                .setMessage("尚未完成制作，退出不会保存当前编辑信息，确定要退出吗？")
                .setPositiveText("退出");
        builder.setConfirmListener(dialog -> {
            dialog.dismiss();
            finish();
        });
        builder.build().show();
        return true;
    }

    public PageScreen getScreen() {
        return toolBar;
    }

    /**
     * 清空数据
     */
    public final void resetSegments() {
        // Order matters here: the list is emptied first so `refreshList` draws an empty list and
        // `setEditMode(false)` sees no rows. The player is skipped when the view was never
        // created, and the model release and cache clearing come last.
        segments.clear();
        refreshList(false);
        setEditMode(false);
        if (playController != null) {
            playController.clear();
        }
        featureFileModel.release();
        clearCache();
    }

    /**
     * 开始合成
     */
    public final void startMixing() {
        // The prepare step runs inside an Observable so that `prepareSegment` runs on the
        // scheduler chosen by `ThreadSchedulerTransformer`. The same `segments` list is emitted to
        // `composeMix`. On an error it calls `releaseHelper` and shows an error toast.
        showLoading();
        Observable.OnSubscribe<List<SongSegment>> segmentListResult = subscriber -> {
            Log.d("auto_mix","准备阶段");
            // The output directory is created here because `composeMix` writes its mp3 into it.
            FileUtils.createDir(AppConstants.MIX_OUTPUT_DIR);
            for (SongSegment song : segments) {
                AutomixUtils.prepareSegment(song);
            }
            Log.d("auto_mix","准备工作结束");
            subscriber.onNext(segments);
            subscriber.onCompleted();
        };
        Observable.create(segmentListResult)
                .compose(new ThreadSchedulerTransformer<>())
                .subscribe(list -> composeMix(list), throwable -> {
                    releaseHelper();
                    ToastUtils.postShortText(getActivity(), "错误");
                    throwable.printStackTrace();
                });
    }

    /**
     * 更新底部bar
     */
    public final void updateBottomBar() {
        // Only changes the colour of the done bar: the theme blue when mixing is possible,
        // otherwise a fixed grey. Taps are still routed through `onClick`, which re-checks.
        boolean mixable = isMixable(false);
        bottomView.setBackgroundColor(mixable ? getResources().getColor(R.color.dj_blue) : Color.parseColor("#6A7083"));
        bottomView.invalidate();
    }

    /**
     * 判断是否能合成
     */
    public final boolean isMixable(boolean showToastIfNot) {
        // Fewer than two segments fails first, with an optional toast. Otherwise each segment must
        // return true from `isWaitingForDownload`. For example, with three segments where the
        // second returns false, the loop stops at the second and returns false.
        if (segments.size() < 2) {
            if (showToastIfNot) {
                ToastUtils.postShortText(getActivity(), "需要至少添加2首歌曲才能完成制作");
            }
            return false;
        } else {
            for (SongSegment segment : segments) {
                if (!segment.isWaitingForDownload()) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // The add-song path requires login, then a network connection, then, when the
        // `ugcContentCheckPhone` config flag is set, a bound phone, before the song picker opens.
        if (v.getId() == R.id.dj_mix_add) {
            StatisticsReporter.reportTask(new ClickTask(PageEvent.MAKE_HOT_SONG_ACTIONS_CLICK).setFt("添加歌曲"));
            if (UserSession.INSTANCE.isLoggedIn()) {
                if (!NetworkUtil.isConnected(getActivity())) {
                    ToastUtils.showShortRes(getActivity(), R.string.dj_home_http_error);
                } else {
                    EventCallback callback = () -> {
                        Bundle extras = new Bundle();
                        // The ids follow list order, one per segment, taken from
                        // `song.getMixId()`. With two segments the picker receives an array of
                        // length 2, so it can tell which songs are already chosen.
                        long[] ids = new long[segments.size()];
                        for (int i = 0; i < segments.size(); i++) {
                            ids[i] = segments.get(i).song.getMixId();
                        }
                        extras.putLongArray("KEY_ALREADY_PICKED_IDS", ids);
                        startFragment(PickSongMainFragment.class, extras);
                    };
                    if (MainConfigManager.getInstance().getBoolean(DjConfigKeys.ugcContentCheckPhone)) {
                        bindPhoneHelper.checkBindPhoneWithDialog("根据相关规定，请绑定手机号后再进行操作", callback);
                    } else {
                        callback.call();
                    }
                }
            } else {
                ActivityNavigator.INSTANCE.openLogin(getActivity());
            }
        } else if (v.getId() == R.id.dj_mix_done || v.getId() == R.id.dj_mix_done_align_bottom || v == bottomView) {
            StatisticsReporter.reportTask(new ClickTask(PageEvent.MAKE_HOT_SONG_ACTIONS_CLICK).setFt("完成"));
            // The mixability check comes before the login check. A logged-out user with too few
            // songs therefore sees the toast rather than the login page.
            if (!isMixable(true)) {
                return;
            }
            if (!UserSession.INSTANCE.isLoggedIn()) {
                ActivityNavigator.INSTANCE.openLogin(getActivity());
            } else {
                startMixing();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in `onCreate`, before any view exists, because `resetSegments` and `onDestroy`
        // release it without a null check.
        featureFileModel = new AutoMixFeatureFileModel();
        if (getArguments() != null) {
            // The argument flag overrides the default derived from `containerClass`; that default
            // is kept when the key is absent.
            isSubFragment = getArguments().getBoolean("extra_key_is_sub_fragment", isSubFragment);
        }
        CloudSpecialListManager.INSTANCE.logSeparator();
        bindPhoneHelper.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.song_mix_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the download model, clears the cache and releases the phone helper, mirroring
        // what `onCreate` set up.
        featureFileModel.release();
        clearCache();
        bindPhoneHelper.release();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down what `onViewCreated` built: bus registration, mixer, player binding, tracker
        // and player. It assumes `onViewCreated` ran, since `playController` and
        // `segmentListHelper` are dereferenced without null checks.
        EventBus.getDefault().unregister(this);
        mixer.release();
        playController.unbind();
        segmentListHelper.release();
        playController.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when `confirmExit` showed its dialog. An empty list falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && confirmExit()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // In sub-fragment mode the fragment builds its own toolbar helper and pads the view for
        // the status bar; it reports page exposure in `setUserVisibleHint` instead. Standalone
        // mode reports exposure here.
        if (isSubFragment) {
            createNavigationHelper((KGToolBar) view.findViewById(R.id.dj_toolbar));
            ViewUtil.applyTopPadding(getActivity(), view);
        } else {
            StatisticsReporter.reportEvent(PageEvent.MAKE_HOT_SONG_PAGE_EXPOSE);
        }
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(ComposeMixSongFragment.class.getClassLoader(), ComposeMixSongFragment.class.getName(), this);
        // The player and the tracker both get the shared `segments` list, so later in-place
        // changes are visible to them.
        playController = new PlaylistSegmentPlayer(getContext(), segments);
        playController.bind();
        segmentListHelper = new SegmentDownloadTracker(segments);
        //先暂停。
        segmentListHelper.pauseDownloads();
        headerView = (MixedSongHeaderView) getViewById(R.id.dj_mix_head);
        headerView.setController(playController);
        headerView.setSegments(segments);
        bottomView = getViewById(R.id.dj_mix_done);
        if (isSubFragment) {
            // This depends on `createNavigationHelper` having run earlier in this method in the
            // same sub-fragment branch. That call sets `toolBar` to a `PlayerPanel`, which makes
            // this cast hold.
            bottomView = ((PlayerPanel) toolBar).findBodyView();
        }
        bottomView.setOnClickListener(this);
        getViewById(R.id.dj_mix_add).setOnClickListener(this);

        // Must follow the player's creation. `refreshList` and the listeners below also need
        // `adapter`, `footerBinder` and `headerView` set by this point.
        setupAdapter();
        recyclerView = (RecyclerView) getViewById(R.id.song_mix_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        playController.setPlayerListener(new SegmentPlayerBase.PlayerListener() {
            @Override
            public void onSegmentChanged(SegmentWrapper segment) {
                // Compares each segment's song mix id with the id the player service reports as
                // current, and redraws matching rows with the play state as payload. There is no
                // break, so duplicate ids are all updated.
                long id = SegmentPlayerServiceUtils.getCurrentMixId();
                int size = segments.size();
                for (int i = 0; i < size; i++) {
                    if (segments.get(i).getSongMixId() == id) {
                        adapter.notifyItemChanged(i, playController.getPlayState());
                    }
                }
            }

            @Override
            public void onPlayStateChanged() {
                // A play-state change can affect every row's play icon, so the whole list and the
                // header are redrawn.
                adapter.notifyDataSetChanged();
                headerView.refreshPlayState();
            }
        });

        segmentListHelper.setListener(new SegmentDownloadTracker.Listener() {
            @Override
            public void onSegmentsLoaded() {
                refreshList(false);
                updateBottomBar();
            }

            @Override
            public void onSegmentStateChanged(SongSegment segment) {
                // The tracker may report a segment that has already been removed. `indexOf` then
                // returns -1 and the row update is skipped, but the bottom bar is still
                // recoloured.
                int index = segments.indexOf(segment);
                if (index != -1) {
                    adapter.notifyItemChanged(index);
                }
                updateBottomBar();
            }

            @Override
            public void onSegmentProgress(SongSegment segment) {
                int index = segments.indexOf(segment);
                if (index != -1) {
                    // Progress passes the tracker's lock object as a payload. A non-null payload
                    // reaches the binder through RecyclerView's partial-bind path instead of a
                    // plain full rebind.
                    Object payload = segmentListHelper.getLock();
                    adapter.notifyItemChanged(index, payload);
                }
            }
        });
        // Runs last, after the player, tracker, adapter and header exist, because restoring
        // touches all of them.
        restoreSegments(getArguments());
        refreshList(false);
        playController.refreshView();
    }

    /**
     * 改变编辑模式
     */
    public final void setEditMode(boolean isEditMode) {
        // Both branches commit the router before adding a menu item: in edit mode the done item
        // (102) is shown, otherwise the edit item (101). The row binder is then switched to match.
        if (isEditMode) {
            getScreen().getRouter().commit();
            getScreen().getRouter().addItem(doneMenuItem);
        } else {
            getScreen().getRouter().commit();
            getScreen().getRouter().addItem(editMenuItem);
        }
        segmentItemBinder.setEditMode(isEditMode);
    }

    public final void refreshList(boolean animated) {
        // Keeps the binder's total count and the footer position in step with the segment count.
        // It tints the edit item white (-1 as an ARGB int) when there are segments and the hint
        // colour when the list is empty.
        ArrayList<?> values = buildDisplayList();
        segmentItemBinder.setTotalCount(segments.size());
        footerBinder.setPosition(segments.size());
        boolean enable = !segments.isEmpty();
        ColorTextItem item = (ColorTextItem) (getScreen().getRouter().getItem(101));
        if (item != null) {
            item.setTextColor2(enable ? -1 : getResources().getColor(R.color.dj_text_hint_color));
        }
        updateBottomBar();

        if (animated) {
            // The animated path diffs against the old list while keeping the scroll position.
            // Because `isSameContent` returns false, every matched row counts as changed and is
            // rebound. After a swap, this lets rows refresh whatever depends on their position.
            RecyclerDiffUtils.setDataKeepScroll(recyclerView, adapter, values, new RecyclerDiffUtils.ItemComparator<Object>() {
                @Override
                public boolean isSameItem(Object a, Object b) {
                    return a.equals(b);
                }

                @Override
                public boolean isSameContent(Object a, Object b) {
                    return false;
                }
            });
        } else {
            // The non-animated path replaces the items and redraws everything. It is used for
            // loads and resets, where there is no previous list to diff against.
            adapter.setItems(values);
            adapter.notifyDataSetChanged();
        }
        // The header total is recomputed from the current segments on every refresh.
        headerView.setTotalDuration(SongSegment.totalLength(segments));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sub-fragment exposure is reported here, when the tab becomes visible, because
        // `onViewCreated` reports only in standalone mode.
        if (isSubFragment && isVisibleToUser) {
            StatisticsReporter.reportEvent(PageEvent.MAKE_HOT_SONG_PAGE_EXPOSE);
            StatisticsReporter.reportTask(new AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt("制作串烧"));
        }
    }

    @Override
    public boolean isBottomBarVisible() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Hardware back and the back-pressed hook share the same exit confirmation.
        return confirmExit();
    }

    /**
     * 合成混音
     */
    public final void composeMix(List<SongSegment> segmentList) {
        Log.d("auto_mix","开始合成");
        // `%2d` pads the percent to two characters, so 5 shows as " 5%" and 42 as "42%".
        showLoadingWithMessage(false, false, String.format(Locale.CHINA, "串烧制作中%2d%% ", 0));
        mixId = SystemUtils.getServerTimeMillis();
        // The output file name is the mix id plus ".mp3". For example, a mixId of 123 gives
        // `MIX_OUTPUT_DIR + "123.mp3"`.
        String path = AppConstants.MIX_OUTPUT_DIR + mixId + ".mp3";
        // The callback is wrapped in a lifecycle-bound proxy tied to the DESTROYED state. Each
        // method also checks `isAlive()` before touching the UI.
        AutomixTransitionRunner.TransitionCallback callback = LifecycleKtKt.createLifecycleSafeProxy(this, AutomixTransitionRunner.TransitionCallback.class, new AutomixTransitionRunner.TransitionCallback() {
            @Override
            public void onStart(long id) {
                Log.d("auto_mix_callback", "onStart: ");
                if (!isAlive()) {
                    return;
                }
            }

            @Override
            public void onComplete(long id) {
                if (!isAlive()) {
                    return;
                }
                Log.d("auto_mix_callback", "onComplete: ");
                // Completion posts to the main thread before releasing the loading state and
                // opening the upload page. The page receives the segment list and the output path.
                AsyncRunner.postToMainThread(() -> {
                    releaseHelper();
                    Bundle extras = new Bundle();
                    extras.putParcelableArrayList("EXTRA_KEY_SEGMENTS", segments);
                    extras.putString("EXTRA_KEY_MIX_FILE", path);
                    startFragment(MixSongUploadFragment.class, extras);
                });
            }

            @Override
            public void onProgress(long id, int percent) {
                if (!isAlive()) {
                    return;
                }
                // Progress updates are posted to the main thread, where the loading message is
                // rebuilt with the same padded format.
                AsyncRunner.postToMainThread(() -> showLoadingWithMessage(false, false, String.format(Locale.CHINA, "串烧制作中%2d%% ", percent)));
            }

            @Override
            public void onFailed(long id, int code) {
                if (!isAlive()) {
                    return;
                }
                // A failure releases the loading state, shows an error toast and logs the code; it
                // does not open the upload page.
                releaseHelper();
                ToastUtils.postShortText(getActivity(), "错误");
                Log.d("auto_mix_callback", "onError: " + code);
            }
        }, Lifecycle.State.DESTROYED);

        mixer.startTransition(mixId, segmentList, 44100, path, callback);
    }

    @Override
    public PageScreen createNavigationHelper(KGToolBar toolBar) {
        // The helper is always a `PlayerPanel`, stored in `toolBar` and returned by `getScreen`.
        // `onHelperReady` is invoked directly only in sub-fragment mode.
        PlayerPanel screen = new PlayerPanel(toolBar, this, isSubFragment);
        if (isSubFragment) {
            onHelperReady(screen);
        }
        this.toolBar = screen;
        return screen;
    }

    @Keep
    public void onEventMainThread(SegmentChangedEvent event) {
        // Matches by song mix id and copies only `extra` to the first match. The event's own
        // object is not inserted into the list.
        SongSegment segment = event.getSegment();
        for (int i = 0; i < segments.size(); i++) {
            SongSegment s = segments.get(i);
            if (segment.getSongMixId() == s.getSongMixId()) {
                s.extra = segment.extra;
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onHelperReady(PageScreen screen) {
        super.onHelperReady(screen);
        // Sets the title and menu colours, then installs the menu listener. An edit tap on an
        // empty list shows a toast and returns before `notifyDataSetChanged`; other taps redraw
        // every row with the new edit mode.
        screen.getTitle().setTitle("制作专属串烧热歌");
        doneMenuItem.setTextColor2(getResources().getColor(R.color.dj_blue));
        boolean enable = !segments.isEmpty();
        editMenuItem.setTextColor2(enable ? -1 : getResources().getColor(R.color.dj_text_hint_color));
        screen.getRouter().addItem(editMenuItem);

        screen.getRouter().setListener(item -> {
            if (item.getId() == 101) {
                StatisticsReporter.reportTask(new ClickTask(PageEvent.MAKE_HOT_SONG_ACTIONS_CLICK).setFt("编辑"));
                if (segments.isEmpty()) {
                    ToastUtils.postShortText(getActivity(), "请先添加歌曲");
                    return;
                }
                setEditMode(true);
            } else if (item.getId() == 102) {
                setEditMode(false);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Keep
    public void onEventMainThread(EmptyHolder holder) {
        // Clearing means different things per mode: a sub-fragment tab empties itself and stays,
        // while a standalone page closes.
        if (isSubFragment) {
            resetSegments();
        } else {
            finish();
        }
    }

    @Keep
    public void onEventMainThread(UserHolder holder) {
        // A null user in the holder clears the current work.
        if (holder.user == null) {
            resetSegments();
        }
    }

    @Keep
    public void onEventMainThread(SegmentUpdateEvent event) {
        // Copies the trimmed start, end and `extra` onto the first segment with the same song mix
        // id. The total duration is recomputed even when no segment matches.
        SongSegment segment = event.getSegment();
        for (int i = 0; i < segments.size(); i++) {
            SongSegment songSegment = segments.get(i);
            if (segment.getSongMixId() != songSegment.getSongMixId()) {
                continue;
            }
            songSegment.startMs = segment.startMs;
            songSegment.endMs = segment.endMs;
            songSegment.extra = segment.extra;
            adapter.notifyItemChanged(i);
            break;
        }
        headerView.setTotalDuration(SongSegment.totalLength(segments));
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        restoreSegments(state);
    }

    @Keep
    public void onEventMainThread(IndexedSegment segment) {
        // The list position is found with `indexOf`, and an unknown segment is ignored.
        // `getIndex()` is used as an action code: 2 swaps with the next entry, 1 swaps with the
        // previous one, 3 deletes.
        SongSegment songSegment = segment.getSegment();
        int index = segments.indexOf(songSegment);
        if (index == -1) {
            return;
        }
        int action = segment.getIndex();
        //移动
        if (action == 2) {
            // Moving the last entry down or the first entry up returns early with no refresh. For
            // [A,B,C], action 2 on B gives [A,C,B], while action 2 on C changes nothing.
            if (index == segments.size() - 1) {
                return;
            }
            Collections.swap(segments, index, index + 1);
        } else if (action == 1) {
            if (index == 0) {
                return;
            }
            Collections.swap(segments, index, index - 1);
        } else if (action == 3) {
            // Delete removes the player's file when one exists, drops the entry and cancels its
            // download. It leaves edit mode once the list becomes empty.
            if (songSegment.file != null) {
                playController.deleteSegmentFile(songSegment);
            }
            segments.remove(index);
            featureFileModel.cancelDownload(songSegment);
            if (segments.isEmpty() && segmentItemBinder.isEditMode()) {
                setEditMode(false);
            }
        }
        refreshList(true);
    }

    public void restoreSegments(Bundle arguments) {
        // Null arguments are ignored. Songs are wrapped as segments and labelled from the
        // feature-hash list when one is given, then appended after any existing segments.
        if (arguments == null) {
            return;
        }
        ArrayList<KGSong> songs = arguments.getParcelableArrayList("songs");
        ArrayList<String> featureHashes = arguments.getStringArrayList("feature_hash");
        List<SongSegment> values = ListUtils.mapList2(songs, SongSegment::new);
        if (featureHashes != null) {
            for (SongSegment segment : values) {
                segment.label = AutoMixFeatureFileModel.findFeatureHash(segment.song, featureHashes);
            }
        }
        segments.addAll(values);
        // The tracker is loaded and the UI refreshed before downloads start, so the rows are
        // visible when the first callback arrives.
        segmentListHelper.load();
        refreshList(false);
        updateBottomBar();
        for (SongSegment segment : values) {
            // New segments start in state 0 and are enqueued one by one with the shared listener.
            segment.state = 0;
            featureFileModel.enqueueDownload(segment, segmentListener);
        }
    }

    /**
     * Download callbacks look up the segment by reference (`==`), not `equals`. A segment already
     * removed from the list is therefore not updated.
     */
    public final SegmentCallback segmentListener = new SegmentCallback() {

        @Override
        public void onSegmentDownloaded(SongSegment segment) {
            // A finished download takes the same path as a cancelled one: both set state 1 and
            // refresh the row.
            onSegmentCancelled(segment);
        }

        @Override
        public void onSegmentCancelled(SongSegment segment) {
            SongSegment target = ListUtils.findFirst(segments, it -> it == segment);
            if (target != null) {
                target.state = 1;
                if (isAlive()) {
                    // The UI work is posted to the UI thread and skipped once the fragment is no
                    // longer alive. The state itself is still updated on the segment.
                    getActivity().runOnUiThread(() -> {
                        updateBottomBar();
                        adapter.notifyItemChanged(segments.indexOf(target));
                    });
                }
            }
        }

        @Override
        public void onSegmentDownloadFailed(SongSegment segment, String message) {
            SongSegment target = ListUtils.findFirst(segments, it -> it == segment);
            if (target != null) {
                // A failed download keeps its message in `remark` and moves to state 2, which then
                // shows in the redrawn row.
                target.remark = message;
                target.state = 2;
                if (isAlive()) {
                    getActivity().runOnUiThread(() -> {
                        updateBottomBar();
                        adapter.notifyItemChanged(segments.indexOf(target));
                    });
                }
            }
        }
    };

}
