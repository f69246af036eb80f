/*
 * RecyclerView whose height follows its content unless the parent fixes the height exactly. It
 * intercepts and consumes no touch events, so the list does not scroll on its own.
 */
package com.zaltatro.dj.ui.recycler

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

class WholeShowRecyclerView : RecyclerView {

    constructor(context: Context) : this(
        context,
        null
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthSpec, heightSpec)
        } else {
            // getSize strips the mode bits from Integer.MAX_VALUE, leaving the largest size a spec
            // can hold, so AT_MOST lets every row count toward the measured height.
            val expandSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE), MeasureSpec.AT_MOST)
            super.onMeasure(widthSpec, expandSpec)
        }
    }

    /**
     * Returning false here and in onTouchEvent means this view never takes gestures from its
     * children and consumes none itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
