/*
 * A SimpleDraweeView that rounds its corners by painting over them. After the image draws, the
 * area outside a rounded rectangle is filled with outsideColor, so the corners only blend in when
 * that colour matches what lies behind the view. The radii come from XML attributes, and the path
 * is rebuilt on every draw to follow the current size.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatro.dj.R;

public class SimpleCornerDraweeView extends SimpleDraweeView {

    public Path clipPath;
    public Paint clipPaint;
    public float radius;
    /**
     * Pairs of x and y radii for top-left, top-right, bottom-right and bottom-left, the order
     * Path.addRoundRect expects.
     */
    public float[] cornerRadii = new float[8];
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;
    public int outsideColor;

    public SimpleCornerDraweeView(Context context) {
        this(context, null);
    }
    public SimpleCornerDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        clipPath = new Path();
        clipPaint = new Paint();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleCornerDraweeView);
        radius = ta.getDimension(3, 0);
        topLeftRadius = ta.getDimension(4, 0);
        topRightRadius = ta.getDimension(5, 0);
        bottomRightRadius = ta.getDimension(1, 0);
        bottomLeftRadius = ta.getDimension(2, 0);
        outsideColor = ta.getColor(0, Color.parseColor("#16181E"));

        // A positive uniform radius overrides the per-corner values, e.g. radius 12 sets all eight
        // entries to 12.
        if (radius > 0) {
            for (int i = 0; i < 8; i++) {
                cornerRadii[i] = radius;
            }
        } else {
            cornerRadii[0] = cornerRadii[1] = topLeftRadius;
            cornerRadii[2] = cornerRadii[3] = topRightRadius;
            cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
            cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;
        }

        clipPaint.setColor(outsideColor);
        clipPaint.setAntiAlias(true);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        canvas.save();
        clipPath.reset();
        // With the inverse fill type, drawPath fills everything outside the rounded rectangle,
        // which covers just the four corners inside the view.
        clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        clipPath.addRoundRect(new RectF(0, 0, width, height), cornerRadii, Path.Direction.CCW);
        canvas.drawPath(clipPath, clipPaint);
        canvas.restore();
    }
}
