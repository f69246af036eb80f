/*
 * Forms the menu layer under the sliding view. It sizes its one or two menu children to its width
 * minus widthOffset and places them by mode: 0 puts the menu on the left, 1 on the right, and 2
 * one on each side. It shows or hides them as scrollBehindTo reports the sliding view's scroll.
 * The sliding view calls drawShadow and drawFade from its own dispatchDraw, so those paint on its
 * canvas. This view's dispatchDraw applies the optional canvas transformer only once
 * setCustomViewAbove has supplied the view whose scroll sets how far open it is.
 */
package com.zaltatro.dj.playbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layer behind {@link PlayingBarCustomViewRight} in {@link PlayingBarMenu}: it holds the menu
 * (and a secondary menu for the right side), is uncovered as the above view slides, and draws
 * the shadow, the fade and the selector arrow along the above view's edge.
 */
public class PlayingBarCustomViewLeft extends ViewGroup {

    /**
     * Primary menu. It is placed at the left edge, or at the right edge in mode 1, and is shown
     * for negative scrolls and, in mode 1, for positive ones.
     */
    public View content;
    public View secondaryContent;
    public PlayingBarCustomViewRight viewAbove;
    public PlayingBarMenu.CanvasTransformer transformer;
    /**
     * Layout, visibility, shadow, fade and selector all branch on this value (0, 1 or 2).
     */
    public int mode = 0;
    /**
     * Pixels of this view's width that the menus leave uncovered; measure, layout and
     * getBehindWidth all subtract it.
     */
    public int widthOffset;
    public int touchMode = 0;
    /**
     * Width in pixels of the edge band where a closed bar may start a slide in margin touch mode;
     * the sliding view reads it in canStartDrag.
     */
    public int marginThreshold;
    public Drawable shadowDrawable;
    public Drawable secondaryShadowDrawable;
    public int shadowWidth;
    public boolean fadeEnabled;
    /**
     * Alpha fraction, from 0 to 1, of the black fade while the menu is fully covered.
     */
    public float fadeDegree;
    public final Paint fadePaint = new Paint();
    public boolean selectorEnabled = true;
    public Bitmap selectorDrawable;
    public View selectedView;

    public PlayingBarCustomViewLeft(Context context) {
        super(context);
        // 48 dp in pixels; at density 2.0 this is 96.
        marginThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setCustomViewAbove(PlayingBarCustomViewRight above) {
        viewAbove = above;
    }

    public void setCanvasTransformer(PlayingBarMenu.CanvasTransformer t) {
        transformer = t;
    }

    public void setWidthOffset(int offset) {
        widthOffset = offset;
        // onMeasure and onLayout both read widthOffset, so a new offset needs a fresh layout pass.
        requestLayout();
    }

    /** The width the menu shows: this view's width less the offset the content stays in sight. */
    public int getBehindWidth() {
        // Width 400 and offset 100 give 300; an offset larger than the width gives 0 rather than a
        // negative width.
        return Math.max(0, getWidth() - widthOffset);
    }

    public void setContent(View view) {
        // The old view is removed so the layer never holds two primary menus; setSecondaryContent
        // does the same.
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
    }

    public View getContent() {
        return content;
    }

    public void setSecondaryContent(View view) {
        if (secondaryContent != null) {
            removeView(secondaryContent);
        }
        secondaryContent = view;
        addView(secondaryContent);
    }

    public View getSecondaryContent() {
        return secondaryContent;
    }

    public void setMode(int mode) {
        // Modes 0 and 1 use only the primary menu, so the secondary one is hidden at once. Mode 2
        // leaves visibility to the next scrollBehindTo call.
        if (mode == 0 || mode == 1) {
            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }
            if (secondaryContent != null) {
                secondaryContent.setVisibility(View.INVISIBLE);
            }
        }
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public void setMarginThreshold(int threshold) {
        marginThreshold = threshold;
    }

    public int getMarginThreshold() {
        return marginThreshold;
    }

    public void setShadowDrawable(Drawable shadow) {
        shadowDrawable = shadow;
        invalidate();
    }

    public void setSecondaryShadowDrawable(Drawable shadow) {
        secondaryShadowDrawable = shadow;
        invalidate();
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        // Both ends are allowed; a value outside them throws and leaves the old degree in place.
        if (degree > 1.0f || degree < 0.0f) {
            throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        }
        fadeDegree = degree;
    }

    public void setSelectorEnabled(boolean enabled) {
        selectorEnabled = enabled;
    }

    public void setSelectorBitmap(Bitmap bitmap) {
        selectorDrawable = bitmap;
        invalidate();
    }

    public void setSelectedView(View view) {
        selectedView = view;
        invalidate();
    }

    /**
     * Follows the above view's scroll: a negative x uncovers the left menu, a positive one the
     * secondary menu; the menu that is not uncovered is hidden.
     */
    public void scrollBehindTo(int x, int y) {
        int visibility = View.VISIBLE;
        // At scroll 0 the bar is closed, so the whole layer is hidden, not only its children.
        if (x == 0) {
            visibility = View.INVISIBLE;
        }
        if (content != null) {
            // In mode 2 a scroll of 50 hides the primary menu and shows the secondary one; a
            // scroll of -50 does the reverse.
            content.setVisibility(x < 0 || (mode == 1 && x > 0) ? View.VISIBLE : View.INVISIBLE);
        }
        if (secondaryContent != null) {
            secondaryContent.setVisibility(mode == 2 && x > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        setVisibility(visibility);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize takes the spec's size for EXACTLY and AT_MOST specs
        // and 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // A positive child size makes getChildMeasureSpec return an EXACTLY spec, so both menus
        // get exactly width minus widthOffset by the full height.
        int contentWidth = getChildMeasureSpec(widthMeasureSpec, 0, Math.max(0, width - widthOffset));
        int contentHeight = getChildMeasureSpec(heightMeasureSpec, 0, height);
        if (content != null) {
            content.measure(contentWidth, contentHeight);
        }
        if (secondaryContent != null) {
            secondaryContent.measure(contentWidth, contentHeight);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Width 400 and offset 100 give a 300 pixel menu; in mode 1 the primary menu then spans
        // 100 to 400.
        int menuWidth = Math.max(0, width - widthOffset);
        if (content != null) {
            // The left menu sits at the left edge, a right-only menu at the right edge.
            int left = mode == 1 ? width - menuWidth : 0;
            content.layout(left, 0, left + menuWidth, height);
        }
        if (secondaryContent != null) {
            secondaryContent.layout(width - menuWidth, 0, width, height);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (transformer != null && viewAbove != null) {
            canvas.save();
            // The open fraction is the absolute scroll divided by the menu width, with the width
            // floored at 1 so it never divides by zero; a scroll of -150 over 300 gives 0.5. save
            // and restore confine the transform to this draw of the children.
            float percentOpen = Math.abs((float) viewAbove.getScrollX()) / Math.max(1, getBehindWidth());
            transformer.transformCanvas(canvas, percentOpen);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /** Draws the shadow along the content's edges, in the above view's coordinates. */
    public void drawShadow(View content, Canvas canvas) {
        if (shadowWidth <= 0) {
            return;
        }
        int left = content.getLeft();
        // The left shadow sits just outside the content's left edge, where the left menu shows
        // through, and is skipped for a right-only menu.
        if (shadowDrawable != null && mode != 1) {
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
        // In mode 1 the primary shadow drawable moves to the right edge. In mode 2 the right edge
        // uses the secondary drawable, and mode 0 draws nothing there.
        Drawable right = mode == 1 ? shadowDrawable : secondaryShadowDrawable;
        if (right != null && mode != 0) {
            int edge = content.getRight();
            right.setBounds(edge, 0, edge + shadowWidth, getHeight());
            right.draw(canvas);
        }
    }

    /** Darkens the uncovered menu by the fade degree, less as it opens. */
    public void drawFade(View content, Canvas canvas, float openPercent) {
        if (!fadeEnabled) {
            return;
        }
        // Alpha falls as the menu opens. With a degree of 0.5 it is 127 when closed, 63 at half
        // open and 0 when fully open.
        int alpha = (int) (fadeDegree * 255 * Math.abs(1 - openPercent));
        fadePaint.setColor(Color.argb(alpha, 0, 0, 0));
        int behindWidth = getBehindWidth();
        int left = content.getLeft();
        // Covers one menu width beside the content's left edge, the area where the left menu
        // shows.
        if (mode != 1) {
            canvas.drawRect(left - behindWidth, 0, left, getHeight(), fadePaint);
        }
        if (mode != 0) {
            int right = content.getRight();
            canvas.drawRect(right, 0, right + behindWidth, getHeight(), fadePaint);
        }
        // The selector is drawn after the fade, so the fade does not darken it.
        drawSelector(content, canvas);
    }

    /** Draws the selector bitmap at the content's left edge, level with the selected view. */
    public void drawSelector(View content, Canvas canvas) {
        // Mode 1 has no menu at the left edge, so it draws no selector.
        if (!selectorEnabled || selectorDrawable == null || selectedView == null || mode == 1) {
            return;
        }
        Rect rect = new Rect();
        selectedView.getDrawingRect(rect);
        // Converts the selected view's rect into this view's coordinates; the selected view must
        // be a descendant of this view, or this call throws.
        offsetDescendantRectToMyCoords(selectedView, rect);
        // Centres the bitmap on the selected view: a centre of 200 and a bitmap 40 pixels high put
        // its top at 180.
        int top = rect.centerY() - selectorDrawable.getHeight() / 2;
        // The bitmap's right edge meets the content's left edge.
        canvas.drawBitmap(selectorDrawable, content.getLeft() - selectorDrawable.getWidth(), top, null);
    }
}
