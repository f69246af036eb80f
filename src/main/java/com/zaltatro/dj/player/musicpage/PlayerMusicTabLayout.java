/*
 * Hosts the player's music page in a percent-based relative layout: an album or avatar image
 * layout, lyric layouts driven through a LyricDelegate, and two side background views. Bitmaps
 * come in through setBitmapSafely and setBitmapWithMode. These compare the type AvatarCache
 * detects with the stored avatarType and hand off to applyBitmapForType. That step either reshapes
 * the image layout at once, or fades this image layout and the fragment's image layout down, swaps
 * shape and bitmap in a ModeAnimatorListener, and fades back up. Static AvatarCache state
 * (qualityLevel, defaultLevel) decides visibility and click handling, and setLyricOffset slides
 * pageContainer vertically.
 */
package com.zaltatro.dj.player.musicpage;

import rx.Observable;
import rx.functions.Func1;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.common.widget.percent.PercentLayoutHelper;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.domain.func.view.BottomFuncView;
import com.zaltatro.dj.player.musicpage.view.PlayerRectImageLayout;
import com.zaltatro.dj.player.view.FakeTopFrameLayout;
import com.zaltatro.dj.player.view.PlayerImageLayout;
import com.zaltatro.framework.lyric4.MultipleLineLyricView;
import com.zaltatro.framework.lyricanim.MultiLineLyricView;

import player.avatar.AvatarCache;
import app.account.CommonSettingPrefs;
import app.util.BitmapUtils;
import app.util.ImageSaver;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.ui.lyric.LyricDelegate;
import app.ui.lyric.LyricPage;
import app.core.module.player.lyric.RoundAlbumClickListener;


import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the LyricPage for the player fragment, returning itself from getView, and keeps the
 * shape of the album image in step with the current avatar type.
 */
public class PlayerMusicTabLayout extends PercentRelativeLayout implements LyricPage, View.OnClickListener {
    public PlayerRectImageLayout imageLayout;
    /**
     * Last animator created by setLyricOffset; if it is still running when a new offset is
     * requested, it is cancelled before being replaced.
     */
    public ValueAnimator offsetAnimator;
    /**
     * Null until the first setLyricOffset call, then the last requested state; it is always set
     * before offsetRunnable is posted.
     */
    public Boolean lyricOffsetState;
    public FakeTopFrameLayout musicTabFloatLayout;
    public ViewTreeObserverRegister layoutRegister;

    public View leftBackgroundView;
    public View rightBackgroundView;
    public LyricDelegate lyricDelegate;

    public PlayerRealLyricLayout realLyricLayout;
    public PlayerLyricLayout lyricLayout;
    /**
     * Zero means not yet computed; getPlayerCcLyricOffsetY fills it lazily from the screen height.
     */
    public int cachedLyricOffsetY;

    public View pageContainer;
    public PlayerFragment fragment;

    /**
     * Guards the one-time resource reads in ensureFractions; only the fraction fields depend on
     * it, while currentFraction is recomputed on each call.
     */
    public boolean fractionsInitialized = false;
    public float fullAlbumFraction;
    public float defaultFraction;
    public float squareSmallFraction;
    public float currentFraction = 0.0f;
    /**
     * Avatar type last applied to the image layout. It starts as FullScreen, so the first
     * detection of any other type counts as a change in setBitmapWithMode.
     */
    public AvatarUtils.AvatarType avatarType = AvatarUtils.AvatarType.FullScreen;

    /**
     * Callback that receives a screen Y coordinate; setOnGlobalLayoutListener takes one as its
     * argument.
     */
    public interface OnPositionChangeListener {
        void onPositionChange(int screenY);
    }

    /**
     * Order matters: the layout must be inflated before initViews looks up its children, and
     * lyricDelegate must exist because initViews calls it first. setWillNotDraw(false) lets this
     * ViewGroup run its own drawing pass.
     */
    public PlayerMusicTabLayout(PlayerFragment playerFragment) {
        super(playerFragment.getContext());
        fragment = playerFragment;
        inflate(getContext(), R.layout.player_music_tab, this);
        lyricDelegate = new LyricDelegate(fragment);
        initViews();
        setWillNotDraw(false);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Returns whichever lyric view the delegate currently shows, which can differ from the sliding
     * lyric view returned by getSlideLyricView.
     */
    public View getLyricView() {
        return lyricDelegate.getVisibleLyricView();
    }

    public LyricDelegate getLyricViewDelegate() {
        return lyricDelegate;
    }

    public View getSlideLyricView() {
        return lyricDelegate.getLyricView();
    }

    public int getSlideLyricViewHeight() {
        return lyricDelegate.getLyricViewHeight();
    }

    /**
     * Reads the album fractions from resources only once, then picks currentFraction from the
     * freshly detected type on every call. For example, a detected Album_SQUARE_SMALL gives
     * squareSmallFraction, and every other type gives defaultFraction.
     */
    public final void ensureFractions() {
        if (!fractionsInitialized) {
            fullAlbumFraction = PlayerUtils.getFraction(getResources(), R.fraction.player_album_full);

            PlayerUtils.getFraction(getResources(), R.fraction.player_album_circle);

            defaultFraction = PlayerUtils.getFraction(getResources(), R.fraction.player_album_default);
            squareSmallFraction = PlayerUtils.getFraction(getResources(), R.fraction.player_album_square_small);
            fractionsInitialized = true;
        }
        
        // Update current fraction based on avatar type
        AvatarUtils.AvatarType type = AvatarCache.detectAvatarType();
        if (type == AvatarUtils.AvatarType.Album_SQUARE_SMALL) {
            currentFraction = squareSmallFraction;
        } else {
            currentFraction = defaultFraction;
        }
    }

    /**
     * Runs ensureFractions first so that the bottom margin uses the fraction for the current type.
     * It also turns on round rendering before the percent info is rewritten.
     */
    public void applyImageLayout() {
        ensureFractions();
        LayoutParams layoutParams = (LayoutParams) imageLayout.getLayoutParams();
        imageLayout.setIsRoundImage(true);
        PercentLayoutHelper.PercentLayoutInfo layoutInfo = layoutParams.getLayoutInfo();

        AvatarUtils.AvatarType type = AvatarCache.detectAvatarType();
        
        // Album_SQUARE_BIG clears the percent values and fills the width. Other types take the
        // fractions, and maxWidth gets the display width less 24dp on each side, e.g. 1080 - 2 * 72 = 936
        // px at density 3.
        if (type == AvatarUtils.AvatarType.Album_SQUARE_BIG) {
            layoutInfo.topMarginPercent = 0;
            layoutInfo.bottomMarginPercent = 0;
            layoutInfo.aspectRatio = -1.0f;
            layoutInfo.maxWidth = -1;
            layoutParams.width = -1; // (MATCH_PARENT)
        } else {
            layoutInfo.topMarginPercent = fullAlbumFraction;
            layoutInfo.bottomMarginPercent = currentFraction;
            layoutInfo.aspectRatio = 1.0f;
            layoutInfo.maxWidth = SystemUtils.getDisplaySize(getContext())[0] - (SystemUtils.dpToPx(24.0f) * 2);
        }

        layoutParams.width = -1; // MATCH_PARENT
        // Setting the params again requests a layout pass, so the changed percent values take
        // effect.
        imageLayout.setLayoutParams(layoutParams);
    }

    public final void refreshMaskCover() {
        lyricDelegate.updateMaskCover();
    }

    /**
     * Sets the same full-size values as the Album_SQUARE_BIG branch of applyImageLayout, with no
     * margins, no aspect ratio and no width cap, but draws the image as a plain rectangle instead
     * of a round one.
     */
    public final void applyFullImageLayout() {
        imageLayout.setIsRoundImage(false);
        LayoutParams layoutParams = (LayoutParams) imageLayout.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo layoutInfo = layoutParams.getLayoutInfo();
        layoutInfo.topMarginPercent = 0;
        layoutInfo.bottomMarginPercent = 0;
        layoutInfo.aspectRatio = -1.0f;
        layoutInfo.maxWidth = -1;
        layoutParams.width = -1; // MATCH_PARENT
        imageLayout.setLayoutParams(layoutParams);
    }

    /**
     * Judges by the stored avatarType, not a fresh detection, so it reflects the type last
     * applied.
     */
    public boolean isAlbumMode() {
        return AvatarCache.isAlbumType(this.avatarType);
    }

    /**
     * Does nothing when refreshAvatarType returns false. Otherwise qualityLevel 1 hides the image.
     * Any other level resets alpha to 1, which may have been left partway through a fade, and
     * shows the image.
     */
    public void refreshPhotoVisibility() {
        if (!AvatarCache.refreshAvatarType()) {
            return;
        }
        if (AvatarCache.qualityLevel == 1) {
            PlayerUtils.goneView(this.imageLayout);
        } else {
            this.imageLayout.setAlpha(1.0f);
            PlayerUtils.visibleView(this.imageLayout);
        }
    }

    /**
     * The side backgrounds show only when the stored type is not an album type and qualityLevel is
     * not 1. The fragment's full cover follows the refreshAvatarType result, and the gradient mask
     * is used only for a detected Album_SQUARE_BIG.
     */
    public void refreshLayoutVisibility() {
        boolean isNotAlbum = !isAlbumMode();
        boolean isFullScreen = AvatarCache.qualityLevel == 1;
        
        PlayerUtils.setViewVisible(isNotAlbum && !isFullScreen, this.leftBackgroundView, this.rightBackgroundView);
        refreshMaskCover();
        
        this.fragment.imageLayout.setShowImageFullCover(AvatarCache.refreshAvatarType());

        this.imageLayout.setUseGradientMask(AvatarUtils.AvatarType.Album_SQUARE_BIG == AvatarCache.detectAvatarType());
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Unregisters and clears the register, so a second detach finds null and skips the call.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewTreeObserverRegister register = this.layoutRegister;
        if (register != null) {
            register.unregister();
            this.layoutRegister = null;
        }
    }

    /**
     * Passes touches to the delegate while the lyric is not user-visible, but still returns the
     * superclass result, so this does not change whether the layout intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!lyricDelegate.isUserVisible()) {
            lyricDelegate.handleTouch(motionEvent);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void onModeChanged() {
    }

    /**
     * Bitmap decoding and layout can run out of memory; the error is logged here instead of ending
     * the app.
     */
    public void setBitmapSafely(Bitmap bitmap, boolean forceChange) {
        try {
            setBitmapWithMode(bitmap, forceChange);
        } catch (OutOfMemoryError e2) {
            LogUtils.handleException(e2);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Layout visibility is refreshed before photo visibility.
     */
    public void refreshAll() {
        refreshLayoutVisibility();
        refreshPhotoVisibility();
    }

    public void releaseResources() {
        imageLayout.unregisterBus();
        getLyricViewDelegate().unregisterLyricViews();
    }

    /**
     * When i differs from i2, the event area is visible exactly when i is nonzero; when they are
     * equal, it is visible unless qualityLevel is 3. For example, (1, 0) gives true, and (2, 2) at
     * qualityLevel 3 gives false. The delegate is updated first in every case.
     */
    public void onPageChanged(int i, int i2, boolean z) {
        lyricDelegate.updateLayout(i, i2, z);
        if (i != i2) {
            setAlbumModeEventAreaVisible(i != 0);
        } else {
            setAlbumModeEventAreaVisible(AvatarCache.qualityLevel != 3);
        }
    }

    public void setAlbumModeEventAreaVisible(boolean visible) {
    }

    public void setOnGlobalLayoutListener(OnPositionChangeListener listener) {
    }

    /**
     * Recycled or placeholder bitmaps are replaced by a 2x2 solid bitmap so the image views are
     * not handed one of them, while a null bitmap passes through unchanged. When refreshAvatarType
     * returns false and the stored type is not an album type, the detected type is adopted
     * silently. For example, with stored FullScreen and detected Album, avatarType becomes Album
     * and applyBitmapForType receives false.
     */
    public void setBitmapWithMode(Bitmap bitmap, boolean forceChange) {

        final Bitmap actualBitmap = (bitmap != null && (bitmap.isRecycled() || BitmapUtils.isPlaceholder(bitmap))) ?
                ImageSaver.createSolidBitmap(-7829368, 2, 2) : bitmap;

        boolean typeChanged = AvatarCache.detectAvatarType() != this.avatarType;

        if (!AvatarCache.refreshAvatarType() && !AvatarCache.isAlbumType(this.avatarType)) {
            this.avatarType = AvatarCache.detectAvatarType();
            typeChanged = false;
        }

        if (typeChanged) {
            this.avatarType = AvatarCache.detectAvatarType();
            applyBitmapForType(forceChange, actualBitmap);
        } else {
            // With no type change, applyBitmapForType gets false, whatever forceChange was.
            applyBitmapForType(false, actualBitmap);
        }
    }

    /**
     * skipVisibilityCheck is true only for Run; None, FullScreen and SoClip fall through to the
     * full-image path below. Album types return from inside the switch, and any other type changes
     * nothing. In the album branch, an image that is already animating and not forced is reshaped
     * at once; otherwise a fade runs.
     */
    public final void applyBitmapForType(boolean forceChange, final Bitmap bitmap) {
        boolean skipVisibilityCheck;

        switch (this.avatarType) {
            case Run:
                skipVisibilityCheck = true;
                break;
            case None:
            case FullScreen:
            case SoClip:
                skipVisibilityCheck = false;
                break;
            case Album:
            case Album_SQUARE_BIG:
            case Album_SQUARE_SMALL:
                if (imageLayout.isImageAnimating() && !forceChange) {
                    imageLayout.setDoingModeChangeAnim(false);
                    applyImageLayout();
                    imageLayout.setImageBitmap(bitmap);
                    refreshLayoutVisibility();
                    return;
                }
                imageLayout.setDoingModeChangeAnim(true);
                // Fades both image layouts from 1.0 to 0.2 over 150 ms. createSwitchListener
                // reshapes the image and sets the bitmap whether the fade ends or is cancelled.
                ValueAnimator limitAlbumAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
                limitAlbumAnimator.setDuration(150L);
                limitAlbumAnimator.setInterpolator(new LinearInterpolator());
                limitAlbumAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        imageLayout.setAlpha(fFloatValue);
                        fragment.imageLayout.setAlpha(fFloatValue);
                    }
                });
                limitAlbumAnimator.addListener(createSwitchListener(bitmap));
                limitAlbumAnimator.start();
                return;
            default:
                return;
        }

        // This is the opposite test to the album branch: a still image with no force is switched
        // at once to the full rectangular layout, with its translation reset and the shadow
        // reapplied.
        if (!imageLayout.isImageAnimating() && !forceChange) {
            imageLayout.setDoingModeChangeAnim(false);
            applyFullImageLayout();
            imageLayout.setIsRoundImage(false);
            imageLayout.setTranslationY(0.0f);
            imageLayout.setImageBitmap(bitmap);
            refreshLayoutVisibility();
            setShadowColor(getResources().getColor(R.color.player_album_shadow));
        } else {
            imageLayout.setDoingModeChangeAnim(true);
            // Same 150 ms fade as the album branch, except that the fragment's image keeps its
            // alpha while the detected type is Album_SQUARE_BIG.
            ValueAnimator fullAlbumAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
            fullAlbumAnimator.setDuration(150L);
            fullAlbumAnimator.setInterpolator(new LinearInterpolator());
            fullAlbumAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    imageLayout.setAlpha(fFloatValue);
                    if (AvatarCache.detectAvatarType() != AvatarUtils.AvatarType.Album_SQUARE_BIG) {
                        fragment.imageLayout.setAlpha(fFloatValue);
                    }
                }
            });
            fullAlbumAnimator.addListener(createAlbumChangeListener(bitmap, skipVisibilityCheck));
            fullAlbumAnimator.start();
        }
    }

    /**
     * The runnable runs before ModeAnimatorListener sets the bitmap, so the new bitmap appears
     * while pictureReverse raises alpha from 0. Only this image fades back in; the fragment's
     * image jumps to alpha 1 when that fade ends.
     */
    public final Animator.AnimatorListener createAlbumChangeListener(final Bitmap bitmap, final boolean skipVisibilityCheck) {
        return new ModeAnimatorListener(bitmap, new Runnable() {
            @Override
            public void run() {
                imageLayout.setDoingModeChangeAnim(false);
                imageLayout.setTranslationY(0.0f);
                applyFullImageLayout();
                setShadowColor(getResources().getColor(R.color.player_album_shadow));
                imageLayout.setIsRoundImage(false);

                // Visibility is forced on unless the caller passed the Run flag or qualityLevel is
                // 1, which keeps the image hidden.
                if (!skipVisibilityCheck && imageLayout.getVisibility() != View.VISIBLE && AvatarCache.qualityLevel != 1) {
                    imageLayout.setVisibility(View.VISIBLE);
                }
                refreshLayoutVisibility();

                ValueAnimator pictureReverse = ValueAnimator.ofFloat(0.0f, 1.0f);
                pictureReverse.setDuration(150L);
                pictureReverse.setInterpolator(new LinearInterpolator());
                pictureReverse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        imageLayout.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                    }
                });
                pictureReverse.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        fragment.imageLayout.setAlpha(1.0f);
                    }
                });
                pictureReverse.start();
            }
        });
    }

    /**
     * After the fade-out, the image is reshaped for the album type and shown. At qualityLevel 1 it
     * is hidden again at once and the fragment's alpha is restored without animation; at any other
     * level both images fade from 0 to 1 over 150 ms.
     */
    public final Animator.AnimatorListener createSwitchListener(final Bitmap bitmap) {
        return new ModeAnimatorListener(bitmap, new Runnable() {
            @Override
            public void run() {
                imageLayout.setDoingModeChangeAnim(false);
                applyImageLayout();
                refreshLayoutVisibility();
                imageLayout.setVisibility(View.VISIBLE);
                if (AvatarCache.qualityLevel != 1) {
                    ValueAnimator fullAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    fullAnimator.setDuration(150L);
                    fullAnimator.setInterpolator(new LinearInterpolator());
                    fullAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                            imageLayout.setAlpha(fFloatValue);
                            fragment.imageLayout.setAlpha(fFloatValue);
                        }
                    });
                    fullAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            fragment.imageLayout.setAlpha(1.0f);
                        }
                    });
                    fullAnimator.start();
                    return;
                }
                imageLayout.setVisibility(View.GONE);
                fragment.imageLayout.setAlpha(1.0f);
            }
        });
    }

    public void setChilidTranslationY(float translationY) {
    }

    /**
     * Moves the page container directly; setLyricOffset animates the same property, so a call
     * during that animation is overwritten on the next frame.
     */
    public void setPageChangeTranslationY(float translationY) {
        this.pageContainer.setTranslationY(translationY);
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("setPageChangeTranslationY: " + translationY);
        }
    }

    /**
     * The base offset is screen height times the lyric offset fraction, cached after the first
     * nonzero result. A margin is then subtracted: max(nav bar height, 22dp) when the sample size
     * is 2 or the resolution exceeds the maximum, else 35dp. For example, 2000 px times 0.1 gives
     * 200; at density 3, 35dp is 105, so the result is 95. Any base at or below the margin gives
     * 1.
     */
    private int getPlayerCcLyricOffsetY() {
        if (this.cachedLyricOffsetY == 0) {
            this.cachedLyricOffsetY = (int) (((float) SystemUtils.getScreenHeight(getContext())) * getResources().getFraction(R.fraction.player_music_lyric_offset, 1, 1));
        }
        int i = this.cachedLyricOffsetY;
        int iDpToPx = (AvatarCache.getSampleSize() == 2 || !AvatarCache.isWithinMaxResolution()) ? Math.max(getNavBarHeight(), SystemUtils.dpToPx(22.0f)) : SystemUtils.dpToPx(35.0f);
        return i > iDpToPx ? i - iDpToPx : 1;
    }

    /**
     * Repeating the current state returns at once. The very first call with true only records the
     * state, with no animation. Otherwise any running animator is cancelled and pageContainer
     * slides over 500 ms. True moves it from max(offset, current) to 0, and false moves it from
     * the current position to the offset. For example, null then false animates from 0 to the
     * offset.
     */
    public void setLyricOffset(boolean z) {
        Boolean bool = this.lyricOffsetState;
        if (bool != null && bool.booleanValue() == z) {
            return;
        }
        if (this.lyricOffsetState != null || !z) {
            this.lyricOffsetState = Boolean.valueOf(z);
            ValueAnimator valueAnimator = this.offsetAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.offsetAnimator.cancel();
            }
            float translationY = this.pageContainer.getTranslationY();
            if (z) {
                this.offsetAnimator = ValueAnimator.ofFloat(Math.max(getPlayerCcLyricOffsetY(), translationY), 0.0f);
            } else {
                this.offsetAnimator = ValueAnimator.ofFloat(translationY, getPlayerCcLyricOffsetY());
            }
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("mFLLyricMiniView translationY: " + translationY + ",getPlayerCcLyricOffsetY=" + getPlayerCcLyricOffsetY());
            }
            this.offsetAnimator.setInterpolator(new DecelerateInterpolator());
            this.offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator2) {
                    PlayerMusicTabLayout.this.pageContainer.setTranslationY(((Float) valueAnimator2.getAnimatedValue()).floatValue());
                }
            });
            this.offsetAnimator.setDuration(500L);
            this.offsetAnimator.start();
            // Removing before posting leaves only one pending offsetRunnable, timed to the 500 ms
            // animation end.
            removeCallbacks(this.offsetRunnable);
            postDelayed(this.offsetRunnable, 500L);
            return;
        }
        this.lyricOffsetState = Boolean.valueOf(z);
    }

    /**
     * Width in pixels of the activity's default display; it needs the fragment to be attached to
     * an activity.
     */
    private int getWinWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * The delegate is initialised first with both this layout and the fragment's content view.
     * Each child is then found through findViewSafe, so views missing from this layout may come
     * from the fragment's content.
     */
    public final void initViews() {
        lyricDelegate.initViews(this, fragment.getContentView());
        this.imageLayout = (PlayerRectImageLayout) findViewSafe(R.id.fl_player_image_layout);
        this.realLyricLayout = (PlayerRealLyricLayout) findViewSafe(R.id.tt_lyric_real_show);
        this.musicTabFloatLayout = (FakeTopFrameLayout) findViewSafe(R.id.music_tab_float_layout);

        this.leftBackgroundView = findViewSafe(R.id.rl_afplayer_left_background);
        this.rightBackgroundView = findViewSafe(R.id.rl_afplayer_right_background);

        this.lyricLayout = (PlayerLyricLayout) findViewSafe(R.id.player_lyric_layout);
        this.lyricLayout.setRealLyricView((PlayerRealLyricLayout) findViewSafe(R.id.tt_lyric_real_show));

        this.imageLayout.setBorderColor(getResources().getColor(R.color.player_album_border));
        this.imageLayout.setBorderThickness(getResources().getDimensionPixelSize(R.dimen.player_page_album_edge_width));

        // Round rendering starts on only when the detected type is exactly Album, not the square
        // album types.
        this.imageLayout.setIsRoundImage(AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.Album);
        // Field initialisers run before the constructor body, so roundAlbumClickListener is
        // already set when the constructor calls this.
        this.imageLayout.setRoundAlbumViewClickListener(roundAlbumClickListener);

        // The bottom function view may be absent, so the layout listener is attached only when it
        // exists.
        final BottomFuncView bottomFuncView = this.fragment.getBottomFuncView();
        if (bottomFuncView != null) {
            bottomFuncView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ViewGroup parent = (ViewGroup) bottomFuncView.getParent();
                }
            });
        }

        CommonSettingPrefs.getInstance().getPlayerColorType();
    }

    /**
     * Searches this layout first, then the fragment's content view, and returns null when neither
     * has the id. The cast is unchecked, so a mismatched type throws ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T findViewSafe(int id) {
        T tFindViewById = (T) findViewById(id);
        if (tFindViewById != null) {
            return tFindViewById;
        }
        if (this.fragment == null || this.fragment.getContentView() == null) {
            return null;
        }
        return (T) this.fragment.getContentView().findViewById(id);
    }

    /**
     * Real screen height minus usable screen height; this is 0 when the two match, e.g. 2340 minus
     * 2214 gives 126.
     */
    private int getNavBarHeight() {
        int realScreenH = SystemUtils.getRealScreenSize(getContext())[1];
        int realScreenH2 = realScreenH - SystemUtils.getScreenHeight(getContext());
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("getNavBarHeight: " + realScreenH2);
        }
        return realScreenH2;
    }

    private void setSlidingListener(MultipleLineLyricView.SlidingListener listener) {
        lyricDelegate.setLyricSlideListener(listener);
    }

    public void setFragment(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Skipped when the lyric layout was not found during initViews.
     */
    public void setLyricTopMargin(int distance) {
        if (lyricLayout != null) {
            lyricLayout.setTopMargin(distance);
        }
    }

    public void setPlayerBlurBg(int color) {
        this.imageLayout.setColor(color);
    }

    public MultiLineLyricView getMiniLyricView() {
        return lyricDelegate.getMiddleLyricInstance();
    }

    public PlayerImageLayout getPhotoSwitcher() {
        return imageLayout;
    }

    public PlayerRealLyricLayout getFakeTopFrameLayout() {
        return realLyricLayout;
    }

    public FakeTopFrameLayout getMusicTabFloatLayout() {
        return musicTabFloatLayout;
    }

    /**
     * Builds two vertical gradients whose lengths are fractions of the display height. For
     * example, a height of 2000 and a start fraction of 0.3 end the first gradient at y = 600. The
     * first gradient runs from its parsed color to 0, and the second from 0 to its parsed color.
     * With subscribeOn the main thread, the map that touches views runs there.
     */
    @SuppressLint("RxJava subscribe\u5f02\u5e38\u5904\u7406")
    public void setShadowColor(int color) {
        Observable.just(Integer.valueOf(color))
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer integer) {
                        float fraction = PlayerUtils.getFraction(KGCommonApplication.getContext().getResources(), R.fraction.player_shadow_start);
                        float fraction2 = PlayerUtils.getFraction(KGCommonApplication.getContext().getResources(), R.fraction.player_shadow_end);
                        int i = SystemUtils.getDisplaySize(KGCommonApplication.getContext())[1];
                        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                        float f2 = 0;
                        shapeDrawable.getPaint().setShader(new LinearGradient(f2, f2, f2, (int) (fraction * i), new int[]{Color.parseColor("#4d000000"), 0}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
                        ShapeDrawable shapeDrawable2 = new ShapeDrawable(new RectShape());
                        shapeDrawable2.getPaint().setShader(new LinearGradient(f2, f2, f2, (int) (i * fraction2), new int[]{0, Color.parseColor("#66000000")}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
                        PlayerMusicTabLayout.this.applyBackgrounds(shapeDrawable, shapeDrawable2, integer);
                        return null;
                    }
                }).subscribe();
    }

    /**
     * Both image layouts get the same cover color. setBackground needs API 16, so older devices
     * take the setBackgroundDrawable path.
     */
    public final void applyBackgrounds(Drawable drawable, Drawable drawable2, int coverColor) {
        this.fragment.imageLayout.setImageCoverColor(coverColor);
        this.imageLayout.setImageCoverColor(coverColor);
        if (Build.VERSION.SDK_INT >= 16) {
            this.leftBackgroundView.setBackground(drawable);
            this.rightBackgroundView.setBackground(drawable2);
            return;
        }
        this.leftBackgroundView.setBackgroundDrawable(drawable);
        this.rightBackgroundView.setBackgroundDrawable(drawable2);
    }

    /**
     * At qualityLevel 3, which isFullScreenMode reports, primary clicks and lyric taps are
     * ignored. onTypeSwitch posts one command at level 2 only if the delegate did not handle the
     * click, posts another at level 1 unconditionally, and does nothing at any other level.
     */
    public RoundAlbumClickListener roundAlbumClickListener = new RoundAlbumClickListener() {
        @Override
        public void onPrimaryClick() {
            if (AvatarCache.qualityLevel == 3) {
                return;
            }
            PlayerMusicTabLayout.this.onModeChanged();
        }

        @Override
        public void syncDefaultLevel() {
            // Copies the current level into defaultLevel; isDefaultLevelFull later compares
            // defaultLevel with 3.
            if (AvatarCache.defaultLevel != AvatarCache.qualityLevel) {
                AvatarCache.defaultLevel = AvatarCache.qualityLevel;
            }
        }

        @Override
        public void onLyricTap() {
            if (AvatarCache.qualityLevel == 3) {
                return;
            }
            PlayerMusicTabLayout.this.lyricDelegate.resetGesture();
        }

        @Override
        public boolean isFullScreenMode() {
            return AvatarCache.qualityLevel == 3;
        }

        @Override
        public boolean canSwitchAlbum() {
            return AvatarCache.isAlbumType(PlayerMusicTabLayout.this.avatarType);
        }

        @Override
        public void onTypeSwitch() {
            if (AvatarCache.qualityLevel == 2) {
                if (!canHandleAvatarClick()) {
                    EventPoster.postEvent(new CommandEvent((short) 49));
                }
            } else if (AvatarCache.qualityLevel == 1) {
                EventPoster.postEvent(new CommandEvent((short) 48));
            }
        }

        @Override
        public void onFinishClick() {
            if (!canHandleAvatarClick()) {
                PlayerMusicTabLayout.this.lyricDelegate.sendLyricModeMessage();
            }
        }

        @Override
        public boolean isDefaultLevelFull() {
            return AvatarCache.defaultLevel == 3;
        }

        public final boolean canHandleAvatarClick() {
            return PlayerMusicTabLayout.this.lyricDelegate.handleCurrentAvatarClick();
        }
    };

    /**
     * Treats end and cancel the same way, so a cancelled fade still finishes the layout swap. The
     * end action runs before the bitmap is set.
     */
    public class ModeAnimatorListener extends AnimatorListenerAdapter {
        public Runnable endAction;
        public Bitmap bitmap;

        public ModeAnimatorListener(Bitmap bitmap, Runnable endAction) {
            this.bitmap = bitmap;
            this.endAction = endAction;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            endAction.run();
            imageLayout.setImageBitmap(bitmap);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            endAction.run();
            imageLayout.setImageBitmap(bitmap);
        }
    }

    /**
     * Runs 500 ms after an offset animation starts. When the state is false, it recomputes the
     * offset, which fills cachedLyricOffsetY if that is still zero.
     */
    public Runnable offsetRunnable = new Runnable() {
        @Override
        public void run() {
            if (!lyricOffsetState) {
                getPlayerCcLyricOffsetY();
            }
        }
    };

    /**
     * Guards against a missing delegate before changing whether the lyric can slide.
     */
    public void setSpecialRadioSlide(boolean slidable) {
        LyricDelegate lyricDelegate = this.lyricDelegate;
        if (lyricDelegate != null) {
            lyricDelegate.setLyricSlidable(slidable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

}
