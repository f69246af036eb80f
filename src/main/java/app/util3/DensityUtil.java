/*
 * Converts between dp and pixels by the screen density, rounding to the nearest int.
 */
package app.util3;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

public class DensityUtil {
    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // With density 2.0, 10.3 dp gives 20.6 plus 0.5, which truncates to 21.
        return (int) (dipValue * scale + 0.5f);
    }
    public static int dipToPxDefault(float dipValue) {
        return dipToPx(KGCommonApplication.getContext(), dipValue);
    }

    public static int pxToDip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
