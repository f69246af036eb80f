/*
 * Wraps the lyric area and, once a PlayerRealLyricLayout is attached, routes touch dispatch,
 * interception and handling to that view's super-call methods instead of FrameLayout's own. Until
 * one is attached, it behaves as a plain FrameLayout. It also lets the top margin change at run
 * time.
 */
package com.zaltatro.dj.player.musicpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.common.widget.percent.PercentRelativeLayout;

public class PlayerLyricLayout extends FrameLayout {
    public PlayerRealLyricLayout realLyricView;

    public PlayerLyricLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(realLyricView != null){
            return realLyricView.dispatchTouchEventSuper(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(realLyricView != null){
            return realLyricView.interceptTouchEventSuper(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(realLyricView != null){
            return realLyricView.touchEventSuper(ev);
        }
        return super.onTouchEvent(ev);
    }

    public PlayerLyricLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerLyricLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null restores FrameLayout's own handling for all three touch methods.
     */
    public void setRealLyricView(PlayerRealLyricLayout view){
        this.realLyricView = view;
    }

    public void setTopMargin(int top){
        // The cast requires margin-capable params. With null params, or params from another
        // layout, the margin is not updated and only a layout pass is requested.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The margin is written both to the params and to the percent layout info's margin params,
        // so both hold the same value.
        if(params instanceof PercentRelativeLayout.LayoutParams){
            ((PercentRelativeLayout.LayoutParams) params).topMargin = top;
            ((PercentRelativeLayout.LayoutParams) params).getLayoutInfo().marginParams.topMargin = top;
        }
        requestLayout();
    }
}
