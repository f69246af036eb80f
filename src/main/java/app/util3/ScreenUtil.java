/*
 * Converts dp to pixels and reads the screen size, keeping the last width and height read in
 * static fields.
 */
package app.util3;

import android.content.Context;
import android.os.Build;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;

    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1.0f;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28; a null context
        // yields -1, which truncates to 0.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static boolean isWideScreen(Context context) {
        return getScreenWidth(context) > getScreenHeight(context) * 0.8;
    }

    public static int getScreenHeight(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (context != null) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        // With a null context the width cached by an earlier call is returned, or 0 if none was
        // read yet.
        return screenWidth;
    }

    public static boolean isGoogleDevice() {
        return Build.BRAND.contains("google") || Build.BRAND.equals("Android");
    }
}
