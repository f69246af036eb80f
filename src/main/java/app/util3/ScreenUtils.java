package app.util3;

import android.content.Context;

/**
 * Screen measures in whole pixels.
 */
public class ScreenUtils {

    /** dp to pixels, as ScreenUtil.dpToPxInt counts them (0 without a context). */
    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dpToPxInt(context, dp);
    }
}
