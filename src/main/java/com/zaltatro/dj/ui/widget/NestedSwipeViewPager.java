/*
 * Swipe pager that still asks its own parent not to intercept when a child lets parents intercept
 * again.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.dj.ui.KGSwipeViewPage;

public class NestedSwipeViewPager extends KGSwipeViewPage {
    public NestedSwipeViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        super.requestDisallowInterceptTouchEvent(b);
        // Only a false request gets this extra call; a true one is left to super alone.
        if(!b) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }


}
