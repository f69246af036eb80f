/*
 * Scales a bitmap to a target size by building a scale matrix and passing the full source
 * rectangle to cropBitmap, which wraps Bitmap.createBitmap with filtering turned on.
 */
package app.msg.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {
    /**
     * 按比例缩放Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        // Scale factors are target over source, e.g. 200x100 to 100x100 gives x 0.5 and y 1.0.
        m.postScale((float) newWidth / width, (float) newHeight / height);
        return cropBitmap(bitmap, 0, 0, width, height, m);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h, Matrix m) {
        Bitmap bitmapClip = null;
        // A null or recycled source yields null; on OutOfMemoryError it requests a GC and tries
        // once more, and any further failure also yields null.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmapClip = Bitmap.createBitmap(bitmap, x, y, w, h, m, true);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bitmapClip = Bitmap.createBitmap(bitmap, x, y, w, h, m, true);
                } catch (OutOfMemoryError e2) {

                }
            } catch (Exception e) {

            }
        }
        return bitmapClip;
    }
}
