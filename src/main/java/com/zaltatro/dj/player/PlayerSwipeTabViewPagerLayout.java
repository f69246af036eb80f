/*
 * Holds the player screen's two swipe pages: a music (cover) page and a video-effect page. Their
 * tab strip lives in the fragment's title view. setup must run before most other methods: it
 * stores the fragment, creates a swipe delegate bound to that strip, registers both pages under
 * tabTitles, then styles the strip. Page changes go through switchPage so the delegate's tab and
 * the pager stay in step. Sliding is locked and unlocked through the delegate's swipeLocked flag,
 * subject to avatar and palette state.
 */
package com.zaltatro.dj.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.mvp.BaseMvpSwipeViewPager;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.landeRo.SwipeTabView;
import com.zaltatro.common.landeRo.SwipeViewPage;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.musicpage.PlayerMusicTabLayout;
import com.zaltatro.dj.player.musicpage.delegate.PlayerPageSwipeDelegate;
import com.zaltatro.dj.player.video.PlayerVideoEffectTabLayout;

import de.greenrobot.event.BaseEventBusEvent;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import app.util.DisplayUtil;
import landero.pager.TabPagerBinder;
import app.util3.DensityUtil;

public class PlayerSwipeTabViewPagerLayout extends BaseMvpSwipeViewPager<PlayerSwipeTabViewPagerLayout.PlayerSwipePresenter> implements PresenterMarker {
    /**
     * Created in setup and null before it. The methods that check it return an empty name or a
     * zero count in that case.
     */
    public PlayerPageSwipeDelegate pageSwipeDelegate;

    public PlayerMusicTabLayout musicTabLayout;
    public PlayerVideoEffectTabLayout videoEffectTabLayout;


    /**
     * Set in setup and used by getSwipeTabView on every call, so the tab strip can only be reached
     * after setup.
     */
    public PlayerFragment playerFragment;

    /**
     * Static, so one size is shared by every instance. The same value is used for selected and
     * unselected tabs, so title size does not change on selection.
     */
    public static float tabTextSize = 16;

    public PlayerSwipeTabViewPagerLayout(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerSwipeTabViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitParams() {

    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public View createView(Context context) {
        return this;
    }

    public void setup(PlayerFragment playerFragment, TabPagerBinder.PageListener pageListener) {
        this.playerFragment = playerFragment;
        pageSwipeDelegate = new PlayerPageSwipeDelegate(pageListener);
        // The delegate is bound to the strip and this pager before any page is added, so intercept
        // below registers pages on an already wired delegate.
        pageSwipeDelegate.bind(getSwipeTabView(), this);
        PlayerPageSwipeDelegate.TabBundle tabBundle = new PlayerPageSwipeDelegate.TabBundle();

        musicTabLayout = new PlayerMusicTabLayout(this.playerFragment);
        // Both title arguments get the same string. Music goes in at index 0 and effect at index
        // 1; canScroll and switchPage rely on that index order.
        tabBundle.add(musicTabLayout, tabTitles[0], tabTitles[0]);

        videoEffectTabLayout = new PlayerVideoEffectTabLayout(this.playerFragment);
        tabBundle.add(videoEffectTabLayout, tabTitles[1], tabTitles[1]);

        getSwipeTabView().setCustomWidth(DensityUtil.dipToPxDefault(58));
        pageSwipeDelegate.intercept(tabBundle);
        // Publishes the title count (2 with the current titles) into the shared AvatarCache field.
        AvatarCache.refreshCount = getTabLength();
        getSwipeTabView().setSelectedTabSize(tabTextSize);
        getSwipeTabView().setUnSelectedTabSize(tabTextSize);
        getSwipeTabView().setPadding(0, 0, 0, 12);
        getSwipeTabView().setIndicatorPaddingLeft(0);
        getSwipeTabView().setTabIndicatorColor(getResources().getColor(R.color.link_text));
        // Tab text colors come from a two-state list of translucent and opaque white.
        getSwipeTabView().setTabItemColor(DisplayUtil.createColorStateList(Color.parseColor("#66ffffff"), Color.parseColor("#ffffff")));
        getSwipeTabView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Indexes 0 and 1 name the music and effect pages added in setup. getTabLength reports this
     * array's length.
     */
    public String[] tabTitles = {"封面", "特效"};

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    /**
     * Reads the label from the tab strip, not from tabTitles. Returns an empty string when the
     * delegate, its tab view or the title at the current index is missing.
     */
    public String getCurrentItemName() {
        if (pageSwipeDelegate == null || pageSwipeDelegate.getTabView() == null)
            return "";
        TextView title = pageSwipeDelegate.getTabView().getTabTitleView(getCurrentIndex());
        if (title != null) {
            return title.getText().toString();
        } else {
            return "";
        }
    }


    public PlayerVideoEffectTabLayout getPlayerDJVideoPage() {
        return videoEffectTabLayout;
    }

    public PlayerMusicTabLayout getPlayerMusicPage() {
        return musicTabLayout;
    }


    public SwipeTabView getSwipeTabView() {
        return playerFragment.getTitleFuncView().getTitleFuncMainView().swipeTab;
    }

    public SwipeViewPage getSwipeViewPager() {
        // Needs setup to have run, since the delegate is used here without a check.
        return pageSwipeDelegate.getViewPager();
    }

    /**
     * 获取标题个数
     */
    public int getTabLength() {
        if (tabTitles == null)
            return 0;
        return tabTitles.length;
    }

    /**
     * 获取page数量
     */
    public int getViewPagerCount() {
        // Counts the pages registered with the delegate; getTabLength counts titles instead.
        if (pageSwipeDelegate != null) {
            return pageSwipeDelegate.getTabCount();
        } else {
            return 0;
        }
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // 第一页向右滑动时交给子View处理
        if (getCurrentIndex() == 0 && dx > 0)
            return true;
        else
            return super.canScroll(v, checkV, dx, x, y);
    }

    public static class PlayerSwipePresenter extends WeakRefPresenter<PlayerSwipeTabViewPagerLayout> {
        public PlayerSwipePresenter(PlayerSwipeTabViewPagerLayout view) {
            super(view);
        }
    }

    @Override
    public PlayerSwipePresenter createPresenter() {
        return new PlayerSwipePresenter(this);
    }


    public static class PlayerSwipeEvent extends BaseEventBusEvent {
        public PlayerSwipeEvent(short what, Object... argument) {
            super(what, argument);
        }
    }

    @Override
    public void switchPage(int position, boolean smoothScroll) {
        //通知pageDelegate切换viewpager
        if (pageSwipeDelegate != null) {
            // The delegate's tab moves before the pager itself, so both end at the same position.
            pageSwipeDelegate.setCurrentTab(position);
        }
        super.switchPage(position, smoothScroll);
    }

    @Override
    public void setCurrentItem(int position) {
        // Routed through switchPage with smooth scrolling, so direct setCurrentItem calls also
        // move the delegate's tab.
        switchPage(position, true);
    }

    public void setSlidingEnabled(boolean enabled) {
        // Run 类型，或两个条件都不满足时，禁止滑动
        if (AvatarUtils.AvatarType.Run == AvatarCache.detectAvatarType() ||
                (AvatarCache.retryCount == 0 && !playerFragment.getPaletteRender().isEnabled())) {
            disableSliding();
            return;
        }
        if (enabled) {
            enableSliding();
        } else {
            disableSliding();
        }
    }

    /** Lets the user swipe between the pages again. */
    public void enableSliding() {
        if (pageSwipeDelegate != null) {
            pageSwipeDelegate.swipeLocked = false;
        }
    }

    /** Locks the pages: the pager ignores swipes while the delegate reports the lock. */
    public void disableSliding() {
        if (pageSwipeDelegate != null) {
            pageSwipeDelegate.swipeLocked = true;
        }
    }
}
