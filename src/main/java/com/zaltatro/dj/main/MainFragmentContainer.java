/*
 * Hosts the four bottom-tab pages (home, radio, mix and mine) inside a view pager that sits in a
 * MainContainerLayout built in code. onCreateView builds the layout, and onViewCreated then wires
 * the pager, whose adapter creates each tab fragment lazily through getOrCreateFragment. A tab
 * switch runs through the page-change listener: the outgoing fragment is hidden, currentTab is
 * updated, and the next scroll callback shows the incoming one. Each change of currentTab is
 * announced as a BottomTabChangeEvent on EventBus. EventBus also carries gray-mode changes and
 * outside tab requests in, and carries lifecycle and playing-bar events out.
 */
package com.zaltatro.dj.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.common.base.MainFragmentPagerAdapter;
import com.zaltatro.common.base.MainFragmentViewPage;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.base.graymode.GrayModeManager;
import com.zaltatro.common.base.maincontainer.BottomTabChangeEvent;
import com.zaltatro.common.base.maincontainer.MainContainerLayout;
import com.zaltatro.common.base.maincontainer.MainFragmentLifecycleEvent;
import com.zaltatro.common.base.maincontainer.MovePlayingBarParamEvent;
import com.zaltatro.dj.business.home.HomeFragment;
import com.zaltatro.dj.business.mine.MimeHomeFragment;
import com.zaltatro.dj.business.mixing.ComposeMixSongFragment;
import com.zaltatro.dj.business.radio.RadioMainFragment;

import de.greenrobot.event.EventBus;

import ui.animator.compat.ViewTypeAnnotation;
import app.core.common.base.event.GrayModeChangeEvent;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.ui.path.PathUtils;
import app.framework.api.PageItem;
import app.framework.api.Popup;

@ViewTypeAnnotation(viewType = 2)
public class MainFragmentContainer extends DJBaseFragment  implements PageItem.ItemListener {

    /**
     * Indexed by tab: 0 home, 1 radio, 2 mix, 3 mine. It mirrors the four named fields and is
     * filled both in setupViewPager and in getOrCreateFragment.
     */
    public AbsBaseFragment[] fragments = new AbsBaseFragment[4];


    /**
     * Drives the adapter count, the pager's offscreen limit and the clamp on currentTab in
     * setupViewPager.
     */
    public static int tabCount = 4;

    /**
     * Written by setCurrentTabIndex, changeTab and the BottomTabChangeEvent handler. The hide and
     * show logic in the page listener relies on it still holding the outgoing tab until
     * updateTabState runs.
     */
    public int currentTab = 0;

    public AbsBaseFragment homeFragment;
    public AbsBaseFragment radioFragment;
    public AbsBaseFragment mixFragment;
    public AbsBaseFragment mineFragment;

    public  MainContainerLayout containerLayout;

    public MainFragmentViewPage viewPager;
    public TabPagerAdapter pagerAdapter;


    /**
     * Holds the gray state last applied, so updateGrayMode touches the view only when that state
     * flips.
     */
    public boolean grayMode;
    /**
     * Set by onPageSelected and consumed by the next onPageScrolled, so changeTab runs once per
     * selection.
     */
    public boolean selectPending = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() must be non-null here, or this call throws. KEY_SOURCE is written before
        // super.onViewCreated is called.
        Bundle arguments = this.getArguments();
        arguments.putString("KEY_SOURCE", "");
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, because it reads containerLayout.
        setupViewPager();
    }


    public View createContainerView() {
        if (LogUtils.toastEnabled) LogUtils.debug("MainFragmentContainer", "onCreateView");
        // The container layout is built in code rather than inflated, and it is kept because
        // setupViewPager takes the pager from it.
        containerLayout = new MainContainerLayout(getActivity());
        containerLayout.init();
        return containerLayout;
    }

    public void setupViewPager() {
        // Paired with the unregister in onDestroyView. While registered, the onEventMainThread
        // methods below receive GrayModeChangeEvent and BottomTabChangeEvent.
        EventBus.getDefault().register(getActivity().getClassLoader(), MainFragmentContainer.class.getName(), this);
        // With tabCount 4, a stored currentTab of 4 or more falls back to 0 before the adapter is
        // built.
        if (currentTab > tabCount - 1) {
            currentTab = 0;
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getActivity(), currentTab);
        // Whatever the adapter already holds for each position is cast to DJBaseFragment and
        // cached. getOrCreateFragment then builds only the tabs that are still null.
        mineFragment = (DJBaseFragment) pagerAdapter.getExistingFragment(3);
        homeFragment = (DJBaseFragment) pagerAdapter.getExistingFragment(0);
        radioFragment = (DJBaseFragment) pagerAdapter.getExistingFragment(1);
        mixFragment = (DJBaseFragment) pagerAdapter.getExistingFragment(2);

        fragments[0] = homeFragment;
        fragments[1] = radioFragment;
        fragments[2] = mixFragment;
        fragments[3] = mineFragment;

        // The adapter is told the starting page before the pager receives it.
        pagerAdapter.setCurrentPage(currentTab);

        viewPager = containerLayout.getPagerContainer();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCanSlide(false);
        // The limit is tabCount - 1, which is 3 for four tabs.
        viewPager.setOffscreenPageLimit(tabCount - 1);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // force=true posts the BottomTabChangeEvent even though currentTab is unchanged, so
        // listeners learn the starting tab.
        setCurrentTabIndex(currentTab, true);

        // Called last, once the adapter and the page listener are both in place.
        containerLayout.onPagerSetup();
    }


    public void refreshMainActivity() {
        // Does nothing unless the host activity is a MainActivity.
        if (!(getActivity() instanceof MainActivity)) return;
        ((MainActivity) getActivity()).refresh();
    }

    /**
     * Returns early until the content view exists. Otherwise it refreshes GrayModeManager's state
     * and applies a filter only when the gray-type flag differs from grayMode. For example, with
     * grayMode false and isGrayTypeZero true, applyGrayFilter runs and grayMode becomes true; a
     * second call with the same flag skips straight to refreshMainActivity. A flip back to false
     * applies saturation 1.0.
     */
    public final void updateGrayMode() {
        if (getContentView() == null) {
            return;
        }
        GrayModeManager.updateGrayState();
        final boolean isGrayTypeZero = GrayModeManager.isGrayTypeZero();
        if (isGrayTypeZero != grayMode) {
            if (isGrayTypeZero) {
                GrayModeManager.applyGrayFilter(getContentView());
            } else {
                GrayModeManager.applyGrayFilterWithSaturation(getContentView(), 1.0F);
            }
            grayMode = isGrayTypeZero;
        }
        refreshMainActivity();
    }

    @Override
    public boolean isGrayAllowed() {
        return !GrayModeManager.isGrayTypeZero();
    }

    /**
     * Called from onResume to reselect the page for currentTab. Tab 2 maps to onReservedTab, whose
     * body is empty, so no page is selected for it here; values outside 0 to 3 also do nothing.
     */
    public final void selectCurrentTab() {
        switch (currentTab) {
            case 0:
                selectHomeTab(null);
                break;
            case 1:
                selectRadioTab(null);
                break;
            case 2:
                onReservedTab(null);
                break;
            case 3:
                selectMineTab(null);
                break;
        }
    }

    public void selectHomeTab(View view) {
        // The View parameter is not read, and every caller in this class passes null.
        selectTab(0);
    }

    public void selectRadioTab(View view) {
        selectTab(1);
    }

    public void selectMixTab(View view) {
        selectTab(2);
    }

    public void selectMineTab(View view) {
        selectTab(3);
    }

    public void onReservedTab(View view) {

    }

    @Override
    public void onItemChanged(PageItem pageItem) {
        // Only item id 2 turns on auto-hide in the main activity; other items are ignored.
        if (pageItem.getId() ==2) {
            getMainActivity().setAutoHideEnabled(true);
        }

    }

    /**
     * An inner class, so getCount and getItem read the outer tabCount and fragment fields. The
     * pager and this container therefore share the same fragment instances.
     */
    public class TabPagerAdapter extends MainFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager, Context context, int openPageId) {
            super(fragmentManager, context, openPageId);
        }

        @Override
        public int getCount() {
            // Reads the static tabCount, so the page count follows that field.
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            return getOrCreateFragment(position);
        }
    }


    // 根据Tab创建Fragment
    public final AbsBaseFragment getOrCreateFragment(int tabIndex) {
        // Without a main activity, nothing is built and the pager receives null.
        if (this.getMainActivity() == null) {
            return null;
        } else if (tabIndex == 0) {
            // 首页
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                fragments[0] = homeFragment;

                if(homeFragment!=null){
                    // For tab 0 the title is "发现", so the new fragment's KEY_SOURCE becomes the
                    // container source joined with that title.
                    Bundle arguments = buildTabArguments(getTabTitle(tabIndex));
                    homeFragment.setArguments(arguments);
                    // The new fragment catches up with the container's current visibility and
                    // selection through the same callbacks the container would otherwise forward.
                    if (isVisibleToUser()) {
                        homeFragment.onVisibleToUser();
                    }
                    if (isTabSelected()) {
                        homeFragment.onTabSelected();
                    }
                }
            }
            return homeFragment;
        } else if (tabIndex == 1) {
            // 电台
            if (radioFragment == null) {
                radioFragment = new RadioMainFragment();
                fragments[1] = radioFragment;

                if (radioFragment != null) {
                    Bundle arguments = buildTabArguments(getTabTitle(tabIndex));
                    radioFragment.setArguments(arguments);
                    if (isVisibleToUser()) {
                        radioFragment.onVisibleToUser();
                    }
                    if (isTabSelected()) {
                        radioFragment.onTabSelected();
                    }
                }
            }
            return radioFragment;
        } else if (tabIndex == 2) {
            // 混音
            if (mixFragment == null) {
                mixFragment = new ComposeMixSongFragment();
                fragments[2] = mixFragment;

                mixFragment.setArguments(buildTabArguments(getTabTitle(tabIndex)));
                if (isVisibleToUser()) {
                    mixFragment.onVisibleToUser();
                }
                if (isTabSelected()) {
                    mixFragment.onTabSelected();
                }

            }
            return mixFragment;
        } else if (tabIndex == 3) {
            // 我的
            if (mineFragment == null) {
                mineFragment = new MimeHomeFragment();
                fragments[3] = mineFragment;

                if (mineFragment != null) {
                    Bundle arguments = buildTabArguments(getTabTitle(tabIndex));
                    mineFragment.setArguments(arguments);
                    if (isVisibleToUser()) {
                        mineFragment.onVisibleToUser();
                    }
                    if (isTabSelected()) {
                        mineFragment.onTabSelected();
                    }
                }
            }
            return mineFragment;
        }
        return null;
    }

    /**
     * Gives the fixed title for each tab index; any other index gets an empty title.
     */
    public final String getTabTitle(int tabIndex) {
        if (tabIndex == 0) {
            return "发现";
        } else if (tabIndex == 1) {
            return "乐库";
        } else if (tabIndex == 2) {
            return "制作串烧";
        } else if (tabIndex == 3) {
            return "我的";
        }
        return "";
    }
    /**
     * KEY_PARENT_SOURCE is the container's own source, and KEY_SOURCE is that source extended with
     * the tab title by PathUtils.joinPath. Each tab's path therefore nests under the container's
     * path.
     */
    public final Bundle buildTabArguments(String tabTitle) {
        Bundle arguments = new Bundle();
        arguments.putString("KEY_PARENT_SOURCE", getSource());
        arguments.putString("KEY_SOURCE", PathUtils.joinPath(getSource(), tabTitle));
        return arguments;
    }

    /**
     * Synchronized on this container. It does nothing until setupViewPager has created the
     * adapter.
     */
    public final synchronized void initTabFragment(int tabIndex) {
        if (LogUtils.toastEnabled) LogUtils.debug("dev_frame", "initTabFragment: " + tabIndex);
        if (pagerAdapter != null) {
            pagerAdapter.initFragment(tabIndex);
        }
    }

    /**
     * Updates the index without forcing, so an event is posted only if the tab actually changed.
     * It then initializes the tab's fragment through the adapter and calls onShow on it if it
     * reports that it is showing.
     */
    public final void changeTab(int toIndex) {
        setCurrentTabIndex(toIndex,false);
        currentTab = toIndex;
        initTabFragment(toIndex);

        // Before indexing fragments[currentTab], this guard checks that the slot is non-null.
        if (fragments != null && fragments.length > currentTab - 1 && fragments[currentTab] != null){
            if(fragments[currentTab].isShowing()){
                fragments[currentTab].onShow();
            }
        }

    }

    /**
     * Has no effect before setupViewPager assigns viewPager. Every successful switch also hides
     * the soft keyboard.
     */
    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.selectPage(index, false);
            SystemUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onPopupShown(Popup popup) {
        super.onPopupShown(popup);
        // Any popup shown over this container has the top of its bounds set to 0 and is dismissed
        // at once.
        popup.getBounds().top = 0;
        popup.dismiss();
    }

    public final void updateTabState(int toIndex) {
        setCurrentTabIndex(toIndex, false);
    }

    /**
     * Sequence for a switch from tab 0 to tab 3: onPageSelected(3) calls onHide on fragments[0] if
     * it is showing, sets currentTab to 3, posts the tab event and sets selectPending. The next
     * onPageScrolled(3, …) clears the flag and runs changeTab(3), which initializes the fragment
     * and calls onShow on it. onPageScrollStarted runs changeTab directly.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStarted(int position) {
            changeTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (selectPending) {
                selectPending = false;
                changeTab(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int toIndex, boolean userScrolled) {

            // This must run before updateTabState, because afterwards currentTab no longer points
            // at the outgoing tab.
            if (fragments != null && fragments.length > currentTab - 1 && fragments[currentTab] != null){
                if(fragments[currentTab].isShowing()){
                    fragments[currentTab].onHide();
                }
            }

            updateTabState(toIndex);
            selectPending = true;
        }
    };

    @Override
    public int getViewType() {
        // Matches the viewType given in the class annotation.
        return 2;
    }

    /**
     * 是否可以滑动关闭页面
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 是否根Fragment
     */
    @Override
    public boolean isRootFragment() {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return createContainerView();
        } finally {
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in setupViewPager.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MakeMixFloatEntry listens for this event and for ON_RESUME, and switches its animation
        // state with them.
        EventBus.getDefault().post(new MainFragmentLifecycleEvent(MainFragmentLifecycleEvent.State.ON_PAUSE));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order on resume: the gray state is reapplied first, then the current tab is reselected,
        // and only then is ON_RESUME broadcast.
        updateGrayMode();
        selectCurrentTab();
        EventBus.getDefault().post(new MainFragmentLifecycleEvent(MainFragmentLifecycleEvent.State.ON_RESUME));
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hiding the container posts false and showing it posts true, both through
        // MovePlayingBarParamEvent.
        EventBus.getDefault().post(new MovePlayingBarParamEvent(false));
    }

    @Override
    public void onShow() {
        super.onShow();
        EventBus.getDefault().post(new MovePlayingBarParamEvent(true));
        // The container's show is forwarded to the current tab fragment only if that fragment
        // reports that it is showing.
        if (fragments != null && fragments.length > currentTab - 1 && fragments[currentTab] != null){
            if(fragments[currentTab].isShowing()){
                fragments[currentTab].onShow();
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus, where updateGrayMode can touch the views.
     */
    public void onEventMainThread(GrayModeChangeEvent event) {
        updateGrayMode();
    }








    /**
     * toWho 1 switches the pager to the requested tab and then stores that tab in currentTab
     * directly. toWho 3 answers with the current tab using toWho 2. This class always posts with
     * toWho 2, which falls through this switch, so its own events do not loop back in.
     */
    public void onEventMainThread(BottomTabChangeEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getToWho()) {
            case 1://tab切换消息
                int tab = event.getTab();
                switch (tab) {
                    case 0:
                        selectHomeTab(null);
                        break;
                    case 1:
                        selectRadioTab(null);
                        break;
                    case 2:
                        selectMixTab(null);
                        break;
                    case 3:
                        selectMineTab(null);
                        break;
                }
                currentTab = tab;
                break;
            case 3:
                  postBottomTabEvent(currentTab, 2, false);
                break;
        }
    }


    public static void postBottomTabEvent(int tab, int toWho, boolean click) {
        // Builds the event through its chained setters and posts it on the default bus.
        EventBus.getDefault().post(new BottomTabChangeEvent().setTab(tab).setToWho(toWho).setClick(click));
    }


    /**
     * Posts only on a change, or when force is true. With currentTab 1, a call with (1, false)
     * does nothing, while (2, false) sets currentTab to 2 and posts tab 2 with toWho 2.
     */
    public final void setCurrentTabIndex(int currentIndex, boolean force) {
        if (currentTab != currentIndex || force) {
            currentTab = currentIndex;
            postBottomTabEvent(currentTab, 2, false);
        }
    }

}
