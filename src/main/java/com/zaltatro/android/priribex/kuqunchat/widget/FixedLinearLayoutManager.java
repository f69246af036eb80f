/*
 * LinearLayoutManager that keeps the Context it was built with in a public field. Each constructor
 * stores that Context before calling initDensity, which reads it, so the assignment has to come
 * first or the call would dereference null.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class FixedLinearLayoutManager extends LinearLayoutManager {

    public Context context;

    public FixedLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
        initDensity();
    }

    public FixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
        initDensity();
    }

    public FixedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initDensity();
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Delegates unchanged, so predictive item animations follow the base LinearLayoutManager
        // rules.
        return super.supportsPredictiveItemAnimations();
    }

    public void initDensity() {
        float density = context.getResources().getDisplayMetrics().density;    //屏幕密度
    }
}
