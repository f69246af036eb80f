/*
 * Tells single taps from double taps on a plain view. Each ACTION_DOWN either finds message 1
 * still pending, cancels it and reports a double click, or schedules message 1 after the system
 * double-tap timeout. When the message fires, a single click is reported only if an ACTION_UP was
 * recorded since that down and AvatarCache.isLocked is false.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import player.avatar.AvatarCache;

public class DoubleClickView extends View {
    public boolean eventUp = false;
    public Handler clickHandler = null;
    public DoubleClickListener listener;

    public DoubleClickView(Context context) {
        super(context);
    }

    public DoubleClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true only for the down that completes a double click, and false for every other
        // event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eventUp = false;
                if (clickHandler == null) {
                    // Created lazily on the first down, on the main looper, and reused afterwards.
                    clickHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what != 1) {
                                return false;
                            }
                            // While locked, the pending single click is dropped.
                            if (AvatarCache.isLocked) {
                                return false;
                            }
                            if (listener != null && eventUp) {
                                listener.onSingleClick();
                            }
                            return true;
                        }
                    });
                }
                if (listener != null) {
                    if (clickHandler.hasMessages(1)) {
                        clickHandler.removeMessages(1);
                        listener.onDoubleClick();
                        return true;
                    }
                    clickHandler.removeMessages(1);
                    // Clearing first keeps at most one pending message, so the timeout always
                    // counts from the latest down.
                    clickHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getDoubleTapTimeout());
                    break;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    setEventUp(true);
                    break;
                }
                break;

        }
        return false;
    }

    public void setEventUp(boolean eventUp) {
        this.eventUp = eventUp;
    }

    public void setOnDoubleClickListener(DoubleClickListener l) {
        listener = l;
    }

    public interface DoubleClickListener {
        void onSingleClick();

        void onDoubleClick();
    }
}
