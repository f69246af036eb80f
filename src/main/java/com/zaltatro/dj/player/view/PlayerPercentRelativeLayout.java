/*
 * Wraps a percent-based RelativeLayout to watch, and optionally steal, touches before its children
 * get them. While AvatarCache.qualityLevel is 3, dispatchTouchEvent checks whether a gesture stays
 * a still tap outside the hitViews and then posts command 128, always passing the event on.
 * onInterceptTouchEvent takes a whole gesture when animatorInterceptEnabled is set, or when
 * preTouchListener asks for it on a down outside hitViews. The intercepting flag then routes this
 * layout's onTouchEvent to that listener until the next down.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.zaltatro.common.widget.percent.PercentRelativeLayout;

import player.avatar.AvatarCache;
import app.event2.CommandEvent;
import app.event2.EventPoster;

import java.util.List;

public class PlayerPercentRelativeLayout extends PercentRelativeLayout {

    /**
     * Child views that never count as a tap on empty space and are never intercepted; null means
     * none.
     */
    public List<View> hitViews;
    //是不是起始点击动作，未移动
    public boolean isTapCandidate = false;
    //是拦截处理
    public boolean intercepting = false;
    // 起始落指坐标
    public float downX, downY;

    public boolean animatorInterceptEnabled = false;

    public PlayerPercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerPercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final boolean isTouchInHitViews(MotionEvent event) {
        if (hitViews != null) {
            Rect rect = new Rect();
            for (View v : hitViews) {
                computeHitRect(v, rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Expects v to be a descendant of this layout. getHitRect gives v's box in its parent's
     * coordinates, and each step up adds that ancestor's own offset less its scroll until this
     * layout is reached. A child at left 10 inside a parent at left 50 scrolled by 5 ends at left
     * 55, in the same coordinates as the event's x and y.
     */
    public final void computeHitRect(View v, Rect rect) {
        v.getHitRect(rect);
        ViewParent parent = v.getParent();
        while (parent != null && parent != this) {
            View p = (View) parent;
            Rect bound = new Rect();
            p.getHitRect(bound);
            rect.left += bound.left - p.getScrollX();
            rect.right += bound.left - p.getScrollX();
            rect.top += bound.top - p.getScrollY();
            rect.bottom += bound.top - p.getScrollY();
            parent = parent.getParent();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (AvatarCache.qualityLevel == 3) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    if (isTouchInHitViews(event)) {
                        isTapCandidate = false;
                    } else {
                        isTapCandidate = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isTapCandidate) {
                        float x = event.getX();
                        float y = event.getY();
                        // A move of 5 px or more on either axis ends the tap for good, since later
                        // moves are checked only while the flag is still true: down at (100, 100)
                        // then (103, 104) keeps it, (106, 100) drops it.
                        if (Math.abs(downX - x) < 5 && Math.abs(downY - y) < 5) {
                            isTapCandidate = true;
                        } else {
                            isTapCandidate = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isTapCandidate) {
                        EventPoster.postEvent(new CommandEvent((short) 128));
                    }
                    break;
            }
        }

        // Tracking never consumes anything; the event always continues through normal dispatch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While set, every event is taken from the children, and a child already handling the
        // gesture receives a cancel.
        if (animatorInterceptEnabled) return true;

        int action = ev.getAction();
        int eventType = action & MotionEvent.ACTION_MASK;
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each down, so a decision lasts exactly one gesture.
                intercepting = false;
                // 进入拦截检查，返回true进入全部消费流程(onInterceptTouchEvent == true)
                if (preTouchListener != null) {
                    if (preTouchListener.shouldIntercept()) {
                        if (!isTouchInHitViews(ev)) {
                            intercepting = true;
                        }
                    }
                }
                break;
        }


        // After this returns true the framework sends the rest of the gesture straight to
        // onTouchEvent, where the listener handles it.
        if (intercepting) {
            return intercepting;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preTouchListener != null && intercepting) {
            return preTouchListener.onPreTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setAnimatorIntercept(boolean enabled) {
        this.animatorInterceptEnabled = enabled;
    }

    public PreTouchEventListener preTouchListener;

    public void setOnPreTouchEventListener(PreTouchEventListener listener) {
        preTouchListener = listener;
    }

    /**
     * 将事件拦截在本控件完成消耗
     */
    public interface PreTouchEventListener {
        /**
         * 是否进行拦截
         */
        boolean shouldIntercept();

        /**
         * 在拦截流程进行需要在本控件完成的关于事件的实现
         */
        boolean onPreTouchEvent(MotionEvent event);
    }
}
