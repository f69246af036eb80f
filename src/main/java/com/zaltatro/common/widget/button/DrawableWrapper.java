/*
 * Wraps another drawable and forwards each overridden Drawable call to it unchanged, except that
 * setAlpha is dropped while alphaEnabled is false. Before Lollipop, AbsButtonState wraps its
 * pressed and disabled copies this way after giving them alpha 153 or 102. The wrapper keeps no
 * drawing state of its own, so queries such as getAlpha, getState and getConstantState all report
 * the wrapped drawable.
 */
package com.zaltatro.common.widget.button;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableWrapper extends Drawable {
    /**
     * Receives every forwarded call; mutate may replace it with the mutated instance.
     */
    public Drawable wrapped;

    /**
     * True by default, so a new wrapper passes setAlpha through until setAlphaEnabled(false) is
     * called.
     */
    public boolean alphaEnabled = true;

    public void setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
    }

    public DrawableWrapper(Drawable drawable) {
        wrapped = drawable;
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        wrapped.applyTheme(t);
    }

    @Override
    public boolean canApplyTheme() {
        return wrapped.canApplyTheme();
    }

    @Override
    public void clearColorFilter() {
        wrapped.clearColorFilter();
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public int getAlpha() {
        // Still reports the wrapped alpha, for example 153 for a pressed copy, even while setAlpha
        // calls are being dropped.
        return wrapped.getAlpha();
    }

    @Override
    public Callback getCallback() {
        // Returns the wrapped drawable's callback. invalidateSelf and the scheduling methods below
        // also act through the wrapped drawable, not through a callback set on the wrapper.
        return wrapped.getCallback();
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public ColorFilter getColorFilter() {
        return wrapped.getColorFilter();
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        // A drawable made from this constant state is a plain copy of the wrapped drawable,
        // without the wrapper or its alpha lock.
        return wrapped.getConstantState();
    }

    @Override
    public Drawable getCurrent() {
        // A container asking for the current drawable gets the wrapped drawable's answer, not the
        // wrapper.
        return wrapped.getCurrent();
    }

    @Override
    public Rect getDirtyBounds() {
        return wrapped.getDirtyBounds();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public void getOutline(Outline outline) {
        wrapped.getOutline(outline);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        wrapped.inflate(r, parser, attrs);
    }

    @Override
    public void invalidateSelf() {
        wrapped.invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return wrapped.isAutoMirrored();
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    @Override
    public Drawable mutate() {
        // Mutates the wrapped drawable and returns this wrapper, so the alpha lock is kept.
        wrapped = wrapped.mutate();
        return this;
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        wrapped.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        // While locked, the value is discarded rather than stored, so turning alphaEnabled back on
        // does not apply it later.
        if (alphaEnabled)   {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        wrapped.setAutoMirrored(mirrored);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Bounds are passed on without calling super, so only the wrapped drawable records them.
        wrapped.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Colour filters are never locked; only alpha is.
        wrapped.setColorFilter(cf);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        wrapped.setColorFilter(color, mode);
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        wrapped.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        wrapped.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        // Nothing is stored on the wrapper, and getState reads the state back from the wrapped
        // drawable.
        return wrapped.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        wrapped.setTint(tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        wrapped.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        wrapped.setTintMode(tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return wrapped.setVisible(visible, restart);
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        wrapped.unscheduleSelf(what);
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        wrapped.inflate(r, parser, attrs, theme);
    }
}
