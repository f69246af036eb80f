/*
 * TextView subclass that adds no behavior: all three constructors pass straight to TextView, and
 * its drawableStateChanged override only calls the superclass.
 */
package com.zaltatro.android.priribex.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PriribexNoticeTextView extends TextView {

    public PriribexNoticeTextView(Context context) {
        super(context);
    }

    public PriribexNoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriribexNoticeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

}
