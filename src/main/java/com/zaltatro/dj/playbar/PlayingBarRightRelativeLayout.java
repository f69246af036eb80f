/*
 * Turns raw touches on a relative layout into either a tap, which runs performClick, or a
 * horizontal drag. A drag is reported through the inner moveListener to an optional
 * ContentMoveListener, but only after setEnableDrag(true). Down, move and up events share the
 * fields below: the active pointer id, the down point, lastX and tapPending. Each move then
 * reports the step from the previous x to the current one. With touch disabled, events go straight
 * to the normal RelativeLayout handling.
 */
package com.zaltatro.dj.playbar;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.util.DisplayUtil;

public class PlayingBarRightRelativeLayout extends RelativeLayout{

	public ArrayList<View> childViews = new ArrayList<View>();
	public int activePointerId = -1;
	
	public float lastX;
	public float lastY;
	public int touchSlop;
	public long lastDownTime = System.currentTimeMillis();
	
	public float downX = 0, downY = 0;
	
	public boolean isBeingDragged;
	public boolean tapPending = false;
	/**
	 * Off by default, so touches are still tracked but no move callbacks fire until
	 * setEnableDrag(true) is called.
	 */
	public boolean dragEnabled = false;
	public boolean touchEnabled = true;
	public boolean firstMove = false;
	
	public ContentMoveListener contentMoveListener = null;
	
	public PlayingBarRightRelativeLayout(Context context) {
		super(context);
		init();
	}

	public PlayingBarRightRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PlayingBarRightRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public final void init(){
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The paging touch slop scaled for the screen density, used by checkStartDrag.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        int childCount = getChildCount();
        if(childCount<=0){
        	return;
        }
        for(int i=0;i<childCount;++i){
        	View v = getChildAt(i);
        	childViews.add(v);
        }
	}
	
	/**
	 * Returns -1 and also clears activePointerId when the pointer is not in this event.
	 */
	public final int findPointerIndex(MotionEvent ev, int id) {
        int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);
        if (activePointerIndex == -1)
            activePointerId =-1;
        return activePointerIndex;
    }
	
	public final void resetActivePointer() {
		activePointerId =-1;
    }
	
	public final void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        // Only the pointer being tracked matters. Lifting any other finger leaves the tracking as
        // it is.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastX = MotionEventCompat.getX(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);            
        }
    }
	
	public final void startDrag() {
    }
	
	public final void checkStartDrag(MotionEvent ev) {
        final int pointerId = activePointerId;
        final int pointerIndex = findPointerIndex(ev, pointerId);
        if (pointerIndex == -1) return;
        final float x = MotionEventCompat.getX(ev, pointerIndex);
        final float y = MotionEventCompat.getY(ev, pointerIndex);
        final float dx = Math.abs(x - lastX);
        final float dy = Math.abs(y - lastY);
        // Needs more than half the slop horizontally (a slop of 16 gives 8, by integer division)
        // and more horizontal than vertical movement.
        if (dx > touchSlop/2 && dx > dy) {
            startDrag();
        }
	}
	
	public final boolean isDragBeyondSlop(MotionEvent ev){
		final int pointerId = activePointerId;
        final int pointerIndex = findPointerIndex(ev, pointerId);
        if (pointerId == -1) return false;
        final float x = MotionEventCompat.getX(ev, pointerIndex);
        final float dx = x - downX;
        // The threshold is measured from downX, not from lastX, so once past 20 dp this stays true
        // on each later move until the finger comes back within 20 dp of the down point.
        if(Math.abs(dx)>DisplayUtil.dpToPx(getContext(), 20)){
        	// On the first crossing, lastX is pushed forward by the whole offset from the down
        	// point. With downX 100 and x 170, lastX goes from 100 to 170.
        	if(firstMove){
        		lastX+=dx;
        		firstMove = false;
        	}
        	return true;
        }
        return false;
	}
	
	public boolean isMyEnable() {
		return touchEnabled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled, nothing is recorded, so a later move or up has no matching down state.
		if(!touchEnabled){
			return super.onTouchEvent(ev);
		}
		final int action = ev.getAction();
        switch (action & MotionEventCompat.ACTION_MASK) {
            // A new gesture starts a possible tap and resets drag state. firstMove lets
            // isDragBeyondSlop adjust lastX once.
            case MotionEvent.ACTION_DOWN: {
            	lastDownTime = System.currentTimeMillis();
            	tapPending = true;
            	activePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
            	float lastMotionX = ev.getX();
            	downX = lastMotionX;
        		downY = ev.getY();
        		this.lastX = downX;
            	isBeingDragged = false;
        		firstMove = true;
        		break;
            }

            case MotionEvent.ACTION_MOVE: {            
                checkStartDrag(ev);
                final int pointerIndex = findPointerIndex(ev, activePointerId);
                if (activePointerId == -1) break;
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                // Once beyond the threshold, the tap is cancelled for good. onMoveStart is sent
                // again on each such move, and onMoveChanged gets the step from lastX to x with y
                // fixed at 0.
                if(isDragBeyondSlop(ev)){
                	tapPending = false;
                	if(dragEnabled){
                		moveListener.onMoveStart();
                    	moveListener.onMoveChanged((int)this.lastX,0,(int)x,0);
                	}
                	// Updating lastX here makes each onMoveChanged carry only the step since the
                	// previous move event.
                	this.lastX = x;
                	isBeingDragged = true;
                }
            	break;
            }

            case MotionEvent.ACTION_CANCEL:
            	activePointerId = -1;
            	if(dragEnabled){
            		moveListener.onMoveEnd();
            	}
            	resetActivePointer();
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, index);
                lastX = x;
                // The new finger takes over tracking, and lastX is reset to its x so the next step
                // does not jump by the distance between the fingers.
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                if(dragEnabled){
                	moveListener.onMoveStart();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            	onSecondaryPointerUp(ev);

                final int pointerIndex = findPointerIndex(ev, activePointerId);
                if (activePointerId == -1) break;

                final float x = MotionEventCompat.getX(ev, pointerIndex);
                if(dragEnabled){
                	// onMoveEnd is sent whenever a tracked pointer still remains, even if the
                	// finger lifted was not the active one.
                	moveListener.onMoveEnd();
                }
                this.lastX = x;
                break;
             
            case MotionEvent.ACTION_UP: {
            	long curUpTime = System.currentTimeMillis();
            	// A tap wins over a drag. If the gesture still qualifies as a click, no onMoveEnd
            	// is sent.
            	if(tapPending&&isClickGesture(ev, curUpTime-lastDownTime)){
            		performClick();
            	}else{
                    final int upPointerIndex = findPointerIndex(ev, activePointerId);
                    if (activePointerId != -1 && isBeingDragged) {
                    	final float upX = MotionEventCompat.getX(ev, upPointerIndex);
                    	if(dragEnabled){
                    		moveListener.onMoveEnd();
                    	}
                    	this.lastX = upX;
                    	activePointerId = -1;
                    	resetActivePointer();
                    }
            	}
            	break;
            }
        }
		// The event is consumed every time so that this view keeps receiving the rest of the
		// gesture.
		return true;
	}
	
	public final boolean isClickGesture(MotionEvent upEvent,long diffTime){
		final int pointerId = activePointerId;
        final int pointerIndex = findPointerIndex(upEvent, pointerId);
        if (pointerIndex == -1) return false;
        boolean isClick = false;
        float x = MotionEventCompat.getX(upEvent, pointerIndex);
        final float dx = Math.abs(x-downX);
        float y = MotionEventCompat.getY(upEvent, pointerIndex);
        final float dy = Math.abs(y-downY);
        // A click needs at most 300 ms and at most 10 px on each axis. A down at (100,200) and an
        // up at (106,205) after 250 ms is a click, but the same points after 350 ms are not.
        if(Math.abs(diffTime)<=300){
        	if(dx<=10&&dy<=10){
        		isClick = true;
        	}
        }
        return isClick;
	}
	
	public void setIsUnableToDrag(boolean b){
		
		
	}
	
	public void setMyEnable(boolean b) {
		this.touchEnabled = b;
	}
	
	public void setEnableDrag(boolean b) {
		this.dragEnabled = b;
	}
	
	public void setOnContentMoveListener(ContentMoveListener l){
		this.contentMoveListener = l;
	}
	
	public static interface ContentMoveListener{
		public void onMoveStart();
		public void onMoveEnd();
		public void onMoveChanged(int prevOldX, int prevOldY,int prevNewX, int prevNewY);
	}
	
	/**
	 * Sits between onTouchEvent and the registered listener, skipping the call when none is set.
	 */
	public ContentMoveListener moveListener = new ContentMoveListener(){

		@Override
		public void onMoveStart() {
			if(contentMoveListener!=null){
				contentMoveListener.onMoveStart();
			}
		}

		@Override
		public void onMoveEnd() {
			if(contentMoveListener!=null){
				contentMoveListener.onMoveEnd();
			}
		}

		@Override
		public void onMoveChanged(int prevOldX,int prevOldY, int prevNewX, int prevNewY) {
			// Zero-length steps are dropped. For example, a move that returns to the same integer
			// x produces no onMoveChanged.
			if (prevOldX == prevNewX) {
				return;
			}
			
			if(contentMoveListener!=null){
				contentMoveListener.onMoveChanged(prevOldX,0,prevNewX, 0);
			}	
		}
	};
	
}
