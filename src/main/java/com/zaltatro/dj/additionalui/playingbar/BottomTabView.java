/*
 * Builds the main bottom navigation bar in code as one RelativeLayout that stacks a shadow, an arc
 * layer, a skinned background strip, a row of tabs, a ring shadow and a centered cover widget. The
 * row has four TabAnimationView tabs with an empty Space in the middle slot under the cover. The
 * constructor computes heights first, then builds the views, gives them ids and adds them, and
 * each step relies on the one before. Tab clicks post a BottomTabChangeEvent and set currentTab.
 * Incoming BottomTabChangeEvent events whose target is 1 or 2 update each tab's selected look.
 */
package com.zaltatro.dj.additionalui.playingbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.zaltatro.common.base.TabAnimationView;
import com.zaltatro.common.base.maincontainer.BottomTabChangeEvent;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.MainFragmentContainer;

import de.greenrobot.event.EventBus;

import app.util.SystemUtils;
import app.util.LogUtils;
import app.broadcast.BroadcastHelper;
import app.core.common.skin.manager.SkinManager;
import app.core.common.skin.state.SkinChecker;
import f.j.d.counter.Holder;
import f.j.d.throttle.Throttle;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BottomTabView extends RelativeLayout
{
    /**
     * Static, so it holds the last bar height written by any instance, through computeHeights or
     * updateHeight.
     */
    public static int tabBarHeightCache = 0;
    /**
     * Keyed by the same tab indices used in clicks and events: 0 home, 1 radio, 2 chorus, 3 mine.
     */
    public HashMap<Integer, String> tabTitles = new HashMap<Integer, String>();
    public Context context;
    public LinearLayout tabContainer;
    public LinearLayout bottomContainer;
    public View bottomShadow;
    public View dividerLine;
    public TabAnimationView mineTab;

    /**
     * Holds the view through a WeakReference so the registered receiver does not keep the view
     * from being collected.
     */
    public static class BottomTabBroadCast extends BroadcastReceiver {

        public WeakReference<BottomTabView> tabRef;

        public BottomTabBroadCast(BottomTabView tabView) {
            tabRef = new WeakReference<BottomTabView>(tabView);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            BottomTabView view = tabRef.get();
            // Once the view has been collected, the broadcast is dropped.
            if (view == null) {
                return;
            }

        }
    }

    /**
     * A click on a tab posts a change event (source 1, click true) only when that index differs
     * from currentTab, then records the new index. A repeat tap posts nothing. Clicks from views
     * other than the four tabs match no branch.
     */
    public OnClickListener tabClickListener = new OnClickListener()
    {
        public void onClick(View v)
        {
            if (v == mineTab)
            {
                if (currentTab != 3) {
                    MainFragmentContainer.postBottomTabEvent(3, 1, true);
                    currentTab = 3;
                }
                // The 300 ms throttle is created on the first tap of the mine tab. When allow()
                // returns false for a tap, a Holder(1) is posted on the default EventBus.
                if(clickDelay==null){
                    clickDelay = new Throttle(300L);
                }
                if(!clickDelay.allow()){
                    EventBus.getDefault().post(new Holder(1));
                }
            }
            else if (v == homeTab)
            {
                if (currentTab != 0) {
                    MainFragmentContainer.postBottomTabEvent(0, 1, true);
                    currentTab = 0;
                }
            }
            else if (v == radioTab)
            {
                if (currentTab != 1) {
                    MainFragmentContainer.postBottomTabEvent(1, 1, true);
                    currentTab = 1;
                }
                // This runs even on a repeat tap of the radio tab, unlike the other branches.
                onTabSelected(currentTab);
            }
            else if (v == chorusTab)
            {
                if (currentTab != 2) {
                    MainFragmentContainer.postBottomTabEvent(2, 1, true);
                    currentTab = 2;
                }
            }

        }
    };

    /** 底部封面和播放进度，播放控制按钮等 */
    public BottomTabAvatarWidget avatarWidget;
    
    /** 弧形遮罩层 */
    public MainPageBottomArcLayout arcLayout;
    
    /** 底部阴影 */
    public MainPageRingShadowView ringShadowView;
    
    /** 占位用的空白View */
    public Space spacer;
    
    public TabAnimationView homeTab;
    public TabAnimationView radioTab;
    public TabAnimationView chorusTab;

    public MainPageBottomArcLayout getArcLayout() {
        return arcLayout;
    }

    public BottomTabAvatarWidget getAvatarWidget() {
        return avatarWidget;
    }

    /**
     * Counts every child of the row, including the middle Space, so this is 5 after setupTabs.
     */
    public int getTabCount() {
        if (tabContainer != null) {
            return tabContainer.getChildCount();
        }
        return 0;
    }

    public void startAvatarAnimation() {
        if (avatarWidget != null) {
            avatarWidget.startAnimation();
        }
    }

    public void stopAvatarAnimation() {
        if (avatarWidget != null) {
            avatarWidget.stopAnimation();
        }
    }

    /** 底部标签宽度 */
    public int tabWidth;

    public boolean isOnResume = false;
    /**
     * All values are in pixels. tabBarHeight is shadowHeight plus containerHeight, plus the bottom
     * window inset when the navigation bar is translucent.
     */
    public int tabBarHeight,
            dividerHeight,
            shadowHeight,
            containerHeight;
    public int currentTab;
    public Throttle clickDelay = null;
    public BottomTabBroadCast broadcastReceiver;

    public BottomTabView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. buildLayout reads the heights from computeHeights. assignIds and
     * setupTabs need the views that buildLayout creates.
     */
    public BottomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.computeHeights();
        this.buildLayout(context);
        this.assignIds();
        this.tabTitles.put(0, "发现");
        this.tabTitles.put(1, "乐库");
        this.tabTitles.put(2, "制作串烧");
        this.tabTitles.put(3, "我的");
        this.setupTabs();
        this.registerReceiver();
        EventBus eventBus = EventBus.getDefault();
        ClassLoader classLoader = context.getClassLoader();
        String className = BottomTabView.class.getName();
        // This registers on the default bus here. onAttachedToWindow checks isRegistered before it
        // registers again.
        eventBus.register(classLoader, className, this);
        EventBus postBus = EventBus.getDefault();
        BottomTabChangeEvent newEvent = new BottomTabChangeEvent();

        // The initial event selects tab 0 with target 3 and click false. This view's own handler
        // acts only on targets 1 and 2, so the event does not change the tabs here.
        BottomTabChangeEvent event = newEvent.setTab(0);
        event = event.setToWho(3);
        event = event.setClick(false);
        postBus.post(event);
    }

    /**
     * Target 2 updates only tabs that are not locked. Target 1 updates all four tabs. For example,
     * with currentTab 1 and an event for tab 3 with target 1, the mine tab is selected, the other
     * three are cleared, currentTab becomes 3, and onLeaveTab runs because lastTab was 1.
     */
    public void onEventMainThread(BottomTabChangeEvent event) {
        if (event == null) {
            return;
        }
        // The old index is saved before it is overwritten so that leaving tab 1 can be detected.
        int lastTab = this.currentTab;
        int toWho = event.getToWho();
        if (toWho == 2) {
            int tab = event.getTab();
            boolean click = event.isClick();
            // 处于锁定状态的标签不更新选中状态
            if (!this.mineTab.isLocked()) {
                this.mineTab.setTabSelected(3 == tab, click);
            }
            if (!this.homeTab.isLocked()) {
                this.homeTab.setTabSelected(tab == 0, click);
            }
            if (!this.radioTab.isLocked()) {
                this.radioTab.setTabSelected(1 == tab, click);
            }
            if (!this.chorusTab.isLocked()) {
                this.chorusTab.setTabSelected(2 == tab, click);
            }

            if (this.currentTab != tab && tab != 0 && TextUtils.isEmpty((CharSequence) this.tabTitles.get(tab))) {
                String unknownTitle = "未知" + tab;
            }

            // Entering tab 1 calls onTabSelected. Leaving tab 1 for any other tab calls
            // onLeaveTab. Switches between other tabs call neither.
            this.currentTab = tab;
            if (tab == 1) {
                this.onTabSelected(tab);
            } else if (lastTab == 1) {
                this.onLeaveTab();
            }
        }
        else if (event.getToWho() == 1) {
            int tab = event.getTab();
            boolean click = event.isClick();
            // Target 1 is the source that this view's click listener uses, and it sets all four
            // tabs regardless of lock state.
            this.mineTab.setTabSelected(3 == tab, click);
            this.homeTab.setTabSelected(tab == 0, click);
            this.radioTab.setTabSelected(1 == tab, click);
            this.chorusTab.setTabSelected(2 == tab, click);

            if (this.currentTab != tab && tab != 0 && TextUtils.isEmpty((CharSequence) this.tabTitles.get(tab))) {
                String unknownTitle = "未知" + tab;
            }

            this.currentTab = tab;
            if (tab == 1) {
                this.onTabSelected(tab);
            } else if (lastTab == 1) {
                this.onLeaveTab();
            }
        }
    }

    public void onLeaveTab() {
    }


    public void onTabSelected(int tab) {

    }

    public final void applySkin() {
    }

    /**
     * There are three skin modes. A solid color skin gets the night background color. An image
     * skin gets a slice of the skin image. Any other skin uses the skin manager's bottom bar
     * background.
     */
    public void updateBackground() {
    	if (SkinChecker.isSolidColorSkin()) {
    		this.bottomContainer.setBackground(new ColorDrawable(this.context.getResources().getColor(R.color.theme_night_bg_main)));
    	} else if (SkinChecker.isImageSkin()) {
            //底部tab弧形背景图的高度
            Bitmap bottomTabBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.dj_bottom_tab_bar_bg)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            int bottomTabBarHeight = bottomTabBitmap.getHeight();

            //虚拟键栏高度
            int navigationBottomHeight = getContext().getResources().getDimensionPixelSize(R.dimen.navigation_bottom_height);
            // Under a translucent navigation bar, the strip also has to cover the window's bottom
            // inset.
            if(NavigationBarCompat.isTranslucentNavigationBar()) {
                navigationBottomHeight = navigationBottomHeight +  NavigationBarCompat.getWindowBottomInset();
            }
            // The skin image is scaled to the arc height plus the navigation height, and then the
            // rows below the arc height are cut out. For example, with a 60 px arc and a 48 px
            // navigation height, the image is scaled to 108 px and rows 60 to 107 are kept. A null
            // or non-bitmap drawable leaves the background unchanged.
            Drawable drawable = SkinManager.getSkinDrawable(getContext(), bottomTabBarHeight + navigationBottomHeight);
            if(drawable != null) {
                if((drawable instanceof BitmapDrawable)) {
                    Bitmap navigationBitmap = ((BitmapDrawable)drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    //进行缩放
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(navigationBitmap, navigationBitmap.getWidth(), bottomTabBarHeight + navigationBottomHeight, true);
                    //进行切割
                    Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, bottomTabBarHeight, scaledBitmap.getWidth(), navigationBottomHeight);
                    // The slice takes the arc image's density so it draws at the same scale as the
                    // arc.
                    croppedBitmap.setDensity(bottomTabBitmap.getDensity());

                    this.bottomContainer.setBackground(new BitmapDrawable(croppedBitmap));
                }
            }
    	} else {
    		// This is the fallback when the skin is neither a solid color nor an image.
    		this.bottomContainer.setBackground(SkinManager.getInstance().getBottomBarBackground());
    	}
    }

    public void setMainContentView(View view) {
    }

    /**
     * This must run after buildLayout, because the tabs are null until they are created there.
     */
    public final void assignIds() {
        this.homeTab.setId(R.id.main_home_tab);
        this.radioTab.setId(R.id.main_radio_tab);
        this.chorusTab.setId(R.id.main_chorus_tab);
        this.mineTab.setId(R.id.main_mine_tab);
    }

    /**
     * The screen is split into five slots. For example, a 1080 px screen gives a tabWidth of 216,
     * with the Space in the middle slot and the 216 px cover widget centered over it. All five
     * children share one params object, and weight 1 spreads them equally.
     */
    public final void setupTabs() {

        // Integer division drops the remainder. The weights then share out the full width.
        this.tabWidth = SystemUtils.getScreenWidth(this.context) / 5;
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(this.tabWidth,-2);
        tabParams.weight = 1.0F;
        tabContainer.addView(homeTab, tabParams);
        tabContainer.addView(radioTab, tabParams);
        tabContainer.addView(spacer, tabParams);
        tabContainer.addView(chorusTab, tabParams);
        tabContainer.addView(mineTab, tabParams);
        mineTab.setOnClickListener(this.tabClickListener);
        homeTab.setOnClickListener(this.tabClickListener);
        radioTab.setOnClickListener(this.tabClickListener);
        chorusTab.setOnClickListener(this.tabClickListener);
        avatarWidget.setOnClickListener(this.tabClickListener);
        // The order of addView sets the drawing order: shadow, arc, background strip, tab row,
        // ring shadow, and the cover on top.
        addView(this.bottomShadow);
        addView(arcLayout);

        addView(bottomContainer);
        // This cast works because the widget set RelativeLayout params on itself in its initViews.
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams)avatarWidget.getLayoutParams();
        avatarParams.width = tabWidth;
        avatarParams.height = containerHeight;
        avatarParams.addRule(ALIGN_PARENT_BOTTOM);
        avatarParams.addRule(CENTER_HORIZONTAL);
        avatarWidget.setLayoutParams(avatarParams);
        addView(tabContainer);
        addView(this.ringShadowView);
        addView(this.avatarWidget);
    }

    /**
     * Resets the bar to its base height, since an extraHeight of 0 adds nothing.
     */
    public void refreshPlayBar() {
        if (LogUtils.toastEnabled) {
            LogUtils.info("dev-log", "refreshOnlineHornView play bar");
        }
        this.updateHeight(0);
    }

    /**
     * dividerHeight is a fixed 1 px, and the shadow is 25 dp converted to px. For example, at 3x
     * density a 75 px shadow plus a 150 px container gives 225. A 66 px translucent inset raises
     * this to 291.
     */
    public final void computeHeights() {
        dividerHeight = 1;
        shadowHeight = SystemUtils.dpToPx(25.0F);
        this.containerHeight = this.getResources().getDimensionPixelSize(R.dimen.protocol_bar_width);
        this.tabBarHeight = this.shadowHeight + this.containerHeight;
        if(NavigationBarCompat.isTranslucentNavigationBar()) {
            this.tabBarHeight += NavigationBarCompat.getWindowBottomInset();
        }
        tabBarHeightCache = this.tabBarHeight;
    }

    /**
     * Every view and layout param is created here. Nothing is added to this layout until setupTabs
     * runs.
     */
    public final void buildLayout(Context context) {
        RelativeLayout.LayoutParams selfParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBarHeight);
        this.setLayoutParams(selfParams);

        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setId(R.id.bottom_tab_layout);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tabContainer.setLayoutParams(containerParams);
        // The rule is added after setLayoutParams. This still takes effect because the same params
        // object is changed before the first layout.
        containerParams.addRule(ALIGN_PARENT_BOTTOM);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        //新建下部分容器
        this.bottomContainer = new LinearLayout(context);
        this.bottomContainer.setId(R.id.view_bottom_bg);

        containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
        this.bottomContainer.setLayoutParams(containerParams);
        containerParams.addRule(ALIGN_PARENT_BOTTOM);
        this.bottomContainer.setOrientation(LinearLayout.HORIZONTAL);

        this.mineTab = new TabAnimationView(context, false);
        this.mineTab.setImageResource(R.drawable.protocol_bar_bottom_tab_mine_n);
        this.mineTab.setPressedImageResource(R.drawable.protocol_bar_bottom_tab_mine_s);
        this.mineTab.setSkinImages("comm_bottom_bar_mine_selected", "comm_bottom_bar_mine_unselected", R.drawable.protocol_bar_bottom_tab_mine_n, R.drawable.protocol_bar_bottom_tab_mine_s);
        String my = context.getResources().getString(R.string.dj_main_mine_text);
        this.mineTab.setText(my);
        this.mineTab.setContentDescription(my);
        this.homeTab = new TabAnimationView(context, false);
        this.homeTab.setImageResource(R.drawable.protocol_bar_bottom_tab_home_n);
        this.homeTab.setPressedImageResource(R.drawable.protocol_bar_bottom_tab_home_s);
        this.homeTab.setSkinImages("comm_bottom_bar_home_selected", "comm_bottom_bar_home_unselected", R.drawable.protocol_bar_bottom_tab_home_n, R.drawable.protocol_bar_bottom_tab_home_s);
        String findSong = context.getResources().getString(R.string.dj_main_find_text);
        this.homeTab.setText(findSong);
        this.homeTab.setContentDescription(findSong);
        this.radioTab = new TabAnimationView(context, false);
        this.radioTab.setImageResource(R.drawable.protocol_bar_bottom_tab_radio_n);
        this.radioTab.setPressedImageResource(R.drawable.protocol_bar_bottom_tab_radio_s);
        this.radioTab.setSkinImages("comm_bottom_bar_radio_selected", "comm_bottom_bar_radio_unselected", R.drawable.protocol_bar_bottom_tab_radio_n, R.drawable.protocol_bar_bottom_tab_radio_s);
        String radioText = context.getResources().getString(R.string.dj_main_radio_text);
        this.radioTab.setText(radioText);
        this.radioTab.setContentDescription(radioText);
        this.chorusTab = new TabAnimationView(context, false);
        this.chorusTab.setImageResource(R.drawable.protocol_bar_bottom_tab_chorus_n);
        this.chorusTab.setPressedImageResource(R.drawable.protocol_bar_bottom_tab_chorus_s);
        this.chorusTab.setSkinImages("comm_bottom_bar_chang_selected", "comm_bottom_bar_chang_unselected", R.drawable.protocol_bar_bottom_tab_chorus_n, R.drawable.protocol_bar_bottom_tab_chorus_s);
        String makeText = context.getResources().getString(R.string.dj_main_make_text);
        this.chorusTab.setText(makeText);
        this.chorusTab.setDotImageResource(R.drawable.common_bottom_tab_dot_yellow);
        this.chorusTab.setContentDescription(makeText);

        this.dividerLine = new View(context);
        this.dividerLine.setId(R.id.bottom_tab_line);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        // view_bottom_bg is the id that bottomContainer receives above, so the divider and shadow
        // sit right on top of the background strip.
        dividerParams.addRule(ABOVE, R.id.view_bottom_bg);
        this.dividerLine.setLayoutParams(dividerParams);
        this.dividerLine.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorType.LINE));

        this.bottomShadow = new View(context);
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.shadowHeight);
        this.bottomShadow.setLayoutParams(shadowParams);
        shadowParams.addRule(ABOVE, R.id.view_bottom_bg);
        this.bottomShadow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.protocol_bar_bottom_shadow));
        // This needs bottomContainer to exist, so it must follow the container's creation.
        this.updateBackground();
        applySkin();

        //- 新建一个容器，放置相应的播放按钮和动画
        this.avatarWidget = new BottomTabAvatarWidget(getContext());
        this.avatarWidget.getAvatarImageView().setImageResource(R.drawable.common_img_def_300_300);
        this.avatarWidget.getAvatarImageViewDef().setImageResource(R.drawable.common_img_def_300_300);

        this.arcLayout = new MainPageBottomArcLayout(this.getContext());
       RelativeLayout.LayoutParams arcLayoutLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arcLayoutLp.addRule(RelativeLayout.ABOVE, R.id.view_bottom_bg);
        arcLayoutLp.addRule(CENTER_HORIZONTAL);
        arcLayout.setLayoutParams(arcLayoutLp);
        spacer = new Space(getContext());
        this.ringShadowView = new MainPageRingShadowView(getContext());
        // The cast requires the ring shadow view to already hold RelativeLayout params. The
        // negative bottom margin pushes it below the bar's bottom edge by
        // ring_shadow_bottom_offset.
        RelativeLayout.LayoutParams shadowLayoutParams = (RelativeLayout.LayoutParams) ringShadowView.getLayoutParams();
        shadowLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        shadowLayoutParams.addRule(CENTER_HORIZONTAL);
        shadowLayoutParams.setMargins(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.ring_shadow_bottom_offset));
        ringShadowView.setLayoutParams(shadowLayoutParams);
        
        // 设置 AvatarWidget 的控制器
        avatarWidget.setupController(arcLayout, ringShadowView);

        // Content is lifted above the bottom window inset: the strip grows by the inset, the tab
        // row gets that much bottom padding, and the cover is raised by it. For example, with a 66
        // px inset and a 10 px offset, the ring shadow's bottom margin becomes 56.
        if(NavigationBarCompat.isTranslucentNavigationBar()) {
            int navigationHeight = NavigationBarCompat.getWindowBottomInset();
            bottomContainer.getLayoutParams().height = containerHeight + navigationHeight;
            tabContainer.setPadding(0, 0, 0, navigationHeight);
            RelativeLayout.LayoutParams protocolLP = (RelativeLayout.LayoutParams) avatarWidget.getLayoutParams();
            protocolLP.bottomMargin = navigationHeight;
            RelativeLayout.LayoutParams shadowLP = (RelativeLayout.LayoutParams) ringShadowView.getLayoutParams();
            shadowLP.bottomMargin = navigationHeight - getResources().getDimensionPixelSize(R.dimen.ring_shadow_bottom_offset);
        }
    }

    /**
     * Only a positive extraHeight is added, so zero or negative values give the base height. For
     * example, with a base of 291 and extra 100, the height becomes 391 and that value is cached.
     */
    public void updateHeight(int extraHeight) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (extraHeight > 0) {
            params.height = this.tabBarHeight + extraHeight;
        } else {
            params.height = this.tabBarHeight;
        }
        tabBarHeightCache = params.height;
        // While the screen is not resumed, the bar is shifted down by its full height, which moves
        // it below its own bottom edge.
        if (!isOnResume) {
            this.setTranslationY(tabBarHeightCache);
        }
    }

    /**
     * This affects only later calls to updateHeight. An existing translation is left as it is.
     */
    public void setIsOnResume(boolean isOnResume) {
        this.isOnResume = isOnResume;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus eventBus = EventBus.getDefault();
        // This guard prevents a second registration when the view is attached after the
        // constructor has already registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(getContext().getClassLoader(), BottomTabView.class.getName(), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the super call. Attaching again registers the view once more.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * A new receiver is created and registered on every call, filtered to the login success and
     * logout actions.
     */
    public final void registerReceiver() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.zaltatro.dj.user_logout");
        intentfilter.addAction("com.zaltatro.dj.user_login_success");

        broadcastReceiver = new BottomTabBroadCast(this);
        BroadcastHelper.registerLocalReceiver(broadcastReceiver, intentfilter);
    }


}
