/*
 * Frame layout that clips its children to a rectangle whose four corners can each have their own
 * radius. Radii come from XML attributes or from setRadii. A Path is rebuilt from the radii and
 * the size, and dispatchDraw clips all child drawing to it. The path is rebuilt whenever the radii
 * are set or the size actually changes, so it follows the last known width and height.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.android.priribex.R;

public class PriribexRoundView extends FrameLayout {

    public int leftTopRadius;
    public int rightTopRadius;
    public int leftBottomRadius;
    public int rightBottomRadius;
    public Path path = new Path();

    public PriribexRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.PriribexRoundView);
            // rv_radius first sets all four corners. Each per-corner attribute that is present
            // then overrides only its own corner. So rv_radius=8dp with rv_leftTopRadius=0 rounds
            // every corner except the top left.
            leftTopRadius = rightTopRadius = leftBottomRadius = rightBottomRadius =
                    a.getDimensionPixelOffset(R.styleable.PriribexRoundView_rv_radius, 0);
            if (a.hasValue(R.styleable.PriribexRoundView_rv_leftTopRadius))
                leftTopRadius = a.getDimensionPixelOffset(R.styleable.PriribexRoundView_rv_leftTopRadius, 0);
            if (a.hasValue(R.styleable.PriribexRoundView_rv_rightTopRadius))
                rightTopRadius = a.getDimensionPixelOffset(R.styleable.PriribexRoundView_rv_rightTopRadius, 0);
            if (a.hasValue(R.styleable.PriribexRoundView_rv_leftBottomRadius))
                leftBottomRadius = a.getDimensionPixelOffset(R.styleable.PriribexRoundView_rv_leftBottomRadius, 0);
            if (a.hasValue(R.styleable.PriribexRoundView_rv_rightBottomRadius))
                rightBottomRadius = a.getDimensionPixelOffset(R.styleable.PriribexRoundView_rv_rightBottomRadius, 0);

            a.recycle();
        }
    }

    public void setRadii(int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.leftBottomRadius = leftBottomRadius;
        this.rightBottomRadius = rightBottomRadius;
        // Before the first layout, getWidth and getHeight are 0, so this path lasts only until
        // onSizeChanged rebuilds it with the real size.
        updatePath(getWidth(), getHeight());
    }

    public void setRadius(int all) {
        setRadii(all, all, all, all);
    }

    /**
     * Each corner is a quadratic curve whose control point is the corner itself, ending radius
     * pixels along each edge. With width 200, height 100 and radius 20, the top edge runs from
     * (20,0) to (180,0) and then bends down to (200,20).
     */
    public final void updatePath(int width, int height) {
        path.reset();
        path.moveTo(leftTopRadius, 0);
        path.lineTo(width - rightTopRadius, 0);
        path.quadTo(width, 0, width, rightTopRadius);
        path.lineTo(width, height - rightBottomRadius);
        path.quadTo(width, height, width - rightBottomRadius, height);
        path.lineTo(leftBottomRadius, height);
        path.quadTo(0, height, 0, height - leftBottomRadius);
        path.lineTo(0, leftTopRadius);
        path.quadTo(0, 0, leftTopRadius, 0);
        path.close();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Only dispatchDraw is clipped, so children are cut to the rounded shape while the
        // layout's own background, drawn before this, is not.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh)
            updatePath(w, h);
    }
}
