/*
 * A LinearLayout that watches touches passing through it and reports horizontal drags that
 * continue past the left or right end of an attached RecyclerView. On each ACTION_DOWN it stores
 * the finger x-position, notifies the listener and records which ends the list has reached. On
 * each ACTION_MOVE it compares the drag distance with touchSlop. It never consumes an event, so
 * the children still receive every touch.
 */
package com.zaltatro.android.priribex.main.mykuqun;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 处理RecyclerView滑动到左右边缘后继续横向滑动手势的容器
 */
public class RecyclerViewScrollFixLayout extends LinearLayout {

    public interface OnScrollFixListener {
        /**
         * 按下事件
         */
        void onTouchDown();

        /**
         * 当RecyclerView处于左边/右边时且手指向右/左滑动时回调。
         *
         * @param direction 处于右边缘且向左滑动为1，处于左边缘且向右滑动为2
         */
        void onScrollAtEdge(int direction);
    }

    /**
     * Optional; every callback site checks it for null, so it can be set or cleared at any time.
     */
    public OnScrollFixListener listener;
    public int downX;
    /**
     * Pixel distance that a drag must exceed before onScrollAtEdge fires; set once from the
     * constructors.
     */
    public int touchSlop;
    /**
     * Assigned from outside this class; while null, both canScroll checks report true, so neither
     * edge flag is ever set.
     */
    public RecyclerView recyclerView;
    /**
     * Captured only on ACTION_DOWN, so they describe the list at the moment the finger went down,
     * not during the drag.
     */
    public boolean atRightEnd;
    public boolean atLeftEnd;

    public RecyclerViewScrollFixLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTouchSlop(context);
    }

    public RecyclerViewScrollFixLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTouchSlop(context);
    }

    /**
     * Doubles the platform's scaled paging slop, so a drag must travel twice that far to count as
     * an edge swipe.
     */
    public final void initTouchSlop(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
        //放大一点阈值去
        touchSlop = touchSlop * 2;
    }

    public final boolean canScrollRight() {
        return recyclerView == null || recyclerView.canScrollHorizontally(1);
    }

    public final boolean canScrollLeft() {
        return recyclerView == null || recyclerView.canScrollHorizontally(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            if (listener != null) {
                listener.onTouchDown();
            }
            atRightEnd = !canScrollRight();
            atLeftEnd = !canScrollLeft();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // dX is measured from the down position, not the previous move. Once past the slop,
            // every later move in the same direction fires the callback again. If touchSlop were
            // 40 and the finger went down at x=300, a move to x=250 gives dX=-50, so with
            // atRightEnd set the listener gets 1.
            int dX = (int) (ev.getX() - downX);
            if (dX < 0) {
                //向左滑动
                if (atRightEnd) {
                    if (Math.abs(dX) > touchSlop && listener != null) {
                        listener.onScrollAtEdge(1);
                    }
                }
            } else {
                //向右滑动
                if (atLeftEnd) {
                    if (Math.abs(dX) > touchSlop && listener != null) {
                        listener.onScrollAtEdge(2);
                    }
                }
            }
        }
        // Always handing the event on keeps normal RecyclerView scrolling and child clicks
        // working.
        return super.dispatchTouchEvent(ev);
    }

    public void setListener(OnScrollFixListener listener) {
        this.listener = listener;
    }

}
