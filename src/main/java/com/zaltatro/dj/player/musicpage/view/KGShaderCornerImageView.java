/*
 * Draws a bitmap through a Paint shader on top of the corner image view, scaled to a square whose
 * side is either this view's width or the display width. updateBitmap picks the size source and
 * the fade start, and applyShader builds the shader. onDraw then paints a size-by-size rectangle
 * with that shader after the superclass has drawn. In compose mode the bitmap is masked by a
 * vertical gradient, so it fades out toward the bottom.
 */
package com.zaltatro.dj.player.musicpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.widget.KGCornerImageView;

import app.util.LogUtils;
import app.util.SystemUtils;

public class KGShaderCornerImageView extends KGCornerImageView {
    public Bitmap scaledBitmap;
    public Paint paint;

    public KGShaderCornerImageView(Context context) {
        this(context, null);
    }

    public KGShaderCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGShaderCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        setCornerType(1);
    }

    public void setBitmapFromWidth(Bitmap bmp, boolean blurEnable) {
        updateBitmap(bmp, blurEnable, false);
    }

    /**
     * Uses the display width with compose on, so the bitmap gets the bottom fade.
     */
    public void setBitmap(Bitmap bmp) {
        setShaderBitmap(bmp, false);
    }

    /**
     * The flag passed here becomes updateBitmap's blurEnable, which selects view width or display
     * width. Compose is always requested.
     */
    public void setShaderBitmap(Bitmap bmp, boolean compose) {
        updateBitmap(bmp, compose, true);
    }

    private int getSize() {
        if (useViewWidth) {
            return getWidth();
        } else {
            int screenWidth = SystemUtils.getDisplayWidth(KGCommonApplication.getContext());
            return screenWidth;
        }
    }

    private float getStartPercent() {
        if (useViewWidth) {
            return 0.3f;
        } else {
            return 0.5f;
        }
    }

    public boolean useViewWidth = false;

    /**
     * Does nothing while the size is zero, for example when the view width is chosen before layout
     * has given the view a width. An OutOfMemoryError during scaling is logged, and the previous
     * shader stays in place.
     */
    public void updateBitmap(Bitmap bmp, boolean blurEnable, boolean compose) {
        this.useViewWidth = blurEnable;
        if (getSize() > 0) {
            try {

                applyShader(bmp, getSize(), getStartPercent(), compose);
            } catch (OutOfMemoryError e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Example: with size 1080 and startPercent 0.5, the bitmap is fully shown from the top down to
     * y=540, then fades linearly until it is invisible at y=1080. CLAMP extends the opaque start
     * color above y=540, and SRC_IN keeps the bitmap only where the gradient has alpha. A null
     * bitmap clears the shader, so onDraw adds nothing.
     */
    public final void applyShader(final Bitmap bmp, final int size, final float startPercent, final boolean compose) {
        if (bmp == null || size <= 0) {
            paint.setShader(null);
        } else {
            // Width and height are both set to size, so a bitmap that is not square gets
            // stretched.
            scaledBitmap = Bitmap.createScaledBitmap(bmp, size, size, true);
            // fades from opaque white to fully transparent white
            final LinearGradient linearGradient = new LinearGradient(0, scaledBitmap.getHeight() * startPercent,
                    0, scaledBitmap.getHeight(),
                    Color.WHITE,
                    0x00FFFFFF,
                    Shader.TileMode.CLAMP);
            final BitmapShader bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (compose) {
                final ComposeShader composeShader = new ComposeShader(linearGradient, bitmapShader, PorterDuff.Mode.SRC_IN);
                paint.setShader(composeShader);
            } else {
                paint.setShader(bitmapShader);
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint.getShader() != null) {
            canvas.drawRect(0, 0, getSize(), getSize(), paint);
        }
    }

    /**
     * The width spec is passed for the height too, so the height is measured under the width's
     * constraint.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
