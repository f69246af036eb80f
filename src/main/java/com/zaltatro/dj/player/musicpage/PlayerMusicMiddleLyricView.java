/*
 * Lets a horizontal drag that starts on the multi-line lyrics move an enclosing sliding ViewGroup,
 * while vertical drags stay with the lyrics. Each down event goes to the sliding view. Once a move
 * is more horizontal than vertical, this view intercepts and onTouchEvent forwards later events.
 * If the drag turns vertical, the sliding view gets a cancel and the rest of the gesture is
 * consumed. isSliding, cancelSent and the down coordinates carry this state through one gesture
 * and are reset on each down.
 */
package com.zaltatro.dj.player.musicpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zaltatro.framework.lyricanim.MultiLineLyricView;

public class PlayerMusicMiddleLyricView extends MultiLineLyricView {
	
	public boolean isSliding = false;
	public ViewGroup needSlidingView;
    public boolean cancelSent = false;

	public float downX, downY;
	
	public boolean gestureDetectorEnabled;

	public PlayerMusicMiddleLyricView(Context context) {
		this(context, null);
	}

	public PlayerMusicMiddleLyricView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerMusicMiddleLyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final boolean canSlide() {
		return gestureDetectorEnabled && isShown() && getNeedSlidingView() != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When sliding is off (detector disabled, view not shown, or no sliding view),
		// interception falls back entirely to MultiLineLyricView.
		if (!canSlide()) {
			return super.onInterceptTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isSliding = false;
                cancelSent = false;
			    forwardToSlidingView(event);
				break;
			case MotionEvent.ACTION_MOVE:
                // Once a cancel has been sent, intercepting keeps the rest of this gesture away
                // from child views.
                if(cancelSent){
                    return true;
                }
                if (isHorizontalScroll(event)) {
                    isSliding = true;
                    return true;
                }
				break;
			case MotionEvent.ACTION_UP:
			default:
				break;
		}
		return super.onInterceptTouchEvent(event);
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isSliding){
            if(cancelSent){
                return true;
            }
            if(isHorizontalScroll(event)){
                forwardToSlidingView(event);
                return true;
            }else {
                // When the drag turns vertical, the sliding view gets a cancel and this event goes
                // to the lyric view. cancelSent then makes later events be consumed without
                // further forwarding.
                forwardTouchAsCancel(event);
                return false;
            }
        }else {
            return super.onTouchEvent(event);
        }
    }

    public final void forwardToSlidingView(MotionEvent event){
        ViewGroup view = getNeedSlidingView();
        if (canSlide()) {
            try {
                view.onTouchEvent(event);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final boolean isHorizontalScroll(MotionEvent event){
        // Compares offsets from the down point, truncated to whole pixels. Down at (100,100) and a
        // move to (60,90) give x=40 and y=10, so the drag counts as horizontal. Equal offsets
        // count as vertical.
        int y = (int) (downY - event.getY());
        int x = (int) (downX - event.getX());
        return (Math.abs(x) > Math.abs(y));
    }

    // Sends a cancel to the sliding view and hands the gesture back to the lyric view.
    public final void forwardTouchAsCancel(MotionEvent event){
        cancelSent = true;
        // The cancel is sent on a copy, so the original event keeps its action for
        // super.onTouchEvent. The copy is recycled once it has been delivered.
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        forwardToSlidingView(cancelEvent);
        super.onTouchEvent(event);
        cancelEvent.recycle();
    }

	public void setGestureDetectorEnable(boolean isEnable) {
		gestureDetectorEnabled = isEnable;
	}

	public void setNeedSlidingView(ViewGroup needSlidingView) {
		this.needSlidingView = needSlidingView;
	}

	public ViewGroup getNeedSlidingView() {
		return needSlidingView;
	}
}
