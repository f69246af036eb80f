package com.zaltatro.common.widget.base;

import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Waterfall (curved edge) displays: the left and right insets of the curved edges, which page
 * content keeps clear of. They are read from the window's display cutout from API 30 on, and
 * stay 0 elsewhere.
 */
public class WaterFallCompat {

    public static int leftInset = 0;
    public static int rightInset = 0;

    private WaterFallCompat() {
    }

    /**
     * Reads the waterfall insets of window's display cutout; call once the window is attached.
     */
    public static void updateWaterfallInsets(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        View decor = window.peekDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            leftInset = 0;
            rightInset = 0;
            return;
        }
        Insets waterfall = cutout.getWaterfallInsets();
        leftInset = waterfall.left;
        rightInset = waterfall.right;
    }
}
