/*
 * After each drawable state change, this TextView reapplies colorFilter to every non-null entry in
 * drawables. Both fields are set directly, and a null array makes the pass do nothing.
 */
package com.zaltatro.android.priribex.gift.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkinBEIconText extends TextView {

    public ColorFilter colorFilter;

    public Drawable[] drawables;

    public SkinBEIconText(Context context) {
        super(context);
    }

    public SkinBEIconText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SkinBEIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void applyColorFilter() {
        if (drawables == null) {
            return;
        }
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // Mutating first keeps the filter from spreading to other views that share the
                // same drawable state.
                drawable.mutate().setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Applied after super so the filter sits on the state just updated.
        applyColorFilter();
    }
}
