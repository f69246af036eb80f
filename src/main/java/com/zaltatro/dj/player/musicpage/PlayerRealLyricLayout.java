/*
 * Wraps the superclass frame layout so that it stays out of normal touch handling. The three
 * standard touch entry points all return false, so the framework treats every event as unhandled
 * and not intercepted here. The ...Super methods run the superclass's own touch logic only when a
 * caller invokes them directly with an event. Changing the top margin also updates the
 * percent-layout bookkeeping before asking for a new layout.
 */
package com.zaltatro.dj.player.musicpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zaltatro.dj.player.view.FakeTopFrameLayout;

public class PlayerRealLyricLayout extends FakeTopFrameLayout {

    public PlayerRealLyricLayout(Context context) {
        super(context);
    }

    public PlayerRealLyricLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerRealLyricLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false without calling super means that children of this layout get no events
     * through the usual dispatch path either.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean dispatchTouchEventSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean interceptTouchEventSuper(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean touchEventSuper(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Both the public topMargin and the percent layout info's margin are written, so the two
     * values stay in step. With any other MarginLayoutParams the margin is left as it was, but the
     * relayout still runs. Layout params that are not MarginLayoutParams fail the cast.
     */
    @Override
    public void setTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (params instanceof com.zaltatro.common.widget.percent.PercentRelativeLayout.LayoutParams) {
            com.zaltatro.common.widget.percent.PercentRelativeLayout.LayoutParams lp = (com.zaltatro.common.widget.percent.PercentRelativeLayout.LayoutParams) params;
            lp.topMargin = topMargin;
            lp.getLayoutInfo().marginParams.topMargin = topMargin;
        }

        requestLayout();

        postRelayoutFooter();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
