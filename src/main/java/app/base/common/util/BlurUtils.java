/*
 * Blurs a bitmap in software by repeating a horizontal and a vertical box blur, each a sliding
 * running sum per channel over a window of 2·radius+1 pixels with edges clamped.
 */
package app.base.common.util;

import android.graphics.Bitmap;

/**
 * Software blur (no RenderScript): three box-blur passes each way, which come close to a Gaussian blur of the
 * given radius. Returns a new bitmap; the source stays as it is.
 */
public class BlurUtils {

    private static final int PASSES = 3;

    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // The mutable ARGB_8888 copy is always returned; a radius below 1 leaves it unblurred.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows blur from pixels into buffer, then columns from buffer back into pixels, so the
        // result ends up in pixels.
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One running-sum pass along rows (horizontal) or columns, edges clamped. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the sums for position 0; indices before 0 clamp to the first pixel, so with
            // r=2 pixel 0 is counted three times.
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates each channel's average.
                dst[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: the pixel at i−r leaves and the one at i+r+1 enters,
                // both clamped, so near the end the last pixel repeats.
                int outP = src[index(line, clamp(i - r, len), w, horizontal)];
                int inP = src[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (inP >>> 24) - (outP >>> 24);
                red += ((inP >> 16) & 0xff) - ((outP >> 16) & 0xff);
                g += ((inP >> 8) & 0xff) - ((outP >> 8) & 0xff);
                b += (inP & 0xff) - (outP & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Horizontally, line is the row and i the column; vertically, line is the column and i the
        // row.
        return horizontal ? line * w + i : i * w + line;
    }
}
