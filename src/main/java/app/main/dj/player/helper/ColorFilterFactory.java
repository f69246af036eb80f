/*
 * Builds a color filter that replaces each pixel's RGB with the lyric front color while keeping
 * the pixel's own alpha.
 */
package app.main.dj.player.helper;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

import app.account.EqualizerPrefs;

public class ColorFilterFactory {

    public static ColorFilter createTintFilter() {
        int backColor = EqualizerPrefs.getInstance().getLyricFrontColor();
        //记录各个色值
        int redColor = backColor & 0x00ff0000;
        int greenColor = backColor & 0x0000ff00;
        int blueColor = backColor & 0x000000ff;

        float[] mat = new float[]{
                0, 0, 0, 0, (redColor / 65535),
                0, 0, 0, 0, (greenColor / 255),
                0, 0, 0, 0, blueColor,
                0, 0, 0, 1, 0,
        };
        return new ColorMatrixColorFilter(mat);
    }

}
