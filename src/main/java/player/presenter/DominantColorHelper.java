/*
 * Takes a bitmap's dominant colour and darkens and desaturates it in HSL, cutting lightness harder
 * the brighter it is.
 */
package player.presenter;

import android.graphics.Bitmap;
import android.support.v4.graphics.ColorUtils;

import app.util.BitmapUtils2;

public class DominantColorHelper {

    public static int  darkenDominantColor(final Bitmap bitmap) {
        int dominant = BitmapUtils2.getDominantColor(bitmap);

        // In the HSL array, index 1 is saturation and index 2 is lightness.
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(dominant, hsl);
        // Lightness example: 0.9 becomes 0.405, 0.65 becomes 0.39, and anything below 0.3 is kept.
        if (hsl[2] >= 0.8f) {// 色块太亮（主要是白色和类似的颜色）（适当降亮度和饱和度）
            hsl[2] *= 0.45f;
        } else if (hsl[2] >= 0.7f) {
            hsl[2] *= 0.5f;
        } else if (hsl[2] >= 0.6f) {
            hsl[2] *= 0.6f;
        } else if (hsl[2] >= 0.3f) {
            hsl[2] *= 0.7f;
        }

        // Saturation of 0.8 or more is scaled by 0.7, from 0.1 up to 0.8 by 0.9, and values below
        // 0.1 stay as they are.
        if (hsl[1] >= 0.8f) {
            hsl[1] *= 0.7f;
        } else if (hsl[1] >= 0.1f) {
            hsl[1] *= 0.9f;
        }
        return ColorUtils.HSLToColor(hsl);
    }
}
