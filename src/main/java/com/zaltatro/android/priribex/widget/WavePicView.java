/*
 * Draws a decorative background. The view is clipped to a rectangle with rounded top corners, a
 * bitmap strip is stretched across the bottom, and four translucent radial-gradient circles are
 * drawn over it. The clip path, bitmap rectangle and gradient paints are built lazily in onDraw
 * and cached. onSizeChanged clears all of them, so the next draw rebuilds each one for the new
 * size.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.android.priribex.R;

import app.util.DisplayUtil;

/**
 * Background view with rounded top corners and radial gradient circles
 */
public class WavePicView extends View {
    public int cornerRadius;
    public Path clipPath;
    public Paint paint;
    public Bitmap bgBitmap;
    public Rect bgRect;

    public Paint[] wavePaints;
    public int waveUnit;
    public int smallUnit;

    public WavePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WavePicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WavePicView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        wavePaints = new Paint[4];
        cornerRadius = DisplayUtil.dp2px(getContext(), 10f);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.priribex_follow_tip_bgs);
        // The cast requires R.drawable.priribex_follow_tip_bgs to resolve to a BitmapDrawable.
        bgBitmap = ((BitmapDrawable) bgDrawable).getBitmap();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
        bgRect = null;
        // A fresh array drops the cached gradients, whose centers depend on the old width and
        // height.
        wavePaints = new Paint[4];
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before the view has a non-zero size, so the cached shapes are never
        // built from a zero size.
        if (w > 0 && h > 0) {
            canvas.save();
            // The clip path and bgRect are built from the current size and reused until the size
            // changes. Only the two top corners are rounded.
            if (clipPath == null) {
                clipPath = new Path();
                clipPath.rewind();
                clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        0, 0, 0, 0}, Path.Direction.CW);
                clipPath.close();
            }
            canvas.clipPath(clipPath);
            if (bgBitmap != null) {
                if (bgRect == null) {
                    // The strip height is 20 scaled by the ratio of view width to bitmap width. A
                    // 200 px wide bitmap on a 400 px view gives adjustH 40, so the strip covers
                    // the bottom 40 px.
                    int adjustH = w * 20/bgBitmap.getWidth();
                    bgRect = new Rect(0, h - adjustH, w, h);
                }
                canvas.drawBitmap(bgBitmap, null , bgRect, paint);
            }
            // With w = 400, waveUnit is 40 and smallUnit is 20. The circles then sit at (30,10)
            // and (387,13) with radius 40, and at (133,-10) and (300,h-20) with radius 20. w/4*3
            // divides first, so w = 402 also gives 300.
            waveUnit = w / 10;
            smallUnit = w / 20;

            drawWave(0, canvas, waveUnit - 10, 10, waveUnit);

            drawWave(1, canvas, w - waveUnit / 3, waveUnit / 3, waveUnit);

            drawWave(2, canvas, w / 3, -smallUnit / 2, smallUnit);

            drawWave(3, canvas, w / 4 * 3, h - 20, smallUnit);

            canvas.restore();
        }
    }

    public final void drawWave(int i, Canvas canvas, int cx, int cy, int rawRadius) {
        if (wavePaints[i] == null) {
            wavePaints[i] = new Paint();
            wavePaints[i].setAntiAlias(true);
            // The circle is clear up to half its radius and fades to translucent white at the rim.
            // The gradient keeps its center until the view size changes.
            RadialGradient grad = new RadialGradient(cx, cy, rawRadius, new int[]{0x00FFFFFF, 0x40FFFFFF}, new float[]{0.5f, 1.f}, Shader.TileMode.CLAMP);
            wavePaints[i].setShader(grad);
        }
        canvas.drawCircle(cx, cy, rawRadius, wavePaints[i]);
    }
}
