/*
 * Keeps a SwipeTabView and a SwipeViewPage in step. bind registers this object as the listener on
 * both and installs the adapter from the subclass's createAdapter. Selecting a tab switches the
 * pager page, and page scrolling moves the tab indicator. Every page and tab event is also
 * forwarded to the optional PageListener. Methods that touch tabView, viewPager or adapter need
 * bind to have run first.
 */
package landero.pager;

import android.support.v4.view.PagerAdapter;

import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.landeRo.SwipeTabView;
import com.zaltatro.common.landeRo.SwipeViewPage;

/**
 * 标准的TabPager绑定
 * 将一个Tab与Pager绑定，控制Tab与Pager之间切换
 */
public abstract class TabPagerBinder
        implements ViewPager.OnPageChangeListener, SwipeViewPage.SwipeCallback, com.zaltatro.common.landeRo.SwipeTabView.OnTabSelectedListener{

    /**
     * 页面listener
     */
    public interface PageListener {

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageChanged(int position);

        void onTabSelected(int tabIndex);

    }


    /**
     * May be null; every forward checks it before calling.
     */
    public PageListener listener;

    public com.zaltatro.common.landeRo.SwipeTabView tabView;

    public SwipeViewPage viewPager;

    public PagerAdapter adapter;

    /**
     * When true, canSwipeLeft allows a left swipe even on the first tab.
     */
    public boolean selectLocked = false;

    /**
     * Reported to the pager through isSwipeLocked.
     */
    public boolean swipeLocked = false;

    /**
     * 是否需要平滑移动，默认为是
     */
    public boolean smoothScroll = true;

    public TabPagerBinder(PageListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter is created here, so getTabCount fails until bind has run.
     */
    public void bind(SwipeTabView tabView, SwipeViewPage viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
        this.tabView.setOnTabSelectedListener(this);
        adapter = createAdapter();
        this.viewPager.setAnimationCacheEnabled(true);
        this.viewPager.setOnPageChangeListener(this);
        this.viewPager.setSwipeCallback(this);
        this.viewPager.setAdapter(adapter);
        // Binding always starts on the first page.
        this.viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageChanged(int position) {
        if (listener != null) {
            listener.onPageChanged(position);
        }
    }

    /**
     * 设置当前tab
     */
    public void setCurrentTab(int position){
        tabView.setCurrentItem(position);
    }

    public int getCurrentTab(){
        return tabView.getCurrentItem();
    }

    public abstract PagerAdapter createAdapter();

    public int getTabCount() {
        return adapter.getCount();
    }

    public PageListener getListener() {
        return listener;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public com.zaltatro.common.landeRo.SwipeTabView getTabView() {
        return tabView;
    }

    public SwipeViewPage getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // The listener is told first, then the tab view moves its indicator with the pager.
        tabView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public boolean canSwipeLeft() {
        if(selectLocked)return true;
        // On tab 0 a left swipe is refused; with no tab view bound it is allowed.
        if (tabView != null && getCurrentTab() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isSwipeLocked() {
        return swipeLocked;
    }

    @Override
    public void onPageSelected(int position, boolean flag) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onTabSelected(int tabIndex) {
        if (getListener() != null) {
            getListener().onTabSelected(tabIndex);
        }
        // The listener hears of the tab first, then the pager switches, animated when smoothScroll
        // is set.
        viewPager.switchPage(tabIndex, smoothScroll);
    }
}
