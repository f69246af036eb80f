/*
 * A horizontal pill-shaped progress bar: onLayout records the view size and sets the corner radius
 * to half its height, and onDraw fills a full-width rounded background, then a second rounded
 * rectangle whose width is the progress share of the maximum. Colours come from XML attributes at
 * construction and can be changed later, along with an optional shader for the filled part.
 * setProgress clamps against the current maximum and requests a redraw, so the maximum should be
 * set first.
 */
package com.zaltatro.android.priribex.kuqunchat.linkAnchorPK.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.android.priribex.R;

public class PriribexRoundRectProgressView extends View {
    public RectF rect;
    public Paint paint;

    public int width;
    public int height;
    public int radius;

    public long progress;
    public long maxProgress;

    public int backgroundColor;
    public int progressColor;

    public Shader progressShader;

    public PriribexRoundRectProgressView(Context context) {
        this(context, null);
    }

    public PriribexRoundRectProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexRoundRectProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs);
    }

    /**
     * Always creates the paint and rectangle, even without attributes; when there are none both
     * colours stay 0, which is fully transparent.
     */
    public final void initAttributes(AttributeSet attrs) {
        rect = new RectF();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        if (attrs == null) {
            return;
        }

        TypedArray a = getResources().obtainAttributes(attrs, R.styleable.PriribexRoundRectProgressView);
        if (a == null) {
            return;
        }

        //设置背景颜色 该部分的颜色
        backgroundColor = a.getColor(R.styleable.PriribexRoundRectProgressView_roundRectBackgroundColor, Color.parseColor("#33000000"));
        //设置进度颜色
        progressColor = a.getColor(R.styleable.PriribexRoundRectProgressView_roundRectProgressColor, Color.parseColor("#39bfbb"));

        a.recycle();
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //最大进度必须大于 0
        if (maxProgress <= 0) {
            return;
        }
        //清空以前的效果
        paint.setShader(null);

        //绘制背景
        paint.setColor(backgroundColor);
        // The background is drawn with the shader cleared, so only backgroundColor fills it.
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        //绘制进度
        paint.setColor(progressColor);
        if (progressShader != null) {
            // A set shader replaces the plain colour as the fill of the progress part.
            paint.setShader(progressShader);
        }
        // Long arithmetic multiplies before dividing, e.g. progress 30 of 120 on a 200-pixel width
        // gives 30*200/120 = 50 pixels.
        rect.set(0, 0, (progress * width / maxProgress), height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getWidth();
        height = getHeight();
        // Half the height rounds both ends into semicircles; odd heights round down.
        radius = height / 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the offered sizes whatever the measure mode, so wrap_content fills all the space
        // the parent allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public synchronized void setMaxProgress(long maxProgress) {
        // Zero is accepted, but onDraw then draws nothing.
        if (maxProgress < 0) {
            return;
        }
        this.maxProgress = maxProgress;
    }

    public synchronized void setProgress(long progress) {
        if (progress < 0) {
            progress = 0;
        }
        // For example, with a maximum of 100, 150 becomes 100 and -5 becomes 0; before any maximum
        // is set every value clamps to 0.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
            //刷新界面
            postInvalidate();
        }
    }

    /**
     * The colour and shader setters don't request a redraw; a change appears on the next draw.
     */
    public synchronized void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public synchronized void setProgressShader(Shader progressShader) {
        this.progressShader = progressShader;
    }
}
