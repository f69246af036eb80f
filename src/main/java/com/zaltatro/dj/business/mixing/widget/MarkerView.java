/*
 * A focusable RelativeLayout that passes each touch down, move and up to one MarkerListener as
 * screen-absolute coordinates, and reports every redraw to the same listener. While a finger is
 * down or moving, the view tells its parent not to intercept touches and lifts that only on
 * ACTION_UP, so a scrolling parent cannot take over a drag. EmptyMarkerListener supplies no-op
 * methods for callers that need only some callbacks.
 */
package com.zaltatro.dj.business.mixing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MarkerView extends RelativeLayout {

    public interface MarkerListener {
        void onDown(MarkerView v, float x, float y);

        void onMove(MarkerView v, float x, float y);

        void onUp(MarkerView v, float x, float y);

        void onRedraw();
    }


    /**
     * Public and also set through setListener; while it is null, touch and redraw events are
     * simply not forwarded.
     */
    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        listener = null;

    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before super dispatches to onTouchEvent, so on ACTION_UP the false set in
        // onTouchEvent comes last and wins.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null)
            listener.onRedraw();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null)
                    listener.onDown(this, event.getRawX(), event.getRawY());
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null)
                    listener.onUp(this, event.getRawX(), event.getRawY());
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null)
                    listener.onMove(this, event.getRawX(), event.getRawY());
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consuming every event keeps the following MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    public void setListener(final MarkerListener listener) {
        this.listener = listener;
    }


    /**
     * Callers can subclass this and override only the callbacks they need.
     */
    public static class EmptyMarkerListener implements MarkerListener {

        public void onDown(MarkerView v, float x, float y) {
        }

        public void onMove(MarkerView v, float x, float y) {
        }

        public void onUp(MarkerView v, float x, float y) {
        }

        public void onRedraw() {
        }
    }
}
