/*
 * Draws a circular progress indicator over a FrameLayout's children: an optional translucent
 * background ring, then a progress arc that starts at the top and runs clockwise. The arc has two
 * parts: a solid part in the skin's playing-bar progress color and a quarter-turn gradient head
 * that turns white at the current position. setProgress takes progress in thousandths and keeps it
 * as a fraction of a full turn, and each change triggers a redraw.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;
import app.core.common.skin.manager.SkinManager;
import app.util.LogUtils;
import app.util.SystemUtils;

public class KGMiniPlayingBarPlayBtnProgressBg extends FrameLayout {
    public Paint ringPaint;
    public Paint progressPaint;
    public Paint sweepPaint;
    public SweepGradient gradient;
    public float ringWidth;
    public float progressWidth;
    public RectF arcRect;
    public float progress;
    public int progressColor;
    public int[] gradientColors;
    public boolean showSecondArc = true;
    public boolean showSweepArc = true;
    /**
     * 是否绘制进度
     */
    public boolean progressEnabled = true;
    /**
     * 是否开启圆环背景
     */
    public boolean circleEnabled = true;
    public float radius;
    public Paint fillPaint;

    public KGMiniPlayingBarPlayBtnProgressBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public KGMiniPlayingBarPlayBtnProgressBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public KGMiniPlayingBarPlayBtnProgressBg(Context context) {
        super(context);
        initPaints();
    }


    public final void initPaints() {
        SkinManager.init();
        SkinManager skinManager = SkinManager.getInstance();
        // The progress color is read once, when the paints are built, and also feeds the gradient
        // colors built on the first draw.
        progressColor = skinManager.getColor(SkinColorType.PLAYINGBAR_PROGRESS);


        ringWidth = SystemUtils.dpToPx(2f);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(this.getResources().getColor(R.color.white_50alpha));
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        progressWidth = SystemUtils.dpToPx(2.5f);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        arcRect = new RectF();

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepPaint.setDither(true);
        sweepPaint.setStrokeCap(Paint.Cap.BUTT);
        sweepPaint.setStrokeWidth(progressWidth);
        sweepPaint.setStyle(Paint.Style.STROKE);
        // SRC_ATOP paints only where the destination already has pixels and keeps the
        // destination's alpha.
        sweepPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        fillPaint = new Paint();
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        new Path();
    }

    public void setProgress(float currentProgress) {
        // Input is in thousandths: 500 becomes 0.5, half a turn. An unchanged value returns
        // without a redraw.
        if (this.progress == currentProgress / 1000.0F) {
            return;
        }
        if (LogUtils.logEnabled && debugEnabled) {
            LogUtils.debug("zhpu_propro", "progress " + currentProgress);
        }
        this.progress = currentProgress / 1000.0F;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the ring and arcs appear on top of them.
        super.dispatchDraw(canvas);
        if (LogUtils.logEnabled && debugEnabled) {
            LogUtils.debug("zhpu_canvas", "canvas  " + progress);
        }
        //画外层圈
        int minSide = Math.min(this.getWidth(), this.getHeight());
        if (circleEnabled) {
            // The radius is pulled in by half the stroke width so the ring's stroke stays inside
            // the minSide square at the view's top-left.
            radius = (minSide * 1.0f) / 2 - ringWidth / 2;
            canvas.drawCircle((minSide * 1.0f) / 2, (minSide * 1.0f) / 2, radius, ringPaint);
        }
        //画进度条
        if (gradientColors == null) {
            gradientColors = new int[]{progressColor, progressColor, getResources().getColor(R.color.white)};
        }
        // The gradient is built once, centered by the size at the first draw. Its stops put the
        // progress color at 0 and 0.125 of a turn and white at 0.25. The -90 rotation moves
        // position 0 from 3 o'clock to 12 o'clock, so a quarter-turn arc from the top runs from
        // the progress color to white.
        if (gradient == null) {
            gradient = new SweepGradient((minSide * 1.0f) / 2, (minSide * 1.0f) / 2, gradientColors, new float[]{0, 0.125f, 0.25f});
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, (minSide * 1.0f) / 2, (minSide * 1.0f) / 2);
            gradient.setLocalMatrix(matrix);
            sweepPaint.setShader(gradient);
        }
        if (progressEnabled) {
            float domm = progressWidth / 2.0f;
            // Inset by half the progress stroke so the arc's stroke fits inside the square.
            arcRect.set(domm, domm, (minSide * 1.0f) - domm, (minSide * 1.0f) - domm);
            //自绘扫描
            if (showSweepArc) {
                if (LogUtils.logEnabled && debugEnabled) {
                    LogUtils.debug("zhpu_arc", "p*3 " + progress * 360);
                }
                // Up to 90 degrees, the gradient arc grows from the top. Beyond that, a fixed
                // 90-degree arc is drawn on a canvas rotated by the angle minus 90, which turns
                // the gradient with it, so the white end lands on the current angle. At progress
                // 0.5, 180 degrees, the rotation is 90 and the arc covers 3 o'clock to 6 o'clock.
                if (progress * 360 <= 90) {
                    canvas.drawArc(arcRect, -90, (progress * 360), false, sweepPaint);
                } else {
                    canvas.save();
                    canvas.rotate((progress * 360) - 90, (minSide * 1.0f) / 2, (minSide * 1.0f) / 2);
                    canvas.drawArc(arcRect, -90, 90, false, sweepPaint);
                    canvas.restore();
                }
            }
            if (showSecondArc) {
                // Past a quarter turn, the solid arc ends where the gradient arc begins: at 0.5 it
                // spans 90 degrees from the top. At or below a quarter turn, it spans the same
                // angle as the gradient arc.
                if (progress - 0.25f > 0) {
                    canvas.drawArc(arcRect, -90, ((progress - 0.25f) * 360), false, progressPaint);
                } else {
                    canvas.drawArc(arcRect, -90, progress * 360, false, progressPaint);
                }
            }
        }
    }

    public void setEnableProgress(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    public void setEnableCircle(boolean enabled) {
        circleEnabled = enabled;
    }

    /**
     * A static switch that, together with LogUtils.logEnabled, turns on debug logging for every
     * instance at once.
     */
    public static boolean debugEnabled;
}
