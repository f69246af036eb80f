package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Images to and from files (streams, compressed bitmaps), plain bitmaps made in code, and the colours the player
 * takes from a cover.
 */
public class ImageSaver {

    private static final String TAG = "ImageSaver";

    /** JPEG/WebP quality of saved images. */
    private static final int QUALITY = 90;

    /** A width x height bitmap of one colour (a placeholder where no image is). */
    public static Bitmap createSolidBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The drawable drawn at its own size (1 x 1 when it has none); a BitmapDrawable gives its bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Writes the stream into the file (the stream stays open); false when nothing usable was written. */
    public static boolean saveStream(File file, InputStream in) {
        return FileUtils.writeStreamToFile(file, in) && file.length() > 0;
    }

    /** Compresses the bitmap into path (replacing the file). */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (!BitmapUtils.isValidBitmap(bitmap) || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            return bitmap.compress(format, QUALITY, out);
        } catch (IOException e) {
            LogUtils.warn(TAG, "saveBitmap " + path + ": " + e);
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * Decodes the image at srcPath and writes it compressed in format to dstPath (which may be the same file).
     * Returns dstPath, or null when the source can't be decoded or the target not written.
     */
    public static String saveCompressed(String srcPath, String dstPath, Bitmap.CompressFormat format) {
        Bitmap bitmap = BitmapUtils.decodeFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        return saveBitmap(bitmap, dstPath, format) ? dstPath : null;
    }

    public static Bitmap readBitmap(String path) {
        return BitmapUtils.decodeFile(path);
    }

    /**
     * Crops to a part of the bitmap: the top heightFraction of its height and the middle widthFraction of its
     * width (fractions in (0, 1]), then scales the part by scale.
     */
    public static Bitmap cropToRatio(Bitmap source, float heightFraction, float widthFraction, float scale) {
        if (!BitmapUtils.isValidBitmap(source)) {
            return null;
        }
        int w = Math.max(1, Math.round(source.getWidth() * clampFraction(widthFraction)));
        int h = Math.max(1, Math.round(source.getHeight() * clampFraction(heightFraction)));
        int x = (source.getWidth() - w) / 2;
        Bitmap part = BitmapUtils.cropBitmap(source, x, 0, w, h);
        if (part == null || scale == 1.0f || scale <= 0f) {
            return part;
        }
        return Bitmap.createScaledBitmap(part, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    private static float clampFraction(float fraction) {
        return fraction <= 0f ? 1f : Math.min(1f, fraction);
    }

    /** The bitmap's average colour, made fit for the given use as adjustColor does. */
    public static int extractColor(Bitmap bitmap, int mode) {
        if (!BitmapUtils.isValidBitmap(bitmap)) {
            return adjustColor(Color.GRAY, mode);
        }
        Bitmap one = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = one.getPixel(0, 0);
        if (one != bitmap) {
            one.recycle();
        }
        return adjustColor(color | 0xff000000, mode);
    }

    /**
     * A cover colour made fit for use on the player's dark background. Mode 1: opaque, saturation at most 0.6 and
     * lightness between 0.55 and 0.85, so text and icons in it stay readable. Any other mode: the colour as is.
     */
    public static int adjustColor(int color, int mode) {
        if (mode != 1) {
            return color;
        }
        float[] hsl = new float[3];
        android.support.v4.graphics.ColorUtils.colorToHSL(color, hsl);
        hsl[1] = Math.min(hsl[1], 0.6f);
        hsl[2] = Math.max(0.55f, Math.min(0.85f, hsl[2]));
        return android.support.v4.graphics.ColorUtils.HSLToColor(hsl);
    }
}
