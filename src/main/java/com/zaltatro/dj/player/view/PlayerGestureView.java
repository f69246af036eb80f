/*
 * Turns touches on this layout into lyric and long-press callbacks. Every touch goes to a
 * GestureDetector. Its listener sends a confirmed single tap and a double tap to
 * lyricViewClickListener, and a long press to customLongClickListener. Either listener may be
 * null, and then that gesture is reported as not handled. Listeners are plain fields set through
 * the setters and read only when a gesture is recognised.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class PlayerGestureView extends RelativeLayout {

    public GestureDetector gestureDetector;

    public PlayerGestureView(Context context) {
        this(context, null);
    }

    public PlayerGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerGestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Delayed gestures such as long press and the confirmed single tap are posted through this
        // main-looper Handler, so those callbacks run on the UI thread.
        gestureDetector = new GestureDetector(context, new GestureListener(), new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent ev);
    }

    public interface LyricClickListener {
        void onLyricClick();
        void onLyricSingleTap(View view, MotionEvent ev);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what makes the detector receive the rest of the gesture;
            // returning false here would stop taps and long presses from being detected.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (lyricViewClickListener != null) {
                lyricViewClickListener.onLyricClick();
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (customLongClickListener != null) {
                customLongClickListener.onCustomLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (lyricViewClickListener != null) {
                lyricViewClickListener.onLyricSingleTap(PlayerGestureView.this, e);
                return true;
            }
            return false;
        }
    }

    public LyricClickListener lyricViewClickListener;

    public CustomLongClickListener customLongClickListener;

    public interface CustomLongClickListener {
        void onCustomLongPress(MotionEvent e);
    }

    public void setCustomLongClickListener(CustomLongClickListener customLongClickListener) {
        this.customLongClickListener = customLongClickListener;
    }

    public void setLyricViewClickListener(LyricClickListener lyricViewClickListener) {
        this.lyricViewClickListener = lyricViewClickListener;
    }
}
