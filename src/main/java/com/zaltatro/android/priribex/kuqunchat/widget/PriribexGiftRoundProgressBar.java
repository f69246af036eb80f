/*
 * Progress ring drawn on top of LockScrrenRoundView, using its paint, roundWidth, center and
 * radius. Angles and max come from XML (defaults 270, 360 and 1000). progress and max are read and
 * written under the instance lock. setProgress posts a redraw, so it can be called off the UI
 * thread. The arc ends at startAngle and grows counterclockwise as progress rises, with endAngle
 * acting as the full sweep.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zaltatro.android.app.lockscreen.widget.LockScrrenRoundView;
import com.zaltatro.android.priribex.R;

public class PriribexGiftRoundProgressBar extends LockScrrenRoundView {
    public int progressColor;
    public long max;
    public long progress;
    public RectF arcBounds = new RectF();
    /**
     * Android angles run clockwise from 3 o'clock, so 270 is the top of the circle.
     */
    public float startAngle = 270f;
    /**
     * Sweep at full progress, not an absolute end angle.
     */
    public float endAngle = 360f;

    public LinearGradient shader;

    public PriribexGiftRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexGiftRoundProgressBar(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        progressColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_roundProgressColor,
                Color.BLUE);
        max = mTypedArray.getInteger(
                R.styleable.RoundProgressBar_max, 1000);
        startAngle = mTypedArray.getFloat(R.styleable.RoundProgressBar_start_angle, 270f);
        endAngle = mTypedArray.getFloat(R.styleable.RoundProgressBar_end_angle, 360f);
        mTypedArray.recycle();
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
        // With max 0 the arc is skipped, which avoids dividing by max.
        if (max == 0) {
            return;
        }
        paint.setStrokeWidth(roundWidth);
        paint.setColor(progressColor);
        arcBounds.set(center - radius, center - radius,
                center + radius, center + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        if (shader != null) {
            // A set shader replaces progressColor for the stroke.
            paint.setShader(shader);
        }

        // With endAngle 360, progress 250 and max 1000, the sweep is 360 * 250 / 1000 = 90
        // degrees. The float multiply comes first, so there is no integer truncation.
        float progressAngle = endAngle * progress / max;
        // Continuing the example, 270 - 90 = 180, so the arc runs clockwise from 9 o'clock to 12
        // o'clock. Java % keeps the sign, so results can be negative; drawArc treats them like the
        // matching positive angle.
        float firstStart = ((startAngle - progressAngle) % 360);
        canvas.drawArc(arcBounds, firstStart, progressAngle, false, paint);
    }

    public void setCricleProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setFirstEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }

    public void setFirstStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public synchronized void setMax(long max) {
        // A negative max is ignored and 0 hides the arc. The current progress is kept as is.
        if (max < 0) return;
        this.max = max;
    }

    public synchronized void setProgress(long progress) {
        // Clamps to the range 0 to max, e.g. 1500 with max 1000 becomes 1000.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets this run from a background thread.
            postInvalidate();
        }
    }

    /**
     * Same clamping as setProgress without a redraw; the value shows at the next draw.
     */
    public synchronized void setProgressWithNoDraw(long progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
        }
    }

    public void setShader(LinearGradient shader) {
        this.shader = shader;
    }

}
