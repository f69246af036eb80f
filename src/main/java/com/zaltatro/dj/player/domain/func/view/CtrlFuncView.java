/*
 * Drives the player's control panel: a seek bar with a floating time popup, play/pause,
 * previous/next (normal and radio variants), play-mode, speed and 15-second rewind/forward
 * controls. The nested presenter receives EventBus events and calls back into the view: to change
 * visibility, to switch mode-specific buttons, or to recompute progress through updateProgress.
 * updateProgress posts a ScheduledCommandEvent whose handler decides whether to call
 * updateProgressDisplay. A drag sets seekTarget and shows the popup, and onSeekFinished applies
 * the target through the playback service and then resets it to -1. initViews, run from bindView,
 * must finish before any other method, because nearly every method dereferences the views it looks
 * up.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.mvp.BaseMvpPercentRelativeLayout;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.player.widget.PlayerImageButton;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.widget.CtrlRepeatingBtn;
import com.zaltatro.common.widget.KGMiniPlayingBarPlayBtnProgressBg;
import com.zaltatro.common.widget.KGSeekBar;
import com.zaltatro.common.widget.PlayerCircleButton;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.PlayerSwipeTabViewPagerLayout;
import com.zaltatro.dj.player.comment.views.TransableFrameLayout;
import com.zaltatro.dj.player.comment.views.TransableLinearLayout;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.rx.check.Preconditions;
import app.util.SystemUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.TimeUtils;
import app.music.playback.PlaybackHelper;
import app.playback.model.ShortWrapper;
import app.playback.model.ShortHolder;
import app.playback.model.IntRange;
import app.playback.model.base.ShortValueBase;
import app.playback.model.base.ShortValueImpl;
import app.playback.control.PlayerControls;
import app.playback.control.PlayerPopupDialog;
import app.playback.control.PlaybackControlImpl;
import player.presenter.PlayerPresenterImpl.PlayerEvent;
import app.event2.MarkerEventFour;
import app.event2.MarkerEventTwo;
import app.event2.TypedEvent;
import app.event2.IntentEvent;
import app.event2.CommandEvent;
import app.event2.ScheduledCommandEvent;
import app.event2.EventPoster;
import app.dispatch.MessageHandler;
import app.download.fee.PlayResultEvent;
import app.broadcast.BroadcastHelper;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.lyric.download.DeviceMonitor;
import app.prefs.music.MusicPrefs;
import player.avatar.AvatarCache;

import java.lang.ref.WeakReference;

/**
 * View half of an MVP pair. It handles its own clicks and long clicks, and the CtrlFuncPresenter
 * made in createPresenter feeds it bus events.
 */
public class CtrlFuncView extends BaseMvpPercentRelativeLayout<CtrlFuncView.CtrlFuncPresenter> implements
        View.OnClickListener, View.OnLongClickListener, PresenterMarker {

    public KGSeekBar seekBar;
    /**
     * Time from SystemClock.elapsedRealtime of the last click that onClick accepted. It is updated
     * only on accepted clicks, so the 300 ms window counts from the last click that got through.
     */
    public long lastClickTime = 0L;
    /**
     * Created lazily by getPlayerAction, and replaced outright each time setPlayerFragment runs.
     */
    public PlayerControls playerAction;
    public View seekBarContainer;
    public View playModeBtn;
    public PlayerImageButton playModeIcon;
    public ViewGroup playPauseGroup;
    public PlayerCircleButton playPauseBtn;
    public View bgView;
    public PlayerFragment playerFragment;
    public View actionBtn;
    public CtrlFuncEvents ctrlEvent;
    public TextView currentTimeTv;
    public TextView totalTimeTv;

    public CtrlRepeatingBtn prevBtn;
    public CtrlRepeatingBtn nextBtn;

    public PlayerImageButton radioPrevBtn;
    public PlayerImageButton radioNextBtn;

    public AbsBaseActivity activity;

    public PlayerPopupDialog playModeDialog;

    public WindowManager windowManager;
    public WindowManager.LayoutParams popupLayoutParams;
    public PopupHandler popupHandler;
    /**
     * Visible seek bar width minus 12 dp, measured in createPopup. showSeekPopup maps a 0–100
     * progress onto this width to place the popup horizontally.
     */
    public int seekBarWidth;
    public TextView popupText = null;
    public ShapeDrawable popupDrawable;
    /**
     * Fill colour for the popup background. It is stored even before the popup drawable exists,
     * and createPopup and each re-show of the popup apply it.
     */
    public int btnColor;
    /**
     * Pending seek position in milliseconds; -1 means none. While it is non-negative and playback
     * is running or isScrolling is set, updateProgress shows it instead of the service's cached
     * position.
     */
    public long seekTarget = -1L;
    /**
     * Last positive duration in milliseconds reported by the service. Progress percentages and the
     * total-time text are computed against it.
     */
    public long duration;
    /**
     * Whether popupText is currently added to the window manager. removePopup clears it before
     * removing, so a later drag re-adds the view.
     */
    public boolean popupShowing;
    /**
     * Whether the popup is currently sized for an h:mm:ss template rather than mm:ss.
     * updatePopupTimeFormat re-measures only when a time crosses the one-hour threshold against
     * this flag.
     */
    public boolean isHourFormat;
    /**
     * Set after a climax-point jump and cleared by onSeekFinished, seekToPreset and onShow. While
     * set, updateProgress keeps showing seekTarget even when playback is paused.
     */
    public boolean isScrolling;
    /**
     * True means the next drag must rebuild the popup through createPopup. refreshSpeedLayout sets
     * it again, so the rebuild re-measures the seek bar width after the bottom bar changes.
     */
    public boolean firstLayout;
    /**
     * Two background candidates for bgView. updateSeekBarBgColor replaces slot 0 with a coloured
     * oval, and updateBgDrawable picks a slot from AvatarCache.retryCount.
     */
    public final Drawable[] bgDrawables = new Drawable[]{getContext().getResources().getDrawable(R.drawable.player_ctrl_panel_can_seek_bg),
            getContext().getResources().getDrawable(R.drawable.player_ctrl_panel_can_seek_bg)};
    /**
     * Set to true by presenter code 85 and back to false by code 84.
     */
    public boolean isTempHidden;
    public View speedDivider;
    public TransableLinearLayout speedLayout = null;

    public TextView speedText = null;
    public LinearLayout bottomBar = null;
    public TransableFrameLayout rewindLayout;
    public TransableFrameLayout forwardLayout;
    /**
     * Wall-clock times of the start and end of a seek-bar touch, written by onStartTrackingTouch
     * and onSeekFinished.
     */
    public long touchStartTime = 0L;
    public long touchEndTime = 0L;

    /**
     * Programmatic construction. Only this constructor calls initParamsIfNeeded; the two
     * attribute-based constructors below do not.
     */
    public CtrlFuncView(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public CtrlFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtrlFuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Looks up every child view, configures the seek bar and wires click, long-click, seek and
     * climax-point listeners. bindView calls it right after the layout is inflated.
     */
    public final void initViews() {
        setClickable(true);
        seekBarContainer = findViewById(R.id.player_panel_seekbar_container);
        seekBar = (KGSeekBar) findViewById(R.id.player_panel_seekbar);
        playModeBtn = findViewById(R.id.iv_player_playmode_btn);
        playModeIcon = (PlayerImageButton) findViewById(R.id.iv_player_playmode_icon);
        totalTimeTv = (TextView) findViewById(R.id.txt_pp_total_time);
        playPauseBtn = (PlayerCircleButton) findViewById(R.id.iv_player_play_pause_btn);
        playPauseGroup = (ViewGroup) findViewById(R.id.iv_player_play_pause_group);
        bgView = findViewById(R.id.player_ctrl_bg);
        ViewGroup curTimeCtn = (ViewGroup) findViewById(R.id.timeline_container);
        currentTimeTv = (TextView) findViewById(R.id.txt_pp_current_time);

        prevBtn = (CtrlRepeatingBtn) findViewById(R.id.iv_player_play_prev_btn);
        prevBtn.setContentDescription("上一首");
        nextBtn = (CtrlRepeatingBtn) findViewById(R.id.iv_player_play_next_btn);
        nextBtn.setContentDescription("下一首");

        radioPrevBtn = (PlayerImageButton) findViewById(R.id.iv_player_fm_prev_btn);
        radioPrevBtn.setContentDescription("上一首");

        radioNextBtn = (PlayerImageButton) findViewById(R.id.iv_player_fm_next_btn);
        radioNextBtn.setContentDescription("下一首");

        View radioActionBtn = findViewById(R.id.iv_player_fm_operate_btn);
        actionBtn = findViewById(R.id.iv_player_operate_btn);
        PlayerImageButton playLocalRadioRandom = (PlayerImageButton) findViewById(R.id.iv_player_fm_random_play_btn);
        // Puts the seek bar in a known empty state, with the climax point at the very start,
        // before any progress arrives.
        seekBar.init();
        seekBar.reset();
        seekBar.setClimaxPointPosPercentage(0.0F);
        seekBar.setFocusable(true);

        seekBar.setCustomPointRadius(SystemUtils.dpToPx(2.0f));
        speedLayout = (TransableLinearLayout) findViewById(R.id.action_layout);
        speedText = (TextView) findViewById(R.id.speed_text);
        speedDivider = findViewById(R.id.divider);
        bottomBar = (LinearLayout) findViewById(R.id.act_play_list_bottom_control_bar);
        rewindLayout = (TransableFrameLayout) findViewById(R.id.rewind_icon);
        forwardLayout = (TransableFrameLayout) findViewById(R.id.forward_icon);


        // Forces the first drag to build the popup window, because popupText and popupLayoutParams
        // do not exist yet.
        firstLayout = true;
        // The handler holds the view weakly, so a delayed hide message cannot keep a detached
        // panel alive.
        popupHandler = new PopupHandler(this);
        bindClickListeners();
        // 长按
        bindLongClick();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A touch release counts as fromTouch, so onSeekFinished records touchEndTime
                // before it applies the seek.
                onSeekFinished(seekBar, true, new boolean[0]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                CtrlFuncView.this.touchStartTime = System.currentTimeMillis();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (LogUtils.isDebug) {
                    LogUtils.debug("onProgressChanged", "progress=" + progress + "fromuser=" + fromUser);
                }
                if (fromUser) {
                    // Maps a 0–100 progress to milliseconds. For example, with a duration of
                    // 240000 and a progress of 25 the target is 60000, and the popup is passed
                    // round(60000/1000) = 60 seconds.
                    seekTarget = (long) ((duration * 1.0 * progress) / 100.0);
                    showSeekPopup(progress, Math.round(seekTarget / 1000d));
                }
            }
        });
        // Taps the seek bar refuses, while tap and drag are disabled, are ignored silently.
        seekBar.setOnUnableTapCallback(new Runnable() {
            public void run() {
            }
        });
        seekBar.setAudioClimaxPointClickListener(new KGSeekBar.onAudioClimaxPointClickListener(){
            @Override
            public void onClimaxSeek(boolean isLongClick) {
                onSeekFinished(seekBar, false, isLongClick);
            }

            @Override
            public void onClimaxPointClick(int point, float pos) {
                // Without a current wrapper the point index falls back to seekToPreset. With one,
                // playback pauses, the wrapper records the cached position, and the track restarts
                // at pos times the duration; for example, 0.3 of 200000 ms gives 60000.
                KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
                if (wrapper == null) {
                    seekToPreset(point);
                } else {
                    CtrlFuncView.this.seekTarget = (long) (PlaybackServiceUtil.getDuration() * pos);
                    PlaybackServiceUtil.pause(21);
                    wrapper.setCurPosition((int) PlaybackServiceUtil.getCachedPosition());
                    long position = (long) (PlaybackServiceUtil.getDuration() * pos);
                    PlaybackHelper.playAtPosition(
                            wrapper,
                            activity.getDefaultDialog(),
                            point,
                            position
                    );
                    // Keeps updateProgress showing the climax target, even while paused, until a
                    // later seek finish, preset or onShow clears the flag.
                    CtrlFuncView.this.isScrolling = true;
                }
            }

            @Override
            public void onClimaxPointCancel() {
            }
        });
        // Applies the saved alpha to the mode and action buttons, and hides the play-mode button
        // in radio mode.
        updateAlphaFromSettings();
        updatePlayModeVisibility();
    }

    @Override
    public void onInitParams() {}

    public void onReleased() {}

    /**
     * Falls back to a new PlaybackControlImpl when setPlayerFragment has not run yet. activity may
     * still be null at that point.
     */
    public PlayerControls getPlayerAction() {
        if (playerAction == null) {
            playerAction = new PlaybackControlImpl(activity);
        }
        return playerAction;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot break the debounce. For
        // example, clicks at 1000 and 1350 are accepted, but one at 1200 is dropped.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        if (currentTimeMillis - lastClickTime < 300) {
            return;
        }
        lastClickTime = currentTimeMillis;
        if (v.getId() == R.id.iv_player_operate_btn) {
            // postEvent adds its own one-second throttle on top of the 300 ms click debounce.
            postEvent();
        } else if (v.getId() == R.id.iv_player_playmode_btn) {
            // Switching mode does nothing with an empty queue, and in that case nothing is
            // reported.
            if (PlaybackServiceUtil.getQueueSize() <= 0) {
                return;
            }
            switchPlayMode();
            KGMusicWrapper currentWrapper = PlaybackServiceUtil.getCurrentWrapper();
            String fo ="";
            if (currentWrapper != null) {
                fo = currentWrapper.getPagePath();
            }
            // The page path of the current track goes into the report, or an empty string when
            // nothing is loaded.
            StatisticsReporter.report(new AbsFunctionTask(PageEvent.PLAY_PAGE_OPTIONS_CLICK).setFt("播放模式").setFo1(fo));
        } else if (v.getId() == R.id.iv_player_play_pause_group || v.getId() == R.id.iv_player_play_pause_btn) {
            // With no CtrlFuncEvents set, play/pause is never blocked.
            if (this.ctrlEvent != null && this.ctrlEvent.isPlayToggleLocked()) {
                return;
            }
            getPlayerAction().play();
        } else if (v.getId() == R.id.iv_player_play_prev_btn || v.getId() == R.id.iv_player_fm_prev_btn) {
            getPlayerAction().playPrevious();
        } else if (v.getId() == R.id.iv_player_play_next_btn || v.getId() == R.id.iv_player_fm_next_btn) {
            getPlayerAction().playNext();
        } else if (v.getId() == R.id.rewind_icon) {
            // Rewind and forward dereference ctrlEvent, so setCtrlFuncViewEvent must have been
            // called before these buttons are tapped.
            if (this.ctrlEvent.isInteractionLocked()) {
                return;
            }
            // Passes the cached position minus 15000 ms to canPlayIndex, the same call
            // onSeekFinished uses to apply a seek. For example, 95000 becomes 80000.
            PlaybackServiceUtil.canPlayIndex((int) (PlaybackServiceUtil.getCachedPosition() - 15000L));
        } else if (v.getId() == R.id.forward_icon) {
            if (this.ctrlEvent.isInteractionLocked()) {
                return;
            }
            // Same as rewind, 15000 ms forward. For example, 80000 becomes 95000.
            PlaybackServiceUtil.canPlayIndex((int) (PlaybackServiceUtil.getCachedPosition() + 15000L));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only for the play/pause views, which consumes the long press so no click
        // follows it. The radio previous button, which registers this listener in
        // setRadioPrevBtnStatus, gets false.
        int id = v.getId();
        return id == R.id.iv_player_play_pause_group || id == R.id.iv_player_play_pause_btn;
    }

    public void setBtnColor(int color) {
        // While firstLayout is true the popup drawable may not exist yet, so the colour is only
        // stored; createPopup applies it later.
        if (!this.firstLayout) {
            setPopupColor(color);
        }
        this.btnColor = color;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight reflects the previous layout pass. Before the first layout both heights are
        // usually 0, and postSeekPercent then posts nothing.
        if (this.playPauseGroup != null) {
            postSeekPercent(getHeight(), this.playPauseGroup.getHeight());
        }
    }

    public void setCtrlFuncViewEvent(CtrlFuncEvents event) {
        this.ctrlEvent = event;
    }

    /**
     * Maps the boolean onto the platform modes. false hides all descendants from accessibility
     * services, not just this view.
     */
    public void setImportantForAccessibility(boolean important) {
        super.setImportantForAccessibility(important ? IMPORTANT_FOR_ACCESSIBILITY_YES : IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    public void setPlayerFragment(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
        // The fragment's context doubles as the activity. The dialog used for climax jumps comes
        // from this activity.
        this.activity = playerFragment.getContext();
        this.playerAction = new PlaybackControlImpl(activity);
    }

    /**
     * Rewind and forward are shown or hidden together.
     */
    public void setFastTowardVisible(boolean visible) {
        if (visible) {
            PlayerUtils.visibleView(forwardLayout, rewindLayout);
        } else {
            PlayerUtils.goneView(forwardLayout, rewindLayout);
        }
    }


    /**
     * Builds the time popup as a separate window. It removes any previous one, inflates the text
     * view, adds it with wrap-content size at the top-left origin, and gives it a rounded
     * background in btnColor.
     */
    public final void createPopup() {
        Rect rect = new Rect();
        this.seekBar.getLocalVisibleRect(rect);
        // The 12 dp subtracted here matches the 6 dp inset that showSeekPopup adds back on the
        // left.
        this.seekBarWidth = rect.width() - SystemUtils.dpToPxWithContext(getContext(), 12.0F);
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (this.popupText != null) {
            removePopup();
        }
        this.popupText = (TextView) View.inflate(getContext(), R.layout.player_removable_popup_time, null);
        this.popupLayoutParams = new WindowManager.LayoutParams();
        // Type 1000 is TYPE_APPLICATION_PANEL on API 23 and above. Older releases use a toast-type
        // window.
        if (Build.VERSION.SDK_INT >= 23) {
            this.popupLayoutParams.type = 1000;
        } else {
            this.popupLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Flag 8 is FLAG_NOT_FOCUSABLE, so the popup never takes key focus from the player. 262144
        // is FLAG_WATCH_OUTSIDE_TOUCH.
        this.popupLayoutParams.flags = 8;
        this.popupLayoutParams.flags |= 262144;
        this.popupLayoutParams.alpha = 1.0f;
        this.popupLayoutParams.format = 1;
        // -2 is WRAP_CONTENT for both sides until setPopupText replaces them with measured pixel
        // sizes. Gravity 51 is TOP|LEFT, so x and y count from the top-left corner of the screen.
        this.popupLayoutParams.width = -2;
        this.popupLayoutParams.height = -2;
        this.popupLayoutParams.gravity = 51;
        this.windowManager.addView(this.popupText, this.popupLayoutParams);
        this.popupShowing = true;
        // The drawable is created after addView; setPopupColor needs it, and it must exist before
        // the background is set.
        this.popupDrawable = getRoundRectShapDrawable();
        setPopupColor(this.btnColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.popupText.setBackground(this.popupDrawable);
        } else {
            this.popupText.setBackgroundDrawable(this.popupDrawable);
        }
    }

    /**
     * Handles the delayed hide that showSeekPopup schedules. Message what 1 removes the popup, if
     * the view is still reachable.
     */
    public static class PopupHandler extends Handler {
        public WeakReference<CtrlFuncView> viewRef;

        public PopupHandler(CtrlFuncView view) {
            this.viewRef = new WeakReference<CtrlFuncView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CtrlFuncView view = this.viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.removePopup();
            }
        }
    }

    @Override
    public CtrlFuncPresenter createPresenter() {
        return new CtrlFuncPresenter(this);
    }

    /**
     * Receives bus events under the greenrobot naming rules: onEvent runs on the posting thread,
     * onEventMainThread on the main thread and onEventBackgroundThread on a background thread.
     * Each handler returns early once the weakly held view is gone.
     */
    public static class CtrlFuncPresenter extends WeakRefPresenter<CtrlFuncView> {

        /**
         * Tracks whether the last mode switch left the previous/next buttons in their normal look
         * or greyed out.
         */
        public boolean isNormalMode = true;

        public CtrlFuncPresenter(CtrlFuncView view) {
            super(view);
        }

        /**
         * Routes codes 64, 65 and 66 to play/pause, previous and next. Other codes are ignored.
         */
        public void onEvent(ShortHolder event) {
            if (getView() == null) {
                return;
            }
            switch (event.ev) {
                case 64:
                    getView().getPlayerAction().play();
                    break;
                case 65:
                    getView().getPlayerAction().playPrevious();
                    break;
                case 66:
                    getView().getPlayerAction().playNext();
                    break;
            }
        }

        public void onEventMainThread(PlayerSwipeTabViewPagerLayout.PlayerSwipeEvent event) {
            if (getView() == null) {
                return;
            }
            // Only what 1 matters here; it refreshes the bgView background choice.
            if (event.getWhat() == 1) {
                this.getView().updateBgDrawable();
            }
        }


        public void onEventMainThread(CommandEvent event) {
            if (getView() == null) {
                return;
            }
            switch (event.code) {
                // Code 51 re-reads the blur ratio into the button alpha.
                case 51:
                    getView().updateAlphaFromSettings();
                    break;
            }
        }

        /**
         * Code 2 triggers a progress recompute off the main thread. seekToPreset and
         * onSeekFinished post exactly this value to refresh the display after cancelling a seek.
         */
        public void onEventBackgroundThread(ShortValueImpl shortValueImpl) {
            if (getView() == null) {
                return;
            }
            switch (shortValueImpl.code) {
                case 2:
                    getView().updateProgress();
                    break;
            }
        }

        public void onEventMainThread(ShortValueBase shortValueBase) {
            if (getView() == null) {
                return;
            }
            switch (shortValueBase.code) {
                case 82:
                    // 82 hides the play-mode button, 85 and 84 set and clear isTempHidden, and 84
                    // also posts CommandEvent 22.
                    getView().hidePlayModeButton();
                    break;
                case 85:
                    getView().isTempHidden = true;
                    break;
                case 84:
                    getView().isTempHidden = false;
                    // Posting through the view defers the command until the current main-thread
                    // work has finished.
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            EventPoster.postEvent(new CommandEvent((short) 22));
                        }
                    });
                    break;
            }
        }


        public void onEventMainThread(PlayerEvent event) {
            if (getView() == null) {
                return;
            }
            // 1 and 2 show the panel and 3 hides it, subject to the quality override in
            // setVisibility.
            switch (event.getWhat()) {
                case 1:
                case 2:
                    getView().setVisibility(View.VISIBLE);
                    return;
                case 3:
                    getView().setVisibility(View.GONE);
                    return;
                case 5:
                    // Argument 0 must be a non-null String. A switch on a null String throws
                    // NullPointerException, and unknown modes change nothing.
                    String mode = (String) event.getArgument(0);
                    switch (mode) {
                        case "Radio":
                            // Radio re-enables dragging only; its buttons are handled by
                            // refreshRadioState.
                            getView().setDisEnableDragSeekBar(false);
                            break;
                        case "Normal":
                        case "LongAudio":
                            this.isNormalMode = true;
                            getView().setPrevAndNextBtnStatus(this.isNormalMode);
                            getView().setDisEnableDragSeekBar(false);
                            break;
                        case "SpecialRadio":
                            getView().setPrevAndNextBtnStatus(true);
                            getView().setDisEnableDragSeekBar(false);
                            getView().showDisabledPlayModeButton();
                            break;
                        // Greys out previous/next and disables tapping and dragging on the seek
                        // bar.
                        case "PriribexMode":
                            this.isNormalMode = false;
                            getView().setPrevAndNextBtnStatus(this.isNormalMode);
                            getView().setDisEnableDragSeekBar(true);
                            break;
                        default:
                            break;
                    }
                    return;
                case 11:
                    getView().refreshRadioState();
                    return;
                // Codes 35, 36 and 37 all go to refreshPlayerState.
                case 35:
                case 36:
                case 37:
                    getView().refreshPlayerState();
                    return;
                default:
                    return;
            }
        }

        public void onEventMainThread(PlayResultEvent event) {
            if (getView() != null) {
                // The speed control follows whether the last play attempt succeeded.
                getView().setSpeedEntryEnabled(event.isSuccess());
            }
        }

        public void onEventMainThread(CtrlFuncEvent event) {
            if (getView() == null) {
                return;
            }
            switch (event.getWhat()) {
                case CtrlFuncEvent.EVENT_CHANGE_BG_COLOR:
                    // Argument 0 must be an Integer for each code, because it is cast and unboxed.
                    getView().updateSeekBarBgColor((Integer) event.getArgument(0));
                    break;
                case CtrlFuncEvent.EVENT_REFRESH_PLAYMODE:
                    getView().updatePlayModeIcon((Integer) event.getArgument(0));
                    break;
                case CtrlFuncEvent.EVENT_CHANGE_PLAYMODE_DIALOG_BG_COLOR:
                    getView().setPlayModeDialogBgColor((Integer) event.getArgument(0));
                    break;
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // At alpha 0 the panel is also marked invisible, and any other alpha marks it visible
        // again.
        super.setAlpha(alpha);
        if (alpha == 0.0f) {
            PlayerUtils.setViewVisible(false, this);
        } else {
            PlayerUtils.setViewVisible(true, this);
        }
    }


    public static class CtrlFuncEvent extends BaseEventBusEvent {

        /**
         * Codes read by CtrlFuncPresenter.onEventMainThread(CtrlFuncEvent): 2 recolours the
         * background, 1 refreshes the play-mode icon and 4 sets the dialog colour.
         */
        public static final short EVENT_CHANGE_BG_COLOR = 2;
        public static final short EVENT_REFRESH_PLAYMODE = 1;
        public static final short EVENT_CHANGE_PLAYMODE_DIALOG_BG_COLOR = 4;

        public CtrlFuncEvent(short what, Object... objects) {
            super(what, objects);

        }
    }

    public void removePopup() {
        try {
            // The flag is cleared first, so the next drag re-adds the popup even if removal fails.
            // Removal throws when the view is not attached, and every Throwable is swallowed.
            this.popupShowing = false;
            this.windowManager.removeViewImmediate(this.popupText);
        } catch (Throwable e) {
        }
    }

    /**
     * Lets the host block interaction. isInteractionLocked gates rewind, forward and icon
     * refreshes; isPlayToggleLocked gates play/pause taps.
     */
    public interface CtrlFuncEvents {
        boolean isInteractionLocked();

        boolean isPlayToggleLocked();
    }

    public void setPlayingSpeedText(String s) {
        TextView speedTxtView = speedText;
        if (speedTxtView != null) {
            speedTxtView.setText(s);
        }
    }

    /**
     * Does nothing when the speed layout is missing or already gone. Otherwise it re-lays out the
     * time text.
     */
    public void hideSpeedEntry() {
        LinearLayout linearLayout = speedLayout;
        if (linearLayout == null || linearLayout.getVisibility() == View.GONE) {
            return;
        }
        speedLayout.setVisibility(View.GONE);
        refreshSpeedLayout();
    }


    /**
     * The total-time label gets a 0 dp right margin next to a visible speed entry and 3 dp
     * otherwise. After the bottom bar's next layout, firstLayout is set so the popup is rebuilt
     * against the new widths.
     */
    public void refreshSpeedLayout() {
        if (speedLayout != null && totalTimeTv != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) totalTimeTv.getLayoutParams();
            if (isSpeedEntryVisible()) {
                layoutParams.rightMargin = SystemUtils.dpToPxWithContext(getContext(), 0.0F);
            } else {
                layoutParams.rightMargin = SystemUtils.dpToPxWithContext(getContext(), 3.0F);
            }
            totalTimeTv.setLayoutParams(layoutParams);
        }
        if (bottomBar != null) {
            bottomBar.post(new Runnable() {
                public void run() {
                    firstLayout = true;
                }
            });
        }
    }

    /**
     * Acts only while the speed entry is visible. A failed result disables it and posts
     * MarkerEventTwo.
     */
    public void setSpeedEntryEnabled(boolean enabled) {
        if (speedLayout == null || speedLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        speedLayout.setEnabled(enabled);
        if (!enabled) {
            EventBus.getDefault().post(new MarkerEventTwo());
        }
    }

    public static int getIconUnlikeResId() {
        return R.drawable.player_heart_unlike_icon;
    }

    /**
     * In radio mode this switches to the radio buttons, with the previous button showing the
     * dislike icon.
     */
    public void refreshRadioState() {
        if (PlaybackServiceUtil.isRadioMode()) {
            setRadioPrevBtnStatus(false);
        }
    }

    /**
     * true restores the normal selectors and false shows grey icons. Either way the normal
     * previous/next buttons become visible and the radio pair hides.
     */
    public void setPrevAndNextBtnStatus(boolean isNormalMode) {
        prevBtn.setImageResource(isNormalMode ? R.drawable.player_prev_btn_selector : R.drawable.player_prev_iconn_grey);
        nextBtn.setImageResource(isNormalMode ? R.drawable.player_next_btn_selector : R.drawable.player_next_icon_grey);
        setPrevAndNextBtnVisible(false);
    }

    /**
     * true shows the radio pair and hides the normal pair, and false does the reverse.
     */
    public void setPrevAndNextBtnVisible(boolean isRadioMode) {
        radioPrevBtn.setVisibility(isRadioMode ? View.VISIBLE : View.GONE);
        radioNextBtn.setVisibility(isRadioMode ? View.VISIBLE : View.GONE);
        prevBtn.setVisibility(isRadioMode ? View.GONE : View.VISIBLE);
        nextBtn.setVisibility(isRadioMode ? View.GONE : View.VISIBLE);
    }

    /**
     * true disables tapping and dragging on the seek bar.
     */
    public void setDisEnableDragSeekBar(boolean enable) {
        seekBar.setDisableTapAndDrag(enable);
    }

    /**
     * true gives the radio previous button the unlike icon, text and long-click listener; false
     * gives it the dislike icon and no long-click. onLongClick returns false for this id, so the
     * press is not consumed.
     */
    public void setRadioPrevBtnStatus(boolean status) {
        this.radioPrevBtn.setImageResource(status ? getIconUnlikeResId() : R.drawable.paly_fm_dislike_icon);
        setPrevAndNextBtnVisible(true);
        this.radioPrevBtn.setAlpha(1f);
        this.radioPrevBtn.setDrawableState(true);
        this.radioPrevBtn.setOnLongClickListener(status ? this : null);
        this.radioPrevBtn.setContentDescription(status ? getContext().getString(R.string.listen_heart_unlike) : getContext().getString(R.string.listen_skip_to_previous_desc));
    }

    /**
     * 3 cancels any pending seek and refreshes progress. 0 jumps to the seek bar's minimum. Any
     * other value jumps to 2000 ms before its maximum; for example, a duration of 180000 with a
     * max percentage of 1.0 gives 178000.
     */
    public void seekToPreset(int select) {
        this.isScrolling = false;
        if (select == 3) {
            this.seekTarget = -1L;
            EventBus.getDefault().post(new ShortValueImpl((short) 2));
            return;
        }
        if (select == 0) {
            getSeekbar().setProgress(getSeekbar().getMinProgress());
            this.seekTarget = (long) ((float) PlaybackServiceUtil.getDuration() * getSeekbar().getMinPercentage());
        } else {
            getSeekbar().setProgress(getSeekbar().getMaxProgress());
            this.seekTarget = (long) ((float) PlaybackServiceUtil.getDuration() * getSeekbar().getMaxPercentage());
            this.seekTarget -= 2000L;
        }
        // Treated as a touch finish, so touchEndTime is also stamped.
        onSeekFinished(getSeekbar(), true);
    }

    public void setPlayModeDialogBgColor(int color) {}

    public KGSeekBar getSeekbar() {
        return seekBar;
    }

    public void hidePlayModeButton() {
        PlayerUtils.goneView(playModeBtn);
    }

    public void updateAlphaFromSettings() {
        // One shared ratio from AvatarCache sets the alpha of both buttons. updatePlayModeIcon
        // reapplies it to the mode button.
        float alpha = AvatarCache.getBlurRatio();
        playModeBtn.setAlpha(alpha);
        actionBtn.setAlpha(alpha);
    }

    /**
     * The value here is in seconds, because showSeekPopup passes a rounded second count, so 3600
     * means one hour. A non-positive width means the popup has not been measured yet. After that,
     * it re-measures only when the time crosses the hour threshold; for example, 45 then 3700
     * switches from the mm:ss template to the h:mm:ss one.
     */
    public final void updatePopupTimeFormat(long duration) {
        if (this.popupLayoutParams.width <= 0) {
            if (duration > 3600L) {
                setPopupText("00:00:00");
                this.isHourFormat = true;
                return;
            } else {
                setPopupText("00:00");
                this.isHourFormat = false;
                return;
            }
        }
        if (duration >= 3600L && !this.isHourFormat) {
            setPopupText("00:00:00");
            this.isHourFormat = true;
        } else if (duration < 3600L && this.isHourFormat) {
            setPopupText("00:00");
            this.isHourFormat = false;
        }
    }

    public final void setPopupText(String text) {
        this.popupText.setText(text);
        // Measures with UNSPECIFIED specs and freezes the window at the template's size. The real
        // time text written later keeps that width.
        this.popupText.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.popupLayoutParams.height = this.popupText.getMeasuredHeight();
        this.popupLayoutParams.width = this.popupText.getMeasuredWidth();
    }

    public void updatePlayModeVisibility() {
        if (PlaybackServiceUtil.isRadioMode()) {
            PlayerUtils.goneView(playModeBtn);
        } else {
            PlayerUtils.visibleView(playModeBtn);
        }
    }

    /**
     * Returns the speed text when the speed layout is visible, or else the forward layout when
     * that is visible, or else the speed text.
     */
    public View getSpeedEntryView() {
        return PlayerUtils.isVisible(speedLayout) ? speedText :
                PlayerUtils.isVisible(forwardLayout) ? forwardLayout : speedText;
    }

    public void setSpeedEntryVisible(boolean visible) {
        if (visible) {
            showSpeedEntry();
        } else {
            hideSpeedEntry();
        }
    }

    @Override
    public View createView(Context context) {
        // Inflates straight into this layout, so the findViewById calls in initViews resolve
        // against its children.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_ctrl_func_view, this, true);

    }

    @Override
    public void bindView(View view) {
        initViews();
        // Layer type 1 is LAYER_TYPE_SOFTWARE. The seek bar area starts visible and reset,
        // disabled until the first progress display.
        setLayerType(1, (Paint) null);
        setShowSeeker(true);
        resetSeekBar();
    }

    public CharSequence getTotalTimeTvStr() {
        return totalTimeTv.getText();
    }

    public boolean isSpeedEntryVisible() {
        return speedLayout != null && speedLayout.getVisibility() == View.VISIBLE;
    }

    private ShapeDrawable getRoundRectShapDrawable() {
        float dpToPxWithContext = SystemUtils.dpToPxWithContext(getContext(), 2.0F);
        // Eight equal values give every corner a 2 dp radius on both axes. The null inset means a
        // solid rounded rectangle.
        float[] fArr = new float[]{dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext};
        ShapeDrawable ShapeDrawable = new ShapeDrawable(new RoundRectShape(fArr, null, null));
        ShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return ShapeDrawable;
    }

    public void showPlayModeDialog(int mode) {
        if (this.playModeDialog != null && this.playModeDialog.isShowing()) {
            this.playModeDialog.setMode(mode);
            throw null;
        }
    }

    public final void setPopupColor(int color) {
        // popupDrawable exists only after createPopup. setBtnColor avoids this call while
        // firstLayout is still true.
        this.popupDrawable.getPaint().setColor(color);
    }

    /**
     * Recomputes seek bar progress and time texts, then returns the delay in milliseconds until
     * the next whole second of playback. If the service is not ready it posts reset events and
     * asks for a retry in 500 ms.
     */
    public long updateProgress() {
        boolean initialized = PlaybackServiceUtil.isServiceInitialized();
        Integer resetValue = Integer.MIN_VALUE;
        if (!initialized) {
            EventPoster.postTypedEvent(new TypedEvent(5, resetValue));
            // 这里再发一遍事件
            EventPoster.postTypedEvent(new TypedEvent(5));
            return 500L;
        }
        long currentPosition = this.seekTarget;
        // seekTarget wins only while it is set and playback is running or a climax jump is in
        // progress. Otherwise the cached service position is shown.
        if (currentPosition < 0 || (!PlaybackServiceUtil.isPlayingNow() && !this.isScrolling)) {
            currentPosition = PlaybackServiceUtil.getCachedPosition();
        }
        // For example, a position of 61250 gives 1000 − 250 = 750 ms until the next second
        // boundary.
        long dur = 1000L - (currentPosition % 1000L);
        long totalDuration = PlaybackServiceUtil.getDuration();
        // Zero or negative durations from the service are ignored, so the last known duration is
        // kept.
        if (totalDuration > 0 && this.duration != totalDuration) {
            this.duration = totalDuration;
        }
        // An unknown position or duration leaves the display untouched and just schedules the next
        // tick.
        if (currentPosition < 0 || this.duration <= 0 || totalDuration <= 0) {
            return dur;
        }
        final SeekProgressInfo info = new SeekProgressInfo();
        // For example, 61250 of 245000 ms gives round(25.0) = 25.
        info.progress = (int) Math.round((currentPosition * 100.0d) / this.duration);

        if (PlaybackServiceUtil.isFmChannel()) {
            long playingOffset = PlaybackServiceUtil.getBufferedPlayTime();
            long bufferedDuration = PlaybackServiceUtil.getDuration();
            // For example, 90000 ms of buffered play time out of 180000 gives 50. The result is
            // clamped to the 0–100 range, and non-FM content always shows a full secondary bar.
            int bufferPercent = bufferedDuration > 0 ? Math.round(playingOffset * 100.0f / bufferedDuration) : 0;
            info.secondaryProgress = bufferPercent >= 0 ? bufferPercent <= 100 ? bufferPercent : 100 : 0;
        } else {
            info.secondaryProgress = 100;
        }

        // Formatted in whole seconds, truncated, so 61250 ms gives 61 seconds.
        String currentTime = TimeUtils.formatElapsedTime(getContext(), (long) (currentPosition / 1000.0F));
        String totalTime = TimeUtils.formatElapsedTime(getContext(), (long) (this.duration / 1000.0F));
        info.currentTime = currentTime;
        info.totalTime = totalTime;

        EventPoster.postTypedEvent(new TypedEvent(5, resetValue));

        EventPoster.postEvent(
                new ScheduledCommandEvent(
                        (short) 2,
                        new MessageHandler<Void>(new Void[0]) {
                            @Override
                            public void handle(Object... args) {
                                // args[0] must be a non-null Boolean; it is unboxed in the test
                                // below.
                                Boolean isScrolling = (Boolean) args[0];
                                if (LogUtils.isDebug && KGMiniPlayingBarPlayBtnProgressBg.debugEnabled) {
                                    LogUtils.debug("ControlFuncContrlller", "onResult: isScrolling=" + isScrolling + " " + info.currentTime);
                                }
                                // 拖动中只在未播放且时间文字不同时刷新
                                boolean showProgress = !isScrolling || (!PlaybackServiceUtil.isPlayingNow()
                                        && !TextUtils.equals(info.currentTime, currentTimeTv.getText()));
                                if (showProgress) {
                                    updateProgressDisplay(info.progress, info.secondaryProgress, info.currentTime, info.totalTime);
                                }
                            }
                        }
                )
        );
        return dur;
    }

    /**
     * Applies computed progress and texts. It re-enables the seek bar, which resetSeekBar
     * disabled, and text failures are logged rather than thrown. ShortWrapper 19 is posted after
     * each refresh.
     */
    public void updateProgressDisplay(int progress, int SecondaryProgress, String currentTime, String totalTime) {
        Preconditions.check();
        if (!seekBar.isEnabled()) {
            seekBar.setEnabled(true);
        }

        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(SecondaryProgress);
        try {
            currentTimeTv.setText(currentTime);
            totalTimeTv.setText(totalTime);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

        EventPoster.postEvent(new ShortWrapper((short) 19));
    }

    public void updatePlayModeIcon(int playMode) {
        // With an empty queue only the radio-mode visibility is applied, and the icon is left as
        // it was.
        if (PlaybackServiceUtil.getQueueSize() <= 0) {
            updatePlayModeVisibility();
            return;
        }
        // Re-enabling and restoring the alpha here undoes showDisabledPlayModeButton.
        playModeBtn.setEnabled(true);
        playModeBtn.setAlpha(AvatarCache.getBlurRatio());
        if (PlaybackServiceUtil.isRadioMode()) {
            PlayerUtils.goneView(playModeBtn);
        } else {
            PlayerUtils.visibleView(playModeBtn);
        }

        switch (playMode) {
            // Modes 0, 1 and 2 each get their own icon. Any other value leaves the icon unchanged.
            case 0:
                playModeIcon.setImageResource(R.drawable.player_playmode_normal_btn_icon);
                showPlayModeDialog(0);
                return;
            case 1:
                playModeIcon.setImageResource(R.drawable.playermode_icon);
                showPlayModeDialog(1);
                return;
            case 2:
                playModeIcon.setImageResource(R.drawable.player_playmode_singlecycle_btn_icon);
                showPlayModeDialog(2);
                return;
            default:
        }
    }

    /**
     * Shows the pause icon while playing, unless the service is not initialised, and the play icon
     * otherwise. The content description follows isPlaying. OutOfMemoryError from decoding a
     * drawable is logged and swallowed.
     */
    public void updatePlayPauseIcon(boolean isPlaying) {
        try {
            this.playPauseBtn.setContentDescription(isPlaying ? "暂停" : "播放");
            if (isPlaying) {
                PlayerCircleButton playerCircleButton = this.playPauseBtn;
                Resources resources = getContext().getResources();
                int i;
                if (isPlaying) {
                    i = R.drawable.player_pause_btn_icon;
                } else {
                    i = R.drawable.player_play_btn_icon;
                }

                playerCircleButton.setImageDrawable(resources.getDrawable(i));
                if (!PlaybackServiceUtil.isServiceInitialized()) {
                    this.playPauseBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.player_play_btn_icon));
                    return;
                }
                return;
            }
            this.playPauseBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.player_play_btn_icon));
        } catch (OutOfMemoryError e) {
            LogUtils.handleException(e);
        }
    }

    public void setSeekerBarEnable(boolean enable) {
        // As with setDisEnableDragSeekBar, true disables tapping and dragging.
        this.seekBar.setDisableTapAndDrag(enable);
    }

    public void refreshPlayButtonState(boolean playingNow) {
        // While interaction is locked the play/pause icon is left alone. With no ctrlEvent it
        // always refreshes.
        if (this.ctrlEvent == null || !this.ctrlEvent.isInteractionLocked()) {
            updatePlayPauseIcon(playingNow);
        }
    }

    public void setShowSeeker(boolean show) {
        if (show) {
            this.seekBarContainer.setVisibility(View.VISIBLE);
            this.seekBar.setVisibility(View.VISIBLE);
            this.currentTimeTv.setVisibility(View.VISIBLE);
            this.totalTimeTv.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE rather than GONE keeps the seek area's space in the layout.
        this.seekBarContainer.setVisibility(View.INVISIBLE);
        this.seekBar.setVisibility(View.INVISIBLE);
        this.currentTimeTv.setVisibility(View.INVISIBLE);
        this.totalTimeTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Visible but disabled at 0.3 alpha. Taps are ignored until updatePlayModeIcon re-enables the
     * button.
     */
    public void showDisabledPlayModeButton() {
        PlayerUtils.visibleView(this.playModeBtn);
        this.playModeBtn.setEnabled(false);
        this.playModeBtn.setAlpha(0.3F);
    }

    public void setClimaxRange(float startPos, float endPos) {
        // Clamps the range to 0..1; for example, (-0.1, 1.2) becomes (0, 1).
        if (startPos <= 0.0f) {
            startPos = 0.0f;
        }
        if (endPos >= 1.0f) {
            endPos = 1.0f;
        }
        this.seekBar.setClimaxRange(startPos, endPos, true);
    }

    public void postSeekPercent(int seekHeight, int totalHeight) {
        // Zero heights are skipped, so IntRange is posted only after a real layout pass.
        if (seekHeight != 0 && totalHeight != 0) {
            EventBus.getDefault().post(new IntRange(seekHeight, totalHeight));
        }
    }

    /**
     * Cycles through the stored mode: 0 goes to 2, 2 goes to 1, and 1 goes to 0, with a toast for
     * each. Any other stored value goes to 0 without a toast. The new mode is sent by broadcast,
     * and the preference is not written here.
     */
    public void switchPlayMode() {
        int playMode = MusicPrefs.getInstance().getPlayMode();
        final int ptype;
        final int playMode1;
        if (playMode != 0) {
            if (playMode != 1) {
                if (playMode != 2) {
                    ptype = 0;
                    playMode1 = 0;
                } else {
                    ToastUtils.postShortText(getContext(), "切换为单曲循环模式");
                    playMode1 = 1;
                    ptype = 1;
                }
            } else {
                ToastUtils.postShortText(getContext(), "切换为顺序播放模式");
                playMode1 = 0;
                ptype = 2;
            }
        } else {
            ToastUtils.postShortText(getContext(), "切换为随机播放模式");
            playMode1 = 2;
            ptype = 3;
        }

        KGMusicWrapper currentWrapper = PlaybackServiceUtil.getCurrentWrapper();
        String fo = "";
        if (currentWrapper != null) {
            fo = currentWrapper.getPagePath();
        }
        // ptype is 3, 2 or 1 for the three known transitions and 0 for an unknown stored mode.
        StatisticsReporter.report(new AbsFunctionTask(PageEvent.SELECT_PLAY_MODE).setPtype(ptype + "").setFo1(fo));

        Intent intent = new Intent("com.zaltatro.dj.music.musicservicecommand.switch_playmode");
        intent.putExtra("PlayMode", playMode1);
        BroadcastHelper.sendBroadcast2(intent);
    }

    public void resetSeekBar() {
        if (this.playerFragment != null) {
            // Drops any pending instruction 4 from the fragment before clearing the display.
            this.playerFragment.getLightWork().removeInstructions(4);
        }
        // Disabled until updateProgressDisplay re-enables it, so a stale seek cannot start from
        // the zeroed bar.
        this.seekBar.setEnabled(false);
        this.seekBar.setProgress(0);
        this.seekBar.setSecondaryProgress(0);
        this.currentTimeTv.setText(R.string.player_default_time);
        this.totalTimeTv.setText(R.string.player_default_time);
    }

    /**
     * Values captured by the deferred handler in updateProgress. progress and secondaryProgress
     * are percentages from 0 to 100.
     */
    public static class SeekProgressInfo {
        public String currentTime;
        public int progress;
        public int secondaryProgress;
        public String totalTime;
    }

    public void bindClickListeners() {
        if (LogUtils.isDebug) {
            LogUtils.debug("player_dev", "Ctrl Func View setOnClickListener");
        }
        this.actionBtn.setOnClickListener(this);
        this.playModeBtn.setOnClickListener(this);
        this.playPauseBtn.setOnClickListener(this);
        this.prevBtn.setOnClickListener(this);
        this.nextBtn.setOnClickListener(this);
        this.radioPrevBtn.setOnClickListener(this);
        this.radioNextBtn.setOnClickListener(this);
        this.rewindLayout.setOnClickListener(this);
        this.forwardLayout.setOnClickListener(this);
    }

    public void bindLongClick() {
        if (this.playPauseBtn != null) {
            this.playPauseBtn.setOnLongClickListener(this);
        }
    }

    /**
     * Shows or moves the drag popup. The first drag after firstLayout builds the window, and later
     * drags re-add it after a hide. Each call resets a one-second auto-hide timer, so the popup
     * disappears one second after the last movement.
     */
    public void showSeekPopup(int progress, long time) {
        if (this.firstLayout) {
            try {
                createPopup();
            } catch (Throwable th) {
            }
            this.firstLayout = false;
        }
        if (!this.popupShowing) {
            try {
                // If re-adding fails, the method returns before touching position or text.
                this.popupShowing = true;
                this.windowManager.addView(this.popupText, this.popupLayoutParams);
                setPopupColor(this.btnColor);
            } catch (Throwable th2) {
                return;
            }
        }
        updatePopupTimeFormat(time);
        // Horizontal position: progress share of the seek width, plus the 6 dp inset, plus the
        // total-time label width and 12.5 dp, minus half the popup width. For example, width 600
        // at progress 50 starts from 300 px.
        this.popupLayoutParams.x = (int) ((((double) this.seekBarWidth) * 1.0d) * ((double) progress) / 100.0d);
        this.popupLayoutParams.x += SystemUtils.dpToPxWithContext(getContext(), 6.0F);
        WindowManager.LayoutParams layoutParams = this.popupLayoutParams;
        layoutParams.x += this.totalTimeTv.getWidth() + SystemUtils.dpToPxWithContext(getContext(), 12.5f);
        layoutParams = this.popupLayoutParams;
        layoutParams.x -= this.popupText.getWidth() / 2;
        int[] location = new int[2];
        this.seekBar.getLocationOnScreen(location);
        if (Build.VERSION.SDK_INT >= 23) {
            // The popup sits directly above the seek bar. Below API 23 it is raised by a further
            // 24 dp.
            this.popupLayoutParams.y = location[1] - this.popupLayoutParams.height;
        } else {
            this.popupLayoutParams.y = (location[1] - this.popupLayoutParams.height) - SystemUtils.dpToPx(24.0f);
        }
        String formatElapsedTime = TimeUtils.formatElapsedTime(getContext(), time);
        this.popupText.setText(formatElapsedTime);
        try {
            this.windowManager.updateViewLayout(this.popupText, this.popupLayoutParams);
        } catch (Throwable th3) {
        }
        // Removing the pending hide first means rapid drags keep the popup visible.
        this.popupHandler.removeMessages(1);
        this.popupHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * Applies the pending seek. In streaming play the seek is cancelled, progress is refreshed and
     * a toast is shown. Otherwise an unset target falls back to the cached position, and then
     * seekTarget returns to -1 and a progress-changed intent event is posted.
     */
    public final void onSeekFinished(SeekBar seekBar, boolean fromTouch, boolean... extras) {
        this.isScrolling = false;
        if (PlaybackServiceUtil.isStreamingPlay()) {
            this.seekTarget = -1L;
            EventBus.getDefault().post(new ShortValueImpl((short) 2));
            ToastUtils.makeShortText(getContext(), "广告时间未结束，请稍后重试！");
            return;
        }
        if (this.seekTarget < 0) {
            this.seekTarget = PlaybackServiceUtil.getCachedPosition();
        }
        if (fromTouch) {
            this.touchEndTime = System.currentTimeMillis();
            long duration = this.touchEndTime - this.touchStartTime;
        } else {
            if (extras != null && extras.length > 0) {
                boolean longPress = extras[0];
            }
        }
        if (PlaybackServiceUtil.isServiceInitialized()) {
            // When paused with the target at or past the end, it pulls back 5000 ms; for example,
            // a duration of 200000 gives 195000.
            if (!PlaybackServiceUtil.isPlayingNow() && this.seekTarget >= PlaybackServiceUtil.getDuration()) {
                this.seekTarget = (int) PlaybackServiceUtil.getDuration() - 5000;
            }
            PlaybackServiceUtil.canPlayIndex((int) this.seekTarget);
            DeviceMonitor.getInstance().notifyChanged();
        }
        this.seekTarget = -1L;
        EventPoster.postIntentEvent(new IntentEvent(new Intent("com.zaltatro.dj.ACTION_SEEK_BAR_PROGRESS_CHANGED")));
    }

    public void onShow() {
        // Showing the panel ends any climax-jump state, so updateProgress follows the real
        // position again.
        this.isScrolling = false;
        showPlayPauseBtn();
    }

    public final void showPlayPauseBtn() {
        this.playPauseBtn.setVisibility(View.VISIBLE);
        refreshPlayerState();
    }

    public final void updateSeekBarBgColor(int bgColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Slot 0 gets a solid oval in the given colour, and the new choice is applied at once.
        this.bgDrawables[0] = gradientDrawable;
        updateBgDrawable();
    }

    public final void updateBgDrawable() {
        // Slot 0 is used only while AvatarCache.retryCount is 0; otherwise slot 1 is used.
        if (AvatarCache.retryCount == 0) {
            this.bgView.setBackground(this.bgDrawables[0]);
        } else {
            this.bgView.setBackground(this.bgDrawables[1]);
        }
    }

    public void refreshPlayerState() {
    }

    @Override
    public void setVisibility(int visibility) {
        // At quality level 3 the panel is always GONE, whatever visibility is requested.
        if (AvatarCache.qualityLevel == 3) {
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    /**
     * Does nothing when the layout is missing or already visible. Otherwise it hides the divider
     * and shows the speed entry.
     */
    public void showSpeedEntry() {
        if (speedLayout == null) {
            return;
        }
        if (isSpeedEntryVisible()) {
            return;
        }
        this.speedDivider.setVisibility(View.GONE);

        speedLayout.setVisibility(View.VISIBLE);
        // Setting a listener makes the layout clickable, so taps on it are consumed.
        speedLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });
        refreshSpeedLayout();
    }

    /**
     * Time from SystemClock.elapsedRealtime of the last MarkerEventFour post, used for the
     * one-second throttle.
     */
    public long lastPostTime = 0L;

    public final void postEvent() {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // For example, posts at 5000 and 6000 go through, but one at 5600 is dropped, because only
        // gaps under 1000 ms are rejected.
        if (currentTimeMillis - lastPostTime < 1000L) {
            return;
        }
        lastPostTime = currentTimeMillis;
        EventBus.getDefault().post(new MarkerEventFour());
    }
}
