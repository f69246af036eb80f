/*
 * Draws a selection indicator, an overline, an underline and vertical dividers for the tab views
 * held as children. The constructor reads styled attributes once into final fields and into a
 * default color palette. While paging, the owning layout calls updatePosition, which stores the
 * current position and offset and invalidates. Drawing runs from onDraw or dispatchDraw into
 * drawIndicator, which gets colors from getColorProvider, moves the indicator between the current
 * and next tab using the MotionCurve, and then paints the lines and dividers. The color and curve
 * setters replace this shared state and invalidate.
 */
package ui.tab.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.android.priribex.widget.smart.PririBexSmartTabLayout;
import com.zaltatro.common.R;

/**
 * Tab indicator for {@link PririBexSmartTabLayout}. Provides indicator line, overline, underline
 * and divider.
 */
public class TabIndicatorView extends LinearLayout {

    /**
     * Cycles through fixed color arrays by position. Both arrays must hold at least one color
     * before a getter runs, because the lookup takes the position modulo the array length.
     */
    public static class ColorPalette implements PririBexSmartTabLayout.FeeDialogState {
        public int[] dividerColors;
        public int[] indicatorColors;

        public ColorPalette() {
        }

        public void setDividerColors(int... colors) {
            dividerColors = colors;
        }

        /**
         * Returns the indicator color for the given {@code position}.
         */
        @Override
        public final int getIndicatorColor(int position) {
            // Wraps past the end of the array: with three colors, position 4 reads index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        /**
         * Returns the divider color for the given {@code position}.
         */
        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        public void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }
    }

    /**
     * currentPosition is the tab the indicator starts from, and positionOffset is the fraction of
     * the way toward the next tab; only an offset above zero moves the indicator. settledPosition
     * changes only when the offset is exactly zero.
     */
    public int currentPosition, settledPosition;
    public float positionOffset;

    /**
     * When true, dispatchDraw paints the decorations after the tab views, so they sit on top of
     * the tabs; otherwise onDraw paints them first and the tabs cover them.
     */
    public final boolean drawDecorationAfterTab;
    public final boolean indicatorAlwaysInCenter;
    public final boolean indicatorWithoutPadding;
    /**
     * Chooses whether the overline and underline are painted before the indicator, so the
     * indicator covers them, or after it.
     */
    public final boolean indicatorInFront;
    public final int indicatorThickness;
    /**
     * -1 stretches the indicator across the tab, 0 hides it, and any other value centers a rect
     * that many pixels wide between the tab's edges.
     */
    public final int indicatorWidth;
    public final float indicatorCornerRadius;
    /**
     * 1 places the indicator at the top, 2 at the vertical center, and any other value at the
     * bottom.
     */
    public final int indicatorGravity;
    public final Paint indicatorPaint;

    public final int overlineThickness;
    public final int overlineColor;

    public final int underlineThickness;
    public final int underlineColor;

    public final float dividerFraction;
    public final int dividerThickness;
    public final Paint dividerPaint;

    public final Paint decorationPaint;

    /**
     * When null, getColorProvider falls back to defaultColorPalette.
     */
    public PririBexSmartTabLayout.FeeDialogState colorProvider;
    public MotionCurve interpolation;
    public final ColorPalette defaultColorPalette;
    /**
     * Reused for every indicator draw, so drawing creates no new rect.
     */
    public final RectF indicatorRect = new RectF();

    public TabIndicatorView(Context context, AttributeSet attrs) {
        // The attribute set is not passed to the superclass; it is read only through
        // obtainStyledAttributes below.
        super(context);
        // View groups such as LinearLayout skip onDraw unless this flag is cleared, so without it
        // the path that draws before the tabs would never paint.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        // Default colors derive from the theme's foreground color
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, value, true);
        int foreground = value.data;

        // Pixel defaults scale with screen density: at density 2.0 they give 16, 4 and 2 pixels.
        final int DEFAULT_INDICATOR_THICKNESS_DIPS = (int) (8 * density);
        final int DEFAULT_UNDERLINE_THICKNESS_DIPS = (int) (2 * density);
        final int DEFAULT_DIVIDER_THICKNESS_DIPS = (int) (1 * density);

        // Takes the theme foreground and replaces its alpha, so the default lines follow the
        // theme's color at a fixed transparency.
        final int DEFAULT_OVERLINE_COLOR = withAlpha(foreground, (byte) 0x26);
        final int DEFAULT_UNDERLINE_COLOR = withAlpha(foreground, (byte) 0x26);
        final int DEFAULT_DIVIDER_COLOR = withAlpha(foreground, (byte) 0x20);

        // Retrieve styles attributes
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.stl_SmartTabLayout);

        boolean indicatorAlwaysInCenter = a.getBoolean(
                R.styleable.stl_SmartTabLayout_stl_indicatorAlwaysInCenter, false);
        boolean indicatorWithoutPadding = a.getBoolean(
                R.styleable.stl_SmartTabLayout_stl_indicatorWithoutPadding, false);
        boolean indicatorInFront = a.getBoolean(
                R.styleable.stl_SmartTabLayout_stl_indicatorInFront, false);
        int interpolation = a.getInt(
                R.styleable.stl_SmartTabLayout_stl_indicatorInterpolation, 0);
        int indicatorGravity = a.getInt(
                R.styleable.stl_SmartTabLayout_stl_indicatorGravity, 0);
        int indicatorColor = a.getColor(R.styleable.stl_SmartTabLayout_stl_indicatorColor, 0xFF33B5E5);
        // -1 means no array resource was given, so a one-color array built from indicatorColor is
        // used below.
        int indicatorColors = a.getResourceId(R.styleable.stl_SmartTabLayout_stl_indicatorColors, -1);
        int indicatorThickness = a.getDimensionPixelSize(
                R.styleable.stl_SmartTabLayout_stl_indicatorThickness,
                DEFAULT_INDICATOR_THICKNESS_DIPS);
        // getLayoutDimension accepts either a dimension or a layout keyword; the default -1 is
        // treated by drawIndicatorRect as full tab width.
        int indicatorWidth = a.getLayoutDimension(
                R.styleable.stl_SmartTabLayout_stl_indicatorWidth, -1);
        float indicatorCornerRadius = a.getDimension(
                R.styleable.stl_SmartTabLayout_stl_indicatorCornerRadius, 0f);

        final int overlineColor = a.getColor(
                R.styleable.stl_SmartTabLayout_stl_overlineColor, DEFAULT_OVERLINE_COLOR);

        // Defaults to zero, so no overline is drawn unless a thickness is styled.
        final int overlineThickness = a.getDimensionPixelSize(
                R.styleable.stl_SmartTabLayout_stl_overlineThickness,
                (int) (0 * density));

        final int underlineColor = a.getColor(
                R.styleable.stl_SmartTabLayout_stl_underlineColor, DEFAULT_UNDERLINE_COLOR);
        final int underlineThickness = a.getDimensionPixelSize(
                R.styleable.stl_SmartTabLayout_stl_underlineThickness,
                DEFAULT_UNDERLINE_THICKNESS_DIPS);

        int dividerColor = a.getColor(R.styleable.stl_SmartTabLayout_stl_dividerColor,
                DEFAULT_DIVIDER_COLOR);
        int dividerColors = a.getResourceId(R.styleable.stl_SmartTabLayout_stl_dividerColors, -1);
        int dividerThickness = a.getDimensionPixelSize(
                R.styleable.stl_SmartTabLayout_stl_dividerThickness,
                DEFAULT_DIVIDER_THICKNESS_DIPS);

        boolean drawDecorationAfterTab = a.getBoolean(
                R.styleable.stl_SmartTabLayout_stl_drawDecorationAfterTab, false);

        // Every attribute was copied into a local first, because the TypedArray must not be read
        // after recycle returns it.
        a.recycle();

        // The resource arrays are read from resources only after the TypedArray is released.
        int[] indicatorColorArr = indicatorColors == -1 ? new int[]{indicatorColor} :
                getResources().getIntArray(indicatorColors);
        int[] dividerColorArr = dividerColors == -1 ? new int[]{dividerColor} :
                getResources().getIntArray(dividerColors);

        defaultColorPalette = new ColorPalette();
        defaultColorPalette.setIndicatorColors(indicatorColorArr);
        defaultColorPalette.setDividerColors(dividerColorArr);

        this.overlineThickness = overlineThickness;
        this.overlineColor = overlineColor;
        this.underlineThickness = underlineThickness;
        this.underlineColor = underlineColor;
        decorationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.indicatorAlwaysInCenter = indicatorAlwaysInCenter;
        this.indicatorWithoutPadding = indicatorWithoutPadding;
        this.indicatorInFront = indicatorInFront;
        this.indicatorThickness = indicatorThickness;
        this.indicatorWidth = indicatorWidth;
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.indicatorCornerRadius = indicatorCornerRadius;
        this.indicatorGravity = indicatorGravity;

        // Dividers span the middle half of the view's height.
        this.dividerFraction = 0.5f;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width is set once here; drawDividers changes only the color.
        dividerPaint.setStrokeWidth(dividerThickness);
        this.dividerThickness = dividerThickness;
        this.drawDecorationAfterTab = drawDecorationAfterTab;
        // fromId throws IllegalArgumentException for any id other than 0 or 1, so a bad
        // interpolation attribute fails construction.
        this.interpolation = MotionCurve.fromId(interpolation);
    }

    public static int withAlpha(int color, byte alpha) {
        // Keeps the red, green and blue channels of color and substitutes the given alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Sets the indicator colors for all tabs and clears any custom color provider.
     */
    public void setIndicatorColors(int... colors) {
        // The provider has to be cleared for the new palette colors to show, because
        // getColorProvider prefers a custom provider.
        colorProvider = null;
        defaultColorPalette.setIndicatorColors(colors);
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first here, so a decoration drawn after this call lands on top of the
        // tabs.
        super.dispatchDraw(canvas);
        if (drawDecorationAfterTab) {
            drawIndicator(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs before the children draw, so the tabs paint over the decorations.
        if (!drawDecorationAfterTab) {
            drawIndicator(canvas);
        }
    }

    /**
     * Mixes each channel linearly, with ratio weighting color1; the result is always opaque
     * because Color.rgb sets full alpha. Example: ratio 0.25 with red 200 in color1 and 100 in
     * color2 gives 50 + 75 = 125.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Returns true if this indicator is always drawn in the center of the currently selected tab.
     */
    public boolean isIndicatorAlwaysInCenter() {
        return indicatorAlwaysInCenter;
    }

    public final void drawDividers(Canvas canvas, int height, int childCount) {
        if (dividerThickness <= 0) {
            return;
        }
        // The fraction is clamped to [0, 1]. At height 48 and fraction 0.5 this gives 24 pixels,
        // with top 12 and bottom 36, so the line is centered.
        int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerFraction), 1f) * height);
        PririBexSmartTabLayout.FeeDialogState dividerColors = getColorProvider();
        int dividerTop = (height - dividerHeightPx) / 2;
        int dividerBottom = dividerTop + dividerHeightPx;
        boolean rtlMode = ViewUtils.isRtl(this);
        // No divider after the last tab
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            int start = ViewUtils.getLeft(child);
            int width = ViewUtils.getWidth(child);
            // Each line sits at the child's trailing edge: its left coordinate plus its width, or
            // minus its width in right-to-left layouts.
            if (rtlMode) {
                start -= width;
            } else {
                start += width;
            }
            // Divider i takes its color from the provider, so colors repeat with the palette
            // length.
            dividerPaint.setColor(dividerColors.getDividerColor(i));
            canvas.drawLine(start, dividerTop, start, dividerBottom, dividerPaint);
        }
    }

    /**
     * Set the {@link MotionCurve} for an indicator position interpolation.
     */
    public void setInterpolation(MotionCurve interpolation) {
        this.interpolation = interpolation;
        invalidate();
    }

    /**
     * Sets the tab color provider which should scroll with this indicator.
     */
    public void setColorProvider(PririBexSmartTabLayout.FeeDialogState colors) {
        colorProvider = colors;
        invalidate();
    }

    /**
     * Sets the divider colors for all tabs and clears any custom color provider.
     */
    public void setDividerColors(int... colors) {
        colorProvider = null;
        defaultColorPalette.setDividerColors(colors);
        invalidate();
    }

    public void updatePosition(int position, float positionOffset) {
        currentPosition = position;
        this.positionOffset = positionOffset;
        // settledPosition records the last position reached with zero offset and stays unchanged
        // mid-scroll.
        if (positionOffset == 0f && settledPosition != position) {
            settledPosition = position;
        }
        invalidate();
    }

    /**
     * Returns the custom color provider if one is set, otherwise the default palette.
     */
    public PririBexSmartTabLayout.FeeDialogState getColorProvider() {
        return colorProvider != null ? colorProvider : defaultColorPalette;
    }

    public final void drawIndicator(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();
        final int tabCount = getChildCount();

        PririBexSmartTabLayout.FeeDialogState colors = getColorProvider();
        boolean rtlMode = ViewUtils.isRtl(this);

        // Front mode paints the overline and underline before the indicator so the indicator
        // covers them; otherwise they are painted after it, further down.
        if (indicatorInFront) {
            drawOverline(canvas, 0, width);
            drawUnderline(canvas, 0, width, height);
        }

        // Draw the indicator; this should be place before drawing tab divider.
        if (tabCount > 0) {
            // currentPosition must be a valid child index here, or getChildAt returns null.
            View currentTab = getChildAt(currentPosition);
            int indicatorStart = ViewUtils.getIndicatorStart(currentTab, indicatorWithoutPadding);
            int indicatorEnd = ViewUtils.getIndicatorEnd(currentTab, indicatorWithoutPadding);

            // The edges are swapped so that the right-to-left branch below pairs indicatorStart
            // with the next tab's end.
            if (rtlMode) {
                int newEnd = indicatorStart;
                indicatorStart = indicatorEnd;
                indicatorEnd = newEnd;
            }

            int selectedIndicatorColor = colors.getIndicatorColor(currentPosition);
            float thick = indicatorThickness;

            // The indicator moves only while the offset is above zero and a next tab exists. On
            // the last tab or at zero offset it sits on the current tab at full thickness.
            if (positionOffset > 0f && currentPosition < getChildCount() - 1) {
                int nextColor = colors.getIndicatorColor(currentPosition + 1);
                // The blend weights the next tab's color by the offset, so at offset 0.25 the
                // color is a quarter of the way toward the next tab's.
                if (selectedIndicatorColor != nextColor) {
                    selectedIndicatorColor = blendColors(nextColor, selectedIndicatorColor,
                            positionOffset);
                }

                // Draw the selection partway between the tabs
                float inRatio = interpolation.interpolateIn(positionOffset);
                // In left-to-right mode, interpolateIn moves the start edge and interpolateOut
                // moves the end edge; the right-to-left branch pairs them the other way.
                float outRatio = interpolation.interpolateOut(positionOffset);
                float cLen = interpolation.scale(positionOffset);
                View nextTab = getChildAt(currentPosition + 1);
                int nextIndicatorStart = ViewUtils.getIndicatorStart(nextTab, indicatorWithoutPadding);
                int nextIndicatorEnd = ViewUtils.getIndicatorEnd(nextTab, indicatorWithoutPadding);

                if (rtlMode) {
                    indicatorStart = (int) (outRatio * nextIndicatorEnd +
                            (1f - outRatio) * indicatorStart);
                    indicatorEnd = (int) (inRatio * nextIndicatorStart +
                            (1f - inRatio) * indicatorEnd);
                } else {
                    // Example, left to right, with the current tab spanning 0–100, the next
                    // 100–200, and offset 0.5: the linear curve gives 50–150. The default curve
                    // gives in 0.015625 and out 0.984375, so start is 1 and end is 198, and the
                    // indicator stretches across both tabs.
                    indicatorStart = (int) (inRatio * nextIndicatorStart +
                            (1f - inRatio) * indicatorStart);
                    indicatorEnd = (int) (outRatio * nextIndicatorEnd +
                            (1f - outRatio) * indicatorEnd);
                }

                // The curve's scale thins the indicator mid-move. With the default curve at offset
                // 0.5 it is about 0.51, so an 8-pixel indicator becomes about 4 pixels.
                thick *= cLen;
            }

            drawIndicatorRect(canvas, indicatorStart, indicatorEnd, height, thick,
                    selectedIndicatorColor);
        }

        // Non-front mode paints the lines over the indicator.
        if (!indicatorInFront) {
            drawOverline(canvas, 0, width);
            drawUnderline(canvas, 0, getWidth(), height);
        }

        // Dividers are always painted last, over the indicator and the lines.
        drawDividers(canvas, height, tabCount);
    }

    public final void drawIndicatorRect(Canvas canvas, int left, int right, int height,
                                        float thickness, int color) {
        // The configured thickness or width decides visibility here, even though the thickness
        // passed in may be scaled.
        if (indicatorThickness > 0 && indicatorWidth != 0) {

            float cy;
            // The center uses the configured thickness, not the scaled one, so a thinned indicator
            // shrinks toward the same center. Example: bottom gravity, height 48 and thickness 8
            // give cy 44 and a rect from 40 to 48.
            switch (indicatorGravity) {
                case 1: // top
                    cy = indicatorThickness / 2f;
                    break;
                case 2: // center
                    cy = height / 2f;
                    break;
                default: // bottom
                    cy = height - indicatorThickness / 2f;
                    break;
            }

            float h = thickness / 2f;
            float top = cy - h;
            float bottom = cy + h;

            indicatorPaint.setColor(color);

            if (indicatorWidth == -1) {
                indicatorRect.set(left, top, right, bottom);
            } else {
                // Centers a fixed width inside the span: a 100-pixel span with width 40 gives
                // offset 30, so the rect runs from left + 30 to right − 30.
                float offset = (Math.abs(right - left) - indicatorWidth) / 2f;
                indicatorRect.set(left + offset, top, right - offset, bottom);
            }

            // A positive radius draws rounded corners; zero or a negative value draws a plain
            // rect.
            if (indicatorCornerRadius > 0) {
                canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius,
                        indicatorPaint);
            } else {
                canvas.drawRect(indicatorRect, indicatorPaint);
            }
        }
    }

    public final void drawOverline(Canvas canvas, int start, int end) {
        // A thickness of zero or less skips the overline; zero is the default.
        if (overlineThickness <= 0) {
            return;
        }

        // decorationPaint is shared with the underline, so its color is reset before each draw.
        decorationPaint.setColor(overlineColor);

        // Thick colored overline at the top of the view.
        canvas.drawRect(start, 0, end, overlineThickness, decorationPaint);
    }

    public final void drawUnderline(Canvas canvas, int start, int end, int height) {
        // Skipped when the thickness is zero or less.
        if (underlineThickness <= 0) {
            return;
        }
        decorationPaint.setColor(underlineColor);

        // Thick colored underline at the bottom of the view.
        canvas.drawRect(start, height - underlineThickness, end, height, decorationPaint);
    }

}
