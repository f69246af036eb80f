package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding images from files and streams (sampled down to the size they are shown at), cropping, and telling a
 * usable bitmap from a placeholder. Decoding never throws: a failure (bad data, out of memory) gives null.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /** Largest side of a placeholder bitmap (ImageSaver.createSolidBitmap makes them 2 x 2). */
    private static final int PLACEHOLDER_MAX_SIDE = 2;

    /** Not null and not recycled: it can be drawn. */
    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /** A stand-in of a few pixels (one colour) put where no real image was found. */
    public static boolean isPlaceholder(Bitmap bitmap) {
        return bitmap != null && bitmap.getWidth() <= PLACEHOLDER_MAX_SIDE && bitmap.getHeight() <= PLACEHOLDER_MAX_SIDE;
    }

    /**
     * A new width x height bitmap. When memory runs out, unused memory is collected once and the bitmap is tried
     * again; a second failure goes to the caller.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            LogUtils.warn(TAG, "createBitmap " + width + "x" + height + " out of memory, retrying after gc");
            System.gc();
            return Bitmap.createBitmap(width, height, config);
        }
    }

    public static Bitmap decodeFile(String path) {
        if (!FileUtils.isFile(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            LogUtils.error(TAG, "decodeFile out of memory: " + path);
            return null;
        }
    }

    public static Bitmap decodeStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } catch (OutOfMemoryError e) {
            LogUtils.error(TAG, "decodeStream out of memory");
            return null;
        }
    }

    /** The file decoded at the smallest power-of-two reduction that still covers width x height. */
    public static Bitmap decodeSampled(String path, int width, int height) {
        return decodeSampledFile(path, width, height, false);
    }

    /**
     * As decodeSampled; with rgb565 the pixels take 2 bytes instead of 4 (no alpha), for covers shown small.
     */
    public static Bitmap decodeSampledFile(String path, int width, int height, boolean rgb565) {
        if (!FileUtils.isFile(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = decodeOptions(bounds, width, height, rgb565);
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            LogUtils.error(TAG, "decodeSampledFile out of memory: " + path);
            return null;
        }
    }

    /** As decodeSampledFile, from a stream (read to its end; the caller closes it). */
    public static Bitmap decodeSampledStream(InputStream in, int width, int height, boolean rgb565) {
        if (in == null) {
            return null;
        }
        byte[] data;
        try {
            data = readAll(in);
        } catch (IOException e) {
            LogUtils.warn(TAG, "decodeSampledStream: " + e);
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options opts = decodeOptions(bounds, width, height, rgb565);
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (OutOfMemoryError e) {
            LogUtils.error(TAG, "decodeSampledStream out of memory");
            return null;
        }
    }

    /** The part x, y, width x height of source, kept inside its bounds; null for an unusable source. */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height) {
        if (!isValidBitmap(source)) {
            return null;
        }
        int left = Math.max(0, Math.min(x, source.getWidth() - 1));
        int top = Math.max(0, Math.min(y, source.getHeight() - 1));
        int w = Math.max(1, Math.min(width, source.getWidth() - left));
        int h = Math.max(1, Math.min(height, source.getHeight() - top));
        try {
            return Bitmap.createBitmap(source, left, top, w, h);
        } catch (OutOfMemoryError e) {
            LogUtils.error(TAG, "cropBitmap out of memory");
            return null;
        }
    }

    private static BitmapFactory.Options decodeOptions(BitmapFactory.Options bounds, int width, int height,
                                                       boolean rgb565) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        if (width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts.inSampleSize = sample;
        if (rgb565) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return opts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
