/*
 * Scales bitmaps by building a Matrix and copying through Bitmap.createBitmap. It returns null
 * rather than throwing when the source is missing or recycled, or when the copy fails.
 */
package app.rallanex.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * 按照给出的宽与高缩放图片
     */
    public static Bitmap scale(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        int sourceW = source.getWidth();
        int sourceH = source.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the aspect ratio is not kept: a 200x100 source scaled to
        // 50x50 uses factors 0.25 and 0.5.
        matrix.postScale((float) width / sourceW, (float) height / sourceH);
        return transform(source,0,0,sourceW,sourceH,matrix);
    }

    public static Bitmap transform(Bitmap bitmap, int xi, int yi, int width, int height, Matrix matrix) {
        Bitmap b = null;
        if (null != bitmap && !bitmap.isRecycled()){
            try {
                //add try here for avoiding "has been recycled bitmap crash"
                b = Bitmap.createBitmap(bitmap, xi, yi, width, height, matrix, true);
            }catch (OutOfMemoryError e){
                //catch OOM exception here, run gc and retry once
                System.gc();
                // One retry after requesting garbage collection; a second OutOfMemoryError leaves
                // the result null.
                try{
                    b = Bitmap.createBitmap(bitmap, xi, yi, width, height, matrix, true);
                }catch (OutOfMemoryError e1){
                    b = null;
                }
            }catch (Exception e){

            }
        }
        return b;
    }
}
