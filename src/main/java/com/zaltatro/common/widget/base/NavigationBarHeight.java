package com.zaltatro.common.widget.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Empty view as tall as the navigation bar that content draws behind (0 without a translucent
 * navigation bar), put at the bottom of a panel to keep its content above the bar.
 */
public class NavigationBarHeight {

    private NavigationBarHeight() {
    }

    public static View create(Context context) {
        View spacer = new View(context);
        spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                NavigationBarCompat.getBottomInset()));
        return spacer;
    }
}
