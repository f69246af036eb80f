/*
 * A text view that draws two rings after its own text: a faint radial glow, and inside it a
 * gradient arc that starts at the top and sweeps counterclockwise in proportion to progress over
 * max. The constructor reads colours, sizes and max by index from the RoundProgressBar styleable.
 * The gradient colours start equal to the default colour until setGradientColors replaces them.
 * setProgress clamps to max and posts an invalidate, while the other setters only store values for
 * the next draw. All geometry is taken from the width alone, centred at (width/2, width/2).
 */
package com.zaltatro.dj.player.domain.func.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.dj.R;

/**
 * Package：com.zaltatro.dj.player.domain.func.view
 * FileName：CountDownRoundProgressBar
 * Description: 高潮选择 自定义进度view
 */
public class CountDownRoundProgressBar extends KGTransTextView {
    public int defaultColor;
    public int progressColor;

    public int gradientStartColor;
    public int gradientEndColor;

    public int textColor;
    public float textSize;
    public float roundWidth;
    public int max;
    public int progress;
    public RectF arcRect = new RectF();
    /**
     * Gap in pixels between the outer glow radius and the arc's radius.
     */
    public int drawPadding = 7;

    public CountDownRoundProgressBar(Context context) {
        this(context, null);
    }

    public void setGradientColors(int gradientStartColor, int gradientEndColor) {
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
    }

    /**
     * postInvalidate may be called off the UI thread, and synchronizing the max and progress
     * accessors keeps the pair consistent across threads.
     */
    public synchronized int getMax() {
        return max;
    }


    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // The text is drawn first, so both rings are painted over it.
        super.onDraw(canvas);
        /**
         * 画圆
         */
        Paint paint = new Paint();
        // Worked example with width 200, roundWidth 10 and drawPadding 7: bigRadius is 100 - 5 =
        // 95 and shadowRadius is 88. That gives locationStart ≈ 0.926 and radialStart ≈ 0.956, so
        // the glow is transparent inside radius 88, strongest near 90.8 and transparent again at
        // 95.
        int start = getWidth() / 2;
        int shadowRadius = (int) (start - (roundWidth / 2)) - drawPadding;
        int bigRadius = (int) (start - (roundWidth / 2));
        float locationStart = shadowRadius / (float) bigRadius;
        float radialStart = locationStart + 0.03f;
        RadialGradient radialGradient = new RadialGradient(
                start, start,
                bigRadius,
                new int[]{0x00000000, Color.parseColor("#19009aff"), 0x00000000},
                new float[]{locationStart, radialStart, 1.0f},
                Shader.TileMode.CLAMP);
        paint.setShader(radialGradient);
        arcRect.set(start - bigRadius, start - bigRadius, start + bigRadius, start + bigRadius);
        canvas.drawCircle(start, start, bigRadius, paint);  // 外层阴影


        /**
         * 画圆弧 ，画圆环的进度
         */
        //设置进度是实心还是空心
        canvas.save();
        // Rotating by -90 about the centre moves angle 0 to the top, so both the arc and the sweep
        // gradient start at the top.
        canvas.rotate(-90, start, start);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        paint.setColor(progressColor); // 设置进度的颜色
        // 360 * progress / max is integer division before the float step. For progress 15 and max
        // 30 this gives 180, then 0.5. The gradient stops {0.5, 1} then span exactly the drawn
        // half: the start colour is at the arc's far end and the end colour is at the top. With
        // max 0 the offset is 0.
        float offset = max == 0 ? 0 : (360 * progress / max) * 1.0f / 360;
        SweepGradient shader1 = new SweepGradient(start, start,
                new int[]{gradientStartColor, gradientEndColor},
                new float[]{1 - offset, 1});
        paint.setShader(shader1);

        arcRect.set(start - shadowRadius, start - shadowRadius, start + shadowRadius, start + shadowRadius);
        // The sweep is negative, so the arc runs counterclockwise; progress 15 of 30 sweeps -180
        // degrees. With max 0 the sweep is 0 and no arc is drawn.
        canvas.drawArc(arcRect, 0, max == 0 ? 0 : -360 * progress / max, false, paint);
        canvas.restore();
    }


    public void setDrawPadding(int drawPadding) {
        this.drawPadding = drawPadding;
    }

    /**
     * Zero is accepted and leaves the bar empty. This setter neither lowers progress nor
     * invalidates.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped. For example, setProgress(50) with max 30 stores 30 and
        // draws a full ring.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }


    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }


    /**
     * These two overrides only store the values in fields and don't call the TextView versions, so
     * the text's rendered colour and size are not changed through them.
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public CountDownRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position within the RoundProgressBar styleable. The defaults are
        // red, green, white, a text size of 15, a ring width of 5 and a max of 1000.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        defaultColor = mTypedArray.getColor(2, Color.RED);
        progressColor = mTypedArray.getColor(3, Color.GREEN);
        textColor = mTypedArray.getColor(7, Color.WHITE);
        textSize = mTypedArray.getDimension(9, 15);
        roundWidth = mTypedArray.getDimension(4, 5);

        max = mTypedArray.getInteger(1, 1000);

        // Both gradient ends start as the same colour, so the arc is drawn in one solid colour
        // until setGradientColors is called.
        gradientStartColor = gradientEndColor = defaultColor;
        mTypedArray.recycle();

    }

}
