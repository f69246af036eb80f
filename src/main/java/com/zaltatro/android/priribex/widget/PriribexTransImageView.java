/*
 * Image view that drops to 30% opacity when pressed, selected, marked invalid or disabled, and can
 * tint its image with a color from XML. drawableStateChanged handles press and selection.
 * setEnabled and setValid set the alpha directly from the enabled and valid flags. Setting
 * canAlpha to false turns all of this dimming off.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.android.priribex.R;

/**
 * 可以根据点击和禁用状态调整透明度
 */
public class  PriribexTransImageView extends ImageView {

    public int filterColor;
    public boolean canAlpha = true;
    public  boolean valid = true;

    public PriribexTransImageView(Context context) {
        this(context, null);
    }

    public PriribexTransImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexTransImageView(Context context, AttributeSet attrs, int defStyle) {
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
        filterColor = a.getColor(R.styleable.PriribexTransView_filterColor, 0);
        canAlpha = a.getBoolean(R.styleable.PriribexTransView_canAlpha, true);
        a.recycle();
        // A filterColor of 0, whether absent or given as fully transparent, leaves the image
        // untinted. SRC_IN paints the color wherever the image is opaque.
        if (filterColor != 0) {
            setColorFilter(filterColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // While disabled, the alpha set by setEnabled is kept rather than recomputed from the
        // press state.
        if (!isEnabled()) {
            return;
        }
        if (canAlpha) {
            setAlpha(!isPressed() && !isSelected() && valid ? 1 : 0.3f);
        }
    }

    public void setColor(int res) {
        if (res != 0) {
            setColorFilter(res, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setValid(boolean valid) {
        this.valid = valid;
//        需要在这里设置一下透明度
        if (canAlpha) {
            // Press and selection are not considered here. The next drawable state change
            // reapplies them.
            setAlpha(isEnabled() && this.valid ? 1 : 0.3f);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (canAlpha) {
            setAlpha(enabled && valid ? 1 : 0.3f);
        }
    }
}
