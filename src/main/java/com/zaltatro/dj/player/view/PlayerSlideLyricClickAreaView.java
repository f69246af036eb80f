/*
 * Invisible tap area that turns a confirmed single tap into a player command chosen by
 * AvatarCache.qualityLevel. Only onDown and onSingleTapConfirmed do anything; double taps and long
 * presses are swallowed without effect.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import player.avatar.AvatarCache;
import app.event2.CommandEvent;
import app.event2.EventPoster;

public class PlayerSlideLyricClickAreaView extends View {

    public GestureDetector gestureDetector;

    public PlayerSlideLyricClickAreaView(Context context) {
        this(context, null);
    }

    public PlayerSlideLyricClickAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerSlideLyricClickAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new SlideLyricGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public class SlideLyricGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the detector fed for the rest of the gesture.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Level 2 posts command 49 and level 1 posts 48; any other level posts nothing. The
            // tap waits for the double-tap timeout first, since this listener also serves as the
            // double-tap listener.
            switch (AvatarCache.qualityLevel) {
                case 2:
                    EventPoster.postEvent(new CommandEvent((short) 49));
                    break;
                case 1:
                    EventPoster.postEvent(new CommandEvent((short) 48));
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
