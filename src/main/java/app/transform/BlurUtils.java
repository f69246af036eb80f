package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs cover images for the player and drive-mode backgrounds, in software (the context is not
 * needed for that): app.base.common.util.BlurUtils' box blur, which returns a blurred copy.
 * Callers pass an already scaled-down copy, so the cost stays small.
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        return app.base.common.util.BlurUtils.blur(source, radius);
    }
}
