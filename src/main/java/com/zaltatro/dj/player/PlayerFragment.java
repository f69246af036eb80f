/*
 * Runs the player page: it builds the page lazily, wires a swipe pager (a music page holding the
 * lyric views and a video effect page), a control bar and a presenter, and keeps them in step with
 * the playback service. PlayerReceiver turns global broadcasts into direct calls or numbered
 * instructions for PlayerLightWork, which runs on its own looper, reads playback state and
 * forwards numbered messages to PlayerMessageHandler on the main thread. A cover change flows from
 * loadAvatarWithSource to processBlurAndPalette (decode), then generatePalette (blur) and
 * applyPaletteResult (colours), and the results return as events. The lyric display mode lives in
 * the static AvatarCache.qualityLevel (1 full, 2 normal, 3 compact): refreshLyricWithState changes
 * it and the enter…Mode methods apply it. uiHandler is created in onActivityCreated, and the
 * instruction and receiver paths call getUiHandler() without a null check, so it must exist before
 * they run.
 */
package com.zaltatro.dj.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.eq.entity.ViperCurrAttribute;
import com.zaltatro.common.event.PlayerVisibleEvent;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.app.KGDJApplication;
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager;
import com.zaltatro.dj.business.drive.DriveModeFragment;
import com.zaltatro.dj.eq.fragment.viper.ViperOfficialListFragment;
import com.zaltatro.dj.main.KGLazyFragment;
import com.zaltatro.dj.player.domain.func.view.BottomFuncView;
import com.zaltatro.dj.player.domain.func.view.CtrlFuncView;
import com.zaltatro.dj.player.domain.func.view.PlayerLikeButtonView;
import com.zaltatro.dj.player.domain.func.view.TitleFuncView;
import com.zaltatro.dj.player.musicpage.PlayerMusicMiddleLyricView;
import com.zaltatro.dj.player.musicpage.PlayerMusicTabLayout;
import com.zaltatro.dj.player.norratia.PlayerListenPanel;
import com.zaltatro.dj.player.video.PlayerVideoEffectTabLayout;
import com.zaltatro.dj.player.view.DoubleClickView;
import com.zaltatro.dj.player.view.LyricFailLayout;
import com.zaltatro.dj.player.view.PlayerImageLayout;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.BaseLyricView;
import com.zaltatro.framework.lyricanim.MultiLineLyricView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.page.core.KGFrameworkFragment;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import app.util.ImageSaver;
import app.rx.check.Preconditions;
import app.util.BitmapUtils;
import app.util.BitmapCropUtils;
import app.util.SystemUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.AsyncRunner;
import app.util3.SongDownloader;
import player.presenter.PlayerPresenter;
import player.presenter.PlayerHost;
import player.presenter.PlayerPresenterImpl;
import player.presenter.BitmapLoader;
import player.presenter.DominantColorHelper;
import app.main.dj.player.helper.CoverBackgroundHelper;
import app.playback.model.NullableIntHolder;
import app.playback.model.ValueCarrier;
import app.playback.model.ShortHolder;
import app.playback.model.ShortWrapper;
import app.playback.model.PositionHolder;
import app.playback.model.wrapper.ShortValue;
import app.playback.message.ValueMessage;
import app.playback.goods.QualitySwitcher;
import app.cover.CoverInfo;
import app.cover.ImageState;
import app.cover.FlagSource;
import app.event2.TypedEvent;
import app.event2.CommandEvent;
import app.event2.ScheduledCommandEvent;
import app.event2.EventPoster;
import app.event2.IntEvent;
import app.event2.query.PlayerQueryEvent;
import app.video.popup.PopupHelper;
import app.dj.style.PlayerScrollableController;
import app.lyric.avatar.LyricAvatarOperator;
import app.lyric.download.DeviceMonitor;
import app.lyric.download.IDefaultLyricView;
import app.lyric.download.LyricDownloader;
import app.lyric.remote.LyricRefreshHandler;
import app.lyric.remote.scheduler.LyricRefreshScheduler;
import app.device.DeviceSizes;
import app.prefs.music.SettingPrefs;
import app.account.CommonSettingPrefs;
import app.account.EqualizerPrefs;
import app.env.CommonEnvManager;
import app.orientation.EQManager;
import app.broadcast.BroadcastHelper;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.transform.BlurUtils;
import app.framework.api.Popup;
import app.instruction.InstructionHandler;
import app.instruction.Instruction2;
import app.download.event.QualityChangedEvent;
import player.avatar.AvatarCache;
import ui.color.ColorUtil;
import ui.animator.compat.ViewTypeAnnotation;
import ui.presenter.LifecycleCallbacks;
import landero.pager.TabPagerBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.chromium.base.ThreadUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The player page itself and the PlayerHost handed to PlayerPresenterImpl; it owns the three
 * nested handler and receiver classes below, each of which holds it only through a WeakReference
 * so queued work does not keep a destroyed page alive.
 */
@ViewTypeAnnotation(viewType = 0)
public class PlayerFragment extends KGLazyFragment implements PlayerHost {

    /**
     * Static flag shared with other code: resumePlayerUi sets it true and notifyPauseDetails sets
     * it false, so it follows the page's resume and pause rather than any one instance.
     */
    public static boolean sPlayerVisible;

    public PlayerImageLayout imageLayout;
    public CoverBackgroundHelper blurHelper;
    public CtrlFuncView ctrlFuncView;
    public DoubleClickView doubleClickView;
    public PlayerPresenter presenter;
    /**
     * Wall-clock time of the last resume or of the last credit made by reportPlayTime; while it is
     * 0 reportPlayTime records nothing.
     */
    public long resumeTimeMs;
    public PlayerReceiver receiver;
    /**
     * Subscription of the latest generatePalette pipeline; each new call unsubscribes the previous
     * one first, so a superseded blur does not reach the views.
     */
    public Subscription blurSubscription;
    public View lyricView;
    /**
     * Main-thread handler for numbered UI messages; null until onActivityCreated creates it, and
     * PlayerLightWork, TypedEvent bridging and the mode methods post to it.
     */
    public PlayerMessageHandler uiHandler;
    /**
     * Handler on the worker looper, created lazily by getPlayerHandler; ShortHolder code 32 uses
     * its presence as a sign that onActivityCreated has run.
     */
    public PlayerUiHandler playerHandler;
    /**
     * Instruction processor with its own looper, created on first use by getLightWork; it serves
     * instructions 1, 2, 3, 4, 5, 6, 24, 32 and 257 handled in PlayerLightWork.
     */
    public PlayerLightWork lightWork;
    public View lyricMask;
    public PlayerSwipeTabViewPagerLayout swipeTabLayout;
    public Subscription cycleSubscription;
    public Subscription avatarSubscription;
    /**
     * Read by isBlurEnabled and cleared by loadAvatarWithSource and processBlurAndPalette; when
     * set, a default-cover load is delayed by one second instead of run at once.
     */
    public boolean blurPending;
    /**
     * Quality dialog helper created by the first NullableIntHolder event with code 1 and reused
     * for later ones.
     */
    public QualitySwitcher mFavorHelper;
    public Subscription paletteSubscription;
    /**
     * Number of the newest processBlurAndPalette run; every run takes its number under paletteLock
     * and compares it with this value after decoding and again before posting.
     */
    public volatile int paletteRuns;
    /** Numbers the palette runs and posts their pictures in that order: the newest run's picture is shown last. */
    private final Object paletteLock = new Object();
    public boolean avatarLoaded;
    public boolean isPageScrolling;
    /**
     * Set by a palette run that decoded a usable bitmap and cleared by generatePalette, so a true
     * value means a decoded cover still waits for its blur; resumePlayerUi replays it.
     */
    public boolean blurReady = false;
    public Bitmap blurBitmap = null;
    public Bitmap paletteBitmap = null;
    /**
     * Lower-middle slice of the blurred thumbnail cut in applyPaletteResult; handed to
     * CtrlFuncView by event and returned for PlayerQueryEvent code 82, which gets null before the
     * first palette run.
     */
    public Bitmap bottomBitmap = null;
    /**
     * Identity string of this fragment instance, given to PlayerReceiver when it is built.
     */
    public final String receiverTag = String.valueOf(hashCode());
    public boolean isPaused = false;
    public boolean useDefaultColor = false;
    /**
     * The four colours below are written by applyPaletteResult on a computation thread and read on
     * the main thread by generatePalette's subscriber and by ScheduledCommandEvent 81.
     */
    public int themeBgColor = 0;
    public int themeColor = -1;
    public int lyricColor = -1;
    public int lyricBgColor = -1;
    /**
     * True only while compact mode (qualityLevel 3) is applied; passed to
     * presenter.notifyModeChanged, and it stops loadAvatarWithSource from skipping a repeated
     * cover path.
     */
    public boolean isLyricLoading = false;
    /**
     * Cover path of the load before the current one; processBlurAndPalette compares the two to
     * decide whether the picture counts as new, and resetPlayerState clears both.
     */
    public String previousFullPath = null;
    public String currentFullPath = null;
    /**
     * Mode (2 normal or 1 full) to return to when compact mode is left; enterNormalLyricMode and
     * enterFullLyricMode record it.
     */
    public int defaultLyricMode = 2;

    /**
     * Tap handler for the full-screen tap area shown in compact mode; a single tap leaves compact
     * mode only while qualityLevel is still 3, and double taps are ignored.
     */
    public DoubleClickView.DoubleClickListener doubleClickListener = new DoubleClickView.DoubleClickListener() {
        @Override
        public void onSingleClick() {
            if (AvatarCache.qualityLevel == 3) {
                toggleFullScreenLyric();
            }
        }

        @Override
        public void onDoubleClick() {
        }
    };

    /**
     * Retry task posted by refreshListenPanel on the panel view while the panel is animating or
     * not yet measured; it reruns refreshListenPanel if the panel still exists.
     */
    public final Runnable listenPanelRefresh = new Runnable() {
        @Override
        public void run() {
            if (getListenPanel() != null) {
                PlayerFragment.this.refreshListenPanel();
            }
        }
    };

    /**
     * Written by the receiver on lyric load events and read by the delayed check in
     * notifyLyricNotPrepared, which can run on a different thread.
     */
    public volatile boolean isLyricReady = false;

    /**
     * Starts the shared lyric refresh handler; onLazyCreate calls it 500 ms after creation, once
     * the first lyric sync has been attempted.
     */
    public void refreshLyricManager() {
        LyricRefreshHandler.getInstance().startRefresh();
    }

    /**
     * 在后台线程预加载默认封面
     */
    public final void scheduleBlurInit() {
        // Called from onViewCreated, so BitmapLoader starts loading the default picture before the
        // first processBlurAndPalette run asks for it; the returned bitmap is not used here.
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                applyBlurBackground();
            }
        });
    }

    /**
     * 如果当前不是全屏歌词模式，则调度循环任务
     */
    public final void scheduleCycleIfNeeded() {
        // Full (1) and compact (3) modes do not start the photo cycle; only normal mode reaches
        // scheduleCycle from here.
        if (!isLyricStateFullMode()) {
            scheduleCycle();
        }
    }

    /**
     * 调度写真轮播任务
     */
    public final void scheduleCycle() {
        // Removing before sending keeps a single pending instruction 5, so a call restarts the
        // 15000 ms countdown instead of adding a second cycle; instruction 5 then re-arms itself
        // every 15 s in PlayerLightWork.
        getLightWork().removeInstructions(5);
        getLightWork().sendEmptyInstructionDelayed(5, 15000L);
    }

    /**
     * Reacts to the not-prepared broadcast after 500 ms; the delay lets a following lyrstartload
     * or lyrloadsuccess clear isLyricReady, in which case the tab visibility is left alone.
     */
    public final void notifyLyricNotPrepared() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("player.notify", "notifyLoadedLyricForNotPrepare");
        }
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Also skips the update once the view is gone or the activity is finishing, since
                // updateTabVisibility touches the music page.
                if (isLyricReady && isViewCreated()
                        && getActivity() != null && !getActivity().isFinishing()) {
                    updateTabVisibility();
                }
            }
        }, 500L);
    }

    /**
     * Loads the cover on the light work looper; subscribe() without handlers is used only to
     * trigger the work, and onNext carries the subscriber itself just to complete the stream.
     */
    public final void preLoadAvatar() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The text from LyricAvatarOperator.getLyricText() is used as the cover file path
                // when an avatar type is present.
                String fullPath = LyricAvatarOperator.getLyricText();
                // With no avatar type, the "default_full_path" sentinel is loaded, which
                // loadAvatarWithSource treats as the default source. Runs on the light work thread,
                // ahead of instruction 32 sent after it, so the picture that 24 loads is the last.
                if (AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.None) {
                    fullPath = "default_full_path";
                }
                if (LogUtils.toastEnabled) {
                    LogUtils.error("ShareLyric", "PlayerFragment-->preLoadAvatar-call,fullPath=" + fullPath);
                }
                // hasCmd is false here, so a real path goes through the same-path checks in
                // loadAvatarWithSource.
                loadAvatar(fullPath, false);
                subscriber.onNext(subscriber);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.from(getLightWork().getLooper())).subscribe();
    }

    /**
     * Builds instruction 64 with refreshCover in its flag and hands it to the light work handler
     * 500 ms later.
     */
    public final void sendCoverInstruction(boolean refreshCover) {
        Instruction2 instruction = Instruction2.obtain();
        instruction.code = 64;
        instruction.flag = refreshCover;
        getLightWork().sendInstructionDelayed(instruction, 500L);
    }

    /**
     * pLoad is passed on as the load-failed flag; the other four arguments are fixed to false or
     * zero.
     */
    public final void updateLyricLoading(boolean pLoad) {
        applyLyricLoadState(pLoad, false, false, 0, false);
    }

    /**
     * Sums the four values read from LyricAvatarOperator and the playback service into one length
     * for DeviceMonitor and starts the monitor; enterCompactLyricMode calls it, and
     * resetPlayerState stops the monitor.
     */
    public final void updateProgressPrefs() {
        long length = LyricAvatarOperator.getLength() + PlaybackServiceUtil.getCachedPosition()
                + LyricAvatarOperator.getProgress() + LyricAvatarOperator.getPosition();
        DeviceMonitor.getInstance().updateLength(length);
        DeviceMonitor.getInstance().start();
    }

    @Override
    public ViewStub getViewStub() {
        // Overrides the PlayerHost accessor: the stub is looked up in the inflated player layout
        // on each call and is not cached.
        return (ViewStub) findView(R.id.player_extra_stub);
    }

    public BottomFuncView getBottomFuncView() {
        return (BottomFuncView) findView(R.id.player_bottom_func);
    }

    public CtrlFuncView getCtrlFuncView() {
        return ctrlFuncView;
    }

    /**
     * True only when a blur is pending and the avatar type is not FullScreen; loadAvatarWithSource
     * uses it to choose between a delayed and an immediate default-cover load.
     */
    public boolean isBlurEnabled() {
        return blurPending && AvatarCache.detectAvatarType() != AvatarUtils.AvatarType.FullScreen;
    }

    /**
     * Created on first use from whichever thread asks; the lock is on the class object, so
     * creation is serialised across all PlayerFragment instances.
     */
    public InstructionHandler getLightWork() {
        if (lightWork == null) {
            synchronized (PlayerFragment.class) {
                if (lightWork == null) {
                    lightWork = new PlayerLightWork("PlayerFragmentLightWork", this);
                }
            }
        }
        return lightWork;
    }

    public final void cancelSubscription() {
        Subscription cycleSubscription = this.cycleSubscription;
        if (cycleSubscription != null) {
            cycleSubscription.unsubscribe();
        }
    }

    /**
     * Returns the delegate's main lyric view and caches it in lyricView; null when the music page
     * is not present.
     */
    public View getLyricView() {
        if (getMusicTabLayout() != null && getMusicTabLayout() != null) {
            return lyricView = getMusicTabLayout().getLyricViewDelegate().getLyricView();
        }
        return null;
    }

    /**
     * Returns the middle lyric view and stores it in the same lyricView field, so that field holds
     * whichever of the two views was fetched last.
     */
    public View getLyricViewOrNull() {
        if (getMusicTabLayout() != null) {
            return lyricView = getMusicTabLayout().getLyricViewDelegate().getMiddleLyricInstance();
        }
        return null;
    }

    public LyricData getLyricData2() {
        return getLyricDataFromView(getLyricViewOrNull());
    }

    /**
     * Each lookup switches the panel to auto height, so callers see the panel in auto-height mode.
     */
    public PlayerListenPanel getListenPanel() {
        PlayerListenPanel panel = (PlayerListenPanel) findView(R.id.player_listen_panel);
        if (panel != null) {
            panel.setAutoHeight(true);
        }
        return panel;
    }

    /**
     * Null before onLazyCreate creates the presenter; otherwise the presenter's scroll delegate.
     */
    public PlayerScrollableController getPaletteRender() {
        PlayerPresenter presenter = this.presenter;
        if (presenter == null) {
            return null;
        }
        return presenter.getDelegate();
    }

    /**
     * Both page getters read swipeTabLayout, which initPagerLayout assigns; calling them before
     * that throws a NullPointerException.
     */
    public PlayerVideoEffectTabLayout getVideoEffectTab() {
        return swipeTabLayout.getPlayerDJVideoPage();
    }

    public TitleFuncView getTitleFuncView() {
        return (TitleFuncView) findView(R.id.player_title_func);
    }

    @Override
    public PlayerMusicTabLayout getMusicTabLayout() {
        return swipeTabLayout.getPlayerMusicPage();
    }

    /**
     * 刷新试听片段面板
     */
    public void refreshListenPanel() {
        // The panel is re-checked 300 ms later while it animates, or while auto height is on but
        // the measured height is still 0; removeCallbacks first keeps one retry pending at a time.
        final PlayerListenPanel panel = getListenPanel();
        // Operator precedence groups this as animating OR (height 0 AND auto height), so either
        // case defers the refresh.
        if (panel != null && (panel.isInAnimation() || panel.getAutoHeight() == 0.0F && panel.isAutoHeight())) {
            panel.removeCallbacks(listenPanelRefresh);
            panel.postDelayed(listenPanelRefresh, 300L);
            return;
        }
        if (panel == null) {
            return;
        }
        // Part-listen songs show the listen prompt and the highlight range on the seek bar; other
        // songs hide the panel and clear the range.
        KGMusicWrapper musicWrapper = PlaybackServiceUtil.getCurrentWrapper();
        boolean isPartSong = musicWrapper != null && musicWrapper.isListenPart();
        if (isPartSong) {
            long duration = PlaybackServiceUtil.getPositionMs(false);
            HashOffset offset = PlaybackServiceUtil.getHashOffset();
            panel.setPromptText(DeviceSizes.createSizeSpec(HashOffset.getListenSeconds(offset)));
            // The range is stored as fractions of the length read just above: with start 30000 ms,
            // end 60000 ms and a length of 240000 ms the bar gets 0.125 to 0.25; a missing offset
            // or a length of 0 clears it to 0..0.
            if (offset != null && duration > 0L) {
                getCtrlFuncView().setClimaxRange((float) offset.getStart_ms() / duration, (float) offset.getEnd_ms() / duration);
            } else {
                getCtrlFuncView().setClimaxRange(0.0F, 0.0F);
            }
            panel.setPanelStatus(true, true);
        } else {
            panel.setPanelStatus(false, true);
            getCtrlFuncView().setClimaxRange(0.0F, 0.0F);
        }
    }

    /**
     * Puts the saved lyric type back to normal: types 3 and 1 are stored as 2, and type 1 also
     * turns on AvatarCache.autoRefresh, so the page opens in normal mode.
     */
    public final void applyLyricLayout() {
        // onLazyCreate calls this method twice, once directly and once posted with runOnUiThread,
        // so each step here must tolerate being repeated.
        int lType = SettingPrefs.getInstance().getLyricType();
        if (lType == 3) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("zlx_player", "LYRIC_XFULL toggle");
            }
            SettingPrefs.getInstance().setLyricType(2);
        }
        if (lType == 1) {
            SettingPrefs.getInstance().setLyricType(2);
            AvatarCache.autoRefresh = true;
        }
        new PopupHelper(getActivity(), 1);
        setLyricTextSize(
                EqualizerPrefs.getInstance().getSlideLyricTextSize(16.0F),
                EqualizerPrefs.getInstance().getSlideLyricTransSize(14.0F)
        );

        // Cover images on this page are drawn square, not round.
        imageLayout.setIsRoundImage(false);

        EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(false)));

        presenter.playCurrent();
        presenter.hideSpeedEntry();
        presenter.setControlVisible(false);
        applyBackgroundStyleForLyric(false);
        // Copies the stored type (2 after the rewrite above) into qualityLevel before
        // refreshLyricWithState reads it.
        AvatarCache.qualityLevel = SettingPrefs.getInstance().getLyricType();

        // emptyLyric false means the mode is applied without being changed, which calls
        // enterNormalLyricMode for the value 2.
        refreshLyricWithState(false, false, false);

        new PopupHelper(getActivity(), 1);
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    }

    /**
     * Null until onActivityCreated runs.
     */
    public PlayerMessageHandler getUiHandler() {
        return uiHandler;
    }

    /**
     * Double-checked creation on getWorkerLooper(), locked on this instance; onActivityCreated
     * calls it once so the handler exists early.
     */
    public Handler getPlayerHandler() {
        if (playerHandler == null) {
            synchronized (this) {
                if (playerHandler == null) {
                    playerHandler = new PlayerUiHandler(getWorkerLooper(), this);
                }
            }
        }
        return playerHandler;
    }

    /**
     * Stops the registered views first, lets the lyric refresher stop if idle and then restarts
     * it, and stops the presenter last.
     */
    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
        for (LifecycleCallbacks view : lifecycleViews) {
            view.onStop();
        }
        // stopIfIdle runs before startRefresh, so the refresher is started again right after any
        // idle stop.
        LyricRefreshHandler.getInstance().stopIfIdle();
        LyricRefreshHandler.getInstance().startRefresh();
        presenter.stop();
    }

    /**
     * Clears the page when playback ends (playbackend broadcast or ShortHolder code 33): the cover
     * paths, photo cycle, progress monitor, queue display, cover, seek bar, favourite button, song
     * name and listen panel are all reset.
     */
    public final void resetPlayerState() {
        if (LogUtils.toastEnabled) {
            LogUtils.debugStack("PlayerFragment");
        }

        EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 20));

        BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.ACTION_RESET_AVATAR"));

        // Clearing both paths makes the next cover load count as new instead of matching the old
        // path.
        previousFullPath = null;
        currentFullPath = null;

        // Instruction 5 is removed, so the photo cycle stops until scheduleCycle re-arms it.
        getLightWork().removeInstructions(5);
        DeviceMonitor.getInstance().stop();
        getUiHandler().removeMessages(8);

        // Drops any queued request, then asks for a fresh queue snapshot, which returns as UI
        // message 8.
        getLightWork().removeInstructions(6);
        getLightWork().sendEmptyInstruction(6);

        // true loads the default picture instead of a cover file.
        refreshBlurBackground(true);

        getCtrlFuncView().resetSeekBar();

        EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(false)));

        presenter.updateSongName((String) null);
        presenter.playCurrent();

        refreshListenPanel();
        presenter.notifyModeChanged(isLyricLoading);
        presenter.hideSpeedEntry();
        ctrlFuncView.updatePlayModeVisibility();
        presenter.setControlVisible(false);
        getVideoEffectTab().setPlayMusicState(false);
        updateDefaultLyricMessage(false);
    }

    /**
     * Changes or reapplies the lyric mode in two steps: when emptyLyric is true the mode in
     * qualityLevel is changed, and then the current mode is applied by the matching enter…Mode
     * method; notifyChanged also re-arms the photo cycle.
     */
    public void refreshLyricWithState(boolean notifyChanged, boolean emptyLyric, boolean formCmd) {
        LogUtils.info("gehu.updateLyricState", "notifyChange:" + notifyChanged + "/" + emptyLyric + "/" + formCmd + "///" + AvatarCache.qualityLevel);

        final SettingPrefs settingPrefs = SettingPrefs.getInstance();

        // Callers that pass emptyLyric true (a tap in compact mode, CommandEvent 48 or 49, back
        // key in compact mode) use it as a switch request, not as a lyric state.
        if (emptyLyric) {
            if (formCmd) {
                settingPrefs.setLyricType(this.defaultLyricMode);
                getMusicTabLayout().getLyricViewDelegate().setFullScreen(false);
                AvatarCache.qualityLevel = 3;
                EventBus.getDefault().post(new IntEvent(4));
            } else {
                // Without a command the mode rotates: 1 becomes 2, 2 becomes 1, and 3 returns to
                // defaultLyricMode; the level before the change is kept in
                // AvatarCache.defaultLevel.
                AvatarCache.defaultLevel = AvatarCache.qualityLevel;
                // Example: at level 2 the stored type and the level become 1, IntEvent 1 is
                // posted, and the switch below then calls enterFullLyricMode.
                switch (AvatarCache.qualityLevel) {
                    case 1:
                        settingPrefs.setLyricType(2);
                        AvatarCache.qualityLevel = 2;
                        EventBus.getDefault().post(new IntEvent(4));
                        break;
                    case 2:
                        settingPrefs.setLyricType(1);
                        AvatarCache.qualityLevel = 1;
                        EventBus.getDefault().post(new IntEvent(1));
                        break;
                    case 3:
                        getMusicTabLayout().getLyricViewDelegate().setFullScreen(false);
                        settingPrefs.setLyricType(this.defaultLyricMode);
                        int defaultLyricMode = this.defaultLyricMode;
                        AvatarCache.qualityLevel = defaultLyricMode;
                        if (defaultLyricMode == 2) {
                            EventBus.getDefault().post(new IntEvent(4));
                        } else if (defaultLyricMode == 1) {
                            EventBus.getDefault().post(new IntEvent(1));
                        }
                        break;
                    default:
                        break;
                }
                if (this.defaultLyricMode == 2) {
                    int c2 = AvatarCache.qualityLevel;
                }
            }
        }

        // Applies the mode now held in qualityLevel; any value other than 1, 2 or 3 leaves the
        // views as they are.
        switch (AvatarCache.qualityLevel) {
            case 1:
                isLyricLoading = false;
                // In full mode the lyric mask is shown only when refreshAvatarType() reports true.
                if (AvatarCache.refreshAvatarType()) {
                    lyricMask.setVisibility(View.VISIBLE);
                } else {
                    lyricMask.setVisibility(View.GONE);
                }
                enterFullLyricMode();
                break;

            case 2:
                isLyricLoading = false;
                lyricMask.setVisibility(View.GONE);
                enterNormalLyricMode();
                break;

            case 3:
                isLyricLoading = true;
                lyricMask.setVisibility(View.GONE);
                enterCompactLyricMode();
                break;

            default:
                break;
        }

        // The delegate state and the music page are refreshed after each mode change, even when
        // the mode value did not change.
        getMusicTabLayout().getLyricViewDelegate().updateState();
        getMusicTabLayout().refreshAll();
        // scheduleCycleIfNeeded skips modes 1 and 3, so only a switch into normal mode restarts
        // the 15 s photo cycle.
        if (notifyChanged) {
            scheduleCycleIfNeeded();
        }
    }

    /**
     * Sets the delegate's load-failed flag, then reapplies tab visibility for the current mode.
     */
    public final void applyLyricLoadState(boolean loadFailed, boolean emptyLyric, boolean isUgc,
                                          int ugcCount, boolean receiverLyric) {
        getMusicTabLayout().getLyricViewDelegate().setLoadFailed(loadFailed);
        updateTabVisibility();
    }

    /**
     * Normal mode: records 2 as the mode to return to from compact mode and hides the full-screen
     * tap area.
     */
    public final void enterNormalLyricMode() {
        AvatarCache.qualityLevel = 2;
        presenter.onPlay();
        applyBackgroundStyle(false);
        updateTabVisibility();

        getMusicTabLayout().getLyricViewDelegate().setLyricPercentHeight(AvatarCache.autoRefresh, false);
        defaultLyricMode = 2;
        // The tap area is shown only in compact mode, where it routes single taps to
        // doubleClickListener.
        doubleClickView.setVisibility(View.GONE);
    }

    /**
     * Full mode: switches the lyric view to full screen, records 1 as the mode to return to, and
     * reloads the lyric.
     */
    public final void enterFullLyricMode() {
        AvatarCache.qualityLevel = 1;
        presenter.onSkip();
        updateTabVisibility();
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zlx_lyric", "setLanguage: 3");
        }
        getMusicTabLayout().getLyricViewDelegate().setFullScreen(true);
        applyBackgroundStyle(true);
        defaultLyricMode = 1;
        doubleClickView.setVisibility(View.GONE);

        // With a ui handler the reload waits 200 ms after setFullScreen(true); before
        // onActivityCreated creates the handler it runs at once.
        if (getUiHandler() == null) {
            getMusicTabLayout().getLyricViewDelegate().refreshLyric();
        } else {
            getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMusicTabLayout().getLyricViewDelegate().refreshLyric();
                }
            }, 200L);
        }
    }

    /**
     * Compact mode: stops the presenter's playback view, starts the progress monitor, shows the
     * tap area and the exit hint, and puts the lyric view into full screen.
     */
    public final void enterCompactLyricMode() {
        AvatarCache.qualityLevel = 3;
        presenter.stopPlayback();
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zlx_lyric", "setLanguage: 5");
        }

        applyBackgroundStyle(false);
        updateTabVisibility();

        // The first-show flag is cleared the first time compact mode is entered while the page is
        // locked.
        if (SettingPrefs.getInstance().isFirstShowFullScreenLyric() && isLocked()) {
            SettingPrefs.getInstance().setFirstShowFullScreenLyric(false);
        }

        updateProgressPrefs();
        // Makes the tap area receive taps, which come back through doubleClickListener to leave
        // this mode.
        doubleClickView.setVisibility(View.VISIBLE);
        // Removing message 70 before sending keeps one pending exit hint; the hint is shown only
        // if the level is still 3 when it is handled.
        uiHandler.removeMessages(70);
        uiHandler.sendEmptyMessage(70);
        getMusicTabLayout().getLyricViewDelegate().enterFullScreen();
    }

    public void initLyricFailListener() {
        LyricFailLayout.LyricFailActionListener listener = new LyricFailLayout.LyricFailActionListener() {

            @Override
            public void onContributeClick() {
            }

            @Override
            public void onDismissClick() {
            }

            @Override
            public void onSearchClick() {
            }
        };
    }

    /**
     * Reads the animation settings and passes the chosen style to the lyric view; with animation
     * off the style "none" is used.
     */
    public final void applyBackgroundStyleForLyric(boolean pIsNeedResetBg) {
        final EqualizerPrefs eqPrefs = EqualizerPrefs.getInstance();
        boolean lyricSupportAnim = eqPrefs.isLyricAnimationEnabled();
        // Scale animation and bounce are not kept on together: when both are set, bounce is turned
        // off in the prefs and in LyricRefreshScheduler before the style is applied.
        if (lyricSupportAnim && eqPrefs.getLyricAnimationType().equals("scale")
                && eqPrefs.isLyricBounceAnimationEnabled()) {
            eqPrefs.setLyricBounceAnimationEnabled(false);
            LyricRefreshScheduler.setEnabled(false);
        }
        if (lyricSupportAnim) {
            setLyricStyle(eqPrefs.getLyricAnimationType());
        } else {
            setLyricStyle("none");
        }
    }

    /**
     * The current bounce setting is re-read here, so it reflects any change just made by
     * applyBackgroundStyleForLyric.
     */
    public final void setLyricStyle(String animType) {
        final boolean bounceEnabled = EqualizerPrefs.getInstance().isLyricBounceAnimationEnabled();
        getMusicTabLayout().getLyricViewDelegate().onLyricModeChanged(animType, bounceEnabled);
    }

    public boolean isLyricDataPending() {
        return !getMusicTabLayout().getLyricViewDelegate().isAllLyricReady();
    }

    /**
     * Syncs only once all lyric data is ready, then broadcasts SYNC_LYRIC_DATA so other listeners
     * sync too.
     */
    public final void notifyLyricSync() {
        if (!isLyricDataPending()) {
            getMusicTabLayout().getLyricViewDelegate().syncLyric();
            BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.SYNC_LYRIC_DATA"));
        }
    }

    /**
     * Picks the placeholder text for the middle lyric view: loading text when isSongPrivate is
     * true (message 8 passes true when the first queued song has DJ type 0), the slogan otherwise.
     */
    public final void updateDefaultLyricMessage(boolean isSongPrivate) {
        final View lyricView = getLyricViewOrNull();
        String msg = isSongPrivate ? getResources().getString(R.string.kg_playingbar_default_loading_lrc)
                : getResources().getString(R.string.kugou_slogan);
        // A global lyric load failure overrides both texts with the search hint; the flag is set
        // by lyrloadfail and cleared by lyrstartload and lyrloadsuccess.
        if (KGDJApplication.globalLyrLoadFail) {
            msg = getResources().getString(R.string.lyric_search_tips);
        }
        if (lyricView != null && lyricView instanceof IDefaultLyricView) {
            ((IDefaultLyricView) getLyricViewOrNull()).setDefaultMsg(msg);
        }
    }

    /**
     * Answers CommandEvent 16 and 17: true only when the main lyric view exists and the middle
     * view holds lyric data.
     */
    public boolean hasLyricAndView() {
        return getLyricView() != null && getLyricData2() != null;
    }

    /**
     * Reads lyric data from any of the four lyric view families, tested in this order; null for a
     * null view or any other view type.
     */
    public final LyricData getLyricDataFromView(View view) {
        LyricData lyricData = null;
        if (view == null) {
            return null;
        }
        if (view instanceof com.zaltatro.framework.lyric3.BaseLyricView) {
            lyricData = ((com.zaltatro.framework.lyric3.BaseLyricView)
                    view).getLyricData();
        } else if (view instanceof com.zaltatro.framework.lyric3.KtvBaseLyricView) {
            lyricData = ((com.zaltatro.framework.lyric3.KtvBaseLyricView) view).getLyricData();
        } else if (view instanceof BaseLyricView) {
            lyricData = ((BaseLyricView) view).getLyricData();
        } else if (view instanceof MultiLineLyricView) {
            lyricData = ((MultiLineLyricView) view).getLyricData();
        }
        return lyricData;
    }

    /**
     * 报告播放统计
     */
    public final void reportPlayerStats() {
        // Builds the play-page exposure report: lyric_type is 1 in normal mode (2) and 2 in any
        // other mode.
        int lyricState = AvatarCache.qualityLevel;
        int lyric_type = 2;
        if (lyricState == 2) {
            lyric_type = 1;
        }
        ViperCurrAttribute attribute;
        final String name;
        final String id;
        // The EQ id and name come from the current Viper setting only when EQ is on and a setting
        // exists; otherwise fixed values "0" and a fixed label are sent.
        if (EqualizerPrefs.getInstance().isEqOpen() && (attribute = CommonEnvManager.getViperCurrent()) != null) {
            name = attribute.getViperName();
            id = EQManager.ModeLabels.getLabel((int) attribute.getViperId());
        } else {
            id = "0";
            name = "未开启";
        }
        // Play mode 0 is sent as "2", mode 1 as "1", and any other mode as "3".
        final int playMode = PlaybackServiceUtil.getPlayMode();
        String ptype;
        if (playMode == 0) {
            ptype = "2";
        } else if (playMode == 1) {
            ptype = "1";
        } else {
            ptype = "3";
        }

        // retryCount holds the selected tab index (written in onPageSelected), so tab 0 gets the
        // first label and any other tab the second.
        String svar1 = AvatarCache.retryCount == 0 ? "封面" : "视频";

        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
        String fo1 = wrapper != null ? wrapper.getPagePath() : "";

        AbsFunctionTask task = new AbsFunctionTask(PageEvent.PLAY_PAGE_EXPOSE)
                .setLyric_type("" + lyric_type)
                .setAc_id(id)
                .setAc_name(name)
                .setPtype(ptype)
                .setFo1(fo1)
                .setSvar1(svar1);

        StatisticsReporter.report(task);
    }

    /**
     * Sizes the control bar from AvatarCache.getSampleSize(): 0 and 1 have their own height and
     * top-margin fractions, and every other value uses the _2 pair.
     */
    public final void adjustLayoutParams() {
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) ctrlFuncView.getLayoutParams();
        float ctrlHeight;
        float ctrlBottom;
        // getFraction(id, 1, 1) returns the fraction unscaled, which is what the percent layout
        // expects.
        switch (AvatarCache.getSampleSize()) {
            case 0:
                ctrlHeight = getResources().getFraction(R.fraction.player_ctrl_height_0, 1, 1);
                ctrlBottom = getResources().getFraction(R.fraction.player_ctrl_bottom_0, 1, 1);
                break;
            case 1:
                ctrlHeight = getResources().getFraction(R.fraction.player_ctrl_height_1, 1, 1);
                ctrlBottom = getResources().getFraction(R.fraction.player_ctrl_bottom_1, 1, 1);
                break;
            default:
                ctrlHeight = getResources().getFraction(R.fraction.player_ctrl_height_2, 1, 1);
                ctrlBottom = getResources().getFraction(R.fraction.player_ctrl_bottom_2, 1, 1);
                break;
        }

        // The percent values are written into the existing params and set again so the layout
        // picks up the change.
        params.getLayoutInfo().heightPercent = ctrlHeight;
        params.getLayoutInfo().topMarginPercent = ctrlBottom;
        ctrlFuncView.setLayoutParams(params);
    }

    /**
     * Clears the pending exit hint and any toast, switches the mode, then credits the elapsed time
     * through reportPlayTime, which also restarts its clock.
     */
    public final void toggleFullScreenLyric() {
        uiHandler.removeMessages(70);
        ToastUtils.cancelToast();
        refreshLyricWithState(true, true, false);
        reportPlayTime();
    }

    public void onEvent(FlagSource event) {
        if (event != null) {
            event.isReady();
        }
    }

    /**
     * 报告播放时间
     */
    public final void reportPlayTime() {
        // Credits time spent since the last resume or credit: spans of 3 s or less are dropped,
        // but the clock restarts either way.
        if (resumeTimeMs > 0L) {
            final long playTime = System.currentTimeMillis() - resumeTimeMs;
            // Example: resumed 10000 ms ago gives 10000 ms plus one play count for the stored
            // lyric type; 2000 ms ago gives nothing and restarts the clock.
            if (playTime > 3000L) {
                SettingPrefs.getInstance().addPlayTime(SettingPrefs.getInstance().getLyricType(), playTime);
                SettingPrefs.getInstance().addPlayFrequency(SettingPrefs.getInstance().getLyricType());
            }
            resumeTimeMs = System.currentTimeMillis();
        }
    }

    /**
     * EventBus delivers onEventBackgroundThread off the main thread; code 2 refreshes the current
     * song display.
     */
    public void onEventBackgroundThread(ShortValue event) {
        if (event.code == 2) {
            presenter.showCurrentSong();
        }
    }

    public void unregisterReceiver(BroadcastReceiver b) {
        BroadcastHelper.unregisterAllReceivers(b);
    }

    /**
     * Query events answered on an EventBus background thread; results are written back into the
     * event for the poster to read.
     */
    public void onEventBackgroundThread(PlayerQueryEvent event) {
        final short code = event.code;
        switch (code) {
            case 1: {
                // Code 1 unpacks a favourite request: the hash defaults to "" and the state to
                // false when the bundle lacks them.
                Bundle mBundle = (Bundle) event.payload;
                String hash = mBundle.getString("FAV_HASH", "");
                boolean isFav = mBundle.getBoolean("FAV_STATE");
                String from = mBundle.getString("FAV_FROM");
                presenter.playSong(hash, isFav, from);
                break;
            }
            case 2:
                event.setResult(presenter.getSongName());
                break;
            case 3:
                presenter.getSongName();
                break;
            case 4:
                event.setResultWithHash(presenter.getSongName(), PlaybackServiceUtil.getLyricPathDefault());
                break;
            case 5: {
                // Splits the track name into artist (index 0) and title (index 1); an empty artist
                // is replaced with a fixed label before the "artist - title" string is built.
                String[] artistAndTrackTitle = ArtistMatcherUtil.getArtistAndTrackTitle(PlaybackServiceUtil.getTrackName());
                String artist = artistAndTrackTitle[0];
                String singer = TextUtils.isEmpty(artist) ? "未知歌手" : artist;
                String title = artistAndTrackTitle[1];
                event.setSongInfo(singer.concat(" - ").concat(title), PlaybackServiceUtil.getLyricPathDefault(),
                        PlaybackServiceUtil.getCurrentSource());
                break;
            }
            // Returns the last bottom slice from applyPaletteResult, which is null before the
            // first palette run.
            case 82:
                event.setBitmap(bottomBitmap);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus onEvent runs on the posting thread: code 1 goes back after 50 ms on the UI thread
     * when a stack manager exists, and code 5 opens drive mode.
     */
    public void onEvent(ShortWrapper event) {
        final short msg = event.code;
        switch (msg) {
            case 1:
                // The UI-thread post moves the fallback off whatever thread posted the event.
                ThreadUtils.postOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getStackManager() != null) {
                            onFallback();
                        }
                    }
                }, 50L);
                break;
            case 5:
                getStackManager().startFragment(this, DriveModeFragment.class, null, true, false, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * 点击退出全屏
     */
    public final void bindDoubleClick() {
        doubleClickView.setOnDoubleClickListener(doubleClickListener);
    }

    /**
     * Counterpart of notifyPauseDetails: screen kept on, visibility event posted, and static flag
     * set.
     */
    public final void resumePlayerUi() {
        PlayerUtils.setKeepScreenOn(getView(), true);
        // A cover decoded while the page was not ready is blurred now, with the 200 ms delay of
        // the delayed path.
        if (blurReady) {
            generatePalette(paletteBitmap, useDefaultColor, true);
        }
        EventBus.getDefault().post(new PlayerVisibleEvent(0));
        sPlayerVisible = true;

        // A missing presenter is reported through Preconditions.fail() instead of being
        // dereferenced.
        PlayerPresenter presenter = this.presenter;
        if (presenter == null) {
            Preconditions.fail();
        } else {
            presenter.onBuffer();
        }
    }

    /**
     * Views are paused on every call; the page-level pause work runs only when isViewReady shows a
     * resume has not yet been matched by a pause.
     */
    @Override
    public void onFragmentPause() {
        for (LifecycleCallbacks view : lifecycleViews) {
            view.onPause();
        }
        // isViewReady is cleared here and set in onFragmentResume, pairing each resume with one
        // pause notification.
        if (isViewReady) {
            super.onFragmentPause();
            isViewReady = false;
            notifyPauseDetails();
            presenter.onPause();
            isPaused = true;
        }
        // The presenter and both tab pages are paused on every call, outside the isViewReady
        // guard.
        presenter.stop();
        if (getMusicTabLayout() != null) {
            getMusicTabLayout().onPause();
        }
        if (getVideoEffectTab() != null) {
            getVideoEffectTab().onPause();
        }
    }

    @Override
    public void onFragmentResume() {
        for (LifecycleCallbacks view : lifecycleViews) {
            view.onResume();
        }
        // Restarts the resume clock and the progress tick (instruction 4, remove-then-send so one
        // tick is pending) before showing the player UI.
        if (!isLazyReady()) {
            isViewReady = true;
            LyricDownloader.getInstance().setAutoDownload(true);
            super.onFragmentResume();
            isPaused = false;
            resumeTimeMs = System.currentTimeMillis();

            getLightWork().removeInstructions(4);
            getLightWork().sendEmptyInstruction(4);
            resumePlayerUi();

            presenter.onResume();
        }

        // Runs whether or not the block above did.
        presenter.onPrepare();

        if (getMusicTabLayout() != null) {
            getMusicTabLayout().onResume();
        }
        if (getVideoEffectTab() != null) {
            getVideoEffectTab().onShow();
        }
    }

    @Override
    public void onLazyCreate(Bundle savedInstanceState) {
        AvatarCache.attach(this);
        // Inflates the player layout; every findView call below looks up ids inside it.
        inflateContent(R.layout.player_page);
        initPagerLayout();
        initViews();
        // The presenter is created after the views because applyLyricLayout and the receiver call
        // it.
        presenter = new PlayerPresenterImpl(this);
        initLyricFailListener();
        bindDoubleClick();
        applyLyricLayout();
        presenter.onCreate();
        presenter.setProgress(PlaybackServiceUtil.getPlayMode());
        // A second applyLyricLayout is posted to the UI thread so it runs again after the current
        // pass.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyLyricLayout();
            }
        });
        // After 500 ms on the decor view: syncs the lyric, starts the refresher and reads the
        // lyric view type for full mode.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                syncLyric();
                refreshLyricManager();
                applyBackgroundStyle(true);
            }
        }, 500L);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The no-argument Handler binds to the current thread's looper; this runs on the main
        // thread, so UI messages are handled there.
        uiHandler = new PlayerMessageHandler(this);
        getPlayerHandler();
        // The cover preload runs on the light work looper before instruction 32 below is queued,
        // so the cover from instruction 24 is handled after it.
        preLoadAvatar();
        // The receiver is registered for the actions below and unregistered in onDestroyView.
        receiver = new PlayerReceiver(this, receiverTag);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.dj.music.dlnavolumechanged");
        filter.addAction("android.intent.action.ACTION_PLAYER_UPDATA_ACCOMPANIMENT_BUTTOM");
        filter.addAction("com.zaltatro.dj.music.playmodechanged");
        filter.addAction("com.zaltatro.dj.music.playstatechanged");
        filter.addAction("com.zaltatro.dj.music.playbackcomplete");
        filter.addAction("com.zaltatro.dj.music.metachanged");
        filter.addAction("com.zaltatro.dj.music.meta.had.changed");
        filter.addAction("com.zaltatro.dj.buffering_resume_play");
        filter.addAction("com.zaltatro.dj.cancel_buffering");
        filter.addAction("com.zaltatro.dj.music.music_hash_updated");
        filter.addAction("com.zaltatro.dj.music.listen_part_changed");
        filter.addAction("com.zaltatro.dj.music.ad_mode_changed");
        filter.addAction("com.zaltatro.dj.lbook.show_vipad");
        filter.addAction("com.zaltatro.dj.dj_flash_refresh");
        filter.addAction("com.zaltatro.dj.music.playbackend");
        filter.addAction("com.zaltatro.dj.music.lyrloadsuccess");
        filter.addAction("action_music_not_prepare");
        filter.addAction("com.zaltatro.dj.music.lyrstartload");
        filter.addAction("com.zaltatro.dj.music.lyrloadfail");
        filter.addAction("com.zaltatro.dj.action.eq.change");
        filter.addAction("com.zaltatro.dj.action.intel_dj_style.change");
        filter.addAction("com.zaltatro.dj.music.play_intel_dj_tag_changed");
        filter.addAction("com.zaltatro.dj.music.special_radio_mode_changed");
        filter.addAction("com.zaltatro.dj.action.playback_service_initialized");
        filter.addAction("com.zaltatro.dj.ACTION_SEEK_BAR_PROGRESS_CHANGED");
        filter.addAction("com.zaltatro.dj.music.avatarfullscreenrepeat");
        filter.addAction("com.zaltatro.dj.music.avatarchanged");
        filter.addAction("com.zaltatro.dj.music.queuechanged");
        filter.addAction("com.zaltatro.dj.reload_queue");
        filter.addAction("com.zaltatro.dj.play_buffering");
        filter.addAction("com.zaltatro.dj.music.startbuffer");
        filter.addAction("com.zaltatro.dj.music.avatarfullscreenchanged");
        filter.addAction("com.zaltatro.dj.music.avatar.download.task.done");
        filter.addAction("com.zaltatro.dj.turn_on_loading_radio_mode");
        filter.addAction("com.zaltatro.dj.turn_off_loading_radio_mode");
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.intent.action.cloudmusic.success");
        filter.addAction("android.intent.action.PLAYER_REQUIRE_ACCOMPANIMENT");
        filter.addAction("com.zaltatro.dj.music.musicservicecommand.calcu_music_hash_finish");
        filter.addAction("com.zaltatro.dj.user_login_success");
        filter.addAction("com.zaltatro.dj.user_logout");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("com.zaltatro.dj.action.author_base_detail");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.success_add_music_to_dao");
        filter.addAction("com.zaltatro.dj.action.sleep.alarm.timer");
        filter.addAction("di_music_alarm_stop_action");
        filter.addAction("dj_music_alarm_start_caculate_remain_time");
        filter.addAction("com.zaltatro.dj.action.vip_state_change");
        filter.addAction("com.zaltatro.dj.action.music_package_state_change");
        filter.addAction("com.zaltatro.dj.action.buy_music_success");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("com.zaltatro.dj.lbook.not_need_show_ads");
        // Registers for all the actions above; the receiver drops any broadcast that arrives once
        // the fragment is gone or its view is destroyed.
        BroadcastHelper.registerGlobalReceiver(receiver, filter);
        // Initial burst of instructions: progress tick (4), favourite state (1), song type (257),
        // mode reapply (2, which becomes message 4 with false), queue snapshot (6) and singer
        // picture (32).
        getLightWork().sendEmptyInstruction(4);
        getLightWork().sendEmptyInstruction(1);
        getLightWork().sendEmptyInstruction(257);
        getLightWork().sendEmptyInstruction(2);
        getLightWork().sendEmptyInstruction(6);
        getLightWork().sendEmptyInstruction(32);
        presenter.updateSongName(PlaybackServiceUtil.getTrackName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                presenter.setControlVisible(PlaybackServiceUtil.isPlayingNow());
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (SystemUtils.isLargeScreen()) {
            imageLayout.resetWidth();
        }
    }

    @Override
    public void onDestroyView() {
        for (LifecycleCallbacks view : lifecycleViews) {
            view.onDestroy();
        }
        BroadcastHelper.unregisterAllReceivers(receiver);
        presenter.destroy();
        if (getMusicTabLayout() != null) {
            getMusicTabLayout().releaseResources();
        }
        if (getVideoEffectTab() != null) {
            getVideoEffectTab().releaseVideo();
        }
        EventBus.getDefault().post(new IntEvent(2));
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        scheduleBlurInit();
    }

    public final void syncLyric() {
        notifyLyricSync();
    }

    /**
     * 全屏歌词模式下读取歌词控件可用类型
     */
    public final void applyBackgroundStyle(boolean state) {
        View lyricView = getLyricView();
        if (lyricView == null) {
            return;
        }
        if (state && AvatarCache.qualityLevel == 1) {
            if (lyricView instanceof com.zaltatro.framework.lyric3.BaseLyricView) {
                ((com.zaltatro.framework.lyric3.BaseLyricView) getLyricView()).getCanUseType();
            } else if (lyricView instanceof BaseLyricView) {
                ((BaseLyricView) getLyricView()).getCanUseType();
            } else if (lyricView instanceof MultiLineLyricView) {
                ((MultiLineLyricView) getLyricView()).getCanUseType();
            }
        }
    }

    /**
     * Loads the cover with source key 0; true loads the default picture and false decodes
     * currentFullPath.
     */
    public final void refreshBlurBackground(boolean isDftSource) {
        processBlurAndPalette(isDftSource, 0);
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    public boolean isPanelOpen() {
        return false;
    }

    public void showToastRes(int msg) {
        ToastUtils.showShortRes(KGCommonApplication.getContext(), msg);
    }

    public void show2(CharSequence msg) {
        ToastUtils.postLongText(KGCommonApplication.getContext(), String.valueOf(msg));
    }

    /** Views that hear the page's resume, pause, stop and destroy (the MVP views of the page). */
    public final ArrayList<LifecycleCallbacks> lifecycleViews = new ArrayList<LifecycleCallbacks>();

    /**
     * Registered views get resume, pause, stop and destroy in the order they were added; initViews
     * registers ctrlFuncView.
     */
    public void registerView(LifecycleCallbacks view) {
        lifecycleViews.add(view);
    }

    /**
     * Finds the page views and wires the lyric view; it needs swipeTabLayout from initPagerLayout.
     */
    public final void initViews() {
        PercentRelativeLayout rootContainer = (PercentRelativeLayout) findView(R.id.play_page_id);
        ViewGroup cardParent = (ViewGroup) findView(R.id.player_bottom_half_layout);
        ctrlFuncView = (CtrlFuncView) findView(R.id.player_fragment_bottom_holder);
        // The control bar is sized before it is given this fragment.
        adjustLayoutParams();
        ctrlFuncView.setPlayerFragment(this);
        doubleClickView = (DoubleClickView) findView(R.id.player_full_lyric_event_area);
        lyricMask = findView(R.id.player_lyric_mask);
        registerView(ctrlFuncView);
        imageLayout = (PlayerImageLayout) findView(R.id.player_album_background);
        blurHelper = new CoverBackgroundHelper(findView(R.id.sv_ctrl_func_bg));
        // Each loaded lyric data set is announced to the presenter as PlayerEvent 31.
        getMusicTabLayout().getLyricViewDelegate().setLyricDataLoadListener(new BaseLyricView.OnLyricDataLoadedListener() {
            @Override
            public void onLyricDataLoaded(LyricData ldt) {
                EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 31));
            }
        });
        // The cast expects the middle lyric view to be a PlayerMusicMiddleLyricView; it gets
        // gesture handling and is handed the swipe pager.
        PlayerMusicMiddleLyricView lyricView = (PlayerMusicMiddleLyricView) getMusicTabLayout().getLyricViewDelegate().getMiddleLyricInstance();
        lyricView.setGestureDetectorEnable(true);
        lyricView.setNeedSlidingView(swipeTabLayout.getSwipeViewPager());
    }

    /**
     * Sets up the swipe pager and its listener; the field is assigned inside the call so the
     * listener can read it.
     */
    public final void initPagerLayout() {
        (swipeTabLayout = (PlayerSwipeTabViewPagerLayout) findView(R.id.player_lande_ro_layout)).setup(this, new TabPagerBinder.PageListener() {
            @Override
            public void onTabSelected(int position) {
                EventBus.getDefault().post(new PlayerSwipeTabViewPagerLayout.PlayerSwipeEvent((short) 2, position,
                        swipeTabLayout.getViewPagerCount()));
            }

            @Override
            public void onPageChanged(int position) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(FragmentCompat.TAG, "mPlayerLandeRoViewPagerLayout -->mPlayerLandeRoViewPagerLayout --> onPageSelectedAfterAnimation: position" + position);
                }
                isPageScrolling = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(FragmentCompat.TAG, "mPlayerLandeRoViewPagerLayout -->onPageScrollStateChanged: state=" + state);
                }
                // State 1 is the dragging state, so isPageScrolling marks a swipe in progress
                // until onPageChanged clears it.
                if (state == 1) {
                    isPageScrolling = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(FragmentCompat.TAG, "mPlayerLandeRoViewPagerLayout -->onPageScrolled: position" + position + " positionOffset=" + positionOffset + " positionOffsetPixels=" + positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Saves the tab for the next open and stores the index in AvatarCache.retryCount,
                // which reportPlayerStats and generatePalette read as the selected tab.
                CommonSettingPrefs.getInstance().setPlayerFragmentTab(position);
                // Shared static state: every page selection overwrites it.
                AvatarCache.retryCount = position;
                AvatarCache.lastTag = swipeTabLayout.getCurrentItemName();

                refreshListenPanel();

                // Page 0 gets the selected blur background and page 1 the normal one.
                if (position == 0) {
                    blurHelper.applySelectedBackground();
                } else if (position == 1) {
                    blurHelper.applyNormalBackground();
                }
                PlayerMusicMiddleLyricView lyricView = (PlayerMusicMiddleLyricView) getMusicTabLayout().getLyricViewDelegate().getMiddleLyricInstance();
                // Speed mode is turned off on page 0 and on for page 1 only when the pager has
                // three pages.
                if (position == 0) {
                    presenter.setSpeedMode(false);
                } else if (position == 1 && swipeTabLayout.getViewPagerCount() == 3) {
                    presenter.setSpeedMode(true);
                }
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(FragmentCompat.TAG, "mPlayerLandeRoViewPagerLayout --> onPageSelected: position" + position);
                }
                EventBus.getDefault().post(new PlayerSwipeTabViewPagerLayout.PlayerSwipeEvent((short) 1, position,
                        isPageScrolling, swipeTabLayout.getViewPagerCount()));

                reportPlayerStats();
            }
        });
        // Seeds the shared tab fields from the pager before any page is selected.
        AvatarCache.retryCount = swipeTabLayout.getCurrentIndex();
        AvatarCache.lastTag = swipeTabLayout.getCurrentItemName();
        // After 100 ms the saved tab is restored by onTabSelectedRefresh.
        swipeTabLayout.postDelayed(this::onTabSelectedRefresh, 100L);
    }

    /**
     * Switches to the saved tab when it differs from the current one and is below the tab count;
     * otherwise reports the page stats directly, then refreshes the listen panel.
     */
    public final void onTabSelectedRefresh() {
        final int tabIndex = CommonSettingPrefs.getInstance().getPlayerFragmentTab();
        // A saved index at or past the tab count is ignored, so a stale value from a pager with
        // more tabs does not break the switch.
        if (swipeTabLayout.getCurrentItem() != tabIndex && tabIndex < swipeTabLayout.getTabLength()) {
            swipeTabLayout.switchPage(tabIndex, false);
        } else {
            reportPlayerStats();
        }
        refreshListenPanel();
    }

    public final void onEmptyTask() {
    }

    @Override
    public String getSource() {
        return "播放页";
    }

    public final void applyBlurBackground() {
        BitmapLoader.loadBitmap(getContext());
    }

    /**
     * 设置模糊背景图
     */
    public final void applyBlurBitmap(Bitmap blurBmp, boolean solidImage) {
        getMusicTabLayout().setBitmapSafely(blurBmp, solidImage);

        EventBus.getDefault().post(new IntEvent(4));
    }

    /**
     * Uses source key 0.
     */
    public final void loadAvatar(final String fullPath, final boolean hasCmd) {
        loadAvatarWithSource(fullPath, hasCmd, 0);
    }

    /**
     * Chooses what to decode: a real path without a command decodes the file unless it repeats the
     * last path, and an empty path, the "default_full_path" sentinel or a command loads the
     * default picture, delayed when isBlurEnabled().
     */
    public final void loadAvatarWithSource(final String fullPath, final boolean hasCmd, final int source) {
        // Cancels the pending photo cycle subscription and any delayed default load before
        // starting a new one.
        cancelSubscription();
        Subscription avatarSubscription = this.avatarSubscription;
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
        }

        // Shifts the current path to previous; processBlurAndPalette compares the two.
        String oldFullPath = this.currentFullPath;
        previousFullPath = oldFullPath;
        this.currentFullPath = fullPath;

        // An empty path or the sentinel skips this branch and leads to the default-picture
        // branches.
        if (!TextUtils.isEmpty(fullPath) && !fullPath.equals("default_full_path") && !hasCmd) {
            // A repeated path outside compact mode re-runs only for the Album, Album_SQUARE_BIG
            // and Album_SQUARE_SMALL avatar types (Album also posts IntEvent 4); other types do
            // nothing, for example FullScreen with "/a.jpg" twice.
            if (fullPath.equals(oldFullPath) && !isLyricLoading) {
                if (fullPath.equals(oldFullPath)) {
                    AvatarUtils.AvatarType type = AvatarCache.detectAvatarType();
                    if (type == AvatarUtils.AvatarType.Album) {
                        processBlurAndPalette(false, source);
                        EventBus.getDefault().post(new IntEvent(4));
                    } else if (AvatarUtils.AvatarType.Album_SQUARE_BIG == type) {
                        processBlurAndPalette(false, source);
                    } else if (AvatarUtils.AvatarType.Album_SQUARE_SMALL == type) {
                        processBlurAndPalette(false, source);
                    }
                }
            } else {
                // A new path, or any path while compact mode is loading, is decoded from the file.
                processBlurAndPalette(false, source);
            }
        } else if (isBlurEnabled()) {
            // The pending flag is consumed here, so only one delayed load is armed per pending
            // blur.
            blurPending = false;
            // delay() without a scheduler uses RxJava's computation scheduler, so the default load
            // starts there after 1000 ms; errors are swallowed.
            this.avatarSubscription = Observable.just(Integer.valueOf(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer value) {
                            processBlurAndPalette(true, source);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            // With no pending blur the default picture is loaded at once.
            processBlurAndPalette(true, source);
        }
    }

    /**
     * Decodes the cover on a computation thread, stores it for the blur, starts generatePalette
     * when the page is ready, and posts the picture to the main thread as ScheduledCommandEvent
     * 20.
     */
    public final void processBlurAndPalette(final boolean isDftSource, final int source) {
        blurPending = false;
        // unsubscribing doesn't stop a run already decoding: a run that a newer call has replaced posts nothing
        final int run;
        // Numbers are taken under paletteLock, the same lock held while posting, so a number taken
        // by a newer call is seen by any older run that reaches the post.
        synchronized (paletteLock) {
            run = ++paletteRuns;
        }
        Subscription paletteSubscription = this.paletteSubscription;
        if (paletteSubscription != null && !paletteSubscription.isUnsubscribed()) {
            this.paletteSubscription.unsubscribe();
        }

        // subscribeOn(computation) moves the decoding in map off the caller's thread; the map
        // returns null and the subscriber does nothing, so all output is by side effect.
        this.paletteSubscription = Observable.just(new Pair<Boolean, Integer>(Boolean.valueOf(isDftSource), Integer.valueOf(source)))
                .subscribeOn(Schedulers.computation())
                .map(new Func1<Pair<Boolean, Integer>, Pair<Boolean, Integer>>() {
                    @Override
                    public Pair<Boolean, Integer> call(Pair<Boolean, Integer> booleanIntegerPair) {
                        boolean isDftSource = booleanIntegerPair.first.booleanValue();
                        int apmKey = booleanIntegerPair.second.intValue();
                        final int[] size = PlayerUtils.getRequiredSize(getContext());
                        LogUtils.info("PlayerFragment", "processBlurBmpAndApm-->1:" + AvatarCache.detectAvatarType() + "//" + isDftSource);
                        final Bitmap bitmap;
                        // The default source uses BitmapLoader; otherwise currentFullPath is read
                        // at decode time and sampled down to the size PlayerUtils.getRequiredSize
                        // reports.
                        if (isDftSource) {
                            bitmap = BitmapLoader.loadBitmap(getContext());
                        } else {
                            bitmap = PlayerUtils.decodeSampledBitmapFromFile(currentFullPath, size, false);
                            LogUtils.info("PlayerFragment", "processBlurBmpAndApm-->2:" + AvatarCache.detectAvatarType() + "//decodeSampledBitmapFromFile:" + bitmap);
                        }
                        // A run whose number is no longer the newest after decoding stops before
                        // touching any shared field.
                        if (run != paletteRuns) {
                            return null;
                        }
                        // Default source with refreshAvatarType() true uses AvatarCache's default
                        // bitmap for the colours; default source with it false marks the colours
                        // as defaults.
                        boolean isAlbumMode = isDftSource && AvatarCache.refreshAvatarType();
                        boolean isUseDefaultColor = isDftSource && !AvatarCache.refreshAvatarType();
                        // A null or recycled bitmap leaves paletteBitmap, blurReady and
                        // useDefaultColor from the previous run.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            paletteBitmap = isAlbumMode ? AvatarCache.getDefaultBitmap() : bitmap;
                            blurReady = true;
                            useDefaultColor = isUseDefaultColor;
                        }
                        // When the page is not ready blurReady stays true, and resumePlayerUi
                        // blurs the stored bitmap later.
                        if (isViewReady) {
                            generatePalette(paletteBitmap, isUseDefaultColor, false);
                        }
                        if (LogUtils.toastEnabled) {
                            LogUtils.info("PlayerFragment", "processBlurBmpAndApm-->call: isDftSource=" + isDftSource + " isUseDefaultColor="
                                    + useDefaultColor);
                            LogUtils.info("PlayerFragment", "currentFullPath=" + currentFullPath + " previousFullPath=" + previousFullPath + " isEqual"
                                    + (currentFullPath != null ? Boolean.valueOf(currentFullPath.equals(previousFullPath)) : null));
                        }
                        // 封面路径变化或处于专辑模式时才视为新封面
                        boolean islegalPath;
                        // The picture counts as new when both paths are empty, when the path
                        // changed, or when refreshAvatarType() is true; for example "/a" after
                        // "/a" is not new unless that mode is on.
                        if (TextUtils.isEmpty(currentFullPath) && TextUtils.isEmpty(previousFullPath)) {
                            islegalPath = true;
                        } else {
                            islegalPath = currentFullPath != null && !currentFullPath.equals(previousFullPath)
                                    || AvatarCache.refreshAvatarType();
                        }
                        // The check and the post happen under the lock, so an older run never
                        // posts after a newer call has taken its number.
                        synchronized (paletteLock) {
                            if (run == paletteRuns) {
                                EventPoster.postEvent(new ScheduledCommandEvent((short) 20, new ImageState(bitmap, islegalPath)));
                            }
                        }
                        if (LogUtils.toastEnabled) {
                            LogUtils.info("vz-apm-PlayerFragment", "processBlurBmpAndApm,apmKey " + apmKey);
                        }
                        return null;
                    }
                })
                .subscribe(new Action1<Pair<Boolean, Integer>>() {
                    @Override
                    public void call(Pair<Boolean, Integer> booleanIntegerPair) {
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Blurs the cover on an io thread, extracts colours on a computation thread, then applies the
     * blurred background on the main thread; delayed true adds 200 ms before the blur starts.
     */
    public final void generatePalette(Bitmap cover, boolean useDefaultColor, boolean delayed) {
        Subscription blurSubscription = this.blurSubscription;
        if (blurSubscription != null && !blurSubscription.isUnsubscribed()) {
            this.blurSubscription.unsubscribe();
        }

        final CoverInfo bmInfo = new CoverInfo();
        bmInfo.cover = cover;
        // Marks the stored cover as consumed, so resumePlayerUi does not replay it.
        blurReady = false;

        // The delay runs on Schedulers.io(), so applyBlur in map runs there too.
        this.blurSubscription = Observable.just(bmInfo)
                .delay(delayed ? 200L : 0L, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(new Func1() {
                    public CoverInfo applyBlur(CoverInfo arg) {
                        // An invalid cover is replaced with a 2×2 gray bitmap, so the blur and
                        // palette steps always get a usable image.
                        if (!BitmapUtils.isValidBitmap(arg.cover)) {
                            arg.cover = ImageSaver.createSolidBitmap(Color.GRAY, 2, 2);
                        }
                        Bitmap blurSource = arg.cover;
                        // The blur input is scaled to one eighth of each side, at least 1 px: an
                        // 800×600 cover becomes 100×75 before blurring with radius 25.
                        arg.thumbnail = BlurUtils.blur(getContext(),
                                Bitmap.createScaledBitmap(blurSource, Math.max(1, blurSource.getWidth() / 8), Math.max(1, blurSource.getHeight() / 8), true),
                                25);
                        arg.isVisible = true;
                        return arg;
                    }

                    @Override
                    public Object call(Object o) {
                        CoverInfo arg = (CoverInfo) o;
                        applyBlur(arg);
                        return arg;
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<CoverInfo>() {
                    @Override
                    public void call(CoverInfo coverInfo) {
                        // Colours are computed before the main-thread step, so the subscriber
                        // below reads the themeBgColor of this cover.
                        applyPaletteResult(coverInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CoverInfo>() {
                    @Override
                    public void call(CoverInfo coverInfo) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(FragmentCompat.TAG,
                                    "call: genPaletteAsync islegalBmp="
                                            + BitmapUtils.isValidBitmap(coverInfo.thumbnail)
                                            + " themeBgcolor=" + ColorUtil.toArgbHex(themeBgColor));
                        }
                        // The result is dropped if the view was destroyed while the work ran.
                        if (!isViewCreated()) {
                            return;
                        }
                        if (BitmapUtils.isValidBitmap(coverInfo.thumbnail)) {
                            blurBitmap = coverInfo.thumbnail;
                            getMusicTabLayout().setPlayerBlurBg(themeBgColor);
                            blurHelper.setBlurBackground(getContext(), blurBitmap, themeBgColor);
                            // Tab 0 (retryCount 0) applies the selected background at once; other
                            // tabs wait for their page selection.
                            if (AvatarCache.retryCount == 0) {
                                blurHelper.applySelectedBackground();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.error(FragmentCompat.TAG, "call: doBlurPhoto genPaletteAsync" + throwable.getMessage());
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Computes the theme, lyric and bar colours from the lower half of the cover and posts them
     * with a strip of the blurred thumbnail; it asserts it runs off the main thread.
     */
    public final void applyPaletteResult(CoverInfo coverInfo) {
        Preconditions.checkWorkerThread();
        Bitmap cover = coverInfo.cover;
        // Takes the lower half: for a 600×600 cover, rows 300 to 599 at full width.
        Bitmap swatchTarget = BitmapCropUtils.cropBitmap(cover, 0, cover.getHeight() / 2,
                coverInfo.cover.getWidth(), coverInfo.cover.getHeight() / 2);
        Bitmap gradientBmp = coverInfo.thumbnail;
        final android.support.v7.graphics.Palette palette = android.support.v7.graphics.Palette.from(swatchTarget).generate();
        android.support.v7.graphics.Palette.Swatch swatch;
        // The colour type setting picks the swatch: 1 dominant, 2 light vibrant, 3 light muted, 4
        // vibrant, 5 dark muted, 6 dark vibrant, and any other value dominant.
        switch (CommonSettingPrefs.getInstance().getPlayerColorType()) {
            case 1:
                swatch = palette.getDominantSwatch();
                break;
            case 2:
                swatch = palette.getLightVibrantSwatch();
                break;
            case 3:
                swatch = palette.getLightMutedSwatch();
                break;
            case 4:
                swatch = palette.getVibrantSwatch();
                break;
            case 5:
                swatch = palette.getDarkMutedSwatch();
                break;
            case 6:
                swatch = palette.getDarkVibrantSwatch();
                break;
            default:
                swatch = palette.getDominantSwatch();
                break;
        }
        // A missing swatch falls back to a colour extracted from the cropped half.
        if (swatch == null) {
            themeColor = ImageSaver.extractColor(swatchTarget, 1);
        } else {
            themeColor = ImageSaver.adjustColor(swatch.getRgb(), 1);
        }

        // The background colour is always the darkened dominant colour of the lower half, whatever
        // the setting.
        themeBgColor = DominantColorHelper.darkenDominantColor(swatchTarget);
        if (LogUtils.toastEnabled) {
            LogUtils.debug(FragmentCompat.TAG, String.format(
                    "genPaletteAsync: themeColor=%s, themeBgColor=%s ",
                    ColorUtil.toArgbHex(themeColor), ColorUtil.toArgbHex(themeBgColor)
            ));
        }

        // When refreshAvatarType() is true the lyric colour comes from the dominant or else the
        // vibrant swatch (both missing keeps the old value), and the lyric background is the theme
        // background capped at lightness 0.2.
        if (AvatarCache.refreshAvatarType()) {
            if (palette.getDominantSwatch() != null) {
                lyricColor = ImageSaver.adjustColor(palette.getDominantSwatch().getRgb(), 1);
            } else if (palette.getVibrantSwatch() != null) {
                lyricColor = ImageSaver.adjustColor(palette.getVibrantSwatch().getRgb(), 1);
            }

            lyricBgColor = themeBgColor;
            float[] hsl = new float[3];
            ColorUtils.colorToHSL(lyricBgColor, hsl);
            // Example: HSL lightness 0.45 becomes 0.2; 0.1 is left as is.
            if (hsl[2] >= 0.2F) {
                hsl[2] = 0.2F;
            }
            lyricBgColor = ColorUtils.HSLToColor(hsl);
        } else {
            lyricColor = themeColor;
            lyricBgColor = themeBgColor;
        }

        // In the same mode the theme background gets 0.7 alpha, except for the Album_SQUARE_BIG
        // avatar type.
        if (AvatarCache.refreshAvatarType() && AvatarCache.detectAvatarType() != AvatarUtils.AvatarType.Album_SQUARE_BIG) {
            themeBgColor = ColorUtil.withAlpha(themeBgColor, 0.7F);
        }

        // Posts the theme colour as command 80 and the two background colours to the control bar.
        EventPoster.postEvent(new ScheduledCommandEvent((short) 80, Integer.valueOf(themeColor)));

        EventBus.getDefault().post(new CtrlFuncView.CtrlFuncEvent((short) 2, themeBgColor));
        EventBus.getDefault().post(new CtrlFuncView.CtrlFuncEvent((short) 4, lyricBgColor));

        // Cuts one fifth of each side starting at column 1 and row 4 of a 5×5 grid; a 100×75
        // thumbnail gives a 20×15 strip at (20, 60).
        final int w = gradientBmp.getWidth() / 5;
        final int h = gradientBmp.getHeight() / 5;
        bottomBitmap = Bitmap.createBitmap(gradientBmp, w, h * 4, w, h);
        EventBus.getDefault().post(new CtrlFuncView.CtrlFuncEvent((short) 3, bottomBitmap));
    }

    @Override
    public void applyInsets(Popup insets) {
        super.applyInsets(insets);
        insets.getBounds().top = 0;
        insets.getBounds().bottom = 0;
        insets.dismiss();
    }

    @Override
    public PlayerFragment getPlayerFragment() {
        return this;
    }

    /**
     * Both sizes go through the same compat conversion and are applied to the main and the middle
     * lyric views.
     */
    public final void setLyricTextSize(float originSize, float subOriginSize) {
        float lyricTextSize = PlayerUtils.lyricTextSizeCompat(getContext(), originSize);
        float subLyricTextSize = PlayerUtils.lyricTextSizeCompat(getContext(), subOriginSize);
        getMusicTabLayout().getLyricViewDelegate().setLyricTextSizes(lyricTextSize, subLyricTextSize);
        getMusicTabLayout().getLyricViewDelegate().setMiddleTextSizes(lyricTextSize, subLyricTextSize);
    }

    /**
     * Runs on the light work thread for instruction 1; only DJ type 0 songs with a non-empty hash
     * are checked, and the lookup is by mix id.
     */
    public final boolean isCurrentSongFav() {
        KGSong song = PlaybackServiceUtil.getCurrentSong();
        if (song != null && song.getDjSongType() == 0) {
            String hash = song.getHashValue();
            long mixid = song.getMixId();
            if (TextUtils.isEmpty(hash)) {
                return false;
            }
            return FavCollectManager.INSTANCE.isFavSong(mixid);
        }
        return false;
    }

    /**
     * Counterpart of resumePlayerUi: screen-on released, visibility event and static flag cleared,
     * IntEvent 1 posted and the speed entry hidden.
     */
    public final void notifyPauseDetails() {
        PlayerUtils.setKeepScreenOn(getView(), false);
        EventBus.getDefault().post(new PlayerVisibleEvent(1));
        sPlayerVisible = false;
        EventBus.getDefault().post(new IntEvent(1));
        presenter.hideSpeedEntry();
    }

    /**
     * Main-thread commands: 1 resets the seek bar, 32 reloads the queue, 33 resets the whole page.
     */
    public void onEventMainThread(ShortHolder event) {
        short code = event.ev;
        if (code == 1) {
            getCtrlFuncView().resetSeekBar();
        } else if (code == 32) {
            // Code 32 does nothing until getPlayerHandler has run in onActivityCreated.
            if (playerHandler != null) {
                getLightWork().removeInstructions(6);
                getLightWork().sendEmptyInstruction(6);
            }
        } else if (code == 33) {
            resetPlayerState();
        }
    }

    /**
     * Main-thread commands: 1 shows a toast for a resource id, 2 answers false, 20 shows a decoded
     * cover, and 81 answers with the colour pair.
     */
    public void onEventMainThread(ScheduledCommandEvent event) {
        switch (event.code) {
            case 1: {
                showToastRes(((Integer) event.payload).intValue());
                break;
            }
            case 2: {
                event.dispatch(false);
                break;
            }
            case 20: {
                ImageState bmInfo = (ImageState) event.payload;
                applyBlurBitmap(bmInfo.bitmap, bmInfo.isSelected);
                break;
            }
            // Answers with the lyric colours when refreshAvatarType() is true and with the theme
            // colours otherwise; the values are the last ones from applyPaletteResult.
            case 81: {
                if (AvatarCache.refreshAvatarType()) {
                    event.dispatch(lyricBgColor, lyricColor);
                } else {
                    event.dispatch(themeBgColor, themeColor);
                }
                break;
            }
            default:
                break;
        }
    }

    public void onEventMainThread(ValueMessage msg) {
        final short code = msg.code;
        if (code == 0) {
            getMusicTabLayout().getLyricViewDelegate().setUserVisiable(true);
        } else if (code == 1) {
            getMusicTabLayout().getLyricViewDelegate().setUserVisiable(false);
        }
    }

    public void onEventMainThread(PositionHolder event) {
        PlayerMusicTabLayout layout = getMusicTabLayout();
        if (layout != null) {
            layout.setLyricTopMargin(event.getPosition());
        }
    }

    public void onLyricPathChanged(String fullPath) {
    }

    /**
     * Must run on the main looper; code 1 opens the quality dialog for the current song.
     */
    public void onEvent(NullableIntHolder event) {
        Preconditions.checkLooper(Looper.getMainLooper(), Looper.myLooper());
        final short msg = event.code;
        if (msg == 1) {
            KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
            if (mFavorHelper == null) {
                mFavorHelper = new QualitySwitcher((AbsBaseActivity) getActivity());
            }
            // A null value opens the dialog at position 1.
            int position = event.getValue() != null ? event.getValue().intValue() : 1;
            mFavorHelper.showQualityDialog(wrapper, position);
        }
    }

    /**
     * Commands on the posting thread: 6 toast, 16 and 17 lyric queries, 48 and 49 mode switch, 52
     * lyric visibility, 73 lyric height, 144 opens the Viper list.
     */
    public void onEvent(CommandEvent event) {
        switch (event.code) {
            case 6:
                showToastRes(R.string.tips_no_song_to_play);
                break;
            case 16:
                event.dispatch(hasLyricAndView());
                break;
            case 17:
                event.dispatch(hasLyricAndView(), getLyricData2());
                break;
            case 48:
            case 49:
                refreshLyricWithState(true, true, false);
                break;
            case 52:
                event.dispatch(getMusicTabLayout().getLyricViewDelegate().isUserVisible());
                break;
            case 73:
                // Sets the percent height opposite to AvatarCache.autoRefresh.
                getMusicTabLayout().getLyricViewDelegate().setLyricPercentHeight(!AvatarCache.autoRefresh, true);
                break;
            case 144:
                startFragment(ViperOfficialListFragment.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards typed events to the ui handler as messages with the same what; nothing happens
     * before the handler exists.
     */
    public void onEventMainThread(TypedEvent event) {
        if (getUiHandler() == null) {
            return;
        }
        // Any pending message with the same what is dropped first, so only the newest one is
        // handled.
        getUiHandler().removeMessages(event.what);
        Object payload = event.getPayload();
        // A payload of Integer.MIN_VALUE only cancels: for what 5 with that payload, pending
        // message 5 is removed and nothing is sent.
        if (payload != null && payload instanceof Integer && ((Integer) payload).intValue() == Integer.MIN_VALUE) {
            return;
        }
        final Message msg = getUiHandler().obtainMessage(event.what);
        if (event.getPayload() != null) {
            msg.obj = event.getPayload();
        }
        // -1 means not set: only arguments of 0 or more are copied into the message.
        if (-1 < event.getArg1()) {
            msg.arg1 = event.getArg1();
        }
        if (-1 < event.getArg2()) {
            msg.arg2 = event.getArg2();
        }
        getUiHandler().sendMessage(msg);
    }

    /**
     * Asks the playback service to reload the lyric, with 6 in "source_apm_lyric_load".
     */
    public void onEvent(QualityChangedEvent event) {
        Intent intent = new KGIntent("com.zaltatro.dj.music.musicservicecommand.change_lyr");
        intent.putExtra("source_apm_lyric_load", 6);
        BroadcastHelper.sendBroadcast2(intent);
    }

    /**
     * True for compact (3) and full (1) modes; the result comes from qualityLevel, not from the
     * stored type that is logged.
     */
    public final boolean isLyricStateFullMode() {
        if (LogUtils.toastEnabled) {
            LogUtils.info("isLyricStateFullMode", "" + SettingPrefs.getInstance().getLyricType());
        }
        int lyricState = AvatarCache.qualityLevel;
        return lyricState == 3 || lyricState == 1;
    }

    /**
     * Full mode shows the first lyric area and hides the second, normal mode does the reverse, and
     * compact mode leaves both as they are.
     */
    public final void updateTabVisibility() {
        PlayerPresenter presenter = this.presenter;
        PlayerScrollableController renderer;
        if (presenter != null) {
            renderer = presenter.getDelegate();
        } else {
            renderer = null;
        }
        int lyricState = AvatarCache.qualityLevel;
        if (lyricState == 1) {
            getMusicTabLayout().onPageChanged(View.VISIBLE, View.GONE, false);
            if (renderer != null) {
                renderer.onPageVisible();
            }
        } else if (lyricState == 2) {
            getMusicTabLayout().onPageChanged(View.GONE, View.VISIBLE, false);
            if (renderer != null) {
                renderer.onPageSelected();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
                reportPlayTime();
                break;
            case KeyEvent.KEYCODE_BACK:
                // While locked, back leaves compact mode first; otherwise it credits play time and
                // goes back, and either way consumes the key.
                if (isLocked()) {
                    if (AvatarCache.qualityLevel == 3) {
                        refreshLyricWithState(true, true, false);
                        return true;
                    }
                    reportPlayTime();
                    onFallback();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handler on the worker looper; the weak reference lets the fragment be collected while
     * messages wait.
     */
    public static class PlayerUiHandler extends Handler {
        public final WeakReference<PlayerFragment> fragmentRef;

        public PlayerUiHandler(Looper looper, PlayerFragment fragment) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            KGFrameworkFragment fragment = fragmentRef.get();
            // Messages are read only while the fragment and its view exist.
            if (fragment != null && fragment.isViewCreated()) {
                int what = msg.what;
            }
        }
    }

    /**
     * Instruction handler on its own looper: it reads playback state, then posts numbered messages
     * to the fragment's ui handler or re-arms itself.
     */
    public static class PlayerLightWork extends InstructionHandler {

        public final WeakReference<PlayerFragment> fragmentRef;

        public PlayerLightWork(String tag, PlayerFragment fragment) {
            super(tag);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleInstruction(Instruction2 instruction) {
            // Instructions that arrive after the fragment or its view is gone are dropped.
            final PlayerFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isViewCreated()) {
                return;
            }

            switch (instruction.code) {
                // Favourite state goes out as message 1: arg1 1 for a favourite and 0 otherwise,
                // with the instruction's arg as obj.
                case 1: {
                    if (fragment.isCurrentSongFav()) {
                        fragment.getUiHandler().removeMessages(1);
                        fragment.getUiHandler().obtainMessage(1, 1, 0, Integer.valueOf(instruction.arg))
                                .sendToTarget();
                    } else {
                        fragment.getUiHandler().removeMessages(1);
                        fragment.getUiHandler()
                                .obtainMessage(1, 0, 0, Integer.valueOf(instruction.arg))
                                .sendToTarget();
                    }
                    break;
                }
                // 2 and 3 both become message 4 (mode refresh): 2 carries false, which reapplies
                // the mode, and 3 carries true, which switches it.
                case 2: {
                    fragment.getUiHandler().removeMessages(4);
                    fragment.getUiHandler().obtainMessage(4, Boolean.valueOf(false)).sendToTarget();
                    break;
                }
                case 3: {
                    fragment.getUiHandler().removeMessages(4);
                    fragment.getUiHandler().obtainMessage(4, Boolean.valueOf(true)).sendToTarget();
                    break;
                }
                // Progress tick: the control bar updates progress and returns the delay until the
                // next tick; paused pages and an uninitialised service get no tick.
                case 4: {
                    if (PlaybackServiceUtil.isServiceInitialized() && fragment.isViewCreated() && !fragment.isPaused) {
                        long delayMillis = fragment.getCtrlFuncView().updateProgress();
                        boolean hasTotalTime = !TextUtils.isEmpty(fragment.getCtrlFuncView().getTotalTimeTvStr())
                                && !TextUtils.equals(fragment.getCtrlFuncView().getTotalTimeTvStr(),
                                fragment.getResources().getString(R.string.player_seeker_time_def));
                        // Ticking stops when nothing is playing and either a total time is shown
                        // or no song is queued; a playstate or seek broadcast starts it again.
                        if (!PlaybackServiceUtil.isPlayingNow()
                                && (hasTotalTime || PlaybackServiceUtil.getCurrentWrapper() == null)) {
                            // 未播放时停止刷新进度
                            break;
                        }
                        // Remove-then-send keeps one pending tick.
                        removeInstructions(4);
                        sendEmptyInstructionDelayed(4, delayMillis);
                    }
                    break;
                }
                // Photo cycle: the switch broadcast is sent only when the page is lazy-ready,
                // playing and locked, and the avatar type is FullScreen or SoClip.
                case 5: {
                    if (fragment.isLazyReady() && PlaybackServiceUtil.isPlayingNow() && fragment.isLocked()) {
                        if (AvatarCache.detectAvatarType() != AvatarUtils.AvatarType.FullScreen
                                && AvatarCache.detectAvatarType() != AvatarUtils.AvatarType.SoClip) {
                            if (LogUtils.toastEnabled) {
                                LogUtils.debug("zlx_album", "当前写真模式不需要轮播图片");
                            }
                        } else {
                            BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.ACTION_SWITCH_FULL_SCREEN_PHOTO"));
                        }
                    }
                    // While lazy-ready the cycle re-arms itself every 15000 ms, whether or not a
                    // photo was switched.
                    if (fragment.isLazyReady()) {
                        removeInstructions(5);
                        sendEmptyInstructionDelayed(5, 15000L);
                    }
                    break;
                }
                // Snapshot of the whole queue and its list type, sent as message 8 with the type
                // in arg1.
                case 6: {
                    KGMusicWrapper[] wrappers = PlaybackServiceUtil.getQueueAll();
                    int playType = PlaybackServiceUtil.getPlayListType();
                    fragment.getUiHandler().removeMessages(8);
                    fragment.getUiHandler().obtainMessage(8, playType, -1, wrappers).sendToTarget();
                    break;
                }
                case 24: {
                    // The singer's picture that instruction 32 and the avatar broadcast hand on: the page's cover.
                    fragment.loadAvatar((String) instruction.obj, false);
                    break;
                }
                // Reads the title from LyricAvatarOperator, used as the picture path, and queues
                // it as instruction 24, dropping any older 24.
                case 32: {
                    String nowPlayingStr = LyricAvatarOperator.getLyricTitle();
                    removeInstructions(24);
                    obtainInstruction(24, nowPlayingStr).send();
                    break;
                }
                // The song type defaults to 0 when nothing is playing and goes out as message 257.
                case 257: {
                    KGSong currentSong = PlaybackServiceUtil.getCurrentSong();
                    int songType = currentSong != null ? currentSong.getDjSongType() : 0;
                    fragment.getUiHandler().removeMessages(257);
                    fragment.getUiHandler().obtainMessage(257, Integer.valueOf(songType)).sendToTarget();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches the registered broadcasts to the fragment; metachanged asserts it runs on the
     * main thread.
     */
    public static class PlayerReceiver extends BroadcastReceiver {

        public final WeakReference<PlayerFragment> fragmentRef;

        public PlayerReceiver(final PlayerFragment fragment, String sourcePager) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the fragment is collected or its view is destroyed are
            // ignored.
            final PlayerFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isViewCreated()) {
                return;
            }

            final String action = intent.getAction();

            if (LogUtils.toastEnabled) {
                LogUtils.debug("TEST", "player,action:" + action);
            }

            // A play mode change passes the new mode to the presenter.
            if ("com.zaltatro.dj.music.playmodechanged".equals(action)) {
                fragment.presenter.setProgress(PlaybackServiceUtil.getPlayMode());
            } else if ("com.zaltatro.dj.music.playstatechanged".equals(action)) {
                // Play state change: updates the controls and video page, restarts the lyric
                // refresher and the progress tick, which stops while paused, and posts IntEvent 7.
                if (fragment.presenter == null) {
                    return;
                }
                boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                fragment.getVideoEffectTab().setPlayMusicState(isPlaying);
                fragment.presenter.setControlVisible(isPlaying);

                if (LogUtils.toastEnabled) {
                    LogUtils.debug("TEST", "startLyricRefresh:" + action);
                }
                LyricRefreshHandler.getInstance().startRefresh();

                if (LogUtils.toastEnabled) {
                    LogUtils.debug("TEST", "startLyricRefresh1:" + action);
                }

                // Remove-then-send keeps one pending tick.
                fragment.getLightWork().removeInstructions(4);
                fragment.getLightWork().sendEmptyInstruction(4);
                EventBus.getDefault().post(new IntEvent(7));
                fragment.presenter.stop();
            } else if ("com.zaltatro.dj.music.playbackcomplete".equals(action)) {
                boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                fragment.presenter.setControlVisible(isPlaying);
                fragment.getVideoEffectTab().setPlayMusicState(isPlaying);
            } else if ("com.zaltatro.dj.buffering_resume_play".equals(action)) {
                fragment.presenter.updateSongName(PlaybackServiceUtil.getTrackName());
                fragment.presenter.playCurrent();
                boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                fragment.presenter.setControlVisible(isPlaying);
                fragment.getVideoEffectTab().setPlayMusicState(isPlaying);
                fragment.getLightWork().removeInstructions(6);
                fragment.getLightWork().sendEmptyInstruction(6);
            } else if ("com.zaltatro.dj.music.listen_part_changed".equals(action)) {
                fragment.refreshListenPanel();
            } else if ("com.zaltatro.dj.music.ad_mode_changed".equals(action)) {
                fragment.presenter.hideSpeedEntry();
            } else if ("com.zaltatro.dj.dj_flash_refresh".equals(action)) {
            } else if ("com.zaltatro.dj.music.metachanged".equals(action)) {
                // New song: favourite state (1) and song type (257) are queried again, the lyric
                // position is zeroed, the name and presenter are refreshed, and the photo cycle is
                // cancelled.
                Preconditions.checkMainThread();
                fragment.avatarLoaded = true;
                fragment.getCtrlFuncView().resetSeekBar();
                // Each re-query removes its pending instruction before sending, so a burst of
                // metachanged broadcasts yields one query each.
                fragment.getLightWork().removeInstructions(1);
                fragment.getLightWork().sendEmptyInstruction(1);
                fragment.getLightWork().removeInstructions(257);
                fragment.getLightWork().sendEmptyInstruction(257);
                LyricAvatarOperator.setPosition(0L);
                LyricRefreshHandler.getInstance().startRefresh();
                fragment.presenter.updateSongName(PlaybackServiceUtil.getTrackName());
                fragment.presenter.playCurrent();
                // Instruction 5 is removed without being re-sent; scheduleCycle or a later mode
                // change starts it again.
                fragment.getLightWork().removeInstructions(5);
                EventPoster.postEvent(new ValueMessage((short) 18));
                PlaybackServiceUtil.getCurrentWrapper();
                if (LogUtils.toastEnabled) {
                    LogUtils.print("cwt log startQueryAdvertisementOrSong from META_CHANGED");
                }
                fragment.presenter.notifyModeChanged(fragment.isLyricLoading);
                fragment.presenter.refresh();
                fragment.getVideoEffectTab().scheduleDelayedCheck();
                EventBus.getDefault().post(new IntEvent(6));
                PlaybackServiceUtil.getLyricPathDefault();
            } else if (action.equals("com.zaltatro.dj.music.meta.had.changed")) {
                fragment.presenter.notifyModeChanged(fragment.isLyricLoading);
            } else if ("com.zaltatro.dj.music.musicservicecommand.calcu_music_hash_finish".equals(action)) {
                String hash = intent.getStringExtra("hash");
                fragment.presenter.updateLyric(hash);
            } else if ("com.zaltatro.dj.music.music_hash_updated".equals(action)) {
            } else if ("com.zaltatro.dj.music.playbackend".equals(action)) {
                // End of playback clears the whole page through resetPlayerState.
                fragment.resetPlayerState();
            } else if ("com.zaltatro.dj.music.lyrstartload".equals(action)) {
                // A lyric load starting clears the global failure flag and isLyricReady, so a
                // pending notifyLyricNotPrepared check does nothing.
                KGDJApplication.globalLyrLoadFail = false;
                fragment.updateLyricLoading(false);
                fragment.avatarLoaded = true;
                fragment.isLyricReady = false;
                LyricAvatarOperator.setPosition(0L);
                LyricRefreshHandler.getInstance().startRefresh();
            } else if ("action_music_not_prepare".equals(action)) {
                // Sets isLyricReady and schedules the 500 ms tab check.
                fragment.isLyricReady = true;
                fragment.notifyLyricNotPrepared();
                fragment.onEmptyTask();
            } else if ("com.zaltatro.dj.music.lyrloadsuccess".equals(action)) {
                // A successful load clears the failure flags, syncs the lyric and queues the cover
                // instruction 64.
                KGDJApplication.globalLyrLoadFail = false;
                fragment.avatarLoaded = false;
                fragment.isLyricReady = false;
                fragment.updateLyricLoading(false);
                fragment.notifyLyricSync();
                fragment.sendCoverInstruction(false);
            } else if ("com.zaltatro.dj.music.lyrloadfail".equals(action)) {
                fragment.avatarLoaded = false;
                fragment.isLyricReady = false;
                // With repeat-all on the failure is not shown; otherwise the extras are read with
                // defaults false, false and 0.
                if (!PlaybackServiceUtil.isRepeatAll()) {
                    KGDJApplication.globalLyrLoadFail = true;
                    boolean hasDesktopEmpty = intent.getBooleanExtra("lyrc_empty", false);
                    boolean isUGC = intent.getBooleanExtra("lyrc_ugc", false);
                    int ugcCount = intent.getIntExtra("lyric_ugc_count", 0);
                    fragment.applyLyricLoadState(true, hasDesktopEmpty, isUGC, ugcCount, true);
                }
            } else if ("com.zaltatro.dj.action.eq.change".equals(action)) {
                EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 42));
            } else if ("com.zaltatro.dj.music.play_intel_dj_tag_changed".equals(action)) {
                EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 45));
            } else if ("com.zaltatro.dj.action.intel_dj_style.change".equals(action)) {
                EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 44));
            } else if ("com.zaltatro.dj.action.playback_service_initialized".equals(action)) {
                if (!SystemUtils.isExternalStorageMounted()) {
                    return;
                }
            } else if ("com.zaltatro.dj.ACTION_SEEK_BAR_PROGRESS_CHANGED".equals(action)) {
                fragment.getLightWork().removeInstructions(4);
                fragment.getLightWork().sendEmptyInstruction(4);
            } else if ("com.zaltatro.dj.music.avatarchanged".equals(action)) {
                // The bar avatar path becomes instruction 24, replacing any pending one.
                String path = intent.getStringExtra("bar_avatar");
                fragment.getLightWork().removeInstructions(24);
                fragment.getLightWork().obtainInstruction(24, path).send();
            } else if ("com.zaltatro.dj.music.avatarfullscreenrepeat".equals(action)) {
            } else if ("com.zaltatro.dj.music.queuechanged".equals(action)) {
                fragment.getLightWork().removeInstructions(6);
                fragment.getLightWork().sendEmptyInstruction(6);
            } else if ("com.zaltatro.dj.reload_queue".equals(action)) {
                fragment.getLightWork().removeInstructions(6);
                fragment.getLightWork().sendEmptyInstruction(6);
            } else if ("com.zaltatro.dj.play_buffering".equals(action)
                    || "com.zaltatro.dj.music.startbuffer".equals(action)) {
                // The try block also covers an intent without extras, where getExtras() returns
                // null; the exception is logged and the controls are not updated.
                try {
                    intent.getExtras().getInt("QualityBarPosition");
                    PlaybackServiceUtil.getCurrentWrapper();
                    if (PlaybackServiceUtil.isRadioMode()) {
                        PlaybackServiceUtil.isOnlinePlaying();
                    }
                    boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                    fragment.presenter.setControlVisible(isPlaying);
                    fragment.getVideoEffectTab().setPlayMusicState(isPlaying);
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            } else if ("com.zaltatro.dj.cancel_buffering".equals(action)) {
                boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                fragment.presenter.setControlVisible(isPlaying);
                fragment.getVideoEffectTab().setPlayMusicState(isPlaying);
            } else if ("com.zaltatro.dj.turn_on_loading_radio_mode".equals(action)) {
                boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                fragment.presenter.setControlVisible(isPlaying);
                fragment.getVideoEffectTab().setPlayMusicState(isPlaying);
            } else if ("com.zaltatro.dj.turn_off_loading_radio_mode".equals(action)) {
                boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                fragment.presenter.setControlVisible(isPlaying);
                fragment.getVideoEffectTab().setPlayMusicState(isPlaying);
            } else if ("android.intent.action.HEADSET_PLUG".equals(action)) {
                if (intent.hasExtra("state")) {
                    intent.getIntExtra("state", 2);
                }
            } else if ("android.intent.action.cloudmusic.success".equals(action)) {
                if (intent.getStringExtra("android.intent.action.cloudmusic.success.tag").equals("PlayerFragment")) {
                    intent.getBooleanExtra("android.intent.action.cloudmusic.success.flag", true);
                    intent.getBooleanExtra("android.intent.action.cloudmusic.success.isshowdialog", true);
                    intent.getIntExtra("android.intent.action.cloudmusic.fail.result", 0);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("PlayerPresenter", "onReceive: CLOUD_MUSIC_SUCCESS");
                    }
                }
            } else if ("android.intent.action.success_add_music_to_dao".equals(action)) {
                if (LogUtils.toastEnabled) {
                    LogUtils.error("PlayerPresenter", "onReceive: RESULT_OF_SUCCESS_ADD_MUSIC_TO_DAO");
                }
                boolean playerVisible = PlayerFragment.sPlayerVisible;
            } else if ("android.intent.action.SCREEN_OFF".equals(action)
                    || "android.intent.action.SCREEN_ON".equals(action)
                    || "android.intent.action.USER_PRESENT".equals(action)) {
            } else if ("com.zaltatro.dj.music.dlnavolumechanged".equals(action)) {
                intent.getIntExtra("volume", 0);
            } else if ("com.zaltatro.dj.music.avatarfullscreenchanged".equals(action)) {
                // A new full-screen photo replaces the cover at once, and the photo cycle
                // countdown restarts.
                String path = intent.getStringExtra("full_screen_avatar");
                fragment.cancelSubscription();
                fragment.loadAvatarWithSource(path, false, 0);
                if (TextUtils.isEmpty(path)) {
                    // No full-screen photo (a reset): the singer's picture, if any, is the cover again (32 → 24)
                    fragment.getLightWork().sendEmptyInstruction(32);
                }
                // Runs for both an empty and a real path.
                fragment.scheduleCycle();
            } else if ("com.zaltatro.dj.action.author_base_detail".endsWith(action)
                    || "android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                    || "com.zaltatro.dj.action.sleep.alarm.timer".equals(action)
                    || "di_music_alarm_stop_action".equals(action)) {
            } else if ("dj_music_alarm_start_caculate_remain_time".equals(action)) {
            }
            // These three actions reach this check after the chain above, which has no branch for
            // them, and each refreshes the listen panel.
            if ("com.zaltatro.dj.action.music_package_state_change".equals(action)
                    || "com.zaltatro.dj.action.vip_state_change".equals(action)
                    || "com.zaltatro.dj.action.buy_music_success".equals(action)) {
                fragment.refreshListenPanel();
            }
        }
    }

    /**
     * Main-thread message handler; the weak reference lets the fragment be collected while
     * messages wait.
     */
    public static class PlayerMessageHandler extends Handler {
        public final WeakReference<PlayerFragment> fragmentRef;

        public PlayerMessageHandler(PlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Messages that arrive after the fragment or its view is gone are dropped.
            final PlayerFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isViewCreated()) {
                return;
            }

            final int what = msg.what;

            switch (what) {
                case 1: {
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("PlayerPresenter", "handleMessage: UI_MSG_UPDATE_FAV_STATE--msg.arg1=" + msg.arg1);
                    }
                    // The favourite state is posted as ValueCarrier 48 unless obj is 1, in which
                    // case nothing is posted.
                    if (msg.arg1 == 1) {
                        if (((Integer) msg.obj).intValue() != 1) {
                            EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(true)));
                        }
                    } else {
                        if (((Integer) msg.obj).intValue() != 1) {
                            EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(false)));
                        }
                        int arg2 = msg.arg2;
                    }
                    break;
                }
                case 3: {
                    // A download request marks its song with fee source 10003 and starts the
                    // download from this page.
                    PlayerPresenterImpl.SongPlayRequest request = (PlayerPresenterImpl.SongPlayRequest) msg.obj;
                    if (request != null) {
                        request.song.setQualityFeeSource(10003);
                        SongDownloader.INSTANCE.downloadSong((com.zaltatro.page.framework.KGFragmentActivity) fragment.getActivity(), request.song, fragment.getSource());
                    }
                    break;
                }
                case 4: {
                    // obj true switches the lyric mode and false only reapplies it.
                    fragment.refreshLyricWithState(true, ((Boolean) msg.obj).booleanValue(), false);
                    break;
                }
                case 5: {
                    fragment.getCtrlFuncView().resetSeekBar();
                    break;
                }
                case 8: {
                    KGMusicWrapper[] wrappers = (KGMusicWrapper[]) msg.obj;
                    // An empty or missing queue resets the seek bar; the loading text is shown
                    // only when the first queued song has DJ type 0.
                    boolean isEmpty = wrappers == null || wrappers.length == 0;
                    int lyricState = AvatarCache.qualityLevel;
                    boolean isDjMusic = false;
                    if (isEmpty) {
                        fragment.getCtrlFuncView().resetSeekBar();
                    } else if (wrappers[0].getDjSongType() == 0) {
                        isDjMusic = true;
                    }
                    fragment.updateDefaultLyricMessage(!isEmpty && isDjMusic);

                    // The like button is enabled only when the queue is not empty.
                    EventBus.getDefault().post(new PlayerLikeButtonView.LikeEvent((short) 1, Boolean.valueOf(!isEmpty)));
                    break;
                }
                case 19: {
                    if (LogUtils.toastEnabled) {
                        LogUtils.error("PlayerPresenter", "handleMessage: UI_MSG_ENABLE_FAV_BTN");
                    }
                    EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(false)));
                    break;
                }
                case 21: {
                    Object obj = msg.obj;
                    // A null payload is shown as the text "null".
                    fragment.show2(obj == null ? "null" : (String) obj);
                    break;
                }
                case 25:
                case 50: {
                    KGMusicWrapper wrapper = (KGMusicWrapper) msg.obj;
                    fragment.presenter.notifyMusicChanged(wrapper);
                    break;
                }
                case 38: {
                    boolean show = (Boolean) msg.obj;
                    int arg1 = msg.arg1;
                    // arg2 1 suppresses the favourite-state event.
                    if (msg.arg2 != 1) {
                        EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(show)));
                    }
                    break;
                }
                case 70: {
                    // The exit hint appears only if compact mode is still active when the message
                    // is handled.
                    if (AvatarCache.qualityLevel == 3) {
                        ToastUtils.makeShortText(fragment.getContext(), "点击可退出全屏");
                    }
                    break;
                }
                case 71: {
                    // Asks the like button for its state; the callback favourites the pending song
                    // only when the pair's flag is true, its path matches the current lyric path,
                    // and the song is not already a favourite.
                    EventBus.getDefault().post(new PlayerLikeButtonView.LikeEvent((short) 2)
                            .setCallBack(new BaseEventBusEvent.EventBusCallback() {
                                @Override
                                public void onResult(Object... results) {
                                    if (results != null && results[0] instanceof Boolean) {
                                        boolean isFav = (Boolean) results[0];
                                        Pair pair = (Pair) msg.obj;
                                        // The pair is read from msg.obj captured in the callback.
                                        if (pair != null && (Boolean) pair.first
                                                && ((String) pair.second).equals(PlaybackServiceUtil.getLyricPathDefault())
                                                && !isFav) {
                                            if (LogUtils.toastEnabled) {
                                                LogUtils.error(FragmentCompat.TAG, "handleMessage: 手动设置fav");
                                            }
                                            fragment.presenter.playSong((String) pair.second, true, "播放页");
                                            fragment.presenter.resetToggle();
                                        }
                                    }
                                }
                            }));
                    break;
                }
                case 72: {
                    if (LogUtils.toastEnabled) {
                        LogUtils.error(FragmentCompat.TAG, "handleMessage: UI_REOMVE_DELETE_FAV_MSG");
                    }
                    // Cancels a pending message 71, so its favourite action does not run.
                    removeMessages(71);
                    break;
                }
                case 99: {
                    fragment.applyBackgroundStyleForLyric(true);
                    break;
                }
                case 257: {
                    int songType = (Integer) msg.obj;
                    // Song type 0 sets events 64 and 65 to true; event 66 is true for types 0 and
                    // 2.
                    EventPoster.postEvent(new ValueCarrier((short) 64, Boolean.valueOf(songType == 0)));
                    EventPoster.postEvent(new ValueCarrier((short) 65, Boolean.valueOf(songType == 0)));
                    EventPoster.postEvent(new ValueCarrier((short) 66, Boolean.valueOf(songType == 0 || songType == 2)));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
