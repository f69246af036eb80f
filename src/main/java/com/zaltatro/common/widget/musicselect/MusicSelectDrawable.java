/*
 * Drawable that paints the part of a bitmap from destTop down to its bottom edge, at the same
 * coordinates on the canvas. Alpha, colour filter and bounds changes are ignored. Example: with a
 * 100×300 bitmap and destTop 120, the rect is (0,120,100,300), so rows 120 to 299 are drawn. A
 * destTop at or beyond the height gives an empty rect.
 */
package com.zaltatro.common.widget.musicselect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.util.LogUtils;

public class MusicSelectDrawable extends Drawable {

    public Bitmap bitmap;
    public Paint paint;
    /**
     * Volatile, so a value written from another thread is seen by the next draw.
     */
    public volatile int destTop;
    public Rect lastRect;

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
    }

    @Override
    public void draw(Canvas canvas) {
        if (LogUtils.isDebug) {
            LogUtils.error("MusicSelectDrawable", "draw(): desTop: " + destTop);
        }

        // The same rect is used for both source and destination, so the bitmap is drawn without
        // scaling or shifting. The bitmap must be set before draw is called.
        lastRect = new Rect(0, destTop, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, lastRect, lastRect, paint);
    }
}
