package com.zaltatro.dj.ui.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * Interface for a PageIndicator.
 *
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
