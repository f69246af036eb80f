/*
 * Fixed-size 23 by 13 dp badge: 9 sp translucent black text and a 1 px translucent black outline
 * over a mostly opaque white rounded fill.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Paint;

import app.util.SystemUtils;

public class BadgeDrawable extends RoundRectDrawable {
    public BadgeDrawable(Context context) {
        intrinsicWidth = SystemUtils.dpToPxWithContext(context, 23);
        intrinsicHeight = SystemUtils.dpToPxWithContext(context, 13);
        setText("");
        setTextSize(SystemUtils.spToPx(context, 9));
        setTextColor(0x99000000);
        setRoundness(SystemUtils.dpToPxWithContext(context, 2));
        setBackgroundColor(0x99000000);
        setPaintStyle(Paint.Style.STROKE);
        setStrokeWidth(1);
        setFillColor(0xccffffff);
        setCornerRadius(SystemUtils.dpToPxWithContext(context, 2));
        // Runs last so the baseline is recomputed with the final height; setTextSize ran while the
        // bounds were still empty.
        setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    }
}
