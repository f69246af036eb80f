/*
 * Sets up and coordinates two lyric views of the player screen: a full sliding lyric view and a
 * smaller middle view, with their containers and a mask cover. initViews must run first. It finds
 * the views in the root or parent view, styles them, builds the fade animators and attaches
 * listeners; most later methods use these views without null checks. Clicks, taps and slides
 * become CommandEvent, ValueMessage or PlayerEvent posts, and which code is sent often depends on
 * AvatarCache.qualityLevel. updateLayout, setFullScreen and enterFullScreen choose the visible
 * view through the fade animators and then refresh the mask. Slide positions flow into
 * playPosition and from there to PlaybackServiceUtil and DeviceMonitor in seekToPlayPosition.
 */
package app.ui.lyric;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.common.widget.percent.PercentLayoutHelper;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.domain.func.view.MaskCoverView;
import com.zaltatro.dj.player.musicpage.PlayerMusicMiddleLyricView;
import com.zaltatro.dj.player.musicpage.PlayerMusicTabLayout;
import com.zaltatro.dj.player.view.PlayerGestureView;
import com.zaltatro.framework.lyric.protocol.LyricAuthorBean;
import com.zaltatro.framework.lyric4.BaseLyricView;
import com.zaltatro.framework.lyric4.MultipleLineLyricView;
import com.zaltatro.framework.lyricanim.FadingLyricView;
import com.zaltatro.framework.lyricanim.MultiLineLyricView;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.util.DisplayUtil;
import app.util.SystemUtils;
import app.util.LogUtils;
import player.avatar.AvatarCache;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.util3.DensityUtil;
import app.lyric.download.DeviceMonitor;
import app.lyric.remote.LyricRefreshHandler;
import app.lyric.remote.scheduler.LyricRefreshScheduler;
import app.lyric.avatar.LyricAvatarOperator;
import app.account.EqualizerPrefs;
import app.prefs.music.SettingPrefs;
import app.playback.message.ValueMessage;
import app.main.dj.player.helper.AvatarSwitcher;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.chromium.base.ThreadUtils;

/**
 * Drives the player's full lyric view and the middle lyric view.
 */
public class LyricDelegate {
    /**
     * Compared with downY on a down event in handleTouch; both are public and start at 0.
     */
    public int topLimit;
    public int bottomLimit;
    /**
     * Written by setUserVisiable and read by isUserVisible.
     */
    public boolean userVisible;
    /**
     * The colours and pixel sizes below stay 0 until initViews parses or converts them.
     */
    public int highlightColor;
    public int textColor;
    public int cellRowMargin;
    public int subLyricMarginTop;
    public int cellLineSpacing;
    public int lyricMakerMargin;
    /**
     * Must be set before a lyric-maker click, because the click listener built in initViews calls
     * it without a null check.
     */
    public LyricMakerListener lyricMakerCallback;
    /**
     * Stays null when neither root nor parent holds the mask view; updateMaskCover checks for
     * that.
     */
    public MaskCoverView maskCoverView;
    /**
     * Optional; resetGesture only calls it when set.
     */
    public BaseLyricView.OnLyricGestureListener lyricGestureListener;
    public ViewGroup lyricContainer;
    public PlayerMusicMiddleLyricView middleLyricView;
    public MultiLineLyricView lyricView;
    public ViewGroup bottomContainer;
    /**
     * Receives the middle view's screen y from globalLayoutListener after each layout pass, when
     * set.
     */
    public PlayerMusicTabLayout.OnPositionChangeListener positionChangeListener;
    public ViewTreeObserverRegister treeObserverRegister;
    /**
     * Both animators are built by initAnimators on lyricView, so animateLyricVisibility throws a
     * NullPointerException if called before initViews.
     */
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    /**
     * This class only reads the list, handing the same instance and the clicked index to
     * lyricMakerCallback.
     */
    public ArrayList<LyricAuthorBean> lyricAuthors = new ArrayList();

    /**
     * Registered on the middle view in initViews, so it fires on every global layout of that
     * view's tree from then on.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            // getLocationOnScreen fills [x, y] and only y is forwarded; a middle view whose top
            // sits 900 px down the screen reports 900.
            int[] iArr = new int[2];
            middleLyricView.getLocationOnScreen(iArr);
            PlayerMusicTabLayout.OnPositionChangeListener listener = positionChangeListener;
            if (listener != null) {
                listener.onPositionChange(iArr[1]);
            }
        }
    };
    public BaseLyricView.OnBlankAreaClickListener blankAreaClickListener = new BaseLyricView.OnBlankAreaClickListener() {
        public void onBlankAreaClick() {
            // handleCurrentAvatarClick runs first and may switch the avatar; only when it does
            // not, the avatar type is None and qualityLevel is 1 is CommandEvent 48 posted.
            if (!handleCurrentAvatarClick() && AvatarUtils.AvatarType.None == AvatarCache.detectAvatarType() && AvatarCache.qualityLevel == 1) {
                EventPoster.post(new CommandEvent((short) 48));
            }
        }
    };
    public BaseLyricView.OnLyricViewClickListener lyricClickHandler = new BaseLyricView.OnLyricViewClickListener() {
        public void onClick(View view) {
            // At quality level 3 a click on the full view posts nothing.
            if (AvatarCache.qualityLevel == 3) {
                return;
            }
            EventPoster.post(new CommandEvent((short) 48));
            // Codes 48 and 129 are posted in this order on each click at levels other than 3.
            EventPoster.post(new CommandEvent((short) 129));
        }

        public void onLongClick() {
        }
    };
    /**
     * Posts 73 whatever the quality level, the same code as the middle view's blank-area listener
     * set in initViews.
     */
    public BaseLyricView.OnLyricViewClickListener middleLyricClickListener = new BaseLyricView.OnLyricViewClickListener() {
        public void onClick(View view) {
            EventPoster.post(new CommandEvent((short) 73));
        }

        public void onLongClick() {
        }
    };
    /**
     * Last slide target or cached playback position; read by getPosition and by
     * seekToPlayPosition.
     */
    public long playPosition = 0;
    /**
     * False only between a slide start at level 1 and the next slide end; onSlideTo posts nothing
     * while it is true.
     */
    public boolean seekEnabled = true;
    public MultipleLineLyricView.OnLyricSlideListener slideListener = new MultipleLineLyricView.OnLyricSlideListener() {
        public void onSlideStart() {
            // At any level other than 1 a slide start changes nothing, so later onSlideTo calls
            // are dropped.
            if (AvatarCache.qualityLevel != 1) {
                return;
            }
            seekEnabled = false;
            EventPoster.post(new ValueMessage((short) 17));
        }

        // Re-enables and posts 18 on every slide end, even when onSlideStart returned early.
        public void onSlideEnd() {
            seekEnabled = true;
            EventPoster.post(new ValueMessage((short) 18));
        }

        public void onSlideTo(long time) {
            // Repeated targets are dropped: sliding to 30000 twice posts message 16 once, and
            // playPosition keeps 30000.
            if (playPosition != time && !seekEnabled) {
                playPosition = time;
                EventPoster.post(new ValueMessage((short) 16, Long.valueOf(time)));
            }
        }
    };
    /**
     * Touch-down coordinates recorded by handleTouch and used as the origin for move events.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    /**
     * Read lazily by the listeners and by initViews, so it must be set before any of them runs.
     */
    public PlayerFragment playerFragment;

    public LyricDelegate(PlayerFragment playerFragment) {
        // These gesture listeners are created but never registered.
        new PlayerGestureView.TouchEventListener() {
            public void onTouchEvent(MotionEvent motionEvent) {
                resetGesture();
            }
        };
        // A tap only counts on the player_lyric_event_area view; the avatar area gets the first
        // chance to consume it.
        new PlayerGestureView.LyricClickListener() {
            public void onLyricSingleTap(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.player_lyric_event_area) {
                    if (handleAvatarArea(motionEvent)) {
                        return;
                    }
                    // Same mapping as sendLyricModeMessage: level 2 posts 49, level 1 posts 48,
                    // other levels post nothing.
                    int lyricType = AvatarCache.qualityLevel;
                    if (lyricType == 2) {
                        EventPoster.post(new CommandEvent((short) 49));
                    } else if (lyricType == 1) {
                        EventPoster.post(new CommandEvent((short) 48));
                    }
                }
            }

            // The avatar type is detected before the area check, and a touch in the bottom margin
            // area returns false.
            private boolean handleAvatarArea(MotionEvent motionEvent) {
                AvatarUtils.AvatarType avatarType = AvatarCache.detectAvatarType();
                if (isAvailableArea(motionEvent)) {
                    return handleAvatarClick(avatarType);
                }
                return false;
            }

            // True when the touch lies above the bottom margin area of the screen.
            private boolean isAvailableArea(MotionEvent motionEvent) {
                int y = (int) motionEvent.getY();
                int[] dispSize = SystemUtils.getDisplaySize(KGCommonApplication.getContext());
                int screenHeight = dispSize[1];
                // With a margin fraction of 0.12 the percent becomes 0.10; on a 2000 px display
                // the limit is 0.90 × 2000 = 1800.
                float bottomMarginPercent = (float) (PlayerUtils.getFraction(LyricDelegate.this.playerFragment.getResources(), R.fraction.player_lyric_bottom_margin) - 0.02);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("yyb_playmode", "isAvailableArea: Y=" + y + " (1 - bottomMarginPercent) * screenHeight)=" + (1.0f - bottomMarginPercent) * screenHeight);
                }
                // getY is in the touched view's coordinates but is compared with a limit from the
                // display height; with the limit 1800, y = 1700 passes and y = 1850 does not.
                return y < (1.0f - bottomMarginPercent) * screenHeight;
            }

            public void onLyricClick() {
            }
        };
        // Assigned last; the anonymous listeners above only read it when they are called.
        this.playerFragment = playerFragment;
    }

    /**
     * Must run before most other methods, because it fills every view field, the animators and the
     * listeners they rely on.
     */
    public void initViews(View rootView, View parentView) {
        this.highlightColor = Color.parseColor("#FFFF045E");
        this.textColor = Color.parseColor("#80FFFFFF");
        Color.parseColor("#66000000");
        this.cellRowMargin = DisplayUtil.dip2px(this.playerFragment.getContext(), 17.0f);
        this.subLyricMarginTop = SystemUtils.dpToPxWithContext(this.playerFragment.getContext(), 5.0f);
        this.cellLineSpacing = SystemUtils.dpToPxWithContext(this.playerFragment.getContext(), 3.0f);
        this.lyricMakerMargin = DisplayUtil.dip2px(this.playerFragment.getContext(), 5.0f);
        // Each view is looked up in rootView first and then in parentView; the casts throw when
        // the found view has another type.
        this.lyricView = (MultiLineLyricView) findViewEither(rootView, parentView, R.id.player_lyric_slide);
        this.middleLyricView = (PlayerMusicMiddleLyricView) findViewEither(rootView, parentView, R.id.player_lyric_mini);
        this.lyricContainer = (ViewGroup) findViewEither(rootView, parentView, R.id.fl_lyric_mini);
        this.bottomContainer = (ViewGroup) findViewEither(rootView, parentView, R.id.fl_player_lyric_slide);
        // Sliding is switched on here, but updateBottomLayout later sets it through
        // setLyricSlidable.
        this.lyricView.setCanSlide(true);
        this.lyricView.setBreakFactor(0.65f);
        // The full view stays hidden until animateLyricVisibility gets mode 0.
        this.lyricView.setVisibility(View.GONE);
        this.lyricView.setTextHighLightColor(this.highlightColor);
        this.lyricView.setLyricMakerHighlightStyle(this.highlightColor, DisplayUtil.dip2px(this.playerFragment.getContext(), 12.0f));
        this.lyricView.setCellRowMargin(this.cellRowMargin);
        this.lyricView.setCellLineSpacing(this.cellLineSpacing);
        this.lyricView.setSubLyricMarginTop(this.subLyricMarginTop);
        this.lyricView.setLyricMakerLineSpacing(DisplayUtil.dip2px(this.playerFragment.getContext(), 20.0f));
        this.lyricView.setLyricMakerStyle(Color.parseColor("#B2FFFFFF"), DisplayUtil.dip2px(this.playerFragment.getContext(), 12.0f));
        this.middleLyricView.setTextColor(this.textColor);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        this.middleLyricView.setTextHighLightColor(-1);
        // The reflective lookup returns null on any failure, so the align mode is only set when
        // the inner view was found.
        FadingLyricView fadingLyricView = getFadingLyricView(this.middleLyricView);
        if (fadingLyricView != null) {
            fadingLyricView.setCellAlignMode(1);
        }
        switch (AvatarCache.getSampleSize()) {
            case 0:
            case 1:
                this.middleLyricView.setCellRowMargin(DisplayUtil.dip2px(this.playerFragment.getContext(), 1.0f));
                break;
            default:
                this.middleLyricView.setCellRowMargin(this.lyricMakerMargin);
                break;
        }
        // Must come after lyricView is found, since both animators target it.
        initAnimators();
        this.middleLyricView.setBreakFactor(0.65f);
        this.middleLyricView.setImportantForAccessibility(1);
        this.middleLyricView.setContentDescription("进入歌词界面");
        this.middleLyricView.setCellRowMargin(DensityUtil.dipToPxDefault(10.0f));
        applyMiddleLyricClickListener();
        // Press colour is set while cell clicks are disabled on both views.
        this.lyricView.setPressColor(this.playerFragment.getResources().getColor(R.color.lyric_press));
        this.lyricView.setCellClickEnable(false);
        this.middleLyricView.setPressColor(this.playerFragment.getResources().getColor(R.color.lyric_press));
        this.middleLyricView.setCellClickEnable(false);
        this.lyricView.setDefaultMsg(this.playerFragment.getResources().getString(R.string.kg_playingbar_default_loading_lrc));
        this.middleLyricView.setDefaultMsg(this.playerFragment.getResources().getString(R.string.kg_playingbar_default_loading_lrc));
        this.lyricView.setDefaultMessageStyle(-1);
        this.middleLyricView.setDefaultMessageStyle(-1);
        this.treeObserverRegister = new ViewTreeObserverRegister();
        // From here on globalLayoutListener reports the middle view's position to
        // positionChangeListener.
        this.treeObserverRegister.register(this.middleLyricView, this.globalLayoutListener);
        setLyricSlideListener(this.slideListener);
        // At levels other than 3 the full view's blank-area listener is attached only after the
        // delay inside updateBlankAreaClickListener.
        updateBlankAreaClickListener();
        // A blank-area tap on the middle view posts 73, the same code as a tap on its text.
        this.middleLyricView.setOnLyricViewBlankAreaClickListener(new BaseLyricView.OnBlankAreaClickListener() {
            public void onBlankAreaClick() {
                EventPoster.post(new CommandEvent((short) 73));
            }
        });
        this.maskCoverView = (MaskCoverView) findViewEither(rootView, parentView, R.id.mcv_img_mask);
        // The index from the view is passed on with the shared lyricAuthors list; a null
        // lyricMakerCallback throws here.
        this.lyricView.setOnLyricMakerClickListener(new MultipleLineLyricView.OnLyricMakerClickListener() {
            public void onLyricMakerClick(int i) {
                lyricMakerCallback.onLyricMaker(lyricAuthors, i);
            }
        });
        // A stored no-lyric state is reapplied right away without animation.
        if (AvatarCache.autoRefresh) {
            setLyricPercentHeight(true, false);
        }
    }

    /**
     * The order matters: updateMiddleVisibility reads the full view's visibility set by
     * animateLyricVisibility, and updateMaskCover reads the middle view's visibility set just
     * before it.
     */
    public void updateLayout(int mode, int touchAction, boolean playerDown) {
        updateBottomLayout(mode, touchAction, playerDown);
        animateLyricVisibility(mode);
        updateMiddleVisibility(touchAction);
        updateMaskCover();
    }

    /**
     * The cast to T is unchecked, so a wrong type fails at the caller's assignment.
     */
    public <T extends View> T findViewEither(View rootView, View parentView, int id) {
        View view = rootView.findViewById(id);
        if (view != null) {
            return (T) view;
        }
        // Returns null when rootView misses the id and parentView is null or also misses it.
        if (parentView != null) {
            return parentView.findViewById(id);
        }
        return null;
    }

    public void setLyricDataLoadListener(BaseLyricView.OnLyricDataLoadListener listener) {
        this.lyricView.setOnLyricDataLoadListener(listener);
    }

    public boolean isMiddleLyricReady() {
        return this.middleLyricView.isLyricReady();
    }

    public boolean isLyricReady() {
        return this.lyricView.isLyricReady();
    }

    /**
     * True only when both views report their lyric as ready.
     */
    public boolean isAllLyricReady() {
        return isLyricReady() && isMiddleLyricReady();
    }

    public boolean isUserVisible() {
        return this.userVisible;
    }

    /**
     * Prefers the full view; when neither view is shown it still returns the full view.
     */
    public View getVisibleLyricView() {
        if (this.lyricView.isShown()) {
            return this.lyricView;
        }
        if (this.middleLyricView.isShown()) {
            return this.middleLyricView;
        }
        return this.lyricView;
    }

    /**
     * Level 3 clears the listener at once. Other levels attach it after the double-tap timeout
     * plus 200 ms, so a 300 ms timeout gives 500 ms.
     */
    public void updateBlankAreaClickListener() {
        if (3 == AvatarCache.qualityLevel) {
            this.lyricView.setOnLyricViewBlankAreaClickListener(null);
        } else {
            // Posted to the UI thread; the listener is attached when the runnable runs, whatever
            // the level is by then.
            ThreadUtils.postOnUiThreadDelayed(new Runnable() {
                public void run() {
                    lyricView.setOnLyricViewBlankAreaClickListener(blankAreaClickListener);
                }
            }, ViewConfiguration.getDoubleTapTimeout() + 200L);
        }
    }

    /**
     * Detaches both views from DeviceMonitor; registerLyricViews is its counterpart.
     */
    public void unregisterLyricViews() {
        DeviceMonitor.getInstance().detachLyricView(this.middleLyricView);
        DeviceMonitor.getInstance().detachLyricView(this.lyricView);
    }

    /**
     * Attaches both views, then posts PlayerEvent 30 on the default EventBus.
     */
    public void registerLyricViews() {
        DeviceMonitor.getInstance().attachLyricView(this.middleLyricView);
        DeviceMonitor.getInstance().attachLyricView(this.lyricView);
        EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 30));
    }

    /**
     * Sends a null view with 0 and 0f to the gesture listener, and does nothing when none is set.
     */
    public void resetGesture() {
        BaseLyricView.OnLyricGestureListener listener = this.lyricGestureListener;
        if (listener != null) {
            listener.onGesture(null, 0, 0.0f);
        }
    }

    public void clearLyricClickListener() {
        this.lyricView.setOnLyricViewClickListener(null);
    }

    /**
     * A full-screen avatar hides the mask. Otherwise the mask shows with type 1 while the middle
     * view is visible and type 2 when it is not.
     */
    public void updateMaskCover() {
        if (this.maskCoverView != null) {
            if (AvatarCache.isFullScreenAvatar()) {
                this.maskCoverView.setVisibility(View.GONE);
            } else {
                if (this.middleLyricView != null && this.middleLyricView.getVisibility() == View.VISIBLE) {
                    this.maskCoverView.setType(1);
                } else {
                    this.maskCoverView.setType(2);
                }
                this.maskCoverView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null mode throws here. "scale" turns off fading edges, "highlight" zooms lines by the
     * stored rate, and any other string applies the plain animation.
     */
    public void onLyricModeChanged(String mode, boolean isPullUpOrDownAnim) {
        if (mode.equals("scale")) {
            this.lyricView.switchToScaleMode();
            this.middleLyricView.switchToScaleMode();
            this.lyricView.setEnableFadingEdge(false);
        } else if (mode.equals("highlight")) {
            this.lyricView.setEnableFadingEdge(true);
            // Bounce animation needs both the global animation switch and a pull-up or pull-down
            // request.
            if (LyricRefreshScheduler.isAnimEnabled() && isPullUpOrDownAnim) {
                this.lyricView.setLineZoomWithBounceAnim(EqualizerPrefs.getInstance().getSlideLyricZoomRate());
                this.middleLyricView.applyBounceAnim();
            } else {
                this.lyricView.setLineZoomWithoutBounceAnim(EqualizerPrefs.getInstance().getSlideLyricZoomRate());
                this.middleLyricView.applyWithoutBounceAnim();
            }
        } else {
            this.lyricView.setEnableFadingEdge(true);
            if (LyricRefreshScheduler.isAnimEnabled() && isPullUpOrDownAnim) {
                this.lyricView.applyBounceAnim();
                this.middleLyricView.applyBounceAnim();
            } else {
                this.lyricView.applyWithoutBounceAnim();
                this.middleLyricView.applyWithoutBounceAnim();
            }
        }
    }

    /**
     * Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; other actions are ignored.
     */
    public void handleTouch(MotionEvent motionEvent) {
        SettingPrefs.getInstance().getLyricType();
        switch (motionEvent.getAction()) {
            // Stores the down point so move events can be measured from it.
            case 0:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                if (this.topLimit < this.downY) {
                }
                if (this.bottomLimit < this.downY) {
                }
                break;
            // Distances are measured from the last down point; a move with dx = 10 and dy = 40
            // counts as vertical.
            case 2:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (Math.abs(y - this.downY) + 0.0f > Math.abs(x - this.downX) + 0.0f) {
                    if (!(y - this.downY > 0.0f)) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sizes are truncated to ints, so 15.9 becomes 15; sizeadj applies to both translation and
     * transliteration.
     */
    public void setLyricTextSizes(float textSize, float sizeadj) {
        this.lyricView.setTextSize((int) textSize);
        this.lyricView.setTranslationTextSize((int) sizeadj);
        this.lyricView.setTransliterationTextSize((int) sizeadj);
    }

    /**
     * Unlike setLyricTextSizes, this checks for a missing middle view.
     */
    public void setMiddleTextSizes(float textSize, float sizeadj) {
        if (this.middleLyricView != null) {
            this.middleLyricView.setTextSize((int) textSize);
            this.middleLyricView.setTranslationTextSize((int) sizeadj);
            this.middleLyricView.setTransliterationTextSize((int) sizeadj);
        }
    }

    /**
     * Stores isNoLyric in AvatarCache.autoRefresh, so a later initViews reapplies the no-lyric
     * height.
     */
    public void setLyricPercentHeight(boolean isNoLyric, boolean isPullUpOrDownAnim) {
        AvatarCache.autoRefresh = isNoLyric;
        // getFraction with base 1 and pbase 1 returns the raw fraction from resources.
        float targetPercent = isNoLyric ? this.playerFragment.getResources().getFraction(R.fraction.player_lyric_height_no_lyric, 1, 1) : this.playerFragment.getResources().getFraction(R.fraction.player_lyric_height, 1, 1);
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) this.lyricContainer.getLayoutParams();
        float currentPercent = layoutParams.getLayoutInfo().heightPercent;
        // No animation and no layout request when the height already matches.
        if (currentPercent != targetPercent) {
            if (isPullUpOrDownAnim) {
                // Animates over 200 ms with deceleration; going from 0.3 to 0.5, each frame writes
                // the interpolated percent and re-sets the params to trigger a relayout.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(currentPercent, targetPercent);
                ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        layoutParams.getLayoutInfo().heightPercent = (Float) valueAnimator.getAnimatedValue();
                        lyricContainer.setLayoutParams(layoutParams);
                    }
                });
                final float endPercent = targetPercent;
                // The end listener writes the exact target, so the final height does not depend on
                // the last frame's value.
                ofFloat.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        layoutParams.getLayoutInfo().heightPercent = endPercent;
                        lyricContainer.setLayoutParams(layoutParams);
                    }
                });
                ofFloat.setInterpolator(new DecelerateInterpolator());
                ofFloat.setDuration(200).start();
            } else {
                // Without animation the target is applied in one step.
                layoutParams.getLayoutInfo().heightPercent = targetPercent;
                this.lyricContainer.setLayoutParams(layoutParams);
            }
        }
    }

    public void setLyricHeaderVisible(boolean visible) {
        this.lyricView.setHeaderVisible(visible);
    }

    // Slide and long click end up disabled whatever is passed in.
    public void setLyricSlidable(boolean isSlidable) {
        if (isSlidable) {
            isSlidable = false;
        }
        if (this.lyricView != null) {
            this.lyricView.setCellLongClickEnable(isSlidable);
            this.lyricView.setCanSlide(isSlidable);
            this.lyricView.setCellClickEnable(false);
        }
    }

    /**
     * clearLyricClickListener removes this handler again.
     */
    public void setLyricClickListener() {
        this.lyricView.setOnLyricViewClickListener(this.lyricClickHandler);
    }

    public void setLyricSlideListener(MultipleLineLyricView.OnLyricSlideListener pauseListener) {
        if (this.lyricView != null) {
            this.lyricView.setOnLyricSlideListener(pauseListener);
        }
    }

    /**
     * Only true swaps both default messages to the search tip; false leaves them as they are.
     */
    public void setUserVisiable(boolean userVisible) {
        this.userVisible = userVisible;
        if (userVisible) {
            this.middleLyricView.setDefaultMsg(this.playerFragment.getResources().getString(R.string.lyric_search_tips));
            this.lyricView.setDefaultMsg(this.playerFragment.getResources().getString(R.string.lyric_search_tips));
        }
    }

    /**
     * Resyncs playPosition from the cached playback position before seeking.
     */
    public void syncPlaybackPosition() {
        this.playPosition = PlaybackServiceUtil.getCachedPosition();
        seekToPlayPosition();
    }

    /**
     * Works only on playPosition and the service state. The seek branch runs only when the service
     * is initialized, while the DeviceMonitor restart below always runs.
     */
    public final void seekToPlayPosition() {
        if (PlaybackServiceUtil.isServiceInitialized()) {
            if (!PlaybackServiceUtil.isPlayingNow()) {
                // When paused with playPosition at or past the cached position, the position is
                // moved 5000 back: a cached 60000 gives playPosition 55000 and
                // canPlayIndex(55100).
                if (this.playPosition >= PlaybackServiceUtil.getCachedPosition()) {
                    // The cast applies to the cached position before the subtraction, so values
                    // above Integer.MAX_VALUE wrap.
                    this.playPosition = (int) PlaybackServiceUtil.getCachedPosition() - 5000;
                    PlaybackServiceUtil.canPlayIndex((int) this.playPosition + 100);
                } else {
                    PlaybackServiceUtil.canPlayIndex((int) this.playPosition + 100);
                    PlaybackServiceUtil.clearPlayList();
                }
            } else {
                PlaybackServiceUtil.canPlayIndex((int) this.playPosition + 100);
            }
        }
        // The monitor is stopped before the start position is set and started after it.
        DeviceMonitor.getInstance().stop();
        PlaybackServiceUtil.nextTrack();
        long length = LyricAvatarOperator.getLength();
        long progress = LyricAvatarOperator.getProgress();
        // Sums the operator's length, progress and position with the cached playback position; for
        // example 1000 + 60000 + 200 + 300 gives 61500.
        long time = length + PlaybackServiceUtil.getCachedPosition() + progress + LyricAvatarOperator.getPosition();
        DeviceMonitor.getInstance().setStartPosition(time);
        DeviceMonitor.getInstance().start();
        LyricRefreshHandler.getInstance().refreshLyricPosition();
    }

    /**
     * Unlike syncPlaybackPosition, this keeps playPosition as is, so the last slide target is
     * used.
     */
    public void refreshPlayPosition() {
        seekToPlayPosition();
    }

    /**
     * Level 1 shows the full lyric view in the middle view's place; false hides it and brings the
     * middle view back. Same order as updateLayout.
     */
    public void setFullScreen(boolean fullScreen) {
        animateLyricVisibility(fullScreen ? 0 : 1);
        // animateLyricVisibility changes the full view's visibility at once, so with fullScreen
        // the middle view ends up gone, and without it true is passed to setViewVisible.
        updateMiddleVisibility(0);
        updateMaskCover();
    }

    /**
     * Level 3: both lyric views step aside for the full-screen picture.
     */
    public void enterFullScreen() {
        // Mode 1 on both calls hides the full view and the middle view.
        animateLyricVisibility(1);
        updateMiddleVisibility(1);
        updateMaskCover();
    }

    /**
     * After a level change: the views follow the song's lyric, and the click handling follows
     * qualityLevel.
     */
    public void updateState() {
        // Attaches the views and posts event 30 first, then rebuilds the click handling for the
        // current level.
        registerLyricViews();
        updateBlankAreaClickListener();
        setLyricClickListener();
    }

    /**
     * A failed load shows the search tip in place of the loading message.
     */
    public void setLoadFailed(boolean loadFailed) {
        String msg = this.playerFragment.getResources().getString(loadFailed ? R.string.lyric_search_tips : R.string.kg_playingbar_default_loading_lrc);
        this.lyricView.setDefaultMsg(msg);
        this.middleLyricView.setDefaultMsg(msg);
    }

    /**
     * Hands the current lyric and position to the full view at once.
     */
    public void refreshLyric() {
        DeviceMonitor.getInstance().attachLyricView(this.lyricView);
    }

    /**
     * Moves both views to the current play position.
     */
    public void syncLyric() {
        DeviceMonitor.getInstance().refresh();
    }

    public void applyMiddleLyricClickListener() {
        this.middleLyricView.setOnLyricViewClickListener(this.middleLyricClickListener);
    }

    /**
     * Levels other than 1 and 2 post nothing.
     */
    public void sendLyricModeMessage() {
        int lyricType = AvatarCache.qualityLevel;
        if (lyricType == 2) {
            EventPoster.post(new CommandEvent((short) 49));
        } else if (lyricType == 1) {
            EventPoster.post(new CommandEvent((short) 48));
        }
    }

    public boolean handleCurrentAvatarClick() {
        return handleAvatarClick(AvatarCache.detectAvatarType());
    }

    /**
     * Level 3 never switches. Otherwise it switches when the cache is already full-screen or the
     * type is FullScreen; level 1 with type None and no full-screen cache returns false.
     */
    public final boolean handleAvatarClick(AvatarUtils.AvatarType avatarType) {
        if (AvatarCache.qualityLevel == 3) {
            return false;
        }
        if (!AvatarCache.isFullScreenAvatar() && AvatarUtils.AvatarType.FullScreen != avatarType) {
            return false;
        }
        AvatarSwitcher.switchAvatar(avatarType);
        return true;
    }

    /**
     * Last slide target or synced position, not a live playback query.
     */
    public long getPosition() {
        return this.playPosition;
    }

    public View getLyricView() {
        return this.lyricView;
    }

    public int getLyricViewHeight() {
        return this.lyricView.getHeight();
    }

    /**
     * Must run after lyricView is set, as both animators bind to it when built.
     */
    public final void initAnimators() {
        this.fadeInAnimator = ObjectAnimator.ofFloat(this.lyricView, "alpha", new float[]{0.0f, 1.0f});
        this.fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float floatValue = (Float) animation.getAnimatedValue();
                // Each fade-in frame posts PlayerEvent 25 with the current alpha.
                EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 25, Float.valueOf(floatValue)));
            }
        });
        this.fadeInAnimator.setDuration(500);
        // Keyframes 1, 0.5, 0.3, 0.1, 0 over 500 ms; a full run ends on exactly 0.
        this.fadeOutAnimator = ObjectAnimator.ofFloat(this.lyricView, "alpha", new float[]{1.0f, 0.5f, 0.3f, 0.1f, 0.0f});
        this.fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float floatValue = (Float) animation.getAnimatedValue();
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("PlayerMusicLricViewDelegate", "onAnimationUpdate: animatedValue=" + floatValue + " alpha=" + lyricView.getAlpha() + " lyricType=" + AvatarCache.qualityLevel);
                }
                // Only an uncancelled run reaches 0. There, level 2 brings the middle view back at
                // full alpha and other levels hide it, so a cancel leaves the middle view as it
                // was.
                if (floatValue == 0.0f) {
                    lyricView.setVisibility(View.GONE);
                    if (2 == AvatarCache.qualityLevel) {
                        middleLyricView.setVisibility(View.VISIBLE);
                        middleLyricView.setAlpha(1.0f);
                    } else {
                        middleLyricView.setVisibility(View.GONE);
                    }
                } else if (floatValue < 0.8f) {
                    lyricView.setVisibility(View.GONE);
                } else if (floatValue < 0.2f && 3 != AvatarCache.qualityLevel) {
                    middleLyricView.setAlpha(1.0f - (5.0f * floatValue));
                    middleLyricView.setVisibility(View.VISIBLE);
                }
                // Only level 2 reports fade-out progress, as PlayerEvent 24.
                if (2 == AvatarCache.qualityLevel) {
                    EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 24, Float.valueOf(floatValue)));
                }
            }
        });
        this.fadeOutAnimator.setDuration(500);
    }

    /**
     * Mode 0 means show the full view; any other mode means hide it.
     */
    public void animateLyricVisibility(int lyricType) {
        boolean isVisible;
        boolean show = true;
        if (this.lyricView.getVisibility() == View.VISIBLE) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        if (lyricType != 0) {
            show = false;
        }
        // Returns when the view already matches: mode 0 with it VISIBLE, or another mode with it
        // not VISIBLE; INVISIBLE counts as hidden.
        if ((!show || isVisible) && (show || !isVisible)) {
            return;
        }
        if (show) {
            // Shown at once and faded in, cancelling a running fade-out; a fade-in already running
            // is left alone.
            this.lyricView.setVisibility(View.VISIBLE);
            if (this.fadeOutAnimator.isRunning()) {
                this.fadeOutAnimator.cancel();
            }
            if (!this.fadeInAnimator.isRunning()) {
                this.fadeInAnimator.start();
                return;
            }
            return;
        }
        // Hidden at once, then the fade-out listener settles the middle view once the animation
        // reaches 0.
        this.lyricView.setVisibility(View.GONE);
        if (this.fadeInAnimator.isRunning()) {
            this.fadeInAnimator.cancel();
        }
        if (!this.fadeOutAnimator.isRunning()) {
            this.fadeOutAnimator.start();
        }
    }

    /**
     * Mode 0 asks for the middle view; any other mode hides it.
     */
    public void updateMiddleVisibility(int middleMode) {
        boolean visible = middleMode == 0;
        // Even in mode 0 the middle view stays gone while the full view is VISIBLE.
        if (this.lyricView.getVisibility() == View.VISIBLE && middleMode == 0) {
            this.middleLyricView.setVisibility(View.GONE);
        } else {
            PlayerUtils.setViewVisible(visible, this.middleLyricView);
        }
    }

    /**
     * Only playerDown is read: it chooses between the down and bottom height and margin fractions.
     */
    public void updateBottomLayout(int mode, int touchAction, boolean playerDown) {
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) this.bottomContainer.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = layoutParams.getLayoutInfo();
        if (playerDown) {
            info.heightPercent = PlayerUtils.getFraction(this.playerFragment.getResources(), R.fraction.player_lyric_down_height);
            info.bottomMarginPercent = PlayerUtils.getFraction(this.playerFragment.getResources(), R.fraction.player_lyric_down_bottom_margin);
            // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
            layoutParams.addRule(12);
            setLyricSlidable(false);
        } else {
            info.heightPercent = PlayerUtils.getFraction(this.playerFragment.getResources(), R.fraction.player_lyric_bottom_height);
            info.bottomMarginPercent = PlayerUtils.getFraction(this.playerFragment.getResources(), R.fraction.player_lyric_bottom_margin);
            setLyricSlidable(true);
        }
        // Re-setting the params makes the container lay out again with the new percentages.
        this.bottomContainer.setLayoutParams(layoutParams);
    }

    public MultiLineLyricView getMiddleLyricInstance() {
        return this.middleLyricView;
    }

    // Reads the private view field "a" of MultiLineLyricView by reflection.
    public static FadingLyricView getFadingLyricView(MultiLineLyricView multiLineLyricView) {
        // Any failure, such as a missing field or a value of another type, prints the trace and
        // returns null, so callers must check.
        try {
            Field declaredField = MultiLineLyricView.class.getDeclaredField("a");
            declaredField.setAccessible(true);
            return (FadingLyricView) declaredField.get(multiLineLyricView);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the shared lyricAuthors list and the index of the clicked lyric maker.
     */
    public interface LyricMakerListener {
        void onLyricMaker(ArrayList<LyricAuthorBean> authors, int index);
    }
}
