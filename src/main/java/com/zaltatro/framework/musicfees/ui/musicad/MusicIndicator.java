/*
 * Draws a row of page-indicator rectangles, with the one at activeIndex in near-opaque white and
 * the others in faint black. Nothing is drawn and setIndex does nothing until ready is true, so
 * rects, count and the fixed size must be set up before then.
 */
package com.zaltatro.framework.musicfees.ui.musicad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MusicIndicator extends View {
    public int count;
    public boolean ready = false;
    public int activeIndex;
    public RectF[] rects;
    public Paint activePaint;
    public Paint inactivePaint;
    public int fixedWidth;
    public int fixedHeight;

    public MusicIndicator(Context context) {
        super(context);
        initPaints();
    }

    public MusicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setFilterBitmap(true);
        activePaint.setColor(0xE6FFFFFF);

        inactivePaint = new Paint();
        inactivePaint.setAntiAlias(true);
        inactivePaint.setFilterBitmap(true);
        inactivePaint.setColor(0x14000000);

        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRects(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rects != null) {
            // Once rects exist, the fixed values replace the parent's measure specs as they are.
            widthMeasureSpec = fixedWidth;
            heightMeasureSpec = fixedHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void drawRects(Canvas canvas) {
        if (!ready) {
            return;
        }
        for (int i = 0; i < rects.length; i++) {
            if (i == activeIndex) {
                canvas.drawRect(rects[i], activePaint);
            } else {
                canvas.drawRect(rects[i], inactivePaint);
            }
        }
    }

    public void setIndex(int index) {
        if (!ready) {
            return;
        }
        // Wraps a pager position onto the indicator count. For example, position 7 with 3
        // indicators activates index 1. postInvalidate lets this be called from any thread.
        activeIndex = index % count;
        postInvalidate();
    }
}
