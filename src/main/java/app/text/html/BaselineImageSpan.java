/*
 * Image span that draws its drawable at a fixed offset below the line's top instead of on the text
 * baseline; the offset is set through setBaselineOffset or the public field.
 */
package app.text.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class BaselineImageSpan extends ImageSpan {

    /**
     * Pixels added to the line top; negative values move the image up.
     */
    public int baselineOffset;

    public BaselineImageSpan(Drawable d) {
        super(d);
    }

    public BaselineImageSpan(Context context, Bitmap bmp) {
        super(context, bmp);
    }

    public BaselineImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public BaselineImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public void setBaselineOffset(int baselineOffset) {
        this.baselineOffset = baselineOffset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // The y baseline and paint are not used. The drawable's bounds are shifted to x and top +
        // baselineOffset, so with top 10 and offset 4, a drawable whose bounds start at 0 is drawn
        // from 14.
        Drawable b = getDrawable();
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, top + baselineOffset);
        b.draw(canvas);
        canvas.restore();
    }
}
