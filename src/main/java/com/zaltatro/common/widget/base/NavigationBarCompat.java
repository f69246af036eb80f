package com.zaltatro.common.widget.base;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Translucent navigation bar: from API 23 (where the window's stable insets can be read) the app's
 * windows draw behind the navigation bar, and views that end at the bottom keep its height as
 * padding. The height is learned from the root window insets of attached views.
 */
public class NavigationBarCompat {

    private static volatile int windowBottomInset = 0;

    private NavigationBarCompat() {
    }

    /**
     * @return true when windows draw behind a translucent navigation bar
     */
    public static boolean isTranslucentNavigationBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Makes window's navigation bar translucent when that mode is on, and takes the bottom inset
     * from the window if it is already attached.
     */
    public static void applyTranslucentFlag(Window window) {
        if (window == null || !isTranslucentNavigationBar()) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decor = window.peekDecorView();
        if (decor != null) {
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                setWindowBottomInset(insets.getStableInsetBottom());
            }
        }
    }

    /**
     * Stores the stable bottom inset (the navigation bar height) of the app's windows.
     */
    public static void setWindowBottomInset(int inset) {
        windowBottomInset = Math.max(0, inset);
    }

    /**
     * @return the last stored stable bottom inset of the window, 0 before any is known
     */
    public static int getWindowBottomInset() {
        return windowBottomInset;
    }

    /**
     * @return the padding that content at the bottom of a window needs to stay above the
     * navigation bar: the window's bottom inset in translucent mode, else 0
     */
    public static int getBottomInset() {
        return isTranslucentNavigationBar() ? windowBottomInset : 0;
    }
}
