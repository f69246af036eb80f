/*
 * Hosts the app's main screen. It builds the framework content view and fragment stack, attaches
 * the bottom layout (playing bar plus queue panel), and keeps that layout in step with the
 * playback service through local broadcasts and EventBus events. Setup runs in two stages:
 * onCreate builds the fragment stack, receivers and subscriptions, and the content view's detach
 * callback later builds the bottom layout and refreshes playback, youth mode and user state. The
 * bar and queue controllers stay null until that second stage, so event handlers and receivers
 * that arrive earlier either check for null or buffer their request, as pendingPlayingBarState
 * does. activityState holds a lifecycle number (0 created, 1 started, 2 resumed, 3 paused, 4
 * stopped, 5 destroyed) that later callbacks and the bar gate read.
 */
package com.zaltatro.dj.main;

import app.music.playback.PlaybackCallback;
import com.zaltatro.common.player.utils.PlayerUtils;
import rx.functions.Action1;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentContainer;
import android.support.v4.app.KGFragmentExpHandler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.base.graymode.GrayModeManager;
import com.zaltatro.common.base.maincontainer.MovePlayingBarParamEvent;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.event.UpdateVIPInfoSucceedEvent;
import com.zaltatro.common.useraccount.entity.TokenInvaildEvent;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.dj.additionalui.AdditionalLayout;
import com.zaltatro.dj.app.KGDJApplication;
import com.zaltatro.dj.business.AppGuidersActivity;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.radio.YouthHomeFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPrefDataMgr;
import com.zaltatro.dj.business.settings.youngmode.YouthModeData;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import de.greenrobot.event.EventBus;

import app.priribex.base.PriribexBaseActivity;
import app.event.Stub;
import app.priribex.common.PririBexImageLoader;
import f.j.a.f.r.kuqunmodel.TextPayload;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.IntentUtils;
import app.util.BuildInfo;
import app.util.SystemUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.TimeUtils;
import app.util.AsyncRunner;
import app.apm.ApmDataEnums;
import app.core.common.apm.event.ApmEventSender;
import app.util.event.UserEventSender;
import ui.animator.compat.FragmentViewFactory;
import app.broadcast.BroadcastHelper;
import app.config.ConfigUpdater;
import permission.PermissionStore;
import prefs.core.AppPrefs;
import app.playingbar.anim.AdditionalUi;
import app.priribex.minibar.PriribexMiniBar;
import app.ipc.local.push.MessagePushManager;
import app.priribex.minibar.callback.PriribexFrameworkDelegate;
import app.playbar.control.PlayingBarPresenter;
import app.playingbar.queue.QueuePanelController;
import app.song.adapter.ActivityActionManager;
import app.sleep.ui.SleepTimerHelper;
import app.config2.OpenYouthModeDialog;
import app.config2.YouthPasswordDialog;
import app.config2.YoungModeManager;
import app.config2.Flag;
import dj.share.reward.RewardShareManager;
import app.lib.music.business.push.PushManager;
import app.playlist.model.UserHolder;
import app.core.dj.model.login.UserLoginEvent;
import app.dj.youthmode.YouthModeApi;
import app.dj.takedown.FragmentStackManager;
import app.dj.takedown.FragmentLifecycleLogger;
import app.fragment.intent.IntentResult;
import app.fragment.intent.IntentRouter;
import f.j.d.net.bean.HttpResponse2;
import player.core.IndexedToken;
import app.event2.MarkerEventOne;
import app.event2.MarkerEventFour;
import app.main.dj.player.helper.DjTagCache;
import app.video.cache.VideoCache;
import app.ui.dialog.UpdateDialog;
import app.ui.dialog.MinorModeBlockDialog;
import app.util3.ActivityNavigator;
import app.util3.UserSession;
import app.util3.UserSession2;
import app.util3.RecentPlayPrompt;
import app.util3.AppUpdater;
import app.download.fee.PlayManager;
import app.download.event.OpenVipEvent;
import app.lyric.avatar.LyricAvatarOperator;
import app.player.lyric.ForegroundServiceManager;
import app.ui.fragment.CompositeFragmentFactory;
import app.lyric.remote.LyricRefreshHandler;
import app.prefs.music.YoungModePrefs;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives fragment exceptions through onExp and the content view's detach through onDetach. The
 * framework reaches this activity as PriribexBaseActivity through getFragmentStackManager.
 */
public class MainActivity extends KGDJBaseFragmentActivity implements
        KGFragmentExpHandler.OnFragmentExpListener, FrameworkContentView.DetachListener, PriribexBaseActivity {
    /**
     * Created lazily by getContentView so the detach listener is registered exactly once. Code
     * should go through that getter instead of reading this field directly.
     */
    public FrameworkContentView contentView = null;
    public FragmentStackManager fragmentManager;
    public FragmentLifecycleLogger fragmentListener;
    /**
     * Registered in onCreate and unregistered in onDestroy. It fires from creation onward, before
     * the bar controllers exist.
     */
    public PlaybackActionReceiver actionReceiver = new PlaybackActionReceiver();
    public final IntentRouter intentParser = new IntentRouter();
    /**
     * This field and the next two are assigned only in initMainPages, which runs after detach.
     * They stay null until then, which is why most callers check for null first.
     */
    public AdditionalUi mainPageController;
    public PlayingBarPresenter playingBarController;
    /**
     * Despite its name, this field holds the queue panel controller taken from the AdditionalUi,
     * not the AdditionalUi itself.
     */
    public QueuePanelController mainBottomController;
    /**
     * Held weakly so the static reference does not keep a destroyed activity alive. onDestroy also
     * clears it.
     */
    public static WeakReference<MainActivity> sInstance = null;
    /**
     * Result of routing the current intent. It stays null until the first updateIntentParam call,
     * and the delayed check in onResume treats null as "login guider not blocked".
     */
    public IntentResult preferences;
    /**
     * -1 means no pending request, 0 means hidden and 1 means visible. A MovePlayingBarParamEvent
     * sets it while the bottom layout is missing, and initMainPages applies it.
     */
    public int pendingPlayingBarState = -1;
    /**
     * Time of the last back press on the root page that showed the toast. onKeyDown compares the
     * next press against it.
     */
    public long lastBackPressTime;
    /**
     * The delayed resume check opens the login page only while this is false, and sets it back to
     * true first. One false value therefore leads to at most one login page.
     */
    public boolean isMainPageVisible = true;
    /**
     * Lifecycle number written by each lifecycle callback, from 0 in onCreate to 5 in onDestroy.
     */
    public int activityState = 0;
    /**
     * One thread per activity instance. A Thread can be started only once, so AutoScanThread
     * guards its own start with a flag.
     */
    public AutoScanThread autoScanThread = new AutoScanThread();
    public YouthPasswordDialog youthModeDialog;

    /**
     * Returns null when no instance was created, after onDestroy, or after the activity was
     * garbage collected. Callers must handle null.
     */
    public static MainActivity getInstance() {
        if (sInstance != null)
            return sInstance.get();
        return null;
    }

    /** The fee checks that playback started from the main screen goes through. */
    public PlaybackCallback getFeesDelegate() {
        return PlayerUtils.getMusicFeesDelegate();
    }

    public MenuCard getMenuCard3() {
        return getContentView().getMenuCard();
    }

    /**
     * Runs on every detach, so it first removes any earlier bottom layout to avoid stacking
     * copies. It then builds a new AdditionalUi with the bar gate and click callback and caches
     * its bar and queue panel controllers.
     */
    public void initMainPages() {
        if (getAdditionalContainer().getChildCount() > 0) {
            getAdditionalContainer().removeAllViews();
        }
        // This local variable is the AdditionalUi. It is stored in mainPageController, not in the
        // field of the same name.
        AdditionalUi mainBottomController = new AdditionalUi(this, playbackCallback, playerClickListener);
        mainBottomController.attachTo(this, getAdditionalContainer());
        this.mainPageController = mainBottomController;
        this.playingBarController = mainBottomController.getPlayingBar();
        this.mainBottomController = mainBottomController.getQueuePanel();
        // apply a visibility request that arrived before the bottom layout existed
        if (pendingPlayingBarState > -1) {
            mainPageController.setLayoutVisible(pendingPlayingBarState > 0);
        }
        // updateGrayMode returns early while no layout exists. Calling it here applies the current
        // gray state once the layout is built.
        updateGrayMode();
    }

    /**
     * The bar, lyric and avatar are refreshed only when PlaybackServiceUtil.isServiceInitialized() holds and at least
     * one of getCurrentWrapper(), getQueueSize() or isPlayingNow() passes. The queue panel and avatar calls below always run.
     */
    public void refreshPlayback() {
        if (PlaybackServiceUtil.isServiceInitialized()) {
            if (PlaybackServiceUtil.getCurrentWrapper() != null || PlaybackServiceUtil.getQueueSize() > 0 || PlaybackServiceUtil.isPlayingNow()) {
                playingBarController.updatePlayButtonState();
                LyricAvatarOperator.refreshLyric();
                BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.musicservicecommand.change_avatar"));
            }
        }
        // These three calls run even when the service has nothing queued. They rely on
        // initMainPages having set both controllers first.
        mainBottomController.scheduleShow();
        mainBottomController.postPlayerUpdate();
        mainPageController.refreshAvatar();
    }

    /**
     * Posted 4 seconds after detach. The login statistic is reported only for a logged-in session,
     * and the video cache is prepared on the background executor.
     */
    public void initDelayedServices() {
        if (UserSession.INSTANCE.isLoggedIn())
            StatisticsReporter.report(PageEvent.LOGIN_CLICK);
        AsyncRunner.getInstance().executeTask(VideoCache::prepareCurrent);
        RecentPlayPrompt.create().register(this);
        MessagePushManager.start();
    }

    public void resumePlayingBar() {
        if (playingBarController != null) {
            playingBarController.getStateHelper().onShown();
        }
    }

    /**
     * Last gray state actually applied to the bottom layout. It is compared against
     * GrayModeManager so the filters are not reapplied needlessly.
     */
    public boolean grayModeApplied;

    /**
     * The flag is updated only after the layout check. If gray mode turns on before the layout
     * exists, the call returns with grayModeApplied still false, and the later call from
     * initMainPages sees the mismatch and applies the filter.
     */
    public void updateGrayMode() {
        boolean grayModeEnabled = GrayModeManager.isGrayTypeZero();
        if (grayModeApplied == grayModeEnabled) {
            return;
        }
        if (mainPageController == null || mainPageController.getLayout() == null) {
            return;
        }
        AdditionalLayout mainBottomLayout = mainPageController.getLayout();
        grayModeApplied = grayModeEnabled;
        // Enabling filters both the bottom bar and the menu panel. Disabling sets saturation back
        // to 1.0, which is full colour.
        if (grayModeEnabled) {
            GrayModeManager.applyGrayFilter(mainBottomLayout.getMainBottomBarView());
            GrayModeManager.applyGrayFilter(mainBottomLayout.getMenuPanelView());
        } else {
            GrayModeManager.applyGrayFilterWithSaturation(mainBottomLayout.getMainBottomBarView(), 1.0f);
            GrayModeManager.applyGrayFilterWithSaturation(mainBottomLayout.getMenuPanelView(), 1.0f);
        }
    }

    /**
     * Called by MainFragmentContainer after it applied the gray mode to the pages, so that the
     * bottom bar and the menu panel follow it.
     */
    public void refresh() {
        updateGrayMode();
    }

    /**
     * Hops to the background executor and then back to the UI thread, so the controller calls
     * always run on the UI thread. The null check sits inside the UI runnable because the
     * controller is read only when it finally runs.
     */
    public final void refreshPlayingBar() {
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.this.playingBarController == null) {
                            return;
                        }
                        if (PlaybackServiceUtil.getCurrentWrapper() != null
                                || PlaybackServiceUtil.getQueueSize() > 0
                                || PlaybackServiceUtil.isPlayingNow()) {
                            MainActivity.this.playingBarController
                                    .startPlayback(true, PlaybackServiceUtil.isRadioMode());
                            MainActivity.this.playingBarController.updatePlayButtonState();
                            BroadcastHelper.sendBroadcast2(new Intent(
                                    "com.zaltatro.dj.music.musicservicecommand.change_avatar"));
                        }
                        // Position sync runs even when nothing is queued or playing. Only the
                        // playback start, button state and avatar broadcast depend on the service
                        // check.
                        MainActivity.this.playingBarController.syncPosition(true);
                    }
                });
            }
        });
    }

    /**
     * The dialog is built and bound once, then reused. Each show clears the typed password and
     * refreshes the tip text, so earlier input never carries over.
     */
    public void showYouthModeDialog() {
        if (youthModeDialog == null) {
            youthModeDialog = new YouthPasswordDialog(this);
            youthModeDialog.bindLockField();
        }
        youthModeDialog.clearPassword();
        youthModeDialog.refreshTipText();
        youthModeDialog.show();
    }

    /**
     * One shared instance is registered with ForegroundServiceManager on every detach. Release builds stop
     * push and exit the whole app when it goes to the background. Debug builds keep running.
     */
    public static class ExitOnBackgroundCallback implements ForegroundServiceManager.ForegroundServiceListener {
        public static ExitOnBackgroundCallback instance = new ExitOnBackgroundCallback();

        @Override
        public void onChanged() {
            if (!BuildInfo.isDebugBuild()) {
                PushManager.getInstance().shutdownPush(true);
                KGDJApplication.exit();
            }
        }
    }

    /**
     * Background thread that asks the playback service to reload its queue, at most once per
     * activity instance.
     */
    public final class AutoScanThread extends Thread {
        public final AtomicBoolean started = new AtomicBoolean(false);

        public AutoScanThread() {
            super("AutoScanning");
        }

        /**
         * The lock-free read is a fast path after the first start. The compareAndSet under the
         * lock is the real guard. If PlaybackServiceUtil.isServiceInitialized() is false, the flag stays false, so a
         * later reload_queue broadcast can try again.
         */
        public void startIfNeeded() {
            if (!started.get()) {
                synchronized (started) {
                    if (PlaybackServiceUtil.isServiceInitialized() && started.compareAndSet(false, true)) {
                        start();
                    }
                }
            }
        }

        @Override
        public void run() {
            // Priority 10 is the platform's background thread priority. The one-second sleep
            // delays the reload after the triggering broadcast.
            android.os.Process.setThreadPriority(10);
            SystemClock.sleep(1000L);
            // The reload goes to the shared executor and runs only if the player is ready by then.
            // If it is not, this thread does not try again, because started is already true.
            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    if (PlaybackServiceUtil.isPlayerReady()) {
                        PlaybackServiceUtil.reloadQueue();
                    }
                }
            });
        }
    }

    /**
     * Static accessor used by the anonymous resume runnable to read preferences.
     */
    public static IntentResult getPreferences(MainActivity mainActivity) {
        return mainActivity.preferences;
    }

    /**
     * Static accessor used by the resume runnable to check that the activity is still resumed
     * (state 2) when it runs.
     */
    public static int getActivityState(MainActivity mainActivity) {
        return mainActivity.activityState;
    }

    @Override
    public FragmentContainer getContainer() {
        return fragmentManager.getFragmentContainer();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the guider at window attach, and only the first time for this request code.
        showAppGuiders();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When no fragment is stacked above the main one, auto-hide is switched back on after a
        // configuration change.
        if (fragmentManager.getStackDepth() == 0) {
            setAutoHideEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. getContentView creates the content view and registers the detach
        // listener, the stack manager is attached to that view's menu card, and only then can
        // setMainFragment run through getFragmentStackManager.
        super.onCreate(savedInstanceState);
        sInstance = new WeakReference<>(this);
        setContentView(getContentView());
        // Resets the lifecycle number to created, before start and resume raise it.
        activityState = 0;
        fragmentManager = new FragmentStackManager(this);
        this.fragmentManager.attach(this.getMenuCard3(), savedInstanceState);
        CompositeFragmentFactory.getInstance().addFactory(FragmentViewFactory.getInstance());
        this.getFragmentStackManager().setMainFragment(new MainFragmentContainer(), savedInstanceState);
        fragmentManager.addListener(fragmentListener = new FragmentLifecycleLogger());
        // Fragment transitions in the stack are not animated.
        fragmentManager.setAnimationEnabled(false);
        PermissionStore.register();
        actionReceiver.register();
        LyricRefreshHandler.getInstance().registerReceiver();
        // Subscribes this activity to EventBus, so every onEventMainThread handler below becomes
        // active from creation until onDestroy unregisters it.
        EventBus.getDefault().register(getClassLoader(), MainActivity.class.getName(), this);
        // The update check itself is posted 300 ms later, after onCreate returns.
        checkAppUpdate();
        DjTagCache.loadDjTags();
        PushManager.getInstance().resumePush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so getInstance returns null from now on. State 5 also makes
        // the bar gate's canShowLyric return true.
        sInstance = null;
        activityState = 5;
        if (fragmentManager != null) {
            fragmentManager.removeListener(fragmentListener);
        }
        actionReceiver.unregister();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Stub event) {
        // A Stub event asks for the mini bar to be created. showAdditionalLayout does so only once
        // per stack manager.
        showAdditionalLayout();
    }

    @Override
    public void onExp(Exception e) {
        // Fragment exceptions are logged with their stack trace and otherwise swallowed.
        Log.e("SampleFrameworkActivity", Log.getStackTraceString(e));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.mainBottomController != null && this.mainBottomController.isQueueEmpty()) {
            return true;
        }
        if (keyCode == 4 && mainBottomController != null && mainBottomController.isVisibleState()) {
            this.mainBottomController.togglePanel();
            return true;
        }
        if (fragmentManager.canHandleBack()) {
            if (fragmentManager.dispatchKeyDown(keyCode, event)) {
                return true;
            }
            // on the root page a second back press within two seconds moves the task to the background
            if (keyCode == 4 && !fragmentManager.hasPendingTransaction() && fragmentManager.getFragmentCount() == 1) {
                long now = System.currentTimeMillis();
                // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500
                // is 1500 ms later, under 2000, so the task moves back. A press at 13000 instead
                // would be 3000 ms later and would toast again. The repeat count of 0 keeps a held
                // key's auto-repeats from counting as a second press.
                if (now - lastBackPressTime < 2000 && event.getRepeatCount() == 0) {
                    try {
                        // If this throws a NullPointerException, the exception is swallowed and
                        // the key still counts as handled.
                        moveTaskToBack(true);
                    } catch (NullPointerException e) {

                    }
                } else {
                    Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = now;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long presses, multiple presses and key-ups go to the fragment stack first. They reach
        // the platform only when no fragment consumed them.
        if (fragmentManager.dispatchKeyLongPress(keyCode, event)) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (fragmentManager.dispatchKeyMultiple(keyCode, repeatCount, event)) {
            return true;
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (fragmentManager.dispatchKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because updateIntentParam reads getIntent. The false flag
        // marks this as a new intent rather than the attach-time routing, which passes true.
        setIntent(intent);
        updateIntentParam(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // State 3 (paused) makes canShowLyric true, and the bar helper is told it is hidden.
        activityState = 3;
        if (playingBarController != null) {
            playingBarController.getStateHelper().onHiddenState();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bar state is restored only when the bar already exists. The bar is built after detach,
        // so on a fresh restore it may still be null here.
        if (playingBarController != null) {
            playingBarController.getStateHelper().restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // State 2 is what the delayed runnable below checks for.
        activityState = 2;
        resumePlayingBar();
        // Runs one second later. The reward toast and login check are skipped when the routed
        // intent sets KEY_BLOCK_LOGIN_GUIDER.
        KGCommonApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentResult intentResult = MainActivity.getPreferences(MainActivity.this);
                if (intentResult == null || !intentResult.getBoolean("KEY_BLOCK_LOGIN_GUIDER", false)) {
                    RewardShareManager.INSTANCE.showPendingRewardToast();
                    // Because the runnable runs later, it rechecks that the activity is still
                    // resumed. Login opens only for a logged-out user when isMainPageVisible is
                    // false.
                    if (MainActivity.getActivityState(MainActivity.this) == 2 && !UserSession.INSTANCE.isLoggedIn()
                            && !MainActivity.isMainPageVisibleStatic(MainActivity.this)) {
                        MainActivity.setMainPageVisible(MainActivity.this, true);
                        ActivityNavigator.INSTANCE.openLogin(MainActivity.this);
                    }
                }
            }
        }, 1 * 1000);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Clears everything super just saved, then stores only the stack manager's state and
            // the bar state. Any exception is printed and not rethrown, so saving never crashes
            // the activity.
            outState.clear();
            fragmentManager.saveState(outState);
            if (playingBarController != null) {
                playingBarController.getStateHelper().saveState(outState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activityState = 1;
    }

    @Override
    public void onStop() {
        super.onStop();
        activityState = 4;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The translucent navigation flag is reapplied on each focus change, whether focus is
        // gained or lost.
        NavigationBarCompat.applyTranslucentFlag(getWindow());
    }

    @Override
    public void onDetach() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMainPages();
                refreshPlayback();
                if (playingBarController != null) {
                    if (!SystemUtils.isExternalStorageMounted()) {
                        // Without mounted external storage the bar is reset with false before it
                        // is refreshed.
                        playingBarController.resetPlayBar(false);
                    }
                    refreshPlayingBar();
                }
                // Routes the intent again with isAttach true.
                setYouthState(MainActivity.this, true);
                PersonalPrefDataMgr.INSTANCE.showPrefDialogIfNeeded(MainActivity.this);
                long userId = UserSession.INSTANCE.getUserId();
                String token = UserSession.INSTANCE.getToken();
                // User info is sent only for a positive user id with a non-empty token.
                if (userId > 0 && !TextUtils.isEmpty(token)) {
                    UserEventSender.sendUserInfo(String.valueOf(userId), token);
                }
                PlayManager.getInstance().update();
                RewardShareManager.INSTANCE.refreshShareStateAsync();
                ForegroundServiceManager.getInstance().startForegroundService(MainActivity.this);
            }
        }, FragmentViewBase.sAnimDuration);
        // Login stats, video cache, recent-play registration and the message sync start 4 seconds after detach, so
        // they stay off the first frames.
        handler.postDelayed(this::initDelayedServices, 4 * 1000);
        ApmEventSender.send(ApmDataEnums.appStart);
        // The same static listener instance is added on every detach.
        ForegroundServiceManager.getInstance().addListener(ExitOnBackgroundCallback.instance);
    }

    /**
     * Runs 300 ms after onCreate. The result callback returns early if the activity is finishing
     * or destroyed, since the update check completes asynchronously.
     */
    public final void checkAppUpdate() {
        KGCommonApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUpdater.checkUpdate(KGCommonApplication.getContext(), (status, updateInfo) -> {
                    if (MainActivity.this.isFinishing() || MainActivity.this.isDestroyed()) {
                        return;
                    }
                    // Example: status 3 always shows the dialog. Status 7 shows it only when the
                    // last show time is not today. Each show stores the server time for that daily
                    // check. Any other status shows nothing.
                    if (status == 3 || status == 7) {
                        long lastShowTime = AppPrefs.getUpdateDialogShowTime();
                        // status 7 shows the dialog at most once a day
                        if (status == 3 || !TimeUtils.isSameDay(lastShowTime)) {
                            new UpdateDialog(MainActivity.this, updateInfo).show();
                            AppPrefs.setUpdateDialogShow(SystemUtils.getServerTimeMillis());
                        }
                    }
                    // The youth check runs whatever the update status was, whenever
                    // YoungModeManager reports no support, with force false.
                    if (!YoungModeManager.INSTANCE.isSupported()) {
                        MainActivity.this.checkYouthMode(false);
                    }
                });
            }
        }, 300);
    }

    public final void showAppGuiders() {
        // The flag is stored before the guider opens, so a later attach never opens it again.
        if (!AppPrefs.hasAppGuiderShown(AppGuidersActivity.requestCode)) {
            AppPrefs.setAppGuiderShown(AppGuidersActivity.requestCode, true);
            ActivityNavigator.INSTANCE.openAppGuiders(this);
        }
    }

    public final void showYouthPrompt() {
        // Records when the prompt was shown before showing it.
        YoungModePrefs.getInstance().setShowTipTime(System.currentTimeMillis());
        new OpenYouthModeDialog(MainActivity.this).show();
    }


    public final void showAdditionalLayout() {
        FragmentStackManager fragmentManager = getFragmentStackManager();
        // A mini bar is created only when the stack has no controller yet. If the bottom layout
        // does not exist, the new bar is dropped and no controller is set, so a later Stub event
        // can try again.
        if (!fragmentManager.hasController()) {
            PriribexMiniBar miniBar = new PriribexMiniBar(this);
            if (mainPageController != null) {
                mainPageController.setPriribexMiniBar(miniBar);
                fragmentManager.initController(miniBar);
            }
        }
    }

    @Override
    public FragmentStackManager getFragmentStackManager() {
        return this.fragmentManager;
    }

    public ViewGroup getAdditionalContainer() {
        // The menu card's additional content is assumed to be a ViewGroup. The bottom layout is
        // attached to it.
        return (ViewGroup) this.getMenuCard3().getAdditionalContent();
    }

    public FrameworkContentView getContentView() {
        if (contentView == null) {
            contentView = new FrameworkContentView(this);
            contentView.addDetachListener(this);
        }
        return contentView;
    }

    /**
     * Static setter used by the resume runnable. It returns the value it stored.
     */
    public static boolean setMainPageVisible(MainActivity $this, boolean mMainPageVisible) {
        $this.isMainPageVisible = mMainPageVisible;
        return mMainPageVisible;
    }

    /**
     * Forwards force as the isAttach flag of updateIntentParam.
     */
    public static void setYouthState(MainActivity $this, boolean force) {
        $this.updateIntentParam(force);
    }

    /**
     * A logged-out user with no time lock and no force gets the prompt straight away, with no
     * network call. Every other case asks the server: status 0 clears the stored flags and prompts
     * unless locked or forced, and any other status marks youth mode on, may show the password
     * dialog and opens the youth home page. A null payload is ignored and errors are only printed.
     */
    public void checkYouthMode(final boolean force) {
        if (!UserSession.INSTANCE.isLoggedIn()
                && !YoungModeManager.INSTANCE.isTimeLockActive() && !force) {
            YoungModePrefs.getInstance().clearIgnoreTime();
            showYouthPrompt();
            return;
        }
        YouthModeApi.INSTANCE.checkStatus().subscribe(new Action1<HttpResponse2<YouthModeData>>() {
            @Override
            public void call(HttpResponse2<YouthModeData> youthModeDataHttpResponse2) {
                YouthModeData data = youthModeDataHttpResponse2.getData();
                if (data == null) {
                    return;
                }
                if (data.getStatus() == 0) {//青少年模式未开启
                    YoungModePrefs.getInstance().clearIgnoreTime();
                    YoungModePrefs.getInstance().setYoungModeOn(false);
                    if (!YoungModeManager.INSTANCE.isTimeLockActive() && !force) {
                        showYouthPrompt();
                    }
                } else {//青少年模式已开启
                    YoungModePrefs.getInstance().setYoungModeOn(true);
                    if (YoungModeManager.INSTANCE.shouldShowRestriction()) {
                        showYouthModeDialog();
                    }
                    YouthHomeFragment.start3(MainActivity.this);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Forwards to the stack manager. Called after a configuration change when the stack is empty.
     */
    public void setAutoHideEnabled(boolean enabled) {
        this.fragmentManager.setAutoHide(enabled);
    }

    /**
     * Replaces preferences with the routing result for the current intent. onResume's delayed
     * check then reads it.
     */
    public final void updateIntentParam(boolean isAttach) {
        preferences = intentParser.route(getIntent(), isAttach);
    }

    /**
     * Receives playback, timer, queue and app-control broadcasts through BroadcastHelper. It runs
     * from onCreate until onDestroy.
     */
    public class PlaybackActionReceiver extends BroadcastReceiver {

        public PlaybackActionReceiver() {
        }

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zaltatro.dj.android.sleep_mode_dialog");
            intentFilter.addAction("di_music_alarm_stop_action");
            intentFilter.addAction("dj_music_alarm_click_next_after_timing");
            intentFilter.addAction("com.zaltatro.dj.music.changeto_stopstate");
            intentFilter.addAction("com.zaltatro.dj.music.avatarchanged");
            intentFilter.addAction("com.zaltatro.dj.music.startbuffer");
            intentFilter.addAction("com.zaltatro.dj.play_buffering");
            intentFilter.addAction("com.zaltatro.dj.buffering_resume_play");
            intentFilter.addAction("com.zaltatro.dj.cancel_buffering");
            intentFilter.addAction("com.zaltatro.dj.music.playstatechanged");
            intentFilter.addAction("com.zaltatro.dj.music.metachanged");
            intentFilter.addAction("com.zaltatro.dj.music.nextsong");
            intentFilter.addAction("com.zaltatro.dj.music.reload_queue_finish");
            intentFilter.addAction("com.zaltatro.dj.music.queuechanged");
            intentFilter.addAction("com.zaltatro.dj.action_app_exit");
            intentFilter.addAction("com.zaltatro.dj.reload_queue");
            intentFilter.addAction("com.zaltatro.dj.action_get_dj_all_tags");
            // The crash action is registered only when reporting is enabled. onReceive checks that
            // flag again before showing the toast.
            if (LogUtils.isReportEnabled()) {
                intentFilter.addAction("com.zaltatro.dj.android.bg_progress_crash");
            }
            BroadcastHelper.registerReceiver2(this, intentFilter);
        }

        public void unregister() {
            BroadcastHelper.unregisterAllReceivers(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.debug("MainActivity", "onReceive:" + action);
            if ("com.zaltatro.dj.android.sleep_mode_dialog".equals(action)) {
                // getIntentParser returns the sleep timer helper, not the intent router. The
                // time-up dialog and timer cancel both go through it.
                MainActivity.getIntentParser(MainActivity.this).showTimeUpDialog(MainActivity.this);
            } else if ("di_music_alarm_stop_action".equals(action)
                    || "dj_music_alarm_click_next_after_timing".equals(action)) {
                MainActivity.getIntentParser(MainActivity.this).cancelTimer(MainActivity.this, intent);
            } else if ("com.zaltatro.dj.music.changeto_stopstate".equals(action)) {
                if (MainActivity.getPlayingBarController(MainActivity.this) != null) {
                    MainActivity.getPlayingBarController(MainActivity.this).updatePlayButtonState();
                }
            } else if ("com.zaltatro.dj.music.avatarchanged".equals(action)) {
                if (MainActivity.getMainBottomController(MainActivity.this) == null) return;
                String barAvatar = IntentUtils.getStringExtra(intent, "bar_avatar");
                MainActivity.getMainBottomController(MainActivity.this).onAvatarChanged(barAvatar);
            } else if ("com.zaltatro.dj.music.startbuffer".equals(action)) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("playingBarBuffering", "KugouPlaybackService.START_BUFFER");
                }
                if (MainActivity.getPlayingBarController(MainActivity.this) != null) {
                    MainActivity.getPlayingBarController(MainActivity.this).showPlayBarWithState();
                }
            } else if ("com.zaltatro.dj.play_buffering".equals(action)) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("playingBarBuffering", "KugouPlaybackService.PLAY_BUFFERING");
                }
                if (MainActivity.getPlayingBarController(MainActivity.this) != null) {
                    MainActivity.getPlayingBarController(MainActivity.this).clearLyric();
                }
            } else if ("com.zaltatro.dj.buffering_resume_play".equals(action)) {
                if (MainActivity.getPlayingBarController(MainActivity.this) == null) return;
                if (LogUtils.toastEnabled) {
                    LogUtils.info("playingBarBuffering", "KugouPlaybackService.BUFFERING_RESUME_PLAY");
                }
                MainActivity.getPlayingBarController(MainActivity.this).clearLyric();
            } else if ("com.zaltatro.dj.cancel_buffering".equals(action)) {
                if (MainActivity.getPlayingBarController(MainActivity.this) != null) {
                    MainActivity.getPlayingBarController(MainActivity.this).clearLyric();
                }
            } else if ("com.zaltatro.dj.music.playstatechanged".equals(action)) {
                boolean isPlaying = PlaybackServiceUtil.isPlayingNow();
                // A text payload event is posted only while playing and only when the image
                // loader's circleEnabled flag is set.
                if (PririBexImageLoader.circleEnabled && isPlaying) {
                    EventBus.getDefault().post(new TextPayload("主播放器播放"));
                }
                // playback is not allowed while the youth mode restriction applies
                if (YoungModeManager.INSTANCE.shouldShowRestriction() && isPlaying) {
                    // Playback is paused and the password dialog shown, and the method returns
                    // before the bar update and the play reward.
                    PlaybackServiceUtil.pause();
                    showYouthModeDialog();
                    return;
                }
                if (MainActivity.getPlayingBarController(MainActivity.this) == null) return;
                // The bar restarts for the current mode, and seekTo then moves it to position 1.
                MainActivity.getPlayingBarController(MainActivity.this).startPlayback(true, PlaybackServiceUtil.isRadioMode());
                MainActivity.getPlayingBarController(MainActivity.this).seekTo(1L);
                if (isPlaying) {
                    // A play reward is requested only when the new state is playing.
                    RewardShareManager.INSTANCE.requestPlayReward();
                }
            } else if ("com.zaltatro.dj.music.metachanged".equals(action)) {
                if (MainActivity.getPlayingBarController(MainActivity.this) == null) return;
                // The bar is hidden and its button state refreshed before new song info loads.
                MainActivity.getPlayingBarController(MainActivity.this).onHidden();
                MainActivity.getPlayingBarController(MainActivity.this).updatePlayButtonState();
                String nowList = IntentUtils.getStringExtra(intent, "display");
                // With no display name the bar is started with true and no song info. Otherwise it
                // is started with false and loads the info for that name.
                if (TextUtils.isEmpty(nowList)) {
                    MainActivity.getPlayingBarController(MainActivity.this).startPlayback(true, PlaybackServiceUtil.isRadioMode());
                } else {
                    MainActivity.getPlayingBarController(MainActivity.this).startPlayback(false, PlaybackServiceUtil.isRadioMode());
                    MainActivity.getPlayingBarController(MainActivity.this).loadSongInfo(nowList);
                }
                // Progress is reset for the new track. Secondary progress is reset only for online
                // playback with an initialised service.
                MainActivity.getPlayingBarController(MainActivity.this).setProgress2(0);
                if (PlaybackServiceUtil.isServiceInitialized() && PlaybackServiceUtil.isOnlinePlaying()) {
                    MainActivity.getPlayingBarController(MainActivity.this).setSecondaryProgress2(0);
                }
                if (PlaybackServiceUtil.isServiceInitialized()) {
                    EventBus.getDefault().post(new IndexedToken(307, null));
                }
                // Outside radio mode, the queue panel marks the item whose title matches the
                // current display name. In radio mode it only reschedules its display.
                if (!PlaybackServiceUtil.isRadioMode()) {
                    int location = MainActivity.getMainPageController(MainActivity.this).findPositionByTitle(
                            PlaybackServiceUtil.getCurrentDisplayName());
                    MainActivity.getMainPageController(MainActivity.this).setCurrentIndex(location);
                    MainActivity.getMainPageController(MainActivity.this).notifyAdapterChanged();
                } else {
                    MainActivity.getMainPageController(MainActivity.this).scheduleShow();
                }
            } else if ("com.zaltatro.dj.music.nextsong".equals(action)) {
                if (MainActivity.getMainPageController(MainActivity.this) != null) {
                    // Clears the checked items on next song before the queue panel redraws.
                    MainActivity.getMainPageController(MainActivity.this).setCheckedItems((int[]) null);
                    MainActivity.getMainPageController(MainActivity.this).scheduleShow();
                }
            } else if ("com.zaltatro.dj.music.reload_queue_finish".equals(action)) {
                if (MainActivity.getMainPageController(MainActivity.this) != null) {
                    MainActivity.getMainPageController(MainActivity.this).scheduleShow();
                }
            } else if ("com.zaltatro.dj.music.queuechanged".equals(action)) {
                // The guard checks the bar controller. The queue panel is then used without its
                // own check.
                if (MainActivity.getPlayingBarController(MainActivity.this) == null) return;
                MainActivity.getMainPageController(MainActivity.this).scheduleShow();
                String displayName = IntentUtils.getStringExtra(intent, "display");
                IntentUtils.getStringExtra(intent, "artist");
                IntentUtils.getStringExtra(intent, "track");
                if (TextUtils.isEmpty(displayName)) {
                    MainActivity.getPlayingBarController(MainActivity.this).startPlayback(true, PlaybackServiceUtil.isRadioMode());
                } else {
                    MainActivity.getPlayingBarController(MainActivity.this).startPlayback(false, PlaybackServiceUtil.isRadioMode());
                    MainActivity.getPlayingBarController(MainActivity.this).loadSongInfo(displayName);
                }
            } else if ("com.zaltatro.dj.android.bg_progress_crash".equals(action)) {
                if (LogUtils.isReportEnabled()) {
                    ToastUtils.postShortText(MainActivity.this, "后台进程崩溃了！！！");
                }
            } else if ("com.zaltatro.dj.action_app_exit".equals(action)) {
                KGDJApplication.exit();
            } else if ("com.zaltatro.dj.reload_queue".equals(action)) {
                // The scan thread starts at most once, and only after the service is initialised.
                MainActivity.getAutoScanThread(MainActivity.this).startIfNeeded();
            } else if ("com.zaltatro.dj.action_get_dj_all_tags".equals(action)) {
                DjTagCache.loadDjTags();
            }
        }
    }

    /**
     * Gate the bar consults before showing lyrics or itself.
     */
    public PlayingBarPresenter.PlayBarGate playbackCallback = new PlayingBarPresenter.PlayBarGate() {
        @Override
        public boolean canShowLyric() {
            int state = getActivityStateValue();
            // Example: after onResume the state is 2, so this returns false. After onPause it is
            // 3, so it returns true. Lyrics are allowed only while paused, stopped or destroyed.
            return state == 3 || state == 4 || state == 5;
        }

        @Override
        public boolean canShowBar() {
            return PlaybackServiceUtil.isPlayingNow();
        }
    };
    public PlayingBarPresenter.ItemClickCallback playerClickListener = new PlayingBarPresenter.ItemClickCallback() {
        @Override
        public void onItemClick(View view, int id) {
            // The clicked item id travels to the player fragment under player_from_type.
            Bundle bundle = new Bundle();
            bundle.putInt("player_from_type", id);
            openPlayerFragment(bundle);
        }
    };

    public int getActivityStateValue() {
        return activityState;
    }

    public void openPlayerFragment(Bundle bundle) {
        // Opens PlayerFragment on the stack with the given arguments and fixed flags.
        getFragmentStackManager().openFragment(null, PlayerFragment.class, bundle, true, false, false, false);
    }

    public void onEventMainThread(OpenVipEvent event) {
        if (event == null) {
            return;
        }
        // With youth mode on, the block dialog replaces the member page.
        if (YoungModePrefs.getInstance().isYoungModeOn()) {
            new MinorModeBlockDialog(this).show();
        } else {
            ActivityNavigator.INSTANCE.openMemberPage(this, "开通弹窗");
        }
    }

    public void onEventMainThread(final Flag event) {
        // The mini bar is dismissed before the youth home page opens. A disabled flag does
        // nothing.
        if (event.isEnabled()) {
            PriribexFrameworkDelegate delegate = getFragmentStackManager().getController();
            if (delegate != null) {
                delegate.dismissPriribexBar();
            }
            YouthHomeFragment.start3(this);
        }
    }

    public void onEventMainThread(MovePlayingBarParamEvent event) {
        if (event == null) {
            return;
        }
        // Before the bottom layout exists, the request is stored as 1 or 0 for initMainPages to
        // apply.
        if (this.mainPageController == null) {
            pendingPlayingBarState = event.isMainPage ? 1 : 0;
            return;
        }
        this.pendingPlayingBarState = -1;
        // Example: with isMainPage true but a player fragment on top, the result is false, so the
        // layout is hidden. It is visible only on the MainFragmentContainer.
        this.mainPageController.setLayoutVisible(event.isMainPage && getFrameworkFragment() instanceof MainFragmentContainer);
    }

    public static boolean isMainPageVisibleStatic(MainActivity mainActivity) {
        return mainActivity.isMainPageVisible;
    }

    public static void showYouthPromptStatic(MainActivity mainActivity) {
        mainActivity.showYouthPrompt();
    }

    /**
     * The static accessors below let the receiver and anonymous classes reach private state
     * through a MainActivity reference.
     */
    public static PlayingBarPresenter getPlayingBarController(MainActivity mainActivity) {
        return mainActivity.playingBarController;
    }

    public static void refreshPlayingBarStatic(MainActivity mainActivity) {
        mainActivity.refreshPlayingBar();
    }

    public static SleepTimerHelper getIntentParser(MainActivity mainActivity) {
        return mainActivity.windowHelper;
    }

    /**
     * Returns mainPageController, the AdditionalUi that owns the bar and the queue panel.
     */
    public static AdditionalUi getMainBottomController(MainActivity mainActivity) {
        return mainActivity.mainPageController;
    }

    /**
     * Returns mainBottomController, the queue panel controller.
     */
    public static QueuePanelController getMainPageController(MainActivity mainActivity) {
        return mainActivity.mainBottomController;
    }

    public static AutoScanThread getAutoScanThread(MainActivity mainActivity) {
        return mainActivity.autoScanThread;
    }

    /**
     * Sleep timer helper. The receiver uses it for the time-up dialog and for cancelling the
     * timer.
     */
    public final SleepTimerHelper windowHelper = new SleepTimerHelper();

    public void onEventMainThread(MarkerEventFour e) {
        if (mainBottomController != null) {
            // Forces the queue into its closed state, unlike MarkerEventOne, which toggles the
            // panel.
            mainBottomController.toggleQueue(QueuePanelController.STATE_CLOSED);
        }
    }

    public void onEventMainThread(MarkerEventOne event) {
        if (mainBottomController != null) {
            mainBottomController.togglePanel();
        }
    }

    public void onEventMainThread(UserLoginEvent loginEvent) {
        // Only automatic logins run the follow-up work below. Other login events are ignored here.
        if (!loginEvent.autoLogin)
            return;
        ActivityActionManager.getInstance().dispatch(1, this);
        CloudPlayListManager.instance.postInitSync();
        ConfigUpdater.getInstance().runOnLogin();
        // Binds push delivery to the logged-in user's id and token.
        PushManager.getInstance().bindUser(loginEvent.user.getUserid(), loginEvent.user.getToken());
        RewardShareManager.INSTANCE.refreshShareStateAsync();
    }

    public void onEventMainThread(UserHolder userHolder) {
        // With no user, the config and share state are refreshed. The forced youth check runs in
        // every case.
        if (userHolder.user == null) {
            ConfigUpdater.getInstance().runOnLogin();
            RewardShareManager.INSTANCE.refreshShareStateAsync();
        }
        checkYouthMode(true);
    }

    public void onEventMainThread(TokenInvaildEvent event) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("TokenInvalid", event.getSource());
        }
        // Any invalid-token event shows the login-expired prompt. The source is logged only when
        // toast logging is on.
        UserSession2.showLoginExpired(this);
    }

    @Keep
    public void onEventMainThread(UpdateVIPInfoSucceedEvent event) {
        RewardShareManager.INSTANCE.refreshShareStateAsync();
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified of each user interaction before the platform's own handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();

    }
}
