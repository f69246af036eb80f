/*
 * Panel that turns touches into drag and click callbacks. onTouchEvent records the time, raw
 * position and on-screen location at ACTION_DOWN. On ACTION_MOVE it reports step deltas once the
 * finger has moved more than 5 pixels on either axis since the last reported point. On ACTION_UP
 * it reports a click for a short gesture that ends near where it began. The dragging flag ensures
 * onDragStart fires once per gesture, and it is reset on up, cancel, or when there is no callback.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.LogUtils;
import app.util.SystemUtils;

public class PriribexChatSongInfoLinearLayout extends LinearLayout {
    public float lastRawX;
    public float lastRawY;
    public boolean dragging = false;
    public DragCallback dragCallback;
    public int[] location = new int[2];
    public long downTime;
    public float downRawX;
    public float downRawY;
    /**
     * Display height minus view height, e.g. 1920 - 200 = 1720. It is computed on the first drag
     * and cached; 0 means not yet computed.
     */
    public int screenHeightOffset;


    public interface DragCallback {
        void onDragStart(int fx, int fy);

        void onDragMove(int mx, int my, int frameHeight);

        void onClick();
    }

    public PriribexChatSongInfoLinearLayout(Context context) {
        super(context);
    }

    public PriribexChatSongInfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriribexChatSongInfoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, every event is taken from the children and goes to this view's
        // onTouchEvent; while enabled, children get the events first.
        if (!isEnabled()) return true;
        return false;
    }

    public final void notifyDrag(int mx, int my) {
        if (screenHeightOffset == 0) {
            // getHeight is read at the first drag, so a later height change is not reflected.
            screenHeightOffset = SystemUtils.getDisplaySize(KGCommonApplication.getContext())[1] - getHeight();
        }
        // Requires dragCallback to be non-null; onTouchEvent checks this before any move reaches
        // here.
        dragCallback.onDragMove(mx, my, screenHeightOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means the rest of that gesture is not sent here.
        if (getVisibility() == View.GONE || dragCallback == null) {
            dragging = false;
            return false;
        }
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexChatSongInfoLinearLayout", "onTouch --- event = " + event.getAction());
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                location = new int[2];
                getLocationOnScreen(location);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Deltas are measured from the last reported point, so small steps add up. For
                // example, moves of 3 then 4 pixels report 7 on the second event.
                int mx = (int) (event.getRawX() - lastRawX);
                int my = (int) (event.getRawY() - lastRawY);
                if (Math.abs(mx) > 5 || Math.abs(my) > 5) {
                    if (!dragging) {
                        // Passes the screen position captured at touch-down.
                        dragCallback.onDragStart(location[0], location[1]);
                    }
                    dragging = true;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    notifyDrag(mx, my);
                }

            }
            break;
            case MotionEvent.ACTION_UP:
                // A click needs under 800 ms and an end point within 10 pixels of the down point
                // on both axes, so a drag that returns near its start also counts.
                if ((System.currentTimeMillis() - downTime < 800)
                        && Math.abs(downRawX - event.getRawX()) < 10
                        && Math.abs(downRawY - event.getRawY()) < 10) {
                    dragCallback.onClick();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }
}
