/*
 * Drives a player page's collapsible top area and a slide-in recommendation panel, reacting to
 * event-bus events delivered on the main thread. A PositionHolder event sets the top margin of the
 * three top containers. CountedValue events with counts 2 to 6 trigger auto-show, tab entry,
 * uncollapse, hide and play-mode handling. Expanding and hiding run ValueAnimators whose frames
 * all pass through applyBottomMargin and updateShadowAlpha. targetMargin, expanded and pendingShow
 * are shared between the animators and resumeRecommend, so a page revisit can replay an expansion
 * that onShow reset.
 */
package app.dj.style;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.musicpage.PlayerMusicTabLayout;
import com.zaltatro.dj.player.view.FakeTopFrameLayout;
import com.zaltatro.dj.player.view.PlayerImageLayout;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import app.config.ListenConfigKeys2;
import app.config.MainConfigManager;
import app.account.CommonSettingPrefs;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.playback.model.CountedValue;
import app.playback.model.PositionHolder;
import player.avatar.AvatarCache;
import player.presenter.base.EventBusPresenter;

/**
 * Several hooks here are non-final and empty (onLyricRectChanged, setCollapsed,
 * ensureRecommendView, onPlayModeChanged, onPause, onResume, onRelease), so a subclass supplies
 * their behaviour.
 */
public class PlayerScrollableController extends EventBusPresenter {
    static {
        SystemUtils.dpToPx(100.0F);
    }

    public PlayerFragment playerFragment;
    public View contentView;
    public PercentRelativeLayout rootLayout;
    public FakeTopFrameLayout topContainer = null;
    public FakeTopFrameLayout fakeTopLayout = null;
    public PlayerMusicTabLayout tabLayout;
    public FakeTopFrameLayout secondTopLayout = null;
    public FrameLayout recommendLayout;
    public View shadowView = null;
    /**
     * Negative Y offset computed by updateTopOffset and handed to the title view.
     */
    public int currentMargin = 0;
    /**
     * Full slide distance in pixels of the latest expansion. Values below 1 mean there is nothing
     * to hide or resume, and it is the divisor for the shadow and panel alpha during expansion.
     */
    public int targetMargin = 0;
    /**
     * Set by resetRecommend and cleared by resumeRecommend, so a reset expansion is replayed at
     * most once per reset.
     */
    public boolean pendingShow = false;
    /**
     * Base Y translation of the second container's child; applyBottomMargin subtracts the current
     * margin from it.
     */
    public int translationOffset = 0;
    public ValueAnimator showAnimator = null;
    public ValueAnimator hideAnimator = null;
    /**
     * Makes autoShowRecommend schedule its delayed expansion only once per controller.
     */
    public boolean recommendShown = false;
    /**
     * 30dp converted to pixels; autoShowRecommend truncates it to int as the expansion distance.
     */
    public float slideDistance = SystemUtils.dpToPx(30.0F);
    /**
     * True after expandRecommend and false after hideRecommend; resumeRecommend replays only while
     * it is true.
     */
    public boolean expanded = false;

    @Override
    public void onCreate() {
        super.onCreate();


    }

    /**
     * The position carried by the event is used as the top margin. fakeTopLayout gets it at once,
     * while the other two containers get it through post, so it is applied from their message
     * queues.
     */
    public void onEventMainThread(PositionHolder event) {

        final int height = event.getPosition();
        if (LogUtils.toastEnabled)
            LogUtils.debug("PlayerScrollableController", "onEventMainThread: TitleSizeEvent-->height=" + height);
        fakeTopLayout.setTopMargin(height);

        //todo 检查此处逻辑，是否可以和上述合并
        topContainer.post(new Runnable() {
            @Override
            public void run() {
                // The title function view is made visible only after topContainer has moved, and
                // only if the fragment has one.
                topContainer.setTopMargin(height);
                FrameLayout layout = playerFragment.getTitleFuncView();
                if (layout == null) {
                    return;
                }
                layout.setVisibility(View.VISIBLE);
            }
        });

        secondTopLayout.post(new Runnable() {
            @Override
            public void run() {
                secondTopLayout.setTopMargin(height);
            }
        });
    }

    @Override
    public String getSubscriberIndex() {
        return PlayerScrollableController.class.getSimpleName();
    }

    /**
     * Posted with what 1 and the current bottom margin as its single argument on every margin
     * change, so other subscribers can follow the animation frame by frame.
     */
    public static class BottomMarginEvent extends BaseEventBusEvent {
        public BottomMarginEvent(short what, Object... args) {
            super(what, args);
        }
    }

    /**
     * initViews runs here, so every view field is set before any event handler can dereference it.
     * The fragment's content view must be a PercentRelativeLayout, or the cast in initViews throws
     * ClassCastException.
     */
    public PlayerScrollableController(PlayerFragment playerFragment, PlayerMusicTabLayout tabLayout) {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
                return false;
            }
        });
        this.playerFragment = playerFragment;
        this.contentView = playerFragment.getContentView();
        this.tabLayout = tabLayout;
        initViews();
    }

    public boolean isAvatarRunning() {
        return AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.Run;
    }

    public final void onInitViews() {

    }

    /**
     * Looks up the top, fake-top, shadow and second-top views, then computes the initial top
     * offset and paints the root black.
     */
    public final void initViews() {
        rootLayout = (PercentRelativeLayout) contentView;
        topContainer = rootLayout.findViewById(R.id.dj_mini_playlist_player_fake_top_container);
        fakeTopLayout = tabLayout.getFakeTopFrameLayout();
        tabLayout.getMusicTabFloatLayout();
        tabLayout.getPhotoSwitcher();
        tabLayout.findViewById(R.id.player_tab_indicator);
        shadowView = tabLayout.findViewById(R.id.dj_mini_playlist_shadow_layout);
        secondTopLayout = tabLayout.findViewById(R.id.dj_mini_playlist_player_second_top_container);

        PlayerImageLayout imageContainer = rootLayout.findViewById(R.id.dj_mini_playlist_player_image_container);
        View contentContainer = tabLayout.findViewById(R.id.dj_mini_playlist_player_content_container);
        // The layout listener is registered only when a slide lyric view exists, so the lyric
        // rectangle is recomputed after each global layout pass.
        if (tabLayout.getSlideLyricView() != null) {
            new ViewTreeObserverRegister().register(tabLayout.getSlideLyricView(), new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateLyricRect();
                }
            });
        }

        updateTopOffset();
        this.onInitViews();
        rootLayout.setBackgroundColor(Color.BLACK);
    }

    /**
     * Quality level 1 reports the lyric view's on-screen visible rectangle, levels 2 and 3 report
     * null, and any other level reports nothing.
     */
    public final void updateLyricRect() {
        switch (AvatarCache.qualityLevel) {
            case 2:
            case 3:
                onLyricRectChanged((Rect) null);
                break;
            case 1:
                Rect rect = new Rect();
                tabLayout.getSlideLyricView().getGlobalVisibleRect(rect);
                onLyricRectChanged(rect);
                break;
            default:
        }

    }

    public void onLyricRectChanged(Rect viewRect) {

    }

    /**
     * Both relayouts are posted, so they run after the current frame. expandRecommend calls this
     * when its animation ends.
     */
    public final void relayoutTopViews() {
        topContainer.post(new Runnable() {
            @Override
            public void run() {
                topContainer.requestLayout();
            }
        });
        fakeTopLayout.post(new Runnable() {
            @Override
            public void run() {
                fakeTopLayout.requestLayout();
            }
        });
    }

    public boolean isEnabled() {
        return true;
    }

    public final boolean isVisibleNow() {
        return true;
    }

    /**
     * Puts the panel back to the hidden state and arms pendingShow, so the next onPageSelected or
     * onPageVisible can re-expand it.
     */
    public void onShow() {
        setCollapsed(true);
        collapseIfRunning();
        collapseIfNoService();
        resetRecommend();
    }

    /**
     * Only acts while the fragment is paused and still has a content view. Example: content height
     * 1800, title height 150, control height 300 gives 300 / 3 = 100, and currentMargin = -(1800 -
     * 150 - 100) = -1550.
     */
    public void updateTopOffset() {
        final View ctrlFuncView = playerFragment.getCtrlFuncView();
        if (ctrlFuncView != null) {
            ctrlFuncView.post(new Runnable() {
                @Override
                public void run() {
                    if (playerFragment.isPaused && playerFragment.getContentView() != null) {
                        int quarter = ctrlFuncView.getMeasuredHeight() / 3;
                        int transValue = playerFragment.getTitleFuncView().getHeight();
                        currentMargin = -(contentView.getMeasuredHeight() - transValue - quarter);
                        playerFragment.getTitleFuncView().setViewTopTranslationYOffset(currentMargin);
                    }
                }
            });
        }
    }

    public void onPause() {
    }

    public void onRelease() {

    }

    public void setCollapsed(boolean immediate) {

    }

    public void collapseIfRunning() {
        if (isAvatarRunning()) {
            setCollapsed(true);
        }
    }

    public void collapseIfNoService() {
        if (PlaybackServiceUtil.getCurrentWrapper() == null) {
            setCollapsed(true);
        }
    }

    public void onResume() {

    }

    public void onTabSelected(boolean enter) {
        isVisibleNow();
    }

    /**
     * Identical in effect to onPageVisible: it requests playback unless the panel is open,
     * collapses when an avatar is running or no playback wrapper exists, then resumes a pending
     * expansion.
     */
    public void onPageSelected() {
        if (!playerFragment.isPanelOpen()) {
            ensurePlayback(true);
        }
        collapseIfRunning();
        collapseIfNoService();
        resumeRecommend();
    }

    /**
     * Returns early when focus is not requested, when the view is not visible, or when an avatar
     * is running.
     */
    public void ensurePlayback(boolean requestFocus) {

        if (!requestFocus || !isVisibleNow()) {
            return;
        }
        if (isAvatarRunning()) {
            return;
        }
        PlaybackServiceUtil.getCurrentWrapper();
    }

    public void onPageVisible() {
        if (!playerFragment.isPanelOpen()) {
            ensurePlayback(true);
        }
        collapseIfRunning();
        collapseIfNoService();
        resumeRecommend();
    }

    /**
     * The interval is read in days and widened to long before multiplying, so it cannot overflow
     * int. Example: an interval of 3 gives 259,200,000 ms, and the result is true only if more
     * time than that has passed since the stored timestamp. A missing timestamp defaults to 0,
     * which makes the difference very large, so it returns true.
     */
    public final boolean shouldShowRelateRec() {
        CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
        long lastShowTime = prefs.getLong("SHOW_PLAYER_RELATE_REC_PRE", 0L);
        int showInterval = MainConfigManager.getInstance().getInt(ListenConfigKeys2.playPageRelatedPeriod);
        long diff = System.currentTimeMillis() - lastShowTime;
        long targetTime = showInterval * 24L * 60L * 60L * 1000L;
        return diff > targetTime;
    }

    public void onPlayModeChanged() {

    }

    /**
     * Does nothing unless a margin of at least 1 is expanded. The panel is hidden at once, then
     * the margin animates from targetMargin to 0 with the default duration.
     */
    public void hideRecommend() {

        if (targetMargin < 1) {
            return;
        }
        hideRecommendLayout();
        // Captured before the animation starts, because the count-5 event sets targetMargin to 0
        // straight after this call. Example: with 90 captured, frame 45 gives shadow alpha 0.5
        // rather than a division by zero.
        final float ratio = targetMargin;
        hideAnimator = ValueAnimator.ofInt(targetMargin, 0);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                applyBottomMargin(h);
                updateShadowAlpha((float) h / ratio);
            }
        });
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        hideAnimator.start();
        expanded = false;
    }

    /**
     * Drops the margin to 0 without animation, hides the shadow and panel, and requests relayout
     * on the next frame.
     */
    public void resetRecommend() {
        applyBottomMargin(0);
        if (fakeTopLayout != null) {
            fakeTopLayout.post(new Runnable() {
                @Override
                public void run() {
                    fakeTopLayout.requestLayout();
                    topContainer.requestLayout();
                }
            });
        }
        updateShadowAlpha(0f);
        hideRecommendLayout();
        pendingShow = true;
    }

    public void hideRecommendLayout() {
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a current playback wrapper. It builds the panel through ensureRecommendView when
     * absent, then shows it shifted down by the given offset.
     */
    public final void showRecommendAt(int value) {
        if (PlaybackServiceUtil.getCurrentWrapper() == null) {
            return;
        }
        if (recommendLayout != null) {
            recommendLayout.setTranslationY(value);
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            ensureRecommendView();
            recommendLayout.setTranslationY(value);
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    public void ensureRecommendView() {

    }

    /**
     * Alpha above 0 shows the shadow; 0 or below hides it with GONE. Visibility is only set when
     * it differs from the current one.
     */
    public final void updateShadowAlpha(float alpha) {
        if (alpha > 0) {
            shadowView.setAlpha(alpha);
            if (shadowView.getVisibility() != View.VISIBLE) {
                shadowView.setVisibility(View.VISIBLE);
            }
        } else {
            shadowView.setAlpha(alpha);
            if (shadowView.getVisibility() != View.GONE) {
                shadowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same margin to topContainer, broadcasts it, then to fakeTopLayout, shifts the
     * second container's first child up by it, and moves the shadow up by it. Example: value 45
     * with translationOffset 0 puts that child at -45. The second container must have at least one
     * child.
     */
    public final void applyBottomMargin(int value) {
        ViewGroup.LayoutParams layoutParams;

        layoutParams = topContainer.getLayoutParams();
        if (layoutParams != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = value;
            topContainer.setLayoutParams(layoutParams);
        }

        EventBus.getDefault().post(new BottomMarginEvent((short) 1, value));

        layoutParams = fakeTopLayout.getLayoutParams();
        if (layoutParams != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = value;
            fakeTopLayout.setLayoutParams(layoutParams);
        }

        layoutParams = secondTopLayout.getChildAt(0).getLayoutParams();
        if (layoutParams != null) {
            secondTopLayout.setChildTranslationY(translationOffset - value);
        }

        if (shadowView != null) {
            shadowView.setTranslationY(-value);
        }

    }

    /**
     * Waits one second before expanding by slideDistance. The flag is set immediately, so repeated
     * calls during the delay schedule nothing more.
     */
    public void autoShowRecommend() {
        if (!recommendShown) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    targetMargin = (int) slideDistance;
                    expandRecommend(targetMargin);
                }
            }, 1000);
            recommendShown = true;
        }
    }

    /**
     * Replays the last expansion after 300 ms, but only when it was expanded, has a positive
     * target and was reset since.
     */
    public void resumeRecommend() {
        if (expanded && targetMargin > 0 && pendingShow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    expandRecommend(targetMargin);
                }
            }, 300);
            pendingShow = false;
        }
    }

    /**
     * Animates over 500 ms from 0 to distance. Example: distance 90 at frame 30 gives margin 30,
     * alpha 30/90 ≈ 0.33 and panel translation 60. The panel, first placed 90 down by
     * showRecommendAt, thus rises to 0 as it fades in.
     */
    public void expandRecommend(int distance) {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        targetMargin = distance;
        showAnimator = ValueAnimator.ofInt(0, distance);
        showAnimator.setDuration(500);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                applyBottomMargin(i);
                float alpha = (float) i / targetMargin;
                updateShadowAlpha(alpha);
                setRecommendProgress(targetMargin - i, alpha);
            }
        });
        showRecommendAt(distance);

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                relayoutTopViews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Any running hide is cancelled before starting, so only one animator drives the margin at
        // a time.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        showAnimator.start();
        expanded = true;
        //记录相关推荐的展示时间
        CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
        // This timestamp is what shouldShowRelateRec compares against, so it gates the next
        // automatic show.
        prefs.putLong("SHOW_PLAYER_RELATE_REC_PRE", System.currentTimeMillis());
    }

    public void setRecommendProgress(int slideValue, float alpha) {
        if (recommendLayout != null) {
            recommendLayout.setTranslationY(slideValue);
            recommendLayout.setAlpha(alpha);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * The event count selects the action: 2 auto-shows when the show interval has elapsed, 3
     * enters the tab, 4 uncollapses, 5 hides and clears the target, and 6 handles a play-mode
     * change. Other counts are ignored.
     */
    public void onEventMainThread(CountedValue event) {
        switch (event.getCount()) {
            case 2:
                if (shouldShowRelateRec()) {
                    autoShowRecommend();
                }
                break;
            case 3:
                onTabSelected(true);

                break;
            case 4:
                setCollapsed(false);
                break;
            case 5:
                hideRecommend();
                targetMargin = 0;
                break;
            case 6:
                onPlayModeChanged();
                break;
            default:
                break;
        }
    }
}
