package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content of the MenuCard: holds one {@link FragmentViewBase} per page of the fragment stack, the
 * bottom page first and the top page last.
 */
public class FragmentStackView extends FrameLayout {

    public FragmentStackView(Context context) {
        super(context);
    }

    /**
     * Adds view on top of the pages already shown.
     */
    public void addFragmentView(FragmentViewBase view) {
        if (view != null && view.getParent() == null) {
            addView(view);
        }
    }

    /**
     * Removes view, if it is one of this container's pages.
     */
    public void removeFragmentView(FragmentViewBase view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    /**
     * @return the page shown on top, or null when there is none
     */
    public FragmentViewBase getTopFragmentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof FragmentViewBase) {
                return (FragmentViewBase) child;
            }
        }
        return null;
    }

    /**
     * Whether the MenuCard may switch the hardware layer of this content while sliding: only when
     * the top page has its own layer enabled, or there is no page yet.
     */
    public boolean isTopLayerChangeEnabled() {
        FragmentViewBase top = getTopFragmentView();
        return top == null || top.isLayerEnabled();
    }
}
