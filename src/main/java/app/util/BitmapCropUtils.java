package app.util;

import android.graphics.Bitmap;

/**
 * Cutting a part out of a bitmap (kept within the bitmap's bounds).
 */
public class BitmapCropUtils {

    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height) {
        return BitmapUtils.cropBitmap(source, x, y, width, height);
    }
}
