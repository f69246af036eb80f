/*
 * Positions an optional footer view below this layout's content by setting the footer's
 * translationY to the measured height plus the first child's translation plus animTransY.
 * layoutFooter stores the measured height, resets animTransY and makes the footer visible; size
 * changes and setTopMargin run it again. setChildTranslationY moves the first child and the footer
 * together.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.LogUtils;
import app.util.SystemUtils;

public class FakeTopFrameLayout extends FrameLayout {
    public View footerView = null;
    public int measuredHeight = 0;
    public View childView = null;
    public float childTranslationY = 0.0F;
    /**
     * Extra footer offset added by setChildTranslationY; layoutFooter resets it to 0.
     */
    public int animTransY = 0;

    public FakeTopFrameLayout(Context context) {
        super(context);
    }

    public FakeTopFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeTopFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void layoutFooter() {
        this.measuredHeight = getMeasuredHeight();
        if (this.footerView != null) {
            setAnimTransY(0);
            this.footerView.setTranslationY(this.childTranslationY + ((float) this.measuredHeight));
            this.footerView.setVisibility(View.VISIBLE);
        }
    }

    public View getFooterView() {
        return this.footerView;
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked; with no children childView stays null and
        // setChildTranslationY moves nothing.
        if (getChildCount() >= 1) {
            this.childView = getChildAt(0);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFooter();
        // Treats a height change within 3 px of the navigation bar height as the bar appearing or
        // disappearing and posts a layout pass; for example, a bar of 126 with oldh 2000 and h
        // 1875 gives |125 - 126| = 1.
        if (Math.abs(Math.abs(oldh - h) - SystemUtils.getNavigationBarHeight(getContext())) < 3) {
            if (LogUtils.toastEnabled) {
                LogUtils.info("FakeTopFrameLayout", "oldh:" + oldh + ",h:" + h + ",navigationBar:" + SystemUtils.getNavigationBarHeight(getContext()));
            }
            post(new Runnable() {
                public void run() {
                    FakeTopFrameLayout.this.requestLayout();
                }
            });
        }
    }

    public void setAnimTransY(int transY) {
        this.animTransY = transY;
    }

    public void setChildTranslationY(float translationY) {
        this.childTranslationY = translationY;
        if (this.childView != null) {
            this.childView.setTranslationY(translationY);
            if (this.footerView != null) {
                // Footer stays at measured height plus the child offset, for example 1800 + (-200)
                // + 0 = 1600.
                this.footerView.setTranslationY((((float) this.measuredHeight) + this.childTranslationY) + ((float) this.animTransY));
            }
        }
    }

    public void setTopMargin(int topMargin) {
        // Zero or negative margins, or params without margins, leave the layout params unchanged,
        // yet a layout pass and footer reposition still happen.
        if (topMargin > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && (lp instanceof MarginLayoutParams)) {
                MarginLayoutParams mLp = (MarginLayoutParams) lp;
                mLp.topMargin = topMargin;
                setLayoutParams(mLp);
            }
        }
        requestLayout();
        postRelayoutFooter();
    }

    /**
     * Posting defers layoutFooter until after the requested layout, so it reads the new measured
     * height.
     */
    public void postRelayoutFooter() {
        post(new Runnable() {
            public void run() {
                FakeTopFrameLayout.this.layoutFooter();
            }
        });
    }
}
