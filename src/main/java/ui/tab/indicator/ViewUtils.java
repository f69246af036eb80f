package ui.tab.indicator;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Edges of a tab in layout direction, for {@link TabIndicatorView}: the start edge is the left one
 * in left-to-right layouts and the right one in right-to-left layouts. A missing view counts as 0.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static boolean isRtl(View v) {
        return ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static int getWidth(View v) {
        return v == null ? 0 : v.getWidth();
    }

    /** The start edge of the view. */
    public static int getLeft(View v) {
        return getIndicatorStart(v, false);
    }

    /**
     * @param withoutPadding take the edge inside the view's start padding
     */
    public static int getIndicatorStart(View v, boolean withoutPadding) {
        if (v == null) {
            return 0;
        }
        if (isRtl(v)) {
            return withoutPadding ? v.getRight() - ViewCompat.getPaddingStart(v) : v.getRight();
        }
        return withoutPadding ? v.getLeft() + ViewCompat.getPaddingStart(v) : v.getLeft();
    }

    /**
     * @param withoutPadding take the edge inside the view's end padding
     */
    public static int getIndicatorEnd(View v, boolean withoutPadding) {
        if (v == null) {
            return 0;
        }
        if (isRtl(v)) {
            return withoutPadding ? v.getLeft() + ViewCompat.getPaddingEnd(v) : v.getLeft();
        }
        return withoutPadding ? v.getRight() - ViewCompat.getPaddingEnd(v) : v.getRight();
    }
}
