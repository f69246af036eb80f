/*
 * Draws the arc bump that rises above the bottom bar behind the cover. It is one LinearLayout
 * child whose background is the arc image filled with the current skin background, and whose
 * height is animated between 0 and arcHeight. expandState records the target state (0 expanded, 1
 * collapsed), so repeated calls in the same direction return at once. Each direction cancels the
 * other's animator before starting its own. location and leftOffset choose which part of the skin
 * background fills the arc, and they are read when the background is built during construction.
 */
package com.zaltatro.dj.additionalui.playingbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltatro.dj.R;

import ui.anim.easing.EaseOutSineInterpolator;
import app.core.common.skin.manager.SkinManager;
import app.util.SystemUtils;
import app.util.BitmapUtils2;

public class MainPageBottomArcLayout extends RelativeLayout {

    /** location 为 0 时使用的左侧偏移 */
    public int leftOffset;

    /** 展示控件的位置 1：居中，0：按 leftOffset 定位，其他值：从最左侧开始 */
    public int location = 1;

    /**
     * The full expanded height of the arc, 9 dp converted to pixels.
     */
    public static final int arcHeight = SystemUtils.dpToPx(9.0F);

    /**
     * Starts at 1 (collapsed), which matches the container's initial height of 0.
     */
    public int expandState = 1;

    /**
     * The only child. Its height is what the animators change.
     */
    public LinearLayout arcContainer;

    public ValueAnimator expandAnimator;
    public ValueAnimator collapseAnimator;

    public MainPageBottomArcLayout(Context context) {
        this(context, null);
    }

    public MainPageBottomArcLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPageBottomArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initArcView();
    }

    public final void initArcView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        /** 初始宽度为弧形图片本身的宽度，高度为 0 */
        int minWidth = ((BitmapDrawable) (getResources().getDrawable(R.drawable.dj_bottom_tab_bar_bg))).getIntrinsicWidth();

        // The width is the arc image's own width. The height of 0 keeps the arc hidden until
        // expand runs.
        FrameLayout.LayoutParams arcLayoutParams = new FrameLayout.LayoutParams(minWidth, 0);
        arcContainer = new LinearLayout(getContext());
        arcContainer.setLayoutParams(arcLayoutParams);
        arcContainer.setBackground(getArcBitmapDrawable());
        addView(arcContainer);
    }

    /**
     * 用当前皮肤背景填充弧形图片
     * @return 填充后的弧形图片
     */
    private BitmapDrawable getArcBitmapDrawable() {
        // A mutable copy is needed because the skin background is later drawn into this bitmap.
        Bitmap arcBitmap = ((BitmapDrawable) (getResources().getDrawable(R.drawable.dj_bottom_tab_bar_bg))).getBitmap().copy(Bitmap.Config.ARGB_8888, true);

        // The cast assumes the skin background is a BitmapDrawable.
        BitmapDrawable bgDrawable = (BitmapDrawable) SkinManager.getInstance().getBackgroundDrawable();
        Bitmap bgBitmap = bgDrawable.getBitmap();

        //底部tab默认不需更换皮肤则为白色
        if(bgBitmap == null) {
            // With no skin bitmap, the fill is white, sized to the screen width by the arc height
            // plus the navigation height.
            int screenWidth = SystemUtils.getDisplayWidth(getContext());
            int bgHeight = arcBitmap.getHeight() + getContext().getResources().getDimensionPixelSize(R.dimen.navigation_bottom_height);
            bgBitmap = BitmapUtils2.createSolidBitmap(Color.WHITE, screenWidth, bgHeight);
        }

        // The background is scaled to the arc height plus the navigation height, and then its
        // bottom rows, one arc height tall, are kept. For example, a 60 px arc and a 48 px
        // navigation height scale it to 108 px and keep rows 48 to 107.
        bgBitmap = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int tabBarHeight = arcBitmap.getHeight() + getContext().getResources().getDimensionPixelSize(R.dimen.navigation_bottom_height);
        Bitmap scaledBackgroundBitmap = Bitmap.createScaledBitmap(bgBitmap, bgBitmap.getWidth(), tabBarHeight, true);
        Bitmap croppedBackgroundBitmap = Bitmap.createBitmap(scaledBackgroundBitmap, 0, Math.max(0, scaledBackgroundBitmap.getHeight() - arcBitmap.getHeight()), scaledBackgroundBitmap.getWidth(), arcBitmap.getHeight());

        // A slice narrower than the arc is scaled up uniformly. For example, 200 px wide with a
        // 300 px arc gives a ratio of 1.5, so the height is also multiplied by 1.5.
        if(croppedBackgroundBitmap.getWidth() < arcBitmap.getWidth()) {
            float backgroundScaleRatio = 1.0F * arcBitmap.getWidth() / croppedBackgroundBitmap.getWidth();
            croppedBackgroundBitmap = Bitmap.createScaledBitmap(croppedBackgroundBitmap, arcBitmap.getWidth(), (int) (croppedBackgroundBitmap.getHeight() * backgroundScaleRatio), true);
        }

        int leftPosition = 0;
        // Centered: a 1080 px slice with a 300 px arc starts at x 390.
        if(1 == location) {
            leftPosition = (int) (1.0F * (croppedBackgroundBitmap.getWidth() - arcBitmap.getWidth()) /2);
        } else if(0 == location) {
            leftPosition = leftOffset;
            int screenWidth = SystemUtils.getDisplayWidth(getContext());
            // With location 0, the slice is rescaled to the screen width, keeping its aspect
            // ratio, before leftOffset is applied.
            croppedBackgroundBitmap = Bitmap.createScaledBitmap(croppedBackgroundBitmap, screenWidth, (int) (1.0F * screenWidth / croppedBackgroundBitmap.getWidth() * croppedBackgroundBitmap.getHeight()), true);
        }

        // The last arc height of rows is taken, clamped to 0 below. cutHeight shrinks only if
        // those rows would run past the bitmap's bottom.
        int backgroundTopPosition = croppedBackgroundBitmap.getHeight() - arcBitmap.getHeight();

        int cutHeight = arcBitmap.getHeight();
        if(arcBitmap.getHeight() + Math.max(0, backgroundTopPosition) > croppedBackgroundBitmap.getHeight()) {
            cutHeight = Math.max(0, croppedBackgroundBitmap.getHeight() - Math.max(0, backgroundTopPosition));
        }

        // For a non-negative leftPosition, the width argument equals the arc width, so the slice
        // is exactly as wide as the arc.
        Bitmap resultBackgroundBitmap = Bitmap.createBitmap(croppedBackgroundBitmap, Math.max(0, leftPosition), Math.max(0, backgroundTopPosition), Math.min(leftPosition + arcBitmap.getWidth(), arcBitmap.getWidth()), cutHeight);
        // The slice takes the arc image's density so both draw at the same scale.
        resultBackgroundBitmap.setDensity(arcBitmap.getDensity());

        Canvas arcBitmapCanvas = new Canvas(arcBitmap);
        Paint paint = new Paint();
        // SRC_IN keeps the background pixels only where the arc image is opaque and uses the arc's
        // alpha, so the result is the arc shape filled with the skin background.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        arcBitmapCanvas.drawBitmap(resultBackgroundBitmap, 0, 0, paint);

        return new BitmapDrawable(arcBitmap);
    }

    /**
     * Grows the height from 0 to arcHeight over 480 ms. The animator always starts from its first
     * value, so an interrupted collapse jumps back to 0 before growing.
     */
    public void expand() {
        if(expandState == 0) {
            return;
        }
        expandState = 0;
        if(expandAnimator == null) {
            // The animator and its listener are built once and reused on later expands.
            expandAnimator = ValueAnimator.ofInt(0, arcHeight);
            expandAnimator.setDuration(480L);
            expandAnimator.setInterpolator(new EaseOutSineInterpolator());
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animationUpdateValue) {
                    int elementOffsetPx = ((Integer)(animationUpdateValue.getAnimatedValue())).intValue();
                    LayoutParams layoutParams = (LayoutParams) arcContainer.getLayoutParams();
                    layoutParams.height = elementOffsetPx;
                    arcContainer.requestLayout();
                }
            });
        }

        // Cancelling the opposite animator stops it from overwriting the height while this one
        // runs.
        if(collapseAnimator != null) {
            collapseAnimator.cancel();
        }
        // If this animator is already running, it is left alone rather than restarted.
        if(!expandAnimator.isRunning()) {
            expandAnimator.start();
        }
    }

    /**
     * Mirrors expand, shrinking the height from arcHeight to 0 over 320 ms. It always starts from
     * the full arcHeight.
     */
    public void collapse() {
        if(expandState == 1) {
            return;
        }
        expandState = 1;
        if(collapseAnimator == null) {
            collapseAnimator = ValueAnimator.ofInt(arcHeight, 0);
            collapseAnimator.setDuration(320L);
            collapseAnimator.setInterpolator(new EaseOutSineInterpolator());
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animationUpdateValue) {
                    int elementOffsetPx = ((Integer)(animationUpdateValue.getAnimatedValue())).intValue();
                    LayoutParams layoutParams = (LayoutParams) arcContainer.getLayoutParams();
                    layoutParams.height = elementOffsetPx;
                    arcContainer.requestLayout();
                }
            });
        }

        // Stops an expand in progress so the two animators do not both write the height.
        if(expandAnimator != null) {
            expandAnimator.cancel();
        }
        if(!collapseAnimator.isRunning()) {
            collapseAnimator.start();
        }
    }

    /**
     * 设置左侧定位偏移
     * @param leftOffset location 为 0 时截取背景的左侧起始位置
     */
    public void setLeftOffset(int leftOffset) {
        // Used only when location is 0, as the left x of the background slice.
        this.leftOffset = leftOffset;
    }

    /**
     * 设置展示控件位置
     * @param location 1：居中，0：按 leftOffset 定位，其他值：从最左侧开始
     */
    public void setLocation(int location) {
        // The value is read when the background is built, so calls to it after construction do not
        // change the drawn arc.
        this.location = location;
    }
}
