/*
 * Concrete button with no drawable decorators whose setters look up the helper's corner-radius and
 * ratio delegates by class and forward the value, so corner, border and width/height ratio can be
 * changed after inflation.
 */
package com.zaltatro.uilib.widget.button.imagebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ui.core.widget.button.drawable.decorator.DrawableDecorator;
import app.ui.delegate.CornerRadiusDelegate;
import app.ui.delegate.RatioDelegate;

import java.util.ArrayList;
import java.util.List;

public class KGUIButton extends KGUIBaseButton {

    public KGUIButton(Context context) {
        this(context, null);
    }

    public KGUIButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always an empty list, so decorateDrawable returns compound drawables unchanged.
     */
    @Override
    public final List<DrawableDecorator> create(TypedArray a) {
        return new ArrayList<>();
    }

    public void setCorner(float radius) {
        getComponent(CornerRadiusDelegate.class).setCornerRadius(radius);
    }

    public void setBorderColor(int borderColor) {
        getComponent(CornerRadiusDelegate.class).setBorderColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        getComponent(CornerRadiusDelegate.class).setBorderWidth(borderWidth);
    }

    public void setCurrentCornerRadius(float currentCornerRadius) {
        getComponent(CornerRadiusDelegate.class).setCornerRadiusKeepUnset(currentCornerRadius);
    }

    /**
     * Always passes widthBased as false; applyWHRatio lets the caller choose.
     */
    public void setWHRatio(float ratio) {
        applyWHRatio(false, ratio);
    }

    /**
     * Sets widthBased before the ratio on the same delegate; the lookup result is dereferenced
     * directly, so the delegate must be present.
     */
    public void applyWHRatio(boolean widthBased, float ratio) {
        RatioDelegate delegate = getComponent(RatioDelegate.class);
        delegate.setWidthBased(widthBased);
        delegate.setRatio(ratio);
    }

}
