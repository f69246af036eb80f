package core.lyric.view.host.text.util;

import android.graphics.Paint;

/**
 * Text measuring helpers of the lyric views.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Height of one row of text drawn with the paint: from the ascent to the descent, rounded up.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Width of the text drawn with the paint; 0 for null.
     */
    public static float getTextWidth(Paint paint, String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        return paint.measureText(text);
    }
}
