/*
 * Draws one line of horizontally centered text over an optional rounded background, using one
 * shared Paint. setTextSize and setBounds derive text height and baseline from font metrics in one
 * of two modes, read from centerVertically at each call. Intrinsic size is either fixed or, with
 * autoSize, measured from the text once.
 */
package app.ui.badge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class TextDrawable extends Drawable {
    /**
     * -1 means unset; with autoSize, the getters fill these in on their first call.
     */
    public int intrinsicWidth = -1, intrinsicHeight = -1;
    public int horizontalPadding, verticalPadding;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public RectF textRect = new RectF();
    // text to display
    public String text;
    public int textColor;
    public int roundness;
    public int backgroundColor;
    public Paint.Style paintStyle = Paint.Style.FILL;
    public float textHeight, textBaseline;

    public boolean autoSize;
    public boolean drawBackground = true;

    // vertical offset added to the text baseline
    public int baselineOffset = 0;

    // center text vertically
    public boolean centerVertically = false;

    public TextDrawable() {
        // Center alignment makes drawText treat its x as the text's midpoint, which draw sets to
        // the rect's center.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRoundness(int roundness) {
        this.roundness = roundness;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setStrokeWidth(int width) {
        textPaint.setStrokeWidth(width);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public RectF getTextRect() {
        return textRect;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawBackground) {
            // The paint is shared, so style and color are set before each use.
            textPaint.setStyle(paintStyle);
            textPaint.setColor(backgroundColor);
            canvas.drawRoundRect(textRect, roundness, roundness, textPaint);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        canvas.drawText(text, textRect.centerX(), textBaseline + baselineOffset, textPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);

        // Default mode: baseline = (textHeight + bounds height) / 2 - bottom. For example,
        // textHeight 12, bottom 3 and height 13 give 9.5. With empty bounds the result holds only
        // until setBounds.
        if (!centerVertically) {
            textPaint.getFontMetrics(fontMetrics);
            textHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
            textBaseline = (textHeight + getBounds().height()) / 2f - fontMetrics.bottom;
        }
        else {
            textPaint.getFontMetrics(fontMetrics);
            // ascent is negative, so this sum is too: ascent -10 and descent 3 give -7, and with
            // height 13 the baseline is (13 + 7) / 2 = 10.
            textHeight = fontMetrics.ascent + fontMetrics.descent;
            textBaseline = (getBounds().height() - textHeight) / 2f;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        if (autoSize && intrinsicHeight == -1) {
            // Computed once. After the first call, later text size or padding changes do not alter
            // it.
            intrinsicHeight = (int) textHeight + verticalPadding;
        }
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        if (autoSize && intrinsicWidth == -1) {
            // Measured from the text current at the first call; later setText calls leave the
            // width unchanged.
            intrinsicWidth = (int) textPaint.measureText(text) + horizontalPadding;
        }

        return intrinsicWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Half the stroke width insets the rect sideways because a stroke straddles its edge. A
        // stroke of 1 over 0..W gives 0.5..W-0.5.
        float p = textPaint.getStrokeWidth() / 2f;
        textRect.set(left + p, top, right - p, bottom);
        // Uses the metrics and textHeight from the last setTextSize; in centered mode both are
        // recomputed right after.
        textBaseline = (textHeight + getBounds().height()) / 2f - fontMetrics.bottom;
        if (centerVertically) {
            textPaint.getFontMetrics(fontMetrics);
            textHeight = fontMetrics.ascent + fontMetrics.descent;
            textBaseline = (getBounds().height() - textHeight) / 2f;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    public void setText(String text) {
        this.text = text;
    }

    public Paint getPaint() {
        return textPaint;
    }

    public void setPaintStyle(Paint.Style style) {
        paintStyle = style;
    }
}
