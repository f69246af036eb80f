/*
 * Horizontal RecyclerView nested in a scrolling parent; it decides during each gesture whether the
 * parent may intercept the touches. On down, it blocks interception and resets the flag. On move,
 * it keeps blocking while it can still scroll in the drag direction. Once it cannot, and has not
 * yet scrolled this gesture, it releases the gesture to the parent.
 */
package com.zaltatro.dj.business.home

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

class HomeHeaderHorizontalRecyclerView : RecyclerView {
    private var isScrollingHorizontally: Boolean = false

    private var downX = 0f

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                this.downX = ev.x
                parent.requestDisallowInterceptTouchEvent(true)
                isScrollingHorizontally = false
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = ev.x - this.downX
                when {
                    offsetX == 0F ->
                        parent.requestDisallowInterceptTouchEvent(true)
                    // Dragging right (offsetX > 0) reveals content to the left, so it checks
                    // canScrollHorizontally(-1); dragging left checks direction 1.
                    offsetX > 0 && this.canScrollHorizontally(-1) || offsetX < 0 && this.canScrollHorizontally(1) -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        isScrollingHorizontally = true
                    }
                    // Once a horizontal scroll has begun, no branch releases the parent, so the
                    // rest of the gesture stays with this view.
                    isScrollingHorizontally == false -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
