/*
 * Radio button that dims itself while pressed or focused by multiplying a base alpha by 0.3; the
 * base comes from the first attribute of the AlphaClickButton styleable, default 1, and
 * setDefaultAlpha replaces it.
 */
package com.zaltatro.dj.business.drive;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zaltatro.dj.R;

public class AlphaClickButton extends RadioButton {

    public float alpha;

    public AlphaClickButton(Context context) {
        this(context, null);
    }

    public AlphaClickButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaClickButton);
        alpha = a.getFloat(0, 1f);
        a.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // Example: base 0.8 while pressed gives 0.8 × 0.3 = 0.24, and 0.8 again once released.
        float newAlpha = (isPressed() || isFocused()) ? 0.3f : 1f;
        setAlpha(alpha * newAlpha);
    }

    public void setDefaultAlpha(float alpha) {
        this.alpha = alpha;

        // Applied directly, ignoring a current press, until the next drawable state change
        // recombines it.
        setAlpha(alpha);
    }
}
