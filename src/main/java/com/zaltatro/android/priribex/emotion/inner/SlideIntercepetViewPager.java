/*
 * Horizontal drags are split between this pager and its parent inside dispatchTouchEvent, using
 * the distance from the down point rather than the event type. On down the pager records x and
 * asks its parent not to intercept. On move it compares the offset with the paging touch slop and
 * asks edgeChecker whether a page exists in that direction. If none does, it releases the parent,
 * tells parentListener, and returns false without passing the event to the pager. On up or cancel
 * the parent is released again and emotionListener runs. Without an edgeChecker, every move is
 * handed to the parent.
 */
package com.zaltatro.android.priribex.emotion.inner;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.util.LogUtils;
import app.view.item.ActionCallback;

/**
 * @Description: 用于控制表情切换的viewpager
 */
public class SlideIntercepetViewPager extends ViewPager {
    /**
     * 该接口用于判断当前viewpager是否还能向左或向右翻页，如果不能，则把事件交给父控件处理
     */
    public interface EdgeChecker {
        boolean canScrollRight();

        boolean canScrollLeft();
    }

    /**
     * 用于通知外层控件是否允许拦截事件
     */
    public interface ParentInterceptListener {
        void requestDisallowInterceptTouchEvent(boolean inConflict);
    }

    public float downX;

    public int touchSlop;

    public EdgeChecker edgeChecker;

    public ParentInterceptListener parentListener;

    public ActionCallback emotionListener;

    public SlideIntercepetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paging slop scaled for screen density; it is used as a threshold in both directions, so
        // a drag shorter than it changes nothing.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    /**
     * Forwards to parentListener only when one is set; the move handling calls it with false to
     * let the outer control take the gesture.
     */
    public final void disallowParentIntercept(boolean disallowIntercept) {
        ParentInterceptListener parentListener = this.parentListener;
        if (parentListener != null) {
            parentListener.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Stored on every down; each later move measures its offset from this point.
                downX = ev.getX();

                if (LogUtils.toastEnabled)
                    LogUtils.info("xinshen_emotion", "DOWN-------x=" + ev.getX() + ",y=" + ev.getY());

                //我们不使用动作来判断应不应该拦截，而是使用x轴偏移量来判断
                //而判断哪一个viewpager可以拦截，是它自己通过dispatch函数来判断，如果可以则调用super.dispatch就会返回true
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive means the finger moved right. For example, a down at 100 and a move to
                // 130 with a slop of 24 gives 30, which passes the rightward test.
                float xDiff = x - downX;
                if (edgeChecker != null) {
                    //手指向右滑动且无法再向左翻页时，把事件交给父控件
                    if (xDiff > touchSlop && !edgeChecker.canScrollLeft()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        disallowParentIntercept(false);
                        // Returning here skips super, so the pager itself never sees this move.
                        return false;
                    }
                    //手指向左滑动且无法再向右翻页时，同样交给父控件
                    else if (xDiff < -touchSlop && !edgeChecker.canScrollRight()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        disallowParentIntercept(false);
                        return false;
                    }
                    //超过滑动阈值且可以翻页时，才阻止上层拦截事件
                    else if (xDiff > touchSlop || xDiff < -touchSlop) {
                        // Inside the slop no branch matches, and the request made on down stays in
                        // force.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // With no edge checker the pager cannot tell whether it may page, so it always
                    // gives way.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                if (LogUtils.toastEnabled)
                    LogUtils.info("xinshen_emotion", "MOVE-------x=" + ev.getX() + ",y=" + ev.getY());
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Runs for both up and cancel, so the next gesture starts with the parent free to
                // intercept and the listener fires even on cancelled drags.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (emotionListener != null) {
                    emotionListener.execute();
                }
                if (LogUtils.toastEnabled)
                    LogUtils.info("xinshen_emotion", "UP-------x=" + ev.getX() + ",y=" + ev.getY());
                break;
            }
        }
        // Reached by down, up, cancel and by any move not handed off above.
        return super.dispatchTouchEvent(ev);
    }

    public void setEmotionListener(ActionCallback emotionListener) {
        this.emotionListener = emotionListener;
    }
}
