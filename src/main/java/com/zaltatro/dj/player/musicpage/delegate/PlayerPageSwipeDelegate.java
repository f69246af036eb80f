/*
 * Drives a tabbed pager of LyricPage objects. A TabBundle collects parallel lists of titles, page
 * strings and LyricPage instances. loadTabs pushes the titles into the tab view and the LyricPage
 * list into ViewPageAdapter, and page selection keeps the tab view, the view pager and each page's
 * visible hint in step. The adapter adds each page's view to the container when it is
 * instantiated, and it reports a removed page as POSITION_NONE so the pager drops it after a data
 * change.
 */
package com.zaltatro.dj.player.musicpage.delegate;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ui.lyric.LyricPage;
import app.util.LogUtils;
import landero.pager.TabPagerBinder;

import java.util.ArrayList;

public class PlayerPageSwipeDelegate extends TabPagerBinder {
    public PlayerPageSwipeDelegate(PageListener delegate) {
        super(delegate);
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
    }

    /**
     * Selections made through this overload are reported with fromUser set to false.
     */
    public void onPageSelected(int index) {
        super.onPageSelected(index, false);
    }

    @Override
    public void onPageScrollStarted(int position) {
    }

    /**
     * Loads the bundle with the first tab selected.
     */
    public void intercept(TabBundle bundle) {
        loadTabs(bundle, 0);
    }

    @Override
    public PagerAdapter createAdapter() {
        return new ViewPageAdapter();
    }

    /**
     * bundle.getPages() returns the LyricPage list, which becomes the adapter's page list. The tab
     * view is marked at position only after the adapter has been notified of the new data.
     */
    public void loadTabs(TabBundle bundle, final int position) {
        getTabView().setTabArray(bundle.getTitles());
        ViewPageAdapter adapter = (ViewPageAdapter) getAdapter();
        adapter.setPages(bundle.getPages(), bundle.getTags(), position);
        getTabView().updateSelectedState(position);
    }

    /**
     * After syncing the tab strip and the view pager, walks every adapter page so that only the
     * page at position gets a visible hint of true. With an empty adapter the loop does nothing,
     * and a position outside the adapter range leaves every page hinted false.
     */
    @Override
    public void onPageSelected(int position, boolean fromUser) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlayerPageSwipeDelegate", "onPageSelected");
        }
        super.onPageSelected(position, fromUser);
        getTabView().setCurrentItem(position);
        getViewPager().switchPage(position, fromUser);
        getTabView().updateSelectedState(position);
        int count = getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            ViewPageAdapter viewPageAdapter = (ViewPageAdapter) getAdapter();
            LyricPage page = viewPageAdapter.getPage(i);
            page.setUserVisibleHint(i == position);
        }
    }

    public static class TabBundle {
        public ArrayList<String> pages;
        public ArrayList<CharSequence> titles;
        public ArrayList<LyricPage> tags;

        public TabBundle() {
            pages = new ArrayList<String>();
            titles = new ArrayList<CharSequence>();
            tags = new ArrayList<LyricPage>();
        }

        /**
         * Rejects the whole entry if any of the three values is null or empty. The three lists
         * therefore grow together, and index i refers to the same tab in each.
         */
        public void add(LyricPage lyricPage, CharSequence title, String page) {
            if (lyricPage == null
                    || TextUtils.isEmpty(title)
                    || TextUtils.isEmpty(page)) {
                return;
            }

            tags.add(lyricPage);
            titles.add(title);
            pages.add(page);
        }

        public ArrayList<CharSequence> getTitles() {
            return titles;
        }

        /**
         * Returns the list of page strings.
         */
        public ArrayList<String> getTags() {
            return pages;
        }

        /**
         * Returns the list of LyricPage objects.
         */
        public ArrayList<LyricPage> getPages() {
            return tags;
        }
    }

    public static class ViewPageAdapter extends PagerAdapter {
        public ArrayList<LyricPage> pages = new ArrayList<>();

        public ViewPageAdapter() {
        }

        public LyricPage getPage(int index) {
            return pages.get(index);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("PlayerPageSwipeDelegate", "destroyItem: object=" + object + ", position=" + position);
            }
            container.removeView((View) object);
        }

        /**
         * Pages still in the list report their current index. A LyricPage that is no longer
         * present gets POSITION_NONE, so after notifyDataSetChanged the pager destroys it instead
         * of keeping it. Any other object falls back to the default result.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof LyricPage) {
                if (pages.contains(object)) {
                    return pages.indexOf(object);
                } else {
                    return POSITION_NONE;
                }
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup viewpager, int position, Object object) {
            super.setPrimaryItem(viewpager, position, object);
            LyricPage page = (LyricPage) object;
        }

        /**
         * Example: with three pages, position 3 logs and returns null without adding a view.
         * Position 1 adds the second page's view to the container and returns that LyricPage
         * itself as the item key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page;
            if (position < 0 || position >= pages.size()) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("PlayerPageSwipeDelegate", "position = " + position + " mListViews.size() " + pages.size());
                }
                // 越界返回null
                page = null;
            } else {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("PlayerPageSwipeDelegate", "instantiateItem: object=" + pages.get(position) + ", position=" + position);
                }
                View v = pages.get(position).getView();
                container.addView(v);
                page = pages.get(position);
            }
            return page;
        }

        /**
         * Keeps the caller's list rather than copying it. When a different list arrives, the old
         * one is cleared first, which also empties it for any bundle that still holds it. Passing
         * the same list again keeps its contents.
         */
        public void setPages(ArrayList<LyricPage> pages, ArrayList<String> tags, final int position) {
            if (this.pages != null && this.pages != pages) {
                this.pages.clear();
            }

            this.pages = pages;
            notifyDataSetChanged();
        }

    }

}
