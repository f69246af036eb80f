/*
 * Turns parsed XML style attributes into lists of component objects, one list per family: view
 * delegates, drawables, borders, overlays and text-view delegates. Each method asks a static check
 * on a component class whether the attributes call for it and, if so, appends a fresh instance. An
 * attribute set that matches nothing therefore yields an empty list rather than null. The order of
 * the checks fixes the list order, which matters once a list is given to a CompositeComponent,
 * where children are called and their drawables and sizes chained in that order.
 */
package app.rallanex.factory;

import android.content.res.TypedArray;
import android.view.View;

import app.rallanex.border.base.BorderComponent;
import app.rallanex.border.style.DashedBorder;
import app.rallanex.border.style.DottedBorder;
import app.rallanex.border.style.SolidBorder;
import app.rallanex.component.ViewComponent;
import app.ui.delegate.BackgroundAlphaDelegate;
import app.ui.delegate.CompoundDrawableDelegate;
import app.ui.delegate.CornerRadiusDelegate;
import app.ui.delegate.PressAlphaDelegate;
import app.ui.delegate.PressScaleDelegate;
import app.ui.delegate.RatioDelegate;
import app.ui.delegate.RippleDelegate;
import app.rallanex.drawable.base.DrawableComponent;
import app.rallanex.drawable.shape.GradientComponent;
import app.rallanex.drawable.shape.ShapeComponent;
import app.rallanex.overlay.ColorOverlay;
import app.rallanex.overlay.ImageOverlay;
import app.rallanex.overlay.base.OverlayComponent;
import app.textview.delegate.BaseTextViewDelegate;
import app.textview.delegate.CompoundDrawableSizeDelegate;
import app.textview.delegate.CustomFontDelegate;
import app.textview.delegate.LastLineNoBottomDelegate;
import app.textview.delegate.LeftDrawableCenterDelegate;
import app.textview.delegate.LineSpacingDelegate;
import app.textview.delegate.MarqueeFocusDelegate;
import app.textview.delegate.TextAlphaDelegate;

import java.util.ArrayList;
import java.util.List;

public class ComponentFactory {

    /**
     * Generic in the view type, so the caller's target type decides T and every delegate is
     * created with that same T; there is at most one entry per check below, in source order.
     */
    public static <T extends View> List<ViewComponent<T>> createComponents(TypedArray xmlStyleAttrs) {
        // A new list on each call, so callers can add to it without affecting lists built for
        // other views.
        List<ViewComponent<T>> componentList = new ArrayList<>();
        if (CompoundDrawableDelegate.hasCompoundDrawableAttr(xmlStyleAttrs)) {
            CompoundDrawableDelegate<T> child = new CompoundDrawableDelegate<>();
            componentList.add(child);
        }
        if (CornerRadiusDelegate.hasCornerAttrs(xmlStyleAttrs)) {
            CornerRadiusDelegate<T> child = new CornerRadiusDelegate<>();
            componentList.add(child);
        }
        if (BackgroundAlphaDelegate.hasAlphaAttr(xmlStyleAttrs)) {
            BackgroundAlphaDelegate<T> child = new BackgroundAlphaDelegate<>();
            componentList.add(child);
        }
        if (PressAlphaDelegate.hasAlphaAttrs(xmlStyleAttrs)) {
            PressAlphaDelegate<T> child = new PressAlphaDelegate<>();
            componentList.add(child);
        }
        if (PressScaleDelegate.hasPressScaleAttr(xmlStyleAttrs)) {
            PressScaleDelegate<T> child = new PressScaleDelegate<>();
            componentList.add(child);
        }
        if (RatioDelegate.hasRatioAttr(xmlStyleAttrs)) {
            RatioDelegate<T> child = new RatioDelegate<>();
            componentList.add(child);
        }
        // Added last, so when this list is chained by CompositeComponent.decorate, a
        // RippleDelegate receives the result of every earlier delegate.
        if (RippleDelegate.hasRippleAttr(xmlStyleAttrs)) {
            RippleDelegate<T> child = new RippleDelegate<>();
            componentList.add(child);
        }
        return componentList;
    }

    /**
     * Zero to two entries: a ShapeComponent first when its check passes, then a GradientComponent;
     * both are added when both checks pass.
     */
    public static List<DrawableComponent> createDrawables(TypedArray xmlStyleAttrs) {
        List<DrawableComponent> componentList = new ArrayList<>();
        if (ShapeComponent.hasShapeAttrs(xmlStyleAttrs)) {
            ShapeComponent component = new ShapeComponent();
            componentList.add(component);
        }
        if (GradientComponent.hasGradientAttrs(xmlStyleAttrs)) {
            GradientComponent component = new GradientComponent();
            componentList.add(component);
        }
        return componentList;
    }

    /**
     * Each border style is checked independently, so one attribute set can yield up to three
     * borders, in the order SolidBorder, DashedBorder, DottedBorder.
     */
    public static List<BorderComponent> createBorders(TypedArray xmlStyleAttrs) {
        List<BorderComponent> componentList = new ArrayList<>();
        if (SolidBorder.hasSolidBorderAttrs(xmlStyleAttrs)) {
            SolidBorder component = new SolidBorder();
            componentList.add(component);
        }
        if (DashedBorder.hasDashedBorderAttrs(xmlStyleAttrs)) {
            DashedBorder component = new DashedBorder();
            componentList.add(component);
        }
        if (DottedBorder.hasDottedBorderAttrs(xmlStyleAttrs)) {
            DottedBorder component = new DottedBorder();
            componentList.add(component);
        }
        return componentList;
    }

    /**
     * ColorOverlay comes before ImageOverlay when both apply; the list is empty if neither check
     * passes.
     */
    public static List<OverlayComponent> createOverlays(TypedArray xmlStyleAttrs) {
        List<OverlayComponent> componentList = new ArrayList<>();
        if (ColorOverlay.hasColorOverlayAttrs(xmlStyleAttrs)) {
            ColorOverlay component = new ColorOverlay();
            componentList.add(component);
        }
        if (ImageOverlay.hasImageOverlayAttrs(xmlStyleAttrs)) {
            ImageOverlay component = new ImageOverlay();
            componentList.add(component);
        }
        return componentList;
    }

    /**
     * Collects up to seven text-view delegates, each added only when its static check on the
     * attributes returns true, in source order; the local booleans only hold each check's result.
     */
    public static List<BaseTextViewDelegate> createBackgrounds(TypedArray xmlStyleAttrs) {
        List<BaseTextViewDelegate> componentList = new ArrayList<>();
        // Checked first, so a LeftDrawableCenterDelegate is always first in the list when present.
        boolean leftDraw = LeftDrawableCenterDelegate.readLeftDrawableCenter(xmlStyleAttrs);
        if (leftDraw) {
            componentList.add(new LeftDrawableCenterDelegate());
        }
        boolean custFont = CustomFontDelegate.hasCustomFont(xmlStyleAttrs);
        if (custFont) {
            componentList.add(new CustomFontDelegate());
        }
        boolean compoundDrawSize = CompoundDrawableSizeDelegate.hasCompoundDrawableSize(xmlStyleAttrs);
        if (compoundDrawSize) {
            componentList.add(new CompoundDrawableSizeDelegate());
        }
        boolean lineSpace = LineSpacingDelegate.hasLineSpacingAttrs(xmlStyleAttrs);
        if (lineSpace) {
            componentList.add(new LineSpacingDelegate());
        }
        boolean marquee = MarqueeFocusDelegate.readMarqueeFocused(xmlStyleAttrs);
        if (marquee) {
            componentList.add(new MarqueeFocusDelegate());
        }
        boolean lastLine = LastLineNoBottomDelegate.readLastLineNoBottom(xmlStyleAttrs);
        if (lastLine) {
            componentList.add(new LastLineNoBottomDelegate());
        }
        boolean textAlpha = TextAlphaDelegate.hasTextAlpha(xmlStyleAttrs);
        if (textAlpha) {
            componentList.add(new TextAlphaDelegate());
        }
        return componentList;
    }
}
