/*
 * Builds a row of equal-width TextView tabs in one LinearLayout strip inside a horizontal scroll
 * view, and draws a 2dp bar under the selected tab. setupWithViewPager ties the row to a pager.
 * The adapter's data observer rebuilds the tabs through populateFromPagerAdapter. The page
 * listener slides the bar during swipes and selects a tab when a page is chosen. A tap on a tab
 * calls selectTab with fromUser true, which turns the pager. selectedPosition, scrollPosition and
 * scrollOffset are the state that selectTab, the page listener and onDraw share.
 */
package com.zaltatro.dj.ui.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of text tabs over a ViewPager: setupWithViewPager fills the tabs from the adapter's page
 * titles, a tap on a tab turns the pager, and turning the pager selects the tab and moves the
 * indicator under it. The layout's android:textColor (a colour, or a list by the selected state)
 * colours the tabs' words.
 */
public class TabLayout extends HorizontalScrollView {

    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final LinearLayout strip;
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ColorStateList tabTextColors;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public DataSetObserver adapterObserver;
    /**
     * -1 means no tab is selected yet; while it stays negative, addTab selects the tab it adds.
     */
    public int selectedPosition = -1;
    /**
     * scrollPosition is the page at the left of the current swipe and scrollOffset its fraction,
     * 0..1, towards the next page; onDraw places the bar between the two.
     */
    public int scrollPosition;
    public float scrollOffset;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width, so the weight-1 tabs share that width
        // equally when they fit.
        setFillViewport(true);
        // Keeps onDraw running, where the indicator bar is painted.
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xff2f8cff);
        // Only android:textColor is read. Without it, tabTextColors is null and tabs keep
        // TextView's default colour. A selector list works because selectTab sets each tab view's
        // selected flag.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor});
        tabTextColors = a.getColorStateList(0);
        a.recycle();
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        // The position is the list index at the moment of adding; tabs are only appended or
        // cleared, so positions stay 0..n-1.
        tab.position = tabs.size();
        tabs.add(tab);
        // Width 0 with weight 1 splits the strip equally among the tabs.
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        if (selectedPosition < 0) {
            selectTab(tab.position, false);
        }
    }

    public void removeAllTabs() {
        // scrollPosition is left as it was; onDraw checks it against the strip's child count, so
        // no bar is drawn while it is out of range.
        tabs.clear();
        strip.removeAllViews();
        selectedPosition = -1;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /**
     * Tabs follow the pager's adapter (one per page, titled by getPageTitle) and are rebuilt when
     * its data changes. A null pager detaches the tabs from any earlier one.
     */
    public void setupWithViewPager(ViewPager pager) {
        // Unhooks the listener and observer from the previous pager and adapter first, so an old
        // pager no longer moves the bar or rebuilds the tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null && adapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = null;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        // The adapter is read only here; an adapter given to the pager later is not picked up
        // until setupWithViewPager runs again.
        pagerAdapter = pager.getAdapter();
        if (pagerAdapter != null) {
            // A changed and an invalidated data set both rebuild every tab from scratch.
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPagerAdapter();
                }

                @Override
                public void onInvalidated() {
                    populateFromPagerAdapter();
                }
            };
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    public void populateFromPagerAdapter() {
        // Clearing resets selectedPosition to -1, so the first addTab selects tab 0 before the
        // pager's current page is applied below.
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        if (viewPager != null && !tabs.isEmpty()) {
            // Clamps the pager's page into the tab range; for example, current item 5 with 3
            // titles selects tab 2.
            selectTab(Math.min(viewPager.getCurrentItem(), tabs.size() - 1), false);
        }
    }

    /**
     * With fromUser true (a tap), the pager is also turned unless it already shows that page. With
     * false, the call comes from the pager or a rebuild, and the pager is left alone.
     */
    public void selectTab(int position, boolean fromUser) {
        selectedPosition = position;
        scrollPosition = position;
        // Resetting the offset snaps the bar fully under the selected tab until the next
        // onPageScrolled.
        scrollOffset = 0f;
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
        if (fromUser && viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        invalidate();
    }

    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // A page index with no matching tab is ignored.
            if (position < tabs.size()) {
                selectTab(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scrollPosition < 0 || scrollPosition >= strip.getChildCount()) {
            return;
        }
        View current = strip.getChildAt(scrollPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (scrollOffset > 0f && scrollPosition + 1 < strip.getChildCount()) {
            View next = strip.getChildAt(scrollPosition + 1);
            // Both edges move linearly towards the next tab: with the current tab at 0..100, the
            // next at 100..200 and an offset of 0.25, the bar spans 25..125.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // 2dp, converted on every draw; the bar sits on the bottom edge of the view.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    public static class Tab {
        public final TabLayout parent;
        public final TextView view;
        private CharSequence text;
        public int position = -1;

        public Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            if (parent.tabTextColors != null) {
                view.setTextColor(parent.tabTextColors);
            }
            // A click goes through the parent with fromUser true, so tapping a tab turns the
            // pager.
            view.setOnClickListener(v -> select());
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public void select() {
            // A tab not yet added has position -1 and ignores clicks.
            if (position >= 0) {
                parent.selectTab(position, true);
            }
        }
    }
}
