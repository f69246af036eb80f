/*
 * Shows the round album image and turns taps on it into player actions. New images from setBitmap
 * or setImageResource are stored in pendingDrawable. applyPendingDrawable then cancels any
 * rotation animation, drops queued auto-reset messages, straightens the view and hands the
 * drawable to roundImageView. reset and the AutoResetHandler message path reapply the same
 * pendingDrawable without animation. Touches go to a GestureDetector whose ImageGestureListener
 * uses isTouchInsideCircle and isAboveFraction to decide whether a tap switches to lyrics, counts
 * as a tap outside, or is ignored, and reports to roundAlbumClickListener. Setting touchEnabled to
 * false lets touches pass through untouched.
 */
package com.zaltatro.dj.player.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.player.view.PlayerCircleImageView;
import com.zaltatro.dj.R;

import player.avatar.AvatarCache;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.core.module.player.lyric.RoundAlbumClickListener;

import java.lang.ref.WeakReference;

public class PlayerImageLayout extends RelativeLayout {

    /**
     * Message code shared by AutoResetHandler and the removeMessages calls that cancel a queued
     * reset.
     */
    private static final int RESET_PLAYER_IMAGE = 1;
    public PlayerCircleImageView roundImageView;
    public ValueAnimator rotationAnimator;
    /**
     * Last image requested through setBitmap or setImageResource; clearState shows it again after
     * a reset.
     */
    public Drawable pendingDrawable;
    public ViewGroup inflatedContainer;
    public GestureDetector gestureDetector;
    public RoundAlbumClickListener roundAlbumClickListener;
    public AutoResetHandler autoResetHandler;

    public PlayerImageLayout(Context context) {
        this(context, null);
    }


    public PlayerImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        gestureDetector = new GestureDetector(context, new ImageGestureListener());
        autoResetHandler = new AutoResetHandler(this);
        // The attachToRoot flag is true, so inflate returns this layout itself, and the round
        // image view is looked up inside it.
        inflatedContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.swf_player_image, this, true);
        roundImageView = (PlayerCircleImageView) inflatedContainer.findViewById(R.id.player_round_img);
        // Setting params here means resetWidth can read getLayoutParams even before a parent adds
        // this view.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    /**
     * Only a positive width is a fixed pixel size; MATCH_PARENT and WRAP_CONTENT are negative
     * constants, so a width of 300 is widened back to the parent while -1 or -2 is left alone and
     * no layout pass is requested.
     */
    public void resetWidth() {
        if (getLayoutParams().width > 0) {
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            requestLayout();
        }
    }


    /**
     * Runs the reset on the thread whose looper was current when the layout was built, and keeps
     * only a weak reference so a queued message does not keep a detached layout alive.
     */
    public static class AutoResetHandler extends Handler {

        public WeakReference<PlayerImageLayout> layoutRef;

        public AutoResetHandler(PlayerImageLayout layout) {
            layoutRef = new WeakReference<PlayerImageLayout>(layout);
        }

        @Override
        public void handleMessage(Message msg) {

            if (layoutRef != null) {
                PlayerImageLayout layout = layoutRef.get();
                if (null != layout) {
                    // A reset message clears AvatarCache.isLocked, stops a running rotation and
                    // reapplies pendingDrawable; other message codes and a layout already
                    // collected are ignored.
                    if (msg.what == RESET_PLAYER_IMAGE) {
                        AvatarCache.isLocked = false;
                        if (layout.rotationAnimator != null && layout.rotationAnimator.isRunning()) {
                            layout.rotationAnimator.cancel();
                        }
                        layout.reset();
                    }
                }
            }
        }
    }

    public void reset() {
        clearState();
    }


    public final void clearState() {
        // Removing queued resets first keeps a pending auto-reset from running again over the
        // image just restored.
        this.autoResetHandler.removeMessages(RESET_PLAYER_IMAGE);
        resetWidth();
        roundImageView.setAnimDrawable(false);
        setDrawable(pendingDrawable);
    }

    public boolean isImageAnimating() {
        return roundImageView.isRoundImage();
    }


    /**
     * isShowFullCover是否显示图片全身
     */
    public void setShowImageFullCover(boolean isShowFullCover) {
        roundImageView.setShowFullCover(isShowFullCover);
    }

    public void setIsRoundImage(boolean isRoundedImage) {
        roundImageView.setIsRoundImage(isRoundedImage);
    }

    public PlayerCircleImageView getRoundImageView() {
        return roundImageView;
    }


    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = roundImageView.getDrawable();
        // Drawing a recycled bitmap throws, so a recycled cover is dropped and the view is left
        // empty before the normal draw runs.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            if (b != null && b.isRecycled()) {
                roundImageView.setAnimDrawable(false);
                setDrawable((Drawable) null);
            }
        }
        super.onDraw(canvas);
    }


    public class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Compares the touch y, measured from this view's top, against a threshold taken from the
         * full display height. For a fraction of 0.2 the factor is 1 - (0.2 - 0.02) = 0.82, so on
         * a 2000 px display any y below 1640 counts as above the control bar.
         */
        public final boolean isAboveFraction(MotionEvent e) {
            int y = (int) e.getY();
            int screenHeight = SystemUtils.getDisplaySize(KGCommonApplication.getContext())[1];
            float controllBarHeightFraction = 1.0f - (float) (PlayerUtils.getFraction(getResources(), R.fraction.player_unit_controlbar_height_fraction) - 0.02);

            return y < controllBarHeightFraction * screenHeight;
        }

        /**
         * 当用户轻击屏幕后触发，Tap事件
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Command 129 is posted for every confirmed tap, before and regardless of the listener
            // checks.
            EventPoster.postEvent(new CommandEvent((short) 129));
            if (roundAlbumClickListener != null) {
                // With lyrics showing, the tap only reaches onTapEnd. Otherwise, a tap inside the
                // circle and above the control bar, while switching is allowed and not already
                // under way, calls onSwitch and returns at once without onTapEnd. Any other tap
                // above the control bar calls onTapOutside before onTapEnd.
                if (roundAlbumClickListener.isLyricVisible()) {
                    //do nothing
                } else if (roundAlbumClickListener.canSwitchToLyric() && isTouchInsideCircle(e) && isAboveFraction(e) && !roundAlbumClickListener.isSwitching()) {
                    roundAlbumClickListener.onSwitch();
                    return true;
                } else if (isAboveFraction(e)) {
                    roundAlbumClickListener.onTapOutside();
                }
                roundAlbumClickListener.onTapEnd();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (roundAlbumClickListener != null) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("PlayerImageView", "dev-onDoubleTap: " + e.getAction());
                }
                roundAlbumClickListener.onDoubleTap();
                return true;
            }
            return false;

        }

        /**
         * 当用户两次点击屏幕时触发，DoubleTapevent
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // The detector calls this for each event within the second tap, after onDoubleTap has
            // run for its down event.
            if (roundAlbumClickListener != null) {
                roundAlbumClickListener.onDoubleTap();
                return true;
            }
            return false;
        }

        /**
         * 当用户长按屏幕时触发，Longpress事件
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (roundAlbumClickListener != null) {
                roundAlbumClickListener.onLongPress();
            }
        }

        /**
         * 当用户手指接触屏幕时触发，Down事件
         */
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event keeps the detector receiving the rest of the
            // gesture, without which no tap, double tap or long press would be reported.
            return true;
        }
    }


    /**
     * For a 400 x 300 view the centre is (200, 150) and r is 150. A touch at (200, 20) gives 0 +
     * 16900 ≤ 22500 and is inside, while (20, 150) gives 32400 + 0 and is outside. Squared
     * distances are compared, so no square root is taken, and on a view wider than it is tall the
     * circle never reaches the left and right edges.
     */
    public boolean isTouchInsideCircle(MotionEvent event) {

        //圆心选取中点，半径取高度的一半
        int cy = (getBottom() - getTop()) / 2;
        int cx = (getRight() - getLeft()) / 2;
        int x = (int) event.getX(); //注意，x,y坐标与目标圆心坐标不能搞错了
        int y = (int) event.getY();
        int r = cy;
        double pd = sqr((double) x - (double) cx) + sqr((double) y - (double) cy);
        if (pd <= sqr((double) r)) {
            return true;
        }
        return false;
    }

    private double sqr(double x) {
        return x * x;
    }

    public boolean touchEnabled = true;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, false is returned for the down event, so the rest of the gesture
        // goes to the parent and the detector sees none of it.
        if (!touchEnabled) {
            return false;
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("PlayerSwitchCard->>>>", "PlayerImageLayout onTouchEvent");
        }
        return gestureDetector.onTouchEvent(event);
    }

    public void setRoundAlbumViewClickListener(RoundAlbumClickListener roundAlbumClickListener) {
        this.roundAlbumClickListener = roundAlbumClickListener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(true, bitmap);
    }

    public void setImageBitmapWithNoAnim(Bitmap bitmap) {
        setBitmap(false, bitmap);
    }

    public void setImageResource(int resId) {
        try {
            // If loading throws OutOfMemoryError the old pendingDrawable and image stay as they
            // were, since the field is assigned only after getDrawable returns.
            pendingDrawable = getContext().getResources().getDrawable(resId);
            applyPendingDrawable(false);
        } catch (OutOfMemoryError e) {
            LogUtils.handleException(e);
        }
    }

    public void setDrawable(Drawable drawable) {
        // Also clears ad mode on the image view each time.
        setDrawableWithAdMode(drawable, false, false);
    }

    public void setDrawableWithAdMode(Drawable drawable, boolean globalAnimEnable, boolean isADMode) {
        roundImageView.setAdMode(isADMode);
        roundImageView.setImageDrawable(drawable);
    }

    public void setBorderThickness(int borderThickness) {
        roundImageView.setBorderWidth(borderThickness);
    }

    public void setBorderColor(int borderColor) {
        roundImageView.setBorderColor(borderColor);
    }

    public void setImageCoverColor(int coverColor) {
        roundImageView.setCoverColor(coverColor);
    }


    /**
     * Rotation is zeroed on both the image and this layout, so an image swapped mid-spin or
     * mid-flip shows upright; animate is passed to the image view before the new drawable is set.
     */
    public void applyPendingDrawable(boolean animate) {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }
        autoResetHandler.removeMessages(RESET_PLAYER_IMAGE);
        if (roundImageView.getRotation() != 0) {
            roundImageView.setRotation(0);
        }
        if (getRotationY() != 0) {
            setRotationY(0);
        }
        roundImageView.setAnimDrawable(animate);
        setDrawable(pendingDrawable);
        resetWidth();
    }

    public final void setBitmap(boolean animate, Bitmap bitmap) {
        try {
            // If the BitmapDrawable cannot be made, the error is logged and pendingDrawable keeps
            // its previous value; if applyPendingDrawable fails instead, the field already holds
            // the new bitmap.
            pendingDrawable = new BitmapDrawable(getResources(), bitmap);
            applyPendingDrawable(animate);
        } catch (OutOfMemoryError e) {
            LogUtils.handleException(e);
        }
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        if (LogUtils.toastEnabled) {
            LogUtils.info("PlayerImageView", "setTranslationY");
        }
    }

    @Override
    public void setScaleX(float scaleX) {
        // Like setTranslationY and setScaleY, this only adds a debug log around the inherited
        // behaviour.
        super.setScaleX(scaleX);
        if (LogUtils.toastEnabled) {
            LogUtils.info("PlayerImageView", "setScaleX");
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        if (LogUtils.toastEnabled) {
            LogUtils.info("PlayerImageView", "setScaleY");
        }

    }
}
