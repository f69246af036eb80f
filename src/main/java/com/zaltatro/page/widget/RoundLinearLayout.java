/*
 * LinearLayout that clips itself and its children to a rounded rectangle with a fixed 7 dp corner
 * radius. initPaints sets the radius and both paints during construction, and onLayout sizes the
 * rectangle to the view's bounds. draw paints a white rounded mask into one offscreen layer, then
 * draws the normal content into a second layer that is blended onto the mask with SRC_IN, so only
 * pixels inside the rounded shape remain.
 */
package com.zaltatro.page.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public int cornerRadius;
    public final Paint layerPaint = new Paint();
    public final Paint maskPaint = new Paint();

    public final RectF roundRect = new RectF();

    public RoundLinearLayout(Context context) {
        super(context);
        initPaints();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Uses the display density; at density 3.0, 7 dp gives 21 px, which initPaints then truncates
     * to an int. Returns 0 when there are no metrics.
     */
    public float dpToPx(Context context, int dp) {
        float px = 0;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics != null) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        }
        return px;
    }

    @Override
    public void draw(Canvas canvas) {
        // Recorded so that a failure partway through drawing can pop every layer pushed here and
        // leave the canvas save stack balanced for the parent.
        final int saveCount = canvas.getSaveCount();
        try {
            if (cornerRadius > 0) {
                // This outer layer takes the mask; the inner layer, saved with layerPaint, is
                // blended onto it with SRC_IN when it is restored.
                canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
                // Draw Mask.
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, maskPaint);

                canvas.saveLayer(roundRect, layerPaint, Canvas.ALL_SAVE_FLAG);
                // Draw from superclass.
                super.draw(canvas);
                // Restore results.
                canvas.restore();
                // The two restores match the two saveLayer calls: the first blends the content
                // onto the mask, and the second merges the result into the canvas.
                canvas.restore();
            } else {
                super.draw(canvas);
            }
        } catch (Exception e) {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int width = getWidth();
        final int height = getHeight();
        // Kept in view-local coordinates starting at 0,0 and reset on every layout, so the clip
        // follows any change in size.
        roundRect.set(0, 0, width, height);
    }

    public final void initPaints() {
        // The radius is stored in whole pixels; if it is 0, for example when no metrics exist,
        // draw skips the masking entirely.
        cornerRadius = (int) dpToPx(getContext(), 7);

        layerPaint.setAntiAlias(true);
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);
        // Opaque white is used so that SRC_IN keeps every content pixel that falls inside the
        // rounded shape.
        maskPaint.setColor(0xFFFFFFFF);
    }
}
