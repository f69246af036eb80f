/*
 * Draws a ring progress indicator: a full track circle in one color and, over it, an arc in
 * another color that starts at the top and sweeps clockwise by progress × 360 degrees. Both paints
 * share a 2.5 dp stroke. onSizeChanged builds the arc rectangle that onDraw needs, and setProgress
 * stores the fraction and requests a redraw.
 */
package com.zaltatro.dj.business.drive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.dj.R;

import app.util.DisplayUtil;

/**
 * 圆形进度条（只能从顶部开始顺时针）
 */

public class RoundProgress extends View {

    public Paint trackPaint;
    public Paint progressPaint;
    public RectF bounds;
    public float progress;
    public float strokeWidth;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        strokeWidth = DisplayUtil.dipToPx(getContext(), 2.5f);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(getResources().getColor(R.color.drive_please_press));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(getResources().getColor(R.color.drive_blue));
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Radius is half the width, rounded, minus the stroke; e.g. width 100 px with a 5 px
        // stroke gives radius 45.
        canvas.drawCircle(getWidth()/2f, getHeight()/2f, Math.round((float)getWidth()/2f) - strokeWidth, trackPaint);
        // -90 degrees is the top in canvas angles; progress 0.25 sweeps 90 degrees to the right
        // side, and useCenter false draws only the stroke.
        canvas.drawArc(bounds, -90f, 360 * progress, false, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Inset by the stroke on every side, so in a square view the arc's radius matches the
        // track circle.
        bounds = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
    }

    /**
     * A fraction where 1 is a full circle; nothing here clamps it.
     */
    public void setProgress(float progress) {
        this.progress = progress;

        invalidate();
    }
}
