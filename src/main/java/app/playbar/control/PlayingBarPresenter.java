/*
 * Drives a playing bar's widgets from playback-service state, and drives the album-art rotation.
 * The constructor builds the view holder, model and position tracker, then wires listeners in
 * initViews, and registers on EventBus so IndexedToken, Notifier, PlayResultEvent, IdValuePair and
 * AudioClimaxEvent events reach the onEvent methods. Album rotation is steered by the index inside
 * IndexedToken: postPlayEvent, applyAlbumDrawable and updateAlbumImage post such tokens, and
 * onEventBackgroundThread consumes them. Collaborators such as the gate, menu panel, queue panel,
 * activity and bottom-tab views are injected after construction, and they must be bound before the
 * methods that read them run.
 */
package app.playbar.control;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.additionalui.menupanel.AudioClimaxEvent;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.FrameworkUtil;
import com.zaltatro.common.widget.KGMiniPlayingBarPlayBtnProgressBg;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.playbar.KGMiniPlayingBarAvatarImageView;
import com.zaltatro.dj.R;
import com.zaltatro.dj.additionalui.menupanel.MenuPanel;
import com.zaltatro.dj.additionalui.playingbar.BottomTabAvatarWidget;
import com.zaltatro.dj.additionalui.playingbar.BottomTabView;
import com.zaltatro.dj.main.MainFragmentContainer;
import com.zaltatro.dj.playbar.PlayingBarCustomViewRight;
import com.zaltatro.dj.playbar.PlayingBarMenu;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.FixLineLyricView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvHelper;
import app.music.playback.PlaybackHelper;
import app.account.EqualizerPrefs;
import app.core.common.skin.manager.SkinManager;
import app.transform.OpenStateListener;
import ui.animator.compat.ViewAnimatorCompat;
import app.util.BitmapUtils;
import app.util.LogUtils;
import app.util.RefUtils;
import f.j.b.v.log.StringUtils2;
import app.util.SystemUtils;
import app.util.ToastUtils;
import player.core.IndexedToken;
import player.core.Notifier;
import app.core.lifecycle.ActivityTracker;
import app.playingbar.anim.AdditionalUi;
import app.ui.slide.AlphaSpan;
import app.ui.slide.SlideInPanel;
import app.ui.slide.SlideListener;
import app.ui.slide.SlideUpPanel;
import app.priribex.menu.IdValuePair;
import app.playingbar.queue.QueuePanelController;
import app.util3.DoubleTapClickListener;
import app.download.fee.PlayResultEvent;
import app.lyric.download.DeviceMonitor;
import app.lyric.avatar.LyricAvatarOperator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * PlayingBar的控制器
 */
public class PlayingBarPresenter implements OpenStateListener {
    /**
     * Holds 9 dp converted to pixels once, at class load; applyMenuLayout adds it to the bottom
     * bar height for the expanded layout.
     */
    public static final int MENU_GAP_DP = SystemUtils.dpToPx(9f);

    /**
     * Created in the constructor before anything else, because the model, initViews and every
     * update method reach widgets through it.
     */
    public PlayingBarView views;

    /**
     * Null until getAlbumController first runs, so read it through that getter.
     */
    public AvatarRotationController albumController; // 专辑封面的旋转动画

    /**
     * Null until getPlayerHelper chooses one of the two slide implementations.
     */
    public SlideListener playerHelper;

    public ItemClickCallback clickCallback;

    public String songInfo;
    /**
     * Set by index 307 and cleared by index 308 or setDefaultAlbumArt; while true,
     * onEventBackgroundThread drops every other index.
     */
    public boolean suspended = false; // 封面旋转是否被挂起
    /**
     * startPlayback sets 1 and resetPlayBar sets 0; isStatePlaying treats only 2 as playing, and
     * setBarVisible changes compat mode only when it is not 2.
     */
    public int playState = 1; // 播放状态

    public Resources resources;
    public Context context;

    public KGMiniPlayingBarAvatarImageView miniAlbumArt;

    public MenuPanel menuPanel;

    /**
     * Shared by the page-scroll handler in initViews to interpolate the seek bar's alpha.
     */
    public FloatEvaluator floatEvaluator = new FloatEvaluator();
    /**
     * Forwards every touch to the menu panel and returns false, so the touched view still gets the
     * event. The menu's state callback installs it on progressBg, and a long-press collapse
     * removes it.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            menuPanel.handleTouch(event);
            return false;
        }
    };
    /**
     * Optional; updateSongText writes the spanned title only when this is set.
     */
    public TextView songTextView;
    /**
     * Attached in initViews to the next button; the menu panel's play callback also routes through
     * it.
     */
    public PlayToggleClickListener playClickListener; // 播放暂停按钮的监听
    /**
     * Attached in initViews to the prev button; the menu panel's next callback also routes through
     * it.
     */
    public StopClickListener toggleClickListener;
    /**
     * Attached in initViews to the favorite button.
     */
    public PlayButtonClickListener nextClickListener;
    /**
     * Taken from the bottom tab in bindBottomTab and null before that; setProgressFraction skips
     * it while null.
     */
    public KGMiniPlayingBarPlayBtnProgressBg progressBg;
    public PlayingBarModel lyricManager; // 歌词的管理者
    /**
     * Built before initViews, which fetches its seek-bar and climax-point listeners.
     */
    public PositionTracker positionTracker;
    /**
     * Written only by setLyricMode.
     */
    public boolean lyricVisible;
    /**
     * Null until bindBottomTab; applyMenuLayout returns early while it is unset.
     */
    public BottomTabView bottomTabView;
    public KGMiniPlayingBarAvatarImageView miniAlbumArtDef;
    public AbsBaseActivity activity;

    /**
     * Set by setVisibilityCallback. seekTo calls canShowLyric on it with no null check, so it must
     * be set before any seek.
     */
    public PlayBarGate gate;

    public QueuePanelController queuePanel;
    public PlayBarLayoutHelper layoutHelper;
    public PlayingBarStateHelper stateHelper;
    /**
     * Character range in songInfo that receives the AlphaSpan, recomputed on each updateSongText
     * call.
     */
    public int subtitleStart;
    public int subtitleEnd;

    /**
     * Runs once from the constructor after views, resources and positionTracker exist, since each
     * is read here. It prepares the lyric view and monitor, fixes the seek bar to a 0..1000 range,
     * and attaches the button, seek and menu listeners.
     */
    public final void initViews() { // 初始化控件
        // The lyric style is chosen by whether a current song exists when the bar is built.
        views.updateLyricStyle(PlaybackServiceUtil.getCurrentSong() == null);
        DeviceMonitor.getInstance().attachLyricView(views.getLyricView());
        views.getLyricView().setCellRowMargin(
                (int) PlayerUtils.lyricRowMarginCompat(context, 2)); // 歌词的内容间距
        views.getLyricView().setTextSize(
                (int) PlayerUtils.lyricTextSizeCompat(context, 12)); // 歌词文字大小
        views.getLyricView().setVisibility(View.VISIBLE);
        views.getTimeView().setVisibility(View.GONE);
        // Four values from LyricAvatarOperator are added to the cached playback position, and the
        // sum is given to the monitor before start() so it begins from that position.
        long position = LyricAvatarOperator.getLength()
                + PlaybackServiceUtil.getCachedPosition()
                + LyricAvatarOperator.getProgress() + LyricAvatarOperator.getPosition();
        DeviceMonitor.getInstance().setStartPosition(position);
        DeviceMonitor.getInstance().start();
        views.getSeekBar().setPreventTapping(true);
        // Every progress value written to the seek bar elsewhere is read against this 0..1000
        // scale.
        views.getSeekBar().setMax(1000);
        //禁止点击
        views.getSeekBar().setClickable(false);
        //副进度
        views.getSeekBar().setSecondaryProgress(1000);
        // Called after the range and secondary progress are set, so it initialises against those
        // values.
        views.getSeekBar().initProgress();
        views.getSeekBar().setClimaxPointPosPercentage(0);
        // 设置播放进度条可以获取焦点
        views.getSeekBar().setFocusable(true);

        views.getMarqueeView().setMaxWidth(
                (int) resources.getDimension(R.dimen.playing_bar_primary_text_max_width));

        // The listener names do not match their buttons: the stop listener goes on prev, the play
        // toggle on next, and the play-button listener on favorite.
        toggleClickListener = new StopClickListener(this);
        views.getPrevButton().setOnClickListener(toggleClickListener);

        playClickListener = new PlayToggleClickListener(this);
        views.getNextButton().setOnClickListener(playClickListener);

        nextClickListener = new PlayButtonClickListener(this);
        views.getFavoriteButton().setOnClickListener(nextClickListener);

        views.getSeekBar()
                .setAudioClimaxPointClickListener(positionTracker.getClimaxPointClickListener());

        views.getSeekBar().setOnSeekBarChangeListener(
                positionTracker.getSeekBarChangeListener());

        // Mode 0 is used for ordinary bar clicks; performControlClick builds the same listener
        // with mode 1.
        views.setClickCallback(new ControlClickListener(this, 0));

        views.getPlayingBarMenu().setOnOpenListener(
                new PlayingBarMenu.OnOpenListener() {

                    @Override
                    public void onOpen() {
                    }
                });

        // Once the menu has opened, the lyric is refreshed; once it has closed (see onClosed
        // below), the panel is reset.
        views.getPlayingBarMenu().setOnOpenedListener(
                new PlayingBarMenu.OnOpenedListener() {

                    @Override
                    public void onOpened() {
                        refreshLyric();
                    }
                });
        views.getPlayingBarMenu().setOnCloseListener(
                new PlayingBarMenu.OnCloseListener() {

                    @Override
                    public void onClose() {

                    }
                });
        views.getPlayingBarMenu().setOnClosedListener(
                new PlayingBarMenu.OnClosedListener() {

                    @Override
                    public void onClosed() {
                        resetPanel();
                    }
                });
        views.getPlayingBarMenu().setOnPageChangeListener(
                new PlayingBarCustomViewRight.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int which) {

                    }

                    @Override
                    public void onPageScrolled(int which, float fraction,
                                               int offset) {

                        // The page offset can be negative when scrolling the other way, so only
                        // its size is used.
                        fraction = Math.abs(fraction);

                        float alpha = 1f;
                        // From 0.7 upward the seek bar is fully hidden.
                        if (fraction >= 0.7f) {
                            alpha = 0;
                        } else if (fraction == 0.0f) {
                            alpha = 1f;
                        } else {
                            // evaluate(f, 1, -0.3/f) = 1 + f*(-0.3/f - 1) = 0.7 - f. For example,
                            // f = 0.2 gives 0.5, and the value reaches 0 at f = 0.7, where the
                            // first branch takes over.
                            alpha = floatEvaluator.evaluate(fraction, 1,
                                    -0.3f / fraction);
                        }

                        views.getSeekBar().setAlpha(alpha);

                    }
                });
    }

    /**
     * Construction order matters: views, model, resources and tracker must exist before initViews
     * runs. The EventBus registration comes after setup, so events never see half-built fields.
     */
    public PlayingBarPresenter(Context context, AdditionalUi additionalUi) {
        RefUtils.makeWeakRef(this);
        this.context = context;
        views = new PlayingBarView(context);
        lyricManager = new PlayingBarModel(this, context);
        resources = context.getResources();
        positionTracker = new PositionTracker(this);
        initViews();
        EventBus.getDefault().register(context.getClassLoader(),
                PlayingBarPresenter.class.getName(), this);
        // Asks the model to run its first UI update 7000 ms after construction.
        lyricManager.scheduleUiUpdate(7000L);
    }

    /**
     * Does nothing until bindBottomTab has run. updatePlayToggle passes its flag straight through,
     * so true (sent when the service is not playing) stops the avatar animation, collapses the bar
     * and uses the plain bar height. False restarts the animation, expands the bar and adds
     * MENU_GAP_DP to the panel height.
     */
    public final void applyMenuLayout(boolean layoutUpdateNeeded) {
        if (bottomTabView == null) {
            return;
        }
        if (layoutUpdateNeeded) {
            bottomTabView.stopAvatarAnimation();
            views.getAnimator().collapse();
            if (menuPanel != null) {
                menuPanel.setPanelHeight(context.getResources().getDimensionPixelOffset(R.dimen.common_bottom_bar_height));
            }
        } else {
            bottomTabView.startAvatarAnimation();
            views.getAnimator().expand();
            if (menuPanel != null) {
                menuPanel.setPanelHeight(context.getResources().getDimensionPixelOffset(R.dimen.common_bottom_bar_height) + MENU_GAP_DP);
            }
        }
    }

    /**
     * Reloads the title only when loadInfo is true. The lyric refresh, width update and queue
     * resume always happen, so queuePanel must be attached first.
     */
    public final void applyPlaybackChange(boolean loadInfo) {
        if (loadInfo) {
            loadSongInfo(PlaybackServiceUtil.getTrackName());
        }
        clearLyric();
        updateMaxWidth();
        queuePanel.onResumeQueue();
    }

    /**
     * Only refreshes a panel that is bound and expanded; a collapsed or missing panel is left
     * untouched.
     */
    public void closeMenuPanel() {
        if (menuPanel != null && menuPanel.isExpanded()) {
            menuPanel.refresh();
        }
    }

    /**
     * The controller captures the mini avatar views as they are at creation. If it is first
     * created before bindBottomTab, it holds null mini views for good.
     */
    public final AvatarRotationController getAlbumController() {
        if (albumController == null) {
            albumController = new AvatarRotationController(views.getAvatarView(), views.getSecondAvatarView(), miniAlbumArt, miniAlbumArtDef);
        }
        return albumController;
    }

    /**
     * SlideUpPanel is chosen only when animator compat is enabled and not supported; in every
     * other case SlideInPanel is chosen. The choice is cached after the first call.
     */
    public SlideListener getPlayerHelper() {
        if (playerHelper == null) {
            boolean enableCompat = ViewAnimatorCompat.getInstance()
                    .isCompatEnabled()
                    && !ViewAnimatorCompat.getInstance()
                    .isSupported();
            if (enableCompat) {
                playerHelper = new SlideUpPanel(views.getRootView(), views.getTouchLayout());
            } else {
                playerHelper = new SlideInPanel(views.getRootView(),
                        views.getTouchLayout());
            }
        }
        return playerHelper;
    }

    public int getState() {
        return playState;
    }

    /**
     * Returns the bar's root view, not a button; onShown uses it to reach the ViewTreeObserver.
     */
    public View getPlayButton() {
        return views.getRootView();
    }

    /**
     * onLyricShown is triggered only when switching to lyric mode; switching away only records the
     * flag.
     */
    public final void setLyricMode(boolean toLyric) {
        lyricVisible = toLyric;
        if (toLyric) {
            onLyricShown();
        }
    }

    /**
     * When sliding is being disabled, the menu is first returned above the content, then sliding
     * is turned off.
     */
    public final void setSlidingState(boolean b) {
        if (!b) {
            views.getPlayingBarMenu().showAboveContent();
        }
        views.getPlayingBarMenu().setSlidingEnabled(b);
    }

    /**
     * Runs on an EventBus background thread. With auto-rotate off, any token just resets rotation.
     * 307 stops and suspends, and 308 lifts the suspension; while suspended, every other index is
     * dropped. For example, 307 then 304 leaves 304 ignored until a 308 arrives.
     */
    public void onEventBackgroundThread(IndexedToken indexedToken) {
        if (!EqualizerPrefs.getInstance().isAutoRotateIcon()) {
            // 设置里关闭了封面自动旋转
            getAlbumController().resetRotation();
            return;
        }

        // After the controller's executor has shut down, tokens are ignored, so no rotation is
        // scheduled on it.
        if (getAlbumController().isExecutorShutdown()) {
            return;
        }

        int i = indexedToken.index;

        if (i == 307) {
            getAlbumController().stopRotation();
            suspended = true;
        } else if (i == 308) {
            suspended = false;
        }
        if (suspended) {
            return;
        }
        // 304 pauses, 305 syncs bitmaps and 297 resumes, each returning at once. 306 and 308 fall
        // through to start rotation, and 308 first needs an initialised service and a gate that
        // allows the bar. Any other index is ignored.
        switch (i) {
            case 304:
                getAlbumController().pauseRotation();
                return;
            case 305:
                getAlbumController().syncBitmaps();
                return;
            case 306:
                break;
            case 308:
                if (!PlaybackServiceUtil.isServiceInitialized()) {
                    return;
                }
                if (gate == null || !gate.canShowBar()) {
                    return;
                }
                break;
            case 297:
                getAlbumController().resumeRotation();
                return;
            default:
                return;
        }
        // Main rotation restarts from the avatar's current angle. The mini avatar rotates only
        // once bindBottomTab has supplied it.
        getAlbumController().startMainRotation(views.getAvatarView().getRotateAngle());
        if (miniAlbumArt != null) {
            getAlbumController().startMiniRotation(miniAlbumArt.getRotateAngle());
        } else {
            LogUtils.debug("wuhqpb", "PlayingBarBackgroundEvent mMiniAlbumArt == null");
        }
    }

    /**
     * Answers a Notifier on the main thread with the current lyric state. hasLyric is true only
     * when both the lyric data and the lyric view are non-null.
     */
    public void onEventMainThread(Notifier notfier) {
        FixLineLyricView lyricView = views.getLyricView();

        boolean hasLyric = false;
        LyricData lyricData = lyricManager.getLyricData(lyricView);
        if (lyricData != null && lyricView != null) {
            hasLyric = true;
        }

        // Channel 297 receives the flag and the data, and 304 the flag alone; other channels get
        // no reply.
        switch (notfier.channel) {
            case 297:
                notfier.notify(hasLyric, lyricData);
                break;
            case 304:
                notfier.notify(hasLyric);
                break;
        }
    }

    public void setVisibilityCallback(PlayBarGate callback) {
        this.gate = callback;
    }

    public void setActivity(AbsBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only acts while the lyric view has no lyric ready. It reattaches the view to the monitor,
     * then broadcasts the sync request 500 ms later on the view's own message queue.
     */
    public void requestLyricSync() {
        if (!views.getLyricView().isLyricReady()) {
            DeviceMonitor.getInstance().attachLyricView(views.getLyricView());
            views.getLyricView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BroadcastHelper
                            .sendBroadcast2(new Intent(
                                    "com.zaltatro.dj.music.SYNC_LYRIC_DATA"));
                }
            }, 500);
        }
    }

    /**
     * Recomputes the title's width limit from the layout helper, for use after the layout changes.
     */
    public void updateMaxWidth() {
        views.getMarqueeView()
                .setMaxWidth(getLayoutHelper().getContentMaxWidth());
    }

    public void clearLyric() {
        lyricManager.requestRefresh();
    }

    public KGMiniPlayingBarPlayBtnProgressBg getProgressBar() {
        return views.getProgressBg();
    }

    /**
     * Shows the position on the bar; the delay to the next refresh is returned whether or not seekTo queued it.
     */
    public long syncPosition(boolean clamp) {
        long p = positionTracker.getPosition();
        if (clamp) {
            seekTo(
                    p);
        }
        return p;
    }

    public void stopPositionTracking() {
        positionTracker.stopTracking();
    }

    /**
     * Disables the seek bar and zeroes all three progress displays before refreshing the toggle.
     * It ends with resetPlayBar(true), which also stops and clears playback.
     */
    public void resetProgress() {
        views.getSeekBar().setEnabled(false);
        views.getSeekBar().setProgress(0);
        views.getSeekBar().setSecondaryProgress(0);
        views.getProgressBg().setProgress(0.0F);
        setProgressFraction(0.0F);
        updatePlayButtonState();
        resetPlayBar(true);
    }

    /**
     * Hides the message area and stops the lyric monitor started in initViews.
     */
    public void hideLyric() {
        views.setMessageVisible(false);
        DeviceMonitor.getInstance().stop();
    }

    /**
     * The same integer goes to the seek bar, on its 0..1000 scale, and as a float to the round
     * progress background and menu panel.
     */
    public void setProgress2(int progress) {
        views.getSeekBar().setProgress(progress);
        float fraction = progress;
        views.getProgressBg().setProgress(fraction);
        setProgressFraction(fraction);
    }

    /**
     * Because && binds tighter than ||, this reads as (lyric gate closed, service initialised and
     * playing) or (online playing with shuffle off). For example, online playback without shuffle
     * schedules an update even when the gate allows lyrics. The gate is evaluated first and must
     * be non-null.
     */
    public void seekTo(long position) {
        if (!gate.canShowLyric() && PlaybackServiceUtil.isServiceInitialized()
                && PlaybackServiceUtil.isPlayingNow()
                || PlaybackServiceUtil.isOnlinePlaying() && !PlaybackServiceUtil
                .isShuffleOn()) {
            lyricManager.scheduleInstructionUpdate(
                    position);
        }
    }

    public void setPlayEnabled(boolean enabled) {
        views.getSeekBar().setEnabled(enabled);
    }

    /**
     * True sets the play description and tag false, and false sets pause and tag true.
     * updatePlayButtonState passes true exactly when playback is not running. The menu panel gets
     * the inverse flag. Any throwable is caught and logged, so a view failure does not escape to
     * the caller.
     */
    public void updatePlayToggle(boolean playing) {
        try {
            if (playing) {
                views.getNextButton().setEnabled(true);
                views.getNextButton().setContentDescription(
                        resources.getString(R.string.accessibility_play));
                views.getNextButton().setTag(Boolean.valueOf(false));
            } else {
                views.getNextButton().setEnabled(true);
                views.getNextButton().setContentDescription(
                        resources.getString(R.string.accessibility_pause));
                views.getNextButton().setTag(Boolean.valueOf(true));
            }
            views.updateButtonIcons(new ImageButton[]{views.getNextButton()});
            postPlayEvent(playing);
            if (menuPanel != null) {
                menuPanel.setPlaying(!playing);
            }
            applyMenuLayout(playing);
        } catch (Throwable throwable) {
            LogUtils.handleException(throwable);
        }
    }

    /**
     * True posts 304, which onEventBackgroundThread turns into a rotation pause. False posts 306,
     * which starts rotation, but only when an activity has started and the gate allows the bar.
     */
    public final void postPlayEvent(boolean playing) {
        if (playing) {
            EventBus.getDefault().post(new IndexedToken(304, null));
        } else {
            if (ActivityTracker.getInstance().hasStartedActivity() && gate != null && gate.canShowBar()) {
                EventBus.getDefault().post(new IndexedToken(306, null));
            }
        }

    }

    /**
     * Hiding also refreshes the toggle state; showing does not.
     */
    public void setPanelShown(boolean shown) {
        if (shown) {
            showPlayBar();
        } else {
            hidePlayBar();
            updatePlayButtonState();
        }
    }

    /**
     * Differs from hidePlayBar only in badge visibility and in the flag sent to setBarVisible.
     */
    public void showPlayBar() {
        views.getBadgeView().setVisibility(View.VISIBLE);
        views.getMarqueeView().setMaxWidth(getLayoutHelper().getContentMaxWidth());
        views.getSubtitleView().setMaxWidth(getLayoutHelper().getTitleMaxWidth());
        setBarVisible(true);
    }

    public void hidePlayBar() {
        views.getBadgeView().setVisibility(View.GONE);
        views.getMarqueeView().setMaxWidth(getLayoutHelper().getContentMaxWidth());
        views.getSubtitleView().setMaxWidth(getLayoutHelper().getTitleMaxWidth());
        setBarVisible(false);
    }

    /**
     * Compat mode follows visibility only while playState is not 2.
     */
    public final void setBarVisible(boolean visible) {
        if (!isStatePlaying()) {
            CommonEnvHelper.setCompatModeEnabled(visible);
        }
    }

    public final void stopIfNeeded(boolean stop) {
        if (stop) {
            PlaybackServiceUtil.stopAndClear();
        }
    }

    public boolean isStatePlaying() {
        return getState() == 2;
    }

    public void setControlsVisible(boolean visible) {
        views.setMessageVisible(visible);
    }

    public boolean isPlayButtonEnabled() {
        return views.getSeekBar().isEnabled();
    }

    /**
     * Both targets are optional and skipped while unbound, so this is safe to call before
     * bindBottomTab or bindMenuPanel.
     */
    public void setProgressFraction(float fraction) {
        KGMiniPlayingBarPlayBtnProgressBg progressBg = this.progressBg;
        if (progressBg != null) {
            progressBg.setProgress(fraction);
        }
        if (menuPanel != null) {
            menuPanel.setProgressFraction(fraction);
        }
    }

    /**
     * Uninitialised service, or neither playing nor ready, gives true; playing or ready gives
     * false. Afterwards an expanded menu panel is refreshed.
     */
    public void updatePlayButtonState() {
        if (!PlaybackServiceUtil.isServiceInitialized()) {// 连服务都还没初始化
            updatePlayToggle(true);
        } else if (PlaybackServiceUtil.isPlayingNow() || PlaybackServiceUtil.isPlayerReady()) {
            updatePlayToggle(false);
        } else {
            updatePlayToggle(true);
        }
        closeMenuPanel();
    }

    public void showPlayBarWithState() {
        // Buffering is sampled before showing. When playState is 2, showPlayBar leaves compat mode
        // alone, but buffering still switches it on below.
        boolean wasBuffering = PlaybackServiceUtil.isBufferingNow();
        showPlayBar();
        if (wasBuffering) {
            CommonEnvHelper.setCompatModeEnabled(true);
        }
    }

    public void setDefaultMessage(String msg) {
        views.getLyricView().setDefaultMsg(msg);
    }

    /**
     * Broadcasts a lyric-change command only while no lyric is ready in the view.
     */
    public void requestLyricChange() {
        if (!views.getLyricView().isLyricReady()) {
            BroadcastHelper.sendBroadcast2(new Intent(
                    "com.zaltatro.dj.music.musicservicecommand.change_lyr"));
        }
    }

    public void onHidden() {
    }

    /**
     * An empty name shows the app name and slogan at once. Otherwise the model splits the name on
     * the io scheduler, and the main thread shows element 1 as the song and element 0 as the
     * artist, so the split must return at least two entries.
     */
    public void loadSongInfo(String trackInfo) {
        if (StringUtils2.isEmpty(trackInfo)) {
            updateSongText(resources.getString(com.studio.autoupdate.R.string.app_name),
                    resources.getString(R.string.kugou_short_slogan));
        } else {
            Observable.just(trackInfo)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, String[]>() {
                        @Override
                        public String[] call(String s) {
                            return lyricManager.splitArtistAndTitle(s);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String[]>() {
                        @Override
                        public void call(String[] strings) {
                            updateSongText(strings[1], strings[0]);
                        }
                    });
        }
    }

    public void setClickCallback(ItemClickCallback callback) {
        clickCallback = callback;
    }

    /**
     * Stores the panel and routes its play and next buttons to the same listeners as the bar.
     * onStateChanged touches progressBg, so bindBottomTab must run first.
     */
    public void bindMenuPanel(MenuPanel menuPanel) {
        this.menuPanel = menuPanel;
        menuPanel.setMenuItemClickListener(new MenuPanel.MenuItemListener() {
            @Override
            public void onSeekEnd() {
            }

            @Override
            public void onStateChanged() {
                progressBg.setOnTouchListener(touchListener);
            }

            @Override
            public void onCloseClick(View view) {

            }

            @Override
            public void onPlayClick(View view) {
                if (view.getTag() != null && (view.getTag() instanceof Boolean)) {
                    boolean on = (Boolean) view.getTag();
                }
                PlayToggleClickListener listener = playClickListener;
                if (listener != null) {
                    // The menu's own toggle view is passed, so the listener reads that view rather
                    // than the bar's button.
                    listener.onClick(PlayingBarPresenter.this.menuPanel.getToggleView());
                }
            }

            @Override
            public void onNextClick(View view) {
                if (toggleClickListener != null) {
                    // The next action goes through toggleClickListener, the listener the bar
                    // attaches to its prev button.
                    toggleClickListener.onClick(PlayingBarPresenter.this.menuPanel.getNextView());
                }
            }

            @Override
            public void onFavClick(View view) {
                if (view.getTag() != null && (view.getTag() instanceof Boolean)) {
                    boolean on = (Boolean) view.getTag();
                }
            }
        });
    }

    @Override
    public void onOpenChanged(boolean open) {
        getPlayerHelper().setShown(open);
        setLyricMode(open);
    }

    /**
     * 保存和恢复歌词显示状态
     */
    public class PlayingBarStateHelper {

        /**
         * The saved bundle is checked first, then the stored preference under the same key
         * whenever the bundle gives false. For example, bundle false with preference true still
         * shows the lyric.
         */
        public void restoreState(Bundle savedState) {
            boolean showLyric = false;
            if (savedState != null) {
                showLyric = savedState.getBoolean("PlayingBar.lrc_show");
            }
            if (!showLyric) {
                showLyric = EqualizerPrefs.getInstance().getBoolean("PlayingBar.lrc_show", false);
            }
            final boolean show = showLyric;
            // Posting defers the menu change until after the current message, when the menu can be
            // laid out. The calling thread needs a Looper for new Handler().
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        views.getPlayingBarMenu().showMenu(false);
                        refreshLyric();
                    } else {
                        views.getPlayingBarMenu().showAboveContent(false);
                    }
                }
            });
            // Song text is loaded immediately, not inside the posted runnable.
            loadSongInfo(PlaybackServiceUtil.getTrackName());
        }

        public void saveState(Bundle outState) {
            // Uses the same key that restoreState reads from the bundle.
            outState.putBoolean("PlayingBar.lrc_show", views.getPlayingBarMenu().isMenuShowing());
        }

        public void onHiddenState() {
            getPlayerHelper().onSlideFinished(false);
        }

        /**
         * Completes the slide, then waits for a layout pass in which the avatar has a positive
         * measured width before setting text widths. The listener removes itself only after that.
         * The later steps run only when the observer is alive.
         */
        public void onShown() {
            getPlayerHelper().onSlideFinished(true);
            // 初始化跑马灯文字
            final ViewTreeObserver observer = getPlayButton().getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                observer
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                views.getMarqueeView().setIncludeFontPadding(false);
                                // 取得有效宽度后再移除监听
                                if (views.getAvatarView().getMeasuredWidth() > 0) {
                                    views.getMarqueeView().setMaxWidth(getLayoutHelperOf(PlayingBarPresenter.this).getContentMaxWidth());
                                    views.getSubtitleView().setMaxWidth(getLayoutHelperOf(PlayingBarPresenter.this).getTitleMaxWidth());
                                    if (observer.isAlive()) {
                                        observer.removeGlobalOnLayoutListener(this);
                                    }
                                }
                            }
                        });
                // A playback check is posted after 1000 ms, only when the gate allows the bar.
                if (gate != null && gate.canShowBar()) {
                    lyricManager.postPlaybackCheck(1000L);
                }
                syncPosition(true);
                onLyricShown();
                // SleepTimerSettings is posted only while the current fragment is the main
                // container.
                if (FrameworkUtil.getCurrentFragment() instanceof MainFragmentContainer) {
                    EventBus.getDefault().post(new SleepTimerSettings());
                }
            }
        }
    }

    /**
     * Lazily created and then reused, so save, restore and shown calls share one instance.
     */
    public PlayingBarStateHelper getStateHelper() {
        if (stateHelper == null) {
            stateHelper = new PlayingBarStateHelper();
        }
        return stateHelper;
    }

    public void showLyric(String title, boolean showAlbum, boolean forceRefresh) {
        // Passes all three flags through to the model's album image loading.
        lyricManager.loadAlbumImage(title, showAlbum, forceRefresh);
    }

    /**
     * A null drawable falls back to the default art. hasComma also resets rotation to 0, and
     * selected posts 308 so rotation can start again. miniAlbumArtDef is assumed set whenever
     * miniAlbumArt is, as bindBottomTab sets both.
     */
    public void applyAlbumDrawable(boolean first, boolean hasComma, boolean selected, Drawable drawable) {
        if (drawable != null) {
            views.getAvatarView().setAvatarDrawable(drawable, false);
            views.getSecondAvatarView().setAvatarDrawable(drawable, false);
            if (miniAlbumArt != null) {
                miniAlbumArt.setAvatarDrawable(drawable, false);
                miniAlbumArtDef.setAvatarDrawable(drawable, false);
            }
            if (hasComma) {
                setAvatarRotation(0.0F);
            }
            if (selected) {
                EventBus.getDefault().post(
                        new IndexedToken(308, null));
            }
        } else {
            setDefaultAlbumArt();
        }
    }

    public void setAvatarRotation(float angle) {
        getAlbumController().setAllRotateAngle(angle);
    }

    /**
     * Decodes the file down to the square album size. A null or placeholder bitmap is only logged
     * and is still applied, so the avatar views may receive null. Afterwards the angle is reset to
     * 0 and 308 is posted.
     */
    public void updateAlbumImage(String bitmapPath) {
        Bitmap bmp = null;

        final int desWidth = resources.getDimensionPixelSize(R.dimen.playing_bar_album_size);
        final int desHeight = resources.getDimensionPixelSize(R.dimen.playing_bar_album_size);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("yyb-avatarChange", "updateAlbumImage: bitmapPath=" + bitmapPath);
        }
        // 根据图片框尺寸加载
        bmp = BitmapUtils.decodeSampled(bitmapPath, desWidth,
                desHeight);
        if (bmp == null || BitmapUtils.isPlaceholder(bmp)) {
            if (LogUtils.toastEnabled) {
                LogUtils.error("torahlog errorlog", "加载图片oom w h " + desWidth + " " + desHeight);
            }
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zlx_dev8", "ao #set playbar img: " + bitmapPath);
        }
        views.getAvatarView().setAvatarBitmap(bmp, false);
        views.getSecondAvatarView().setAvatarBitmap(bmp, false);
        if (miniAlbumArt != null) {
            miniAlbumArt.setAvatarBitmap(bmp, false);
            miniAlbumArtDef.setAvatarBitmap(bmp, false);
        } else {
            LogUtils.debug("wuhqpb", "updateAlbumImage mMiniAlbumArt == null");
        }
        setAvatarRotation(0.0F);
        EventBus.getDefault().post(
                new IndexedToken(308, null));
    }

    public void startPlayback(boolean changeTrack, boolean first) {
        // Ignored until the playback service is initialised.
        if (!PlaybackServiceUtil.isServiceInitialized()) {
            return;
        }
        // State becomes 1 here, so setBarVisible keeps reacting to visibility, unlike state 2.
        playState = 1;
        this.setSlidingState(true);
        views.setTouchEnabled(true);
        getLayoutHelper().onLayoutModeChanged(1);
        views.getPrevButton().setVisibility(View.VISIBLE);
        views.getFavoriteButton().setVisibility(View.VISIBLE);
        views.getSeekBar().setThumb(lyricManager.getDrawableById(R.drawable.playing_bar_seek_thumb));
        views.getSeekBar().setProgressColor(context, Color.parseColor("#FF045E"));

        // The seek bar is enabled here only for the first start; other calls keep its current
        // enabled state.
        if (first) {
            views.getSeekBar().setEnabled(true);
        }
        Observable.just(Boolean.valueOf(first))
                .subscribeOn(Schedulers.io())
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean b) {
                        return b || PlaybackServiceUtil.isAutoPlayEnabled();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasBuf) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        views.getMarqueeView().setMaxWidth(getLayoutHelper().getContentMaxWidth());
        views.getSubtitleView().setMaxWidth(getLayoutHelper().getTitleMaxWidth());
        // Runs last, so the title reload and queue resume see the new widths and enabled controls.
        applyPlaybackChange(changeTrack);
    }

    @Override
    public void onCloseChanged(boolean open) {
        getPlayerHelper().setHidden(open);
        setLyricMode(open);
    }

    /**
     * A null song name becomes empty. The span starts one past the name, covering the separator
     * and artist: "Abc" with "Xy" gives "Abc  -  Xy", length 10, so the span is [4, 10).
     */
    public void updateSongText(String songName, String artistName) {
        songName = songName == null ? "" : songName;
        this.songInfo = songName + "  -  " + artistName;
        subtitleStart = songName.length() + 1;
        subtitleEnd = songInfo.length();

        SpannableStringBuilder subTitle = new SpannableStringBuilder(songInfo);
        subTitle.setSpan(new AlphaSpan(153), subtitleStart, subtitleEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        views.getMarqueeView().setText(songName);
        views.getSubtitleView().setText(artistName);
        views.getMarqueeView().setTextColor(Color.parseColor("#FFFFFF"));
        views.getSubtitleView().setTextColor(Color.parseColor("#6A7083"));
        views.getMarqueeView().setMaxWidth(getLayoutHelper().getContentMaxWidth());
        views.getSubtitleView().setMaxWidth(getLayoutHelper().getTitleMaxWidth());
        String description;
        // The accessibility text drops the dash when there is no song name and shows an empty
        // artist for null.
        if (TextUtils.isEmpty(songName)) {
            description = (artistName == null ? "" : artistName);
        } else {
            description = songName + "-" +
                    (artistName == null ? "" : artistName);
        }
        views.getAvatarView().setContentDescription(description);
        views.getSecondAvatarView().setContentDescription(description);
        if (songTextView != null) {

            songTextView.setText(subTitle);

            // 设置歌曲名的颜色
            songTextView.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PRIMARY_TEXT));
        }
        // miniAlbumArtDef is assumed bound whenever miniAlbumArt is, since bindBottomTab sets
        // both.
        if (miniAlbumArt != null) {
            miniAlbumArt.setContentDescription(description);
            miniAlbumArtDef.setContentDescription(description);
        } else {
            LogUtils.debug("wuhqpb", "updateSongTextInfo mMiniAlbumArt == null");
        }
    }

    public void setSecondaryProgress2(int progress) {
        views.getSeekBar().setSecondaryProgress(progress);
    }

    public void resetProgressDrawable() {
        // Sends color 0 to the seek bar, the same value resetPlayBar uses.
        views.getSeekBar().setProgressColor(context, 0);
    }

    /**
     * playState is set to 0 first, so hidePlayBar's setBarVisible(false) turns compat mode off.
     * Stopping the service comes last, after the bar shows defaults.
     */
    public void resetPlayBar(boolean stop) {
        playState = 0;
        getLayoutHelper().onLayoutModeChanged(0);
        updateSongText(resources.getString(com.studio.autoupdate.R.string.app_name),
                resources.getString(R.string.kugou_short_slogan));
        views.getSeekBar().setProgressColor(context, 0);
        setDefaultAlbumArt();
        hidePlayBar();
        stopIfNeeded(stop);
    }

    /**
     * Each view fetches the skin drawable separately. An OutOfMemoryError is swallowed, and in
     * that case suspended keeps its old value.
     */
    public void setDefaultAlbumArt() {
        try {
            views.getAvatarView().setAvatarDrawable(SkinManager.getInstance().getDrawable("kg_album_default_bg_circle", R.drawable.kg_album_default_bg_circle), true);
            views.getSecondAvatarView().setAvatarDrawable(SkinManager.getInstance().getDrawable("kg_album_default_bg_circle", R.drawable.kg_album_default_bg_circle), true);
            if (miniAlbumArt != null) {
                miniAlbumArt.setAvatarDrawable(SkinManager.getInstance().getDrawable("kg_album_default_bg_circle", R.drawable.kg_album_default_bg_circle), true);
                miniAlbumArtDef.setAvatarDrawable(SkinManager.getInstance().getDrawable("kg_album_default_bg_circle", R.drawable.kg_album_default_bg_circle), true);
            } else {
                LogUtils.debug("wuhqpb", "updateAlbumImageToDefault mMiniAlbumArt == null");
            }
            suspended = false;
        } catch (OutOfMemoryError error) {
        }
    }

    /**
     * Caches the bottom tab's progress background and both mini avatars, which several methods
     * treat as optional until now. The long-press handler reads menuPanel without a null check, so
     * bindMenuPanel must also have run.
     */
    public void bindBottomTab(BottomTabView bottomTabView) {
        BottomTabAvatarWidget avatarWidget = bottomTabView.getAvatarWidget();
        this.bottomTabView = bottomTabView;
        this.progressBg = avatarWidget.getProgressBg();
        this.miniAlbumArt = avatarWidget.getAvatarImageView();
        this.miniAlbumArtDef = avatarWidget.getAvatarImageViewDef();
        int padding = SystemUtils.dpToPx(5f);
        ViewUtils.setPadding(progressBg, padding, padding, padding, padding);
        this.progressBg.setOnClickListener(new DoubleTapClickListener(new DoubleTapClickListener.TapCallback() {
            @Override
            public void onSingleTap(View v) {
                if (PlaybackServiceUtil.getCurrentSong() == null) {
                    ToastUtils.postLongText(KGCommonApplication.getContext(), "没有正在播放的歌曲");
                    return;
                }
                new PlayToggleClickListener(PlayingBarPresenter.this).onClick(v);
            }

            @Override
            public void onDoubleTap(View v) {
                performControlClick(v);
            }
        }, true));
        this.progressBg.setHapticFeedbackEnabled(true);
        this.progressBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PlayerFragment.sPlayerVisible) {
                    return true;
                }
                if (menuPanel.enabled && PlaybackServiceUtil.getCurrentSong() != null) {
                    if (menuPanel.isExpanded()) {
                        menuPanel.collapse();
                        progressBg.setOnTouchListener(null);
                    } else {
                        menuPanel.expand();
                    }
                    return true;
                }
                ToastUtils.postLongText(KGCommonApplication.getContext(), "没有正在播放的歌曲");
                return true;
            }
        });

    }

    /**
     * Mode 1, unlike the mode 0 that initViews gives the bar's own click callback.
     */
    public final void performControlClick(View view) {
        new ControlClickListener(this, 1).onClick(view);
    }

    public final void refreshLyric() {
    }

    public final void resetPanel() {
    }

    public void onLyricShown() {
    }

    /**
     * Built lazily from views and reused for every width calculation.
     */
    public final PlayBarLayoutHelper getLayoutHelper() {
        if (layoutHelper == null) {
            layoutHelper = new PlayBarLayoutHelper(views);
        }
        return layoutHelper;
    }

    /**
     * Lets the global-layout listener inside the state helper reach this presenter's helper.
     */
    public static PlayBarLayoutHelper getLayoutHelperOf(PlayingBarPresenter prenter) {
        return prenter.getLayoutHelper();
    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }

    /**
     * canShowLyric is read only by seekTo; canShowBar gates rotation on 308, postPlayEvent and the
     * playback check in onShown.
     */
    public interface PlayBarGate {
        boolean canShowLyric();

        boolean canShowBar();
    }

    public void onEventMainThread(PlayResultEvent event) {
        // Hands play results to the position tracker, which owns seek and progress logic.
        positionTracker.onEventMainThread(event);
    }

    /**
     * Pauses, then plays from cachedPosition × value, truncated to long: 200000 × 0.5 gives
     * 100000. It needs activity set and a current wrapper.
     */
    public void onEventMainThread(IdValuePair idValuePair) {
        PlaybackServiceUtil.pause(40);
        long go = (long) (PlaybackServiceUtil.getCachedPosition()
                * idValuePair.getValue());
        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
        // The wrapper's current position is set from the play-list type, exactly as
        // PlaybackServiceUtil returns it.
        wrapper.setCurPosition(PlaybackServiceUtil.getPlayListType());
        PlaybackHelper.playAtPosition(wrapper,
                activity.getDefaultDialog(), idValuePair.getId(), go);
    }

    public void onEventMainThread(final AudioClimaxEvent event) {
        // menuPanel must be bound before this event arrives, as it is used without a null check.
        menuPanel.setAudioClimax(event);
    }

    /**
     * Must be called before startPlayback or applyPlaybackChange, which resume the queue through
     * it.
     */
    public void attachQueuePanel(QueuePanelController queuePanel) {
        this.queuePanel = queuePanel;
    }
}
