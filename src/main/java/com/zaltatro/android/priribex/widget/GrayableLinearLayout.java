/*
 * Draws the layout and its children through an offscreen layer whenever grayEnabled is set. On
 * restore, the layer is composited through paint, so any color filter or alpha on paint covers the
 * whole result. Both draw and dispatchDraw are wrapped this way, and with the flag off both just
 * call the superclass.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A grayable linear layout.
 */
public class GrayableLinearLayout extends LinearLayout {
    public boolean grayEnabled;
    public Paint paint;

    public GrayableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (grayEnabled) {
            // API 21 and later use the saveLayer overload without flags; earlier levels need
            // ALL_SAVE_FLAG. Null bounds mean the whole canvas.
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.saveLayer(null, paint);
            } else {
                canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
            }
        }
        super.dispatchDraw(canvas);
        // Reads the flag a second time, so it must stay unchanged during the draw for save and
        // restore to pair up.
        if (grayEnabled) {
            canvas.restore();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (grayEnabled) {
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.saveLayer(null, paint);
            } else {
                canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
            }
        }
        super.draw(canvas);
        // Pops the layer and blends it onto the canvas with paint.
        if (grayEnabled) {
            canvas.restore();
        }
    }
}
