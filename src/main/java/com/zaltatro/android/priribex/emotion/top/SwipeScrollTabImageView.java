/*
 * A horizontal scroll view wraps a single SwipeTabImageView strip whose tabs have a fixed width
 * taken from a dimension resource. The view also keeps the tab count and a cap on scroll distance.
 * initViews runs from the constructor. setTabSize only updates the count and the cap; it does not
 * fill the strip.
 */
package com.zaltatro.android.priribex.emotion.top;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.zaltatro.android.priribex.R;

import app.util.SystemUtils;
import app.media.CollectionUtils;
import app.view.item.ItemInfo;

import java.util.List;

/**
 * @ClassName: SwipeScrollTabImageView
 * @Description: 可横向滚动的tab控件
 */
public class SwipeScrollTabImageView extends HorizontalScrollView {

    public SwipeTabImageView tabView;

    public int tabCount;

    public int itemWidth;

    public int maxScrollWidth;

    public SwipeScrollTabImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeScrollTabImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets this view's own drawing pass run.
        setWillNotDraw(false);
        initViews();
    }

    public final void initViews() {

        tabView = new SwipeTabImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) getContext().getResources().getDimension(R.dimen.priribex_emotion_tab_height));
        tabView.setLayoutParams(layoutParams);
        tabView.setBackgroundColor(Color.TRANSPARENT);
        // HorizontalScrollView allows only one direct child, so the strip is that child.
        addView(tabView);

        itemWidth = (int) getContext().getResources().getDimension(R.dimen.priribex_dimen_size_60);

        // Starting cap before any list is given. For example, a 1080 px screen with 180 px tabs
        // gives 900.
        maxScrollWidth = SystemUtils.getScreenWidthCompat(getContext()) - itemWidth;

        // Must be set before tabs are built, since each tab reads this width when it is created.
        tabView.setCustomWidth(itemWidth);
    }

    public SwipeTabImageView getTabView() {
        return tabView;
    }

    public int getTabSize() {
        return tabCount;
    }

    public void setTabSize(List<ItemInfo> tabList) {
        // A null or empty list sets the count to 0, which also makes the cap 0 below.
        if (CollectionUtils.isNotEmpty(tabList)) {
            this.tabCount = tabList.size();
        } else {
            this.tabCount = 0;
        }

        // Capped at the screen width minus one tab, recomputed for each list. For
        // example, 3 tabs of 180 px give 540.
        maxScrollWidth = Math.min(SystemUtils.getScreenWidthCompat(getContext()) - itemWidth, itemWidth * tabCount);
    }
}
