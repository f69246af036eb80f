/*
 * Converts dp to pixels using the density of Kgui's Context, rounding to nearest: 10dp at density
 * 2.75 gives 27.5 + 0.5, which is 28.
 */
package app.rallanex.util;

import app.rallanex.Kgui;

public class DimensionUtils {

    public static int dpToPx(float dpValue) {
        final float scale = Kgui.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
