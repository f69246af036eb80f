/*
 * An image view drawn through a circular mask, with an optional outer ring and a pressed-alpha
 * effect. When round is true, draw opens a layer and paints an opaque circle with borderPaint,
 * then opens a second layer whose paint uses SRC_IN. Restoring that second layer keeps the image
 * and effectAdapter drawing only where the circle was painted. After both layers are restored, the
 * ring is stroked on top. onLayout sets the mask bounds and radius, and effectAdapter also
 * receives the new size.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGImageView;

import app.cornerlayout.callback.CornerCallback;
import app.util.SystemUtils;

public class KGCircularImageView extends KGImageView {
    public boolean round = true;
    public float normalAlpha = 1f;
    public float pressedAlpha = 0.7f;
    public boolean isTrans = false;
    public CornerCallback effectAdapter;


    public final RectF rect = new RectF();
    public float radius = 2f;

    public final Paint fillPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint ringPaint = new Paint();

    public int ringWidth = 0;
    public int ringColor = 0;

    public KGCircularImageView(Context ctx) {
        super(ctx);
        init(ctx, null);
    }

    public KGCircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public KGCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        fillPaint.setAntiAlias(true);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(SystemUtils.dpToPxWithContext(getContext(), 1.0f));
        borderPaint.setColor(Color.WHITE);

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);

        // The default radius of 2 is treated as dp, so at density 3 it becomes 6px. onLayout
        // replaces it when round is true.
        final float density = getResources().getDisplayMetrics().density;
        radius = radius * density;

        if (attrs == null)
            return;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.KGCircularImageView);
        // Width and colour both default to 0, so a view without these attributes draws no ring.
        if (mTypedArray != null) {
            //默认的环宽度是0
            ringWidth = mTypedArray.getDimensionPixelSize(R.styleable.KGCircularImageView_ringWidth, 0);
            ringColor = mTypedArray.getColor(R.styleable.KGCircularImageView_ringColor, 0);
            mTypedArray.recycle();
            ringPaint.setStrokeWidth(ringWidth);
            ringPaint.setColor(ringColor);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only when isTrans is set: a pressed, focused or selected view uses 0.7, otherwise 1,
        // with the default alphas.
        if (isTrans) {
            float alpha = (isPressed()
                    || isFocused() || isSelected()) ? pressedAlpha : normalAlpha;
            setAlpha(alpha);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (round) {
            canvas.saveLayer(rect, borderPaint, Canvas.ALL_SAVE_FLAG);
            // When there is a ring, the image circle shrinks by ringWidth. With radius 50 and
            // ringWidth 4, the image has radius 46 and the ring is stroked at 48 with width 4,
            // covering 46–50. ringWidth / 2 is integer division, so a width of 5 strokes at 48 and
            // covers 45.5–50.5.
            canvas.drawCircle(rect.width() / 2, rect.height() / 2, hasRing() ? radius - ringWidth : radius, borderPaint);
            canvas.saveLayer(rect, fillPaint, Canvas.ALL_SAVE_FLAG);
        }

        super.draw(canvas);

        if (effectAdapter != null) {
            effectAdapter.onDraw(canvas);
        }

        if (round) {
            // The two restores match the two saveLayer calls: the first composites the image
            // through SRC_IN onto the circle, and the second puts the result on the canvas.
            canvas.restore();
            canvas.restore();
            if (hasRing()) {
                canvas.drawCircle(rect.width() / 2, rect.height() / 2, radius - ringWidth / 2, ringPaint);
            }
        }
    }

    public int getRingWidth() {
        return ringWidth;
    }

    /**
     * 头像到view边界的距离
     */
    public float getCircleDrawablePadding() {
        return 0f;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (round) {
            int width = getWidth();
            int height = getHeight();
            rect.set(0, 0, width, height);

            // Uses the shorter side minus padding on both sides. A 100×80 view with padding 0
            // gives radius 40; with padding 3 it gives 37.
            radius = ((width > height ? height : width) - getCircleDrawablePadding() * 2) / 2;
        }

        if (effectAdapter != null) {
            effectAdapter.onSizeChanged(getWidth(), getHeight());
        }
    }

    public void setIsTrans(boolean b) {
        isTrans = b;
    }


    public void setRound(boolean round) {
        this.round = round;
        invalidate();
    }

    public void setEffectAdapter(CornerCallback effectAdapter) {
        this.effectAdapter = effectAdapter;
    }

    /**
     * 只记录光环颜色，不会修改画笔颜色
     */
    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    /**
     * Changes hasRing and the circle inset, but not ringPaint's stroke width, which keeps the
     * value read from XML.
     */
    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
    }

    /**
     * A ring needs both a positive width and a non-zero colour, so colour 0 counts as no ring.
     */
    public final boolean hasRing() {
        return ringWidth > 0 && ringColor != 0;
    }
}
