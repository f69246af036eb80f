package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen measures: dp to pixels, notch, colour lists for tab texts.
 */
public class DisplayUtil {

    /** dp to whole pixels (rounded), by the context's display density. */
    public static int dpToPx(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return Math.round(px);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Whether the screen has a cutout (notch) at its top. Known only for an activity whose window is attached;
     * any other context answers false.
     */
    public static boolean hasNotch(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null
                && insets.getDisplayCutout().getSafeInsetTop() > 0;
    }

    /** Text colours of a tab: selectedColor when selected or pressed, normalColor otherwise. */
    public static ColorStateList createColorStateList(int normalColor, int selectedColor) {
        int[][] states = {
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {}
        };
        int[] colors = {selectedColor, selectedColor, normalColor};
        return new ColorStateList(states, colors);
    }
}
