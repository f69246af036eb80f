/*
 * Frame layout whose children carry percent layout info and whose measure and layout run a helper
 * around the framework's own passes. Child params come from the nested LayoutParams, which read
 * percent info from XML attributes or create an empty one on first use. In onMeasure the helper
 * sees the specs before the frame measures, and its boolean answer decides whether a second
 * measure runs. In onLayout the helper is called again once the children are placed. Each
 * constructor creates the helper, which lives as long as the view.
 */
package com.zaltatro.common.widget.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
    public final PercentLayoutHelper layoutHelper;

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutHelper = new PercentLayoutHelper(this);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.layoutHelper = new PercentLayoutHelper(this);
    }

    @Override // android.view.ViewGroup
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup
    public LayoutParams generateDefaultLayoutParams() {
        // -1 is MATCH_PARENT, so a child added without params fills the frame in both directions,
        // and its percent info is created empty by getLayoutInfo.
        return new LayoutParams(-1, -1);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.layoutHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A true answer from the helper repeats the whole measure with the same specs; false keeps
        // the result of the first pass.
        if (this.layoutHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override // android.view.View
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called after super.onLayout, so the helper acts only once the children have their
        // positions for this pass.
        this.layoutHelper.restoreOriginalParams();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
        public PercentLayoutHelper.PercentLayoutInfo layoutInfo;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.layoutInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        }

        public LayoutParams(int width, int height) {
            // Params built in code leave layoutInfo null until getLayoutInfo fills it.
            super(width, height);
        }

        @Override // com.zaltatro.common.widget.percent.PercentLayoutHelper.PercentLayoutParams
        public PercentLayoutHelper.PercentLayoutInfo getLayoutInfo() {
            // Lazily creates an empty info, so callers never receive null.
            if (this.layoutInfo == null) {
                this.layoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
            }
            return this.layoutInfo;
        }

        @Override // android.view.ViewGroup.LayoutParams
        public void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // The framework calls this from the LayoutParams(Context, AttributeSet) super
            // constructor, before layoutInfo is assigned, so width and height are read through the
            // helper instead of the default reading.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
