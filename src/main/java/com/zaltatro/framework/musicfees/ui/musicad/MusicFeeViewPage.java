/*
 * A pager whose height is derived from its width and which reports taps on its pages to one click
 * listener. onMeasure fixes the height. onTouchEvent tracks a press in screen coordinates, drops
 * it as a click once it moves, and on release finds the page under the press point with
 * findChildAt. Every event is still passed to the base pager.
 */
package com.zaltatro.framework.musicfees.ui.musicad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.base.ViewPager;

import app.util.LogUtils;

public class MusicFeeViewPage extends ViewPager {
    public float fitScale;
    public OnClickListener itemClickListener;
    public float downX;
    public float downY;
    public boolean isClickCandidate = false;

    public MusicFeeViewPage(Context context) {
        super(context);
    }

    public MusicFeeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MusicFeeViewPage);
            // Defaults to 1, a square pager, when the attribute is absent; the one-argument
            // constructor does not read it.
            fitScale = ta.getFloat(R.styleable.MusicFeeViewPage_viewpage_fit_scale, 1);
            ta.recycle();
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * With a width of 1080 px and fitScale 0.5, the height is measured at exactly 540 px, whatever
     * size the parent offered.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width scaled by fitScale
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * fitScale), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            isClickCandidate = true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(downX - ev.getRawX());
            float dy = Math.abs(downY - ev.getRawY());
            // A move of more than 5 px on either axis cancels the click, so swipes never reach the
            // listener.
            if (dx > 5 || dy > 5) { //判断是否是click
                isClickCandidate = false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isClickCandidate) { //判断是否是click
                float dx = Math.abs(downX - ev.getRawX());
                float dy = Math.abs(downY - ev.getRawY());
                if (itemClickListener != null && dx < 50 && dy < 50) {
                    // The lookup uses the down point, not the up point. Raw coordinates match the
                    // on-screen locations that findChildAt compares against.
                    View child = findChildAt((int) downX, (int) downY);
                    if (child != null) {
                        itemClickListener.onClick(child);
                    }
                }
            }
        }
        // Always delegates, so paging keeps working even when a click is reported.
        return super.onTouchEvent(ev);
    }

    /**
     * Returns the first visible child, in child order, whose on-screen rectangle contains the
     * point, or null when none does.
     */
    public View findChildAt(int x, int y) {
        int count = getChildCount();
        Rect rect = new Rect();
        int[] location = new int[2];
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            child.getLocationOnScreen(location);
            rect.set(location[0], location[1],
                    location[0] + child.getWidth(),
                    location[1] + child.getHeight());
            if (rect.contains(x, y)) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("FeeDialogAdDelegate", "onClick index="+i+",rect="+rect.toString());
                }
                return child;
            }
        }
        return null;
    }

    public void setItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
