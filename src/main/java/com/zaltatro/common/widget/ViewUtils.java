package com.zaltatro.common.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Null-safe helpers for view properties and layout margins. Setters change nothing when the view
 * is null or already has the value, so they cause no needless layout pass.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null && view.getAlpha() != alpha) {
            view.setAlpha(alpha);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        if (view.getPaddingLeft() != left || view.getPaddingTop() != top
                || view.getPaddingRight() != right || view.getPaddingBottom() != bottom) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Gives all four sides of view the same padding.
     */
    public static void applyPadding(View view, int padding) {
        setPadding(view, padding, padding, padding, padding);
    }

    public static void setPaddingTop(View view, int top) {
        if (view != null) {
            setPadding(view, view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * @return the top margin of view, 0 when it has no margin layout params
     */
    public static int getTopMargin(View view) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        return lp == null ? 0 : lp.topMargin;
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null && lp.topMargin != topMargin) {
            lp.topMargin = topMargin;
            view.setLayoutParams(lp);
        }
    }

    public static void setLeftMargin(View view, int leftMargin) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null && lp.leftMargin != leftMargin) {
            lp.leftMargin = leftMargin;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Describes view for logs: its class and the resource name of its id (or "no_id").
     */
    public static String getIdName(Resources resources, View view) {
        if (view == null) {
            return "null";
        }
        String idName = "no_id";
        int id = view.getId();
        if (id != View.NO_ID && resources != null) {
            try {
                idName = resources.getResourceEntryName(id);
            } catch (Resources.NotFoundException e) {
                idName = "0x" + Integer.toHexString(id);
            }
        }
        return view.getClass().getName() + "#" + idName;
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }
}
