/*
 * Hosts a tab strip over a swipeable pager whose pages come from a subclass-built adapter, and
 * reports to the pager whether a swipe can still move. onViewCreated finds both views, listens for
 * page selection, installs this fragment as the pager's boundary checker, and builds and attaches
 * the adapter. Page selection updates currentPosition. Both boundary checks read currentPosition:
 * they first ask the current child page, then check whether a neighbouring page exists.
 * refreshPages needs onViewCreated to have run, because swipeAdapter is null until then.
 */
package com.zaltatro.dj.business.radio;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.swip.adapter.FragmentPagerAdapter;
import com.zaltatro.dj.ui.KGSwipeViewPage;
import com.zaltatro.dj.ui.widget.NestedSwipeViewPager;
import com.zaltatro.dj.ui.widget.tablayout.TabLayout;

/**
 * 电台首页Pager基类
 */
public abstract class BaseRadioSwipePagerFragment extends DJBaseFragment implements KGSwipeViewPage.ScrollBoundaryChecker {

    public TabLayout tabLayout;
    public NestedSwipeViewPager viewPager;
    /**
     * Starts at 0 and changes only in the page-selection listener below.
     */
    public int currentPosition;
    public SubSwipeAdapter swipeAdapter;

    /**
     * 刷新子页面
     */
    public void refreshPages() {
        swipeAdapter.refresh();
    }

    @Override
    public boolean canScrollForward() {
        // Before the view is built, or with no pages, both directions report false.
        if (viewPager == null || swipeAdapter == null || swipeAdapter.getCount() == 0) {
            return false;
        }
        Fragment item = swipeAdapter.getItem(this.currentPosition);
        // The current child page is asked first, so a page that can still scroll internally keeps
        // the swipe inside it, even on the last tab.
        if (item instanceof KGSwipeViewPage.ScrollBoundaryChecker && ((KGSwipeViewPage.ScrollBoundaryChecker) item).canScrollForward()) {
            return true;
        }
        // With 3 pages, position 1 gives 1 < 2, which is true, and position 2 gives false.
        return this.currentPosition < swipeAdapter.getCount() - 1;
    }

    @Override
    public boolean canScrollBackward() {
        if (viewPager == null || swipeAdapter == null || swipeAdapter.getCount() == 0) {
            return false;
        }
        Fragment item = swipeAdapter.getItem(this.currentPosition);
        if (item instanceof KGSwipeViewPage.ScrollBoundaryChecker && ((KGSwipeViewPage.ScrollBoundaryChecker) item).canScrollBackward()) {
            return true;
        }
        // A page can move backward only if it is not the first page; position 0 gives false unless
        // the child said otherwise.
        return this.currentPosition > 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.kg_dj_channel_tab_layout);
        viewPager = view.findViewById(R.id.kg_dj_channel_view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is stored before the subclass hook runs, so the hook and the
                // boundary checks see the new page.
                currentPosition = position;
                BaseRadioSwipePagerFragment.this.onPageSelected(position);
                // Posting defers the item refresh to a later pass of the main thread's message
                // queue, after this selection callback has returned.
                viewPager.post(() -> swipeAdapter.refreshItem(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setBoundaryChecker(this);
        swipeAdapter = createAdapter();
        viewPager.setAdapter(swipeAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * This is called once per onViewCreated, and its result replaces any earlier adapter.
     */
    public abstract SubSwipeAdapter createAdapter();

    /**
     * This hook is empty by default. It runs after currentPosition has been updated and before the
     * posted item refresh.
     */
    public void onPageSelected(int position){

    }

    /**
     * If a subclass overrides populateFragments, that override runs inside this super constructor,
     * before the subclass's own field initializers have run.
     */
    public static abstract class SubSwipeAdapter extends FragmentPagerAdapter {
        public SubSwipeAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            this.setPlaceholderEnabled(true);
            this.setRemoveOnDestroy(true);
            populateFragments();
        }

        public void refresh() {
            // The pages are rebuilt first and then the change is announced, so the pager re-reads
            // the new count and items.
            populateFragments();
            notifyDataSetChanged();
        }
    }
}
