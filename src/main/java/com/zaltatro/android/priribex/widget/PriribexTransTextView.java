/*
 * Text view that dims when pressed, selected, invalid or disabled, and can tint its compound
 * drawables from an XML color. With textCanAlpha true, the whole view drops to 60% opacity on
 * press, selection or invalid. With it false, only the background drawable drops, to 153 of 255.
 * setEnabled and setValid set 40% opacity from the enabled and valid flags, whatever textCanAlpha
 * is.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

/**
 * 可以根据点击和禁用状态调整透明度
 */
public class PriribexTransTextView extends TextView {

    public int filterColor;
    public boolean hasFilterColor;
    public boolean textCanAlpha = true;
    public boolean valid = true;

    public PriribexTransTextView(Context context) {
        this(context, null);
    }

    public PriribexTransTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexTransTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = getResources().obtainAttributes(attrs, R.styleable.PriribexTransView);
        if (a == null) {
            return;
        }
        // hasFilterColor, not a zero check, decides whether to tint, so an explicitly transparent
        // color 0 is still applied as a filter.
        hasFilterColor = a.hasValue(R.styleable.PriribexTransView_filterColor);
        filterColor = a.getColor(R.styleable.PriribexTransView_filterColor, 0);
        a.recycle();
        applyFilterColor(filterColor);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (!isEnabled()) {
            return;
        }
        if (textCanAlpha) {
            setAlpha(!isPressed() && !isSelected() && valid ? 1 : 0.6f);
        } else {
            if (getBackground() != null) {
                // mutate gives this view its own drawable state, so the alpha change does not
                // reach other views that share the background. The valid flag is not considered on
                // this path.
                getBackground().mutate().setAlpha(!isPressed() && !isSelected() ? 255 : 153);
            }
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled && valid ? 1 : 0.4f);
    }

    public void setTextCanAlpha(boolean textCanAlpha) {
        this.textCanAlpha = textCanAlpha;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
//        需要在这里设置一下透明度
        setAlpha(isEnabled() && this.valid ? 1 : 0.4f);

    }

    public void setPressAlpha(float alpha) {

    }

    public void applyFilterColor(int color) {
        // Only the compound drawables present when this runs are tinted. When the XML attribute
        // was absent, the method does nothing, even for a color passed in.
        if (!hasFilterColor) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
