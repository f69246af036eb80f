/*
 * Hosts a KGShaderCornerImageView as the back-most child, sized to a square of the shorter screen
 * side, and picks how album art is shown based on AvatarCache.detectAvatarType(). For the big
 * square type, the art is drawn through the image view's shader and setColor adds a colored
 * gradient drawable. For the small square type, the drawable is shown directly. When gradientMask
 * is on, dispatchDraw paints a vertical color gradient over all children.
 */
package com.zaltatro.dj.player.musicpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.dj.player.view.PlayerImageLayout;

import de.greenrobot.event.EventBus;

import app.playback.model.PositionHolder;
import app.util.ImageSaver;
import app.util.LogUtils;
import app.util.SystemUtils;
import player.avatar.AvatarCache;
import ui.color.ColorUtil;

public class PlayerRectImageLayout extends PlayerImageLayout {

    public KGShaderCornerImageView cornerImage;
    public int imageSize;
    public int color;
    public int topOffset;
    public Paint paint;
    public LinearGradient gradient;
    public int startColor;

    public boolean gradientMask = false;

    public PlayerRectImageLayout(Context context) {
        this(context, null);
    }

    public PlayerRectImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The image is added at index 0 so the other children draw over it. Its width and height are
     * then set to the shorter display side, for example 1080 on a 1080×2340 display.
     */
    public PlayerRectImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        cornerImage = new KGShaderCornerImageView(context);
        cornerImage.setRadius(SystemUtils.dpToPx(20.0f));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        addView(cornerImage, 0, params);

        int[] screenSizes = SystemUtils.getDisplaySize(KGCommonApplication.getContext());
        int size = Math.min(screenSizes[0], screenSizes[1]);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlayerRectImageLayout", "run: size=" + size);
        }
        cornerImage.getLayoutParams().height = size;
        cornerImage.getLayoutParams().width = size;

        imageSize = size;

        cornerImage.requestLayout();

        // ViewGroups skip onDraw by default, and this flag makes it run.
        setWillNotDraw(false);
        initPaint();

        EventBus.getDefault().register(PlayerRectImageLayout.class.getClassLoader(), PlayerRectImageLayout.class.getName(), this);
    }

    /**
     * Example: topOffset 200, imageSize 1080 and a screen height of 2340 give (200 + 1080 + 226.8)
     * / 2340 ≈ 0.644, which is where the solid color begins.
     */
    private float getMiddleGradientPreY() {
        float v = (topOffset + imageSize + imageSize * 0.21f) / (SystemUtils.getScreenHeightCompat(getContext()));
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlayerRectImageLayout", "getMiddleGradientPreY: v=" + v);
        }
        return v;
    }

    /**
     * imageSize / 2 uses integer division. Example: topOffset 200, imageSize 1080 and a screen
     * height of 2340 give 740 / 2340 ≈ 0.316.
     */
    private float getStartGradientPreY() {
        float v = ((topOffset + imageSize / 2) * 1.0f / (SystemUtils.getScreenHeightCompat(getContext())));
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlayerRectImageLayout", "getStartGradientPreY: v=" + v);
        }
        return v;
    }

    /**
     * Avatar types other than the two square album types leave both image views unchanged. In big
     * mode the drawable is turned into a bitmap and drawn through the shader at display width
     * without the fade. In small mode the shader is cleared first, so only the drawable shows.
     */
    @Override
    public void setDrawableWithAdMode(Drawable drawable, boolean adMode, boolean wholeSong) {
        if (AvatarUtils.AvatarType.Album_SQUARE_BIG == AvatarCache.detectAvatarType()) {
            cornerImage.setVisibility(VISIBLE);
            roundImageView.setVisibility(GONE);


            // This also removes any gradient drawable that setColor installed, so setColor must
            // run after this call to keep it.
            cornerImage.setImageDrawable(null);
            cornerImage.setBitmapFromWidth(ImageSaver.drawableToBitmap(drawable), false);
            roundImageView.setImageDrawable(null);
            cornerImage.setCornerType(1);
        } else if (AvatarUtils.AvatarType.Album_SQUARE_SMALL == AvatarCache.detectAvatarType()) {
            cornerImage.setVisibility(VISIBLE);
            roundImageView.setVisibility(GONE);
            cornerImage.setBitmap(null);
            cornerImage.setImageDrawable(null);
            roundImageView.setImageDrawable(null);
            cornerImage.setImageDrawable(drawable);
            cornerImage.setBackground(null);
            cornerImage.setCornerType(0);
        }
    }

    public final void initPaint() {
        paint = new Paint();
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs after the children draw, so the mask covers them. The stops are fractions of screen
     * height but are applied across this view's height. CLAMP fills the area above the start stop
     * with the transparent start color.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (gradientMask) {
            float startGradientPreY = getStartGradientPreY();

            float middleGradientPreY = getMiddleGradientPreY();

            gradient = new LinearGradient(0, 0, 0, getHeight(),
                    new int[]{
                            startColor,
                            this.color,
                            this.color
                    },
                    new float[]{
                            startGradientPreY,
                            middleGradientPreY,
                            1.0f
                    }, Shader.TileMode.CLAMP);
            canvas.save();
            paint.setShader(gradient);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            canvas.restore();

            if (LogUtils.toastEnabled) {
                LogUtils.debug("PlayerRectImageLayout", "dispatchDraw: color=" + color +
                        " startGradientPreY=" + startGradientPreY +
                        " middleGradientPreY=" + middleGradientPreY);
            }
        }
    }

    /**
     * Only the big square type keeps the color. Otherwise color drops to 0, while startColor keeps
     * its previous value, which the mask still uses.
     */
    public void setColor(int color) {
        if (AvatarUtils.AvatarType.Album_SQUARE_BIG == AvatarCache.detectAvatarType()) {
            this.color = color;
            this.startColor = ColorUtil.withAlpha(color, 0.0f);
            applyGradientDrawable();

        } else {
            this.color = 0;
        }
        invalidate();
    }

    /**
     * GradientDrawable spaces the five colors evenly from top to bottom. The top half is therefore
     * transparent, alpha reaches 0.5 at three quarters of the height, and the color is opaque at
     * the bottom edge.
     */
    public final void applyGradientDrawable() {
        int[] colors = new int[5];
        colors[0] = ColorUtil.withAlpha(color, 0.0f);
        colors[1] = ColorUtil.withAlpha(color, 0.0f);

        colors[2] = ColorUtil.withAlpha(color, 0.0f);

        colors[3] = ColorUtil.withAlpha(color, 0.5f);

        colors[4] = ColorUtil.withAlpha(color, 1.0f);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadius(SystemUtils.dpToPx(20.0f));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerImage.setImageDrawable(gradientDrawable);
    }

    public void onEventMainThread(PositionHolder positionHolder) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlayerRectImageLayout", "onDraw: ");
        }
    }

    public void setDoingModeChangeAnim(boolean doingModeChangeAnim) {
    }

    public void setUseGradientMask(boolean mask) {
        this.gradientMask = mask;

        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
