/*
 * Draws a progress arc on top of the ring painted by LockScrrenRoundView. The parent's onDraw
 * recomputes center and radius from the view width, and this class calls super first and then
 * reuses those shared fields, so the arc lies on the ring. setProgress clamps the value into
 * 0..max and calls postInvalidate, so it can be called from a non-UI thread.
 */
package com.zaltatro.android.app.lockscreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zaltatro.common.R;

public class LockScrrenRoundProgressBar extends LockScrrenRoundView {

    public int progressColor;
    public long max;
    public long progress;
    public RectF arcRect = new RectF();

    public LockScrrenRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScrrenRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        progressColor = attr.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0XFF0000FF);
        // When the layout gives no max attribute, the bar counts to 1000.
        max = attr.getInteger(R.styleable.RoundProgressBar_max,1000);
        attr.recycle();
    }

    public int getCricleProgressColor() {
        return progressColor;
    }

    public synchronized long getMax() {
        return max;
    }

    public synchronized long getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (progress == 0 || max == 0) {
            return;
        }
        
        paint.setStrokeWidth(roundWidth);
        paint.setColor(progressColor);
        
        arcRect.set(center - radius, center - radius, center + radius, center + radius);
        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. The sweep is
        // long arithmetic, multiplied before it is divided. For example, progress 250 and max 1000
        // give 90000 / 1000 = 90 degrees, a quarter ring. Integer division truncates before the
        // value becomes a float.
        canvas.drawArc(arcRect, -90, 360 * progress / max, false, paint);

    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.progressColor = cricleProgressColor;
    }

    public synchronized void setMax(long max) {
        // A negative max is ignored and the old value is kept. Zero is accepted and hides the arc.
        if (max < 0) {
            return;
        }
        this.max = max;
    }

    public synchronized void setProgress(long progress) {

        if (progress < 0) {
            progress = 0;
        }

        // Values above max are clamped. For example, setProgress(1500) with max 1000 stores 1000
        // and draws a full ring.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

}
