/*
 * Draws a row of tab titles with a rounded indicator under the selected tab, and the indicator
 * slides between tabs as a pager scrolls. Titles enter the tabs list through setTabArray or
 * setTabArrays. refreshTabs then inflates one item view per entry into tabContent and tags each
 * view with its index, so onTabClick can read the index back, select that tab and notify the
 * OnTabSelectedListener. onPageScrolled stores a position and offset, and onDraw blends the
 * indicator rectangle between the current child and the next one. With uiType 1 no indicator is
 * drawn; each title gets a pill background instead, and the selected pill fades in through
 * startIndicatorAnimation.
 */
package com.zaltatro.common.landeRo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.common.widget.SkinTabNumHintTv;
import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;
import ui.color.ColorUtil;
import app.util.SystemUtils;
import app.util.LogUtils;
import app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TabView => 带滑动
 */
public class SwipeTabView extends LinearLayout {
    /**
     * Fallback indicator width, used by getIndicatorLeft and getIndicatorRight only while
     * indicatorInset is 0; the pixel value is passed through dpToPxWithContext once more there.
     */
    public static final int defaultIndicatorPadding = SystemUtils.dpToPx(9.0f);
    /**
     * The interpolator factor set in init. updateInterpolators swaps it for midScale or lowScale
     * only when there are exactly 3 or 2 tabs.
     */
    public static float fullScale = 1.0f;// 默认指示器动画因子
    public static float midScale = 0.7f;// tab个数为3时,指示器动画因子
    public static float lowScale = 0.65f;// tab个数为2时,指示器动画因子
    public boolean wrapWidth;// 是否包裹标签宽度
    public int uiType = 0;// 控件的UI类型 0 表示旧tab 1 表示新tab有选中和为选中的样式
    public LinearLayout tabContent;
    public View bottomLine;
    public List<TabItem> tabs = new ArrayList<>();
    public int currentItem = 0;
    public boolean bottomLineVisible = true;
    public int selectedPosition;// 选中的位置
    /**
     * Fraction of the way, from 0 up to 1, that the pager has moved from selectedPosition toward
     * the next tab; onDraw blends the two tabs' edges by it.
     */
    public float slideOffset;
    public boolean indicatorVisible = true;
    public boolean hideIndicator = false; // 隐藏指示器
    public int indicatorColor;
    public int indicatorHeight;
    public int indicatorWidth;// 指示器宽度
    /**
     * Width of the drawn indicator bar in pixels. loadDimens sets it to 5dp, so the 0 fallback
     * applies only after setIndicatorWidthX(0).
     */
    public int indicatorInset; // 指示器的绘制宽度, 为0时使用默认值
    public int indicatorPaddingLeft;// 指示器水平偏移值
    public int indicatorPaddingBottom;// 指示器距底部偏移值
    public int indicatorCornerRadius; // 指示符圆角
    public int customWidth = 0;// 自定义宽度
    public int customHeight = 0;// 自定义高度


    /**
     * Defaults to true through readAttributes. When set, the left and right edges use different
     * interpolators, so the bar stretches during a swipe instead of sliding at a fixed width.
     */
    public boolean dragIndicator;// 指示器是否可拖动
    public boolean autoSetBg = true;

    public Interpolator accelerateInterpolator;
    public Interpolator decelerateInterpolator;

    /**
     * Created lazily on the first startIndicatorAnimation call and reused after that. It animates
     * the alpha of whichever selectBgDrawable the field holds when each frame fires.
     */
    public ValueAnimator indicatorAnimator;
    public GradientDrawable selectBgDrawable;
    public GradientDrawable normalBgDrawable;
    /**
     * Window coordinates recorded by onLayout or refreshLocation; {-1, -1} means nothing has been
     * recorded yet, so onLayout keeps trying while the y value is not positive.
     */
    public int[] windowLocation = {-1, -1};

    public boolean showBg = false;

    public boolean resetBgOnRefresh = true;
    public boolean hScrollTab = false;
    public boolean tabNeedMatchParent = true;
    // 最后一个tab半截露出来
    public boolean lastTabShow = false;

    /**
     * Reused on every onDraw so that drawing allocates no new rectangle or paint per frame.
     */
    public final RectF indicatorRect = new RectF();
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean modifyTxtStyle = true;
    public boolean forbiddenSetBg = false;
    public float selectedTabSize = 16;
    public float unSelectedTabSize = 15;

    public boolean hasTitleNumHint;// 标题是否包含小红点

    /**
     * Set from the previous lastPosition or currentItem. setCurrentItem compares it with the new
     * position to decide whether the uiType 1 fade should run.
     */
    public int lastSelectedPosition;// 上次选中的位置
    public int lastPosition;// 上次选中的位置

    public int screenWidth = 0;

    /**
     * Caches the display width on first use. resetStyle sets screenWidth back to 0 so that the
     * next call reads it again, for example after the display changes.
     */
    private int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = SystemUtils.getDisplayWidth(getContext());
        }
        return screenWidth;
    }

    public SwipeTabView(Context context) {
        this(context, null);
    }

    public SwipeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the default item, bottom line, background and drag options from the LandeRoView
     * styleable and copies the default item into lastSelectedPosition. The TypedArray is recycled
     * inside the null check, after every value has been read.
     */
    public final void readAttributes(final Context context, final AttributeSet attrs) {
        // read attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LandeRoView);
        if (a != null) {
            currentItem = a.getInt(R.styleable.LandeRoView_stv_default_item, 0);
            bottomLineVisible = a.getBoolean(R.styleable.LandeRoView_bottom_line_visibility, true);
            autoSetBg = a.getBoolean(R.styleable.LandeRoView_auto_set_bg, true);
            dragIndicator = a.getBoolean(R.styleable.LandeRoView_drag_indicator, true);
            forbiddenSetBg = a.getBoolean(R.styleable.LandeRoView_forbidden_set_bg, false);
            a.getBoolean(R.styleable.LandeRoView_is_msgcenter_style, false);
            lastSelectedPosition = currentItem;

            a.recycle();
        }
    }

    /**
     * readAttributes has to run before init, because init reads bottomLineVisible and checks
     * currentItem against -1 to hide the indicator.
     */
    public SwipeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // read attributes
        readAttributes(context, attrs);
        init();
    }

    /**
     * Android's AccelerateInterpolator maps x to x^(2f) and DecelerateInterpolator maps x to
     * 1-(1-x)^(2f). A smaller factor makes both curves closer to linear, so the bar stretches less
     * when tabs are wide. Any count other than 2 or 3 keeps the current interpolators.
     */
    public final void updateInterpolators() {
        if (tabs.size() == 3) {
            accelerateInterpolator = new AccelerateInterpolator(midScale);
            decelerateInterpolator = new DecelerateInterpolator(midScale);
        } else if (tabs.size() == 2) {
            accelerateInterpolator = new AccelerateInterpolator(lowScale);
            decelerateInterpolator = new DecelerateInterpolator(lowScale);
        }
    }

    /**
     * Inflates the layout before looking up tab_content and tab_bottom_line, because those views
     * exist only after inflation. setWillNotDraw(false) is needed because a LinearLayout skips
     * onDraw by default, and the indicator is painted there.
     */
    public void init() {
        setOrientation(LinearLayout.VERTICAL);
        inflateLayout();
        updateBackground();

        tabContent = (LinearLayout) findViewById(R.id.tab_content);
        bottomLine = findViewById(R.id.tab_bottom_line);
        if (bottomLine != null) {
            bottomLine.setVisibility(bottomLineVisible ? View.VISIBLE : View.GONE);
        }
        if (currentItem == -1) {
            setTabIndicatorVisible(false);
        }
        accelerateInterpolator = new AccelerateInterpolator(fullScale);
        decelerateInterpolator = new DecelerateInterpolator(fullScale);

        loadDimens();

        setWillNotDraw(false);
    }

    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_swipe_tabview_layout, this);
    }

    /**
     * The listener sees every touch before the children do; see dispatchTouchEvent.
     */
    public void setOnLayoutTouchListener(OnLayoutTouchListener listener) {
        this.layoutTouchListener = listener;
    }

    public interface OnLayoutTouchListener {
        boolean onLayoutTouch(MotionEvent ev);
    }

    public OnLayoutTouchListener layoutTouchListener = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the listener returns true, the event is consumed here and never reaches the tab views
        // or their click listeners.
        if (layoutTouchListener != null) {
            if (layoutTouchListener.onLayoutTouch(ev))
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rebuilds every child from the tabs list. The children must be added before
     * setTabItemTextStyle and selectTab run, because both look up child i for each index i.
     */
    public void refreshTabs() {
        tabContent.removeAllViews();

        int length = tabs.size();
        for (int i = 0; i < length; i++) {
            TabItem item = tabs.get(i);
            addTab(item);
        }
        setTabItemTextStyle(getContext().getResources().getColorStateList(R.drawable.skin_ltc_text));
        selectTab(currentItem);
        updateInterpolators();
    }

    /**
     * Indicator color comes from the current skin's gradient color. Height, corner radius and bar
     * width are 5dp each, and the bar sits 3dp above the bottom edge.
     */
    public void loadDimens() {
        indicatorColor = SkinManager.getInstance().getColor(SkinColorType.GRADIENT_COLOR);
        indicatorHeight = SystemUtils.dpToPxWithContext(getContext(), 5.0f);
        indicatorCornerRadius = SystemUtils.dpToPxWithContext(getContext(), 5.0f);
        indicatorInset = SystemUtils.dpToPxWithContext(getContext(), 5.0f);
        indicatorPaddingBottom = SystemUtils.dpToPxWithContext(getContext(), 3.0f);
    }

    /**
     * 刷新当前view在window的location值
     */
    public void refreshLocation() {
        // Stores the location only when the view starts at the window's left edge (x == 0). The
        // code then turns showBg on once, so updateBackground applies the skin_tab background.
        int[] location = new int[2];
        getLocationInWindow(location);
        if (location[0] == 0) {
            windowLocation = location;
        }
        if (!showBg) {
            showBg = true;
            updateBackground();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemCount() {
        return tabs.size();
    }

    /**
     * The horizontally scrolling mode uses a different item layout. Both layouts must contain a
     * tab_title TextView, because addTab and selectTab cast its lookup result.
     */
    public View getItemView() {
        if (hScrollTab) {
            return LayoutInflater.from(getContext()).inflate(R.layout.common_program_swipe_tabview_item, null);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.common_swipe_tabview_item, null);
        }
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

    public float getSelectedTabSize() {
        return selectedTabSize;
    }

    public LinearLayout getTabContent() {
        return tabContent;
    }

    /**
     * The bounds are checked against the tabs list, but the view comes from tabContent. This
     * relies on refreshTabs keeping one child per tab entry in the same order.
     */
    public TextView getTabTitleView(int pos) {
        if (pos < tabs.size() && pos > -1 && tabs.get(pos) != null) {
            return (TextView) tabContent.getChildAt(pos).findViewById(R.id.tab_title);
        }
        return null;
    }

    public float getUnSelectedTabSize() {
        return unSelectedTabSize;
    }

    public int getmLastPosition() {
        return lastPosition;
    }

    /**
     * Builds a new pill drawable on each call, with a 45dp corner radius. Its fill is the skin's
     * primary text color with alpha scaled to 4%. The field is overwritten every time, so it
     * always holds the most recently built one.
     */
    public GradientDrawable getmNormalBgDrawable() {
        normalBgDrawable = new GradientDrawable();
        normalBgDrawable.setCornerRadius(SystemUtils.dpToPx(45.0f));
        normalBgDrawable.setColor(ColorUtil.withScaledAlpha(
                SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT), 0.04f));
        return normalBgDrawable;
    }

    /**
     * Builds a new left-to-right gradient pill on each call, from the widget color to the gradient
     * color. The field is replaced every time, so the fade in startIndicatorAnimation acts on the
     * latest one, which is the drawable selectTab just applied.
     */
    public GradientDrawable getmSelectBgDrawable() {
        int color = SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET);
        int endColor = SkinManager.getInstance().getColor(SkinColorType.GRADIENT_COLOR);
        selectBgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, endColor});
        selectBgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        selectBgDrawable.setCornerRadius(SystemUtils.dpToPx(45.0f));
        return selectBgDrawable;
    }

    /**
     * Fades the selected pill's alpha from 0 to 255 over 300 ms, linearly. It returns at once when
     * no select drawable exists, which holds for uiType 0 because only selectTab with uiType 1 and
     * addTab build one. The log call records a stack trace when reporting is on.
     */
    public final void startIndicatorAnimation() {
        if (LogUtils.isReportEnabled()) {
            LogUtils.logException("xyzAnimation", new Throwable());
        }
        if (selectBgDrawable == null) {
            return;
        }
        if (indicatorAnimator == null) {
            indicatorAnimator = ValueAnimator.ofInt(0, 255);
            indicatorAnimator.setDuration(300);
            indicatorAnimator.setInterpolator(new LinearInterpolator());
            indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (selectBgDrawable != null) {
                        selectBgDrawable.setAlpha((Integer) animation.getAnimatedValue());
                    }
                }
            });
            indicatorAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // 动画开始时重置
                    selectBgDrawable.setAlpha(0);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画结束时要保证初始值
                    selectBgDrawable.setAlpha(255);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        // Restarting a running animator goes through cancel, and Android then calls
        // onAnimationEnd, which sets alpha to 255. start() then resets it to 0 in
        // onAnimationStart, so every call fades in from fully transparent.
        if (indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
        }
        indicatorAnimator.start();
    }

    /**
     * forbiddenSetBg overrides everything. Otherwise either autoSetBg or showBg being true applies
     * the skin_tab background resource.
     */
    public void updateBackground() {

        if (forbiddenSetBg) {
            return;
        }
        if (autoSetBg || showBg) {
            setBackgroundResource(R.drawable.skin_tab);
        } else if (autoSetBg) {
            clearBackground();
        }
    }

    public void clearBackground() {
    }

    /**
     * Re-applies skin values after a theme change. It clears the cached screen width, updates the
     * indicator color and drops the background. With resetBgOnRefresh and autoSetBg,
     * refreshLocation puts the background back; otherwise updateBackground does.
     */
    public void resetStyle() {
        screenWidth = 0;

        if (!forbiddenSetBg) {
            setTabIndicatorColor(SkinManager.getInstance().getColor(SkinColorType.GRADIENT_COLOR));
            showBg = false;
            invalidate();
            if (resetBgOnRefresh && autoSetBg) {
                setBackgroundDrawable(null);
                refreshLocation();
            } else {
                updateBackground();
            }
        } else {
            setBackgroundDrawable(null);
        }

        // The pill drawables are nulled, and selectTab is posted to the UI thread's message queue.
        // It runs after the current call returns and builds fresh pills from the new skin colors.
        if (uiType == 1) {
            selectBgDrawable = null;
            normalBgDrawable = null;
            post(new Runnable() {
                @Override
                public void run() {
                    selectTab(currentItem);
                }
            });
        }
        // The hint views refresh inside selectTab, so the post makes them pick up the new skin
        // after the current work finishes.
        if (hasTitleNumHint) {
            post(new Runnable() {
                @Override
                public void run() {
                    selectTab(currentItem);
                }
            });
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The indicator is drawn only in uiType 0, when it is visible and not hidden. selectTab
        // makes it visible again for any position of 0 or more.
        if (!indicatorVisible || uiType != 0 || hideIndicator) {
            return;
        }
        final int tabCount = tabContent.getChildCount();
        if (tabCount > 0) {
            View selectedTitle = tabContent.getChildAt(selectedPosition);
            if (selectedTitle != null) {
                int selectedLeft = getIndicatorLeft(selectedTitle);
                int selectedRight = getIndicatorRight(selectedTitle);
                // Blends only while a swipe is in progress and a next tab exists. Example:
                // selected left 100, next left 300, offset 0.5. Linear gives 0.5*300+0.5*100 =
                // 200. With dragIndicator and factor 1, the left edge uses 0.5^2 = 0.25, giving
                // 150, and the right edge uses 0.75, so the bar stretches toward the next tab.
                if (slideOffset > 0.0f && selectedPosition < tabCount - 1) {
                    float leftOffset = slideOffset;
                    float nextOffset = slideOffset;
                    if (dragIndicator) {
                        leftOffset = interpolateLeft(slideOffset);
                        nextOffset = interpolateRight(slideOffset);
                    }
                    View nextTitle = tabContent.getChildAt(selectedPosition + 1);
                    selectedLeft = (int) (leftOffset * getIndicatorLeft(nextTitle)
                            + (1.0f - leftOffset) * selectedLeft);
                    selectedRight = (int) (nextOffset * getIndicatorRight(nextTitle)
                            + (1.0f - nextOffset) * selectedRight);
                }
                indicatorPaint.setColor(indicatorColor);
                indicatorPaint.setStyle(Paint.Style.FILL);

                // The bar is shifted right by indicatorPaddingLeft. It is indicatorHeight tall,
                // and its bottom edge sits indicatorPaddingBottom above the view's bottom.
                indicatorRect.set(selectedLeft + indicatorPaddingLeft,
                        getHeight() - indicatorPaddingBottom - indicatorHeight,
                        selectedRight + indicatorPaddingLeft, getHeight() - indicatorPaddingBottom);
                canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
            }
        }
    }

    /**
     * Centers a bar of width indicatorInset inside the child. Example: a 200px child with a 20px
     * inset gives an offset of (200-20)/2 = 90, so the right edge is child right minus 90. A null
     * child gives 0.
     */
    public int getIndicatorRight(View selectedTitle) {
        if (selectedTitle == null) {
            return 0;
        }
        int indicatorOffset = (selectedTitle.getWidth() - (indicatorInset == 0
                ? SystemUtils.dpToPxWithContext(getContext(), (float) defaultIndicatorPadding) : indicatorInset)) / 2;// 透明部分
        return selectedTitle.getRight() - indicatorOffset;
    }

    /**
     * Mirror of getIndicatorRight: with the same 200px child and 20px inset, the left edge is
     * child left plus 90, so the drawn bar is exactly 20px wide.
     */
    public int getIndicatorLeft(View selectedTitle) {
        if (selectedTitle == null) {
            return 0;
        }
        int indicatorOffset = (selectedTitle.getWidth() - (indicatorInset == 0
                ? SystemUtils.dpToPxWithContext(getContext(), (float) defaultIndicatorPadding) : indicatorInset)) / 2;// 透明部分
        return selectedTitle.getLeft() + indicatorOffset;
    }

    public float interpolateRight(float currentOffset) {
        return decelerateInterpolator.getInterpolation(currentOffset);
    }

    public float interpolateLeft(float currentOffset) {
        return accelerateInterpolator.getInterpolation(currentOffset);
    }

    /**
     * Each child's title is marked selected only when its index equals pos, and its content
     * description is refreshed from that state. A pos of -1 deselects every title and leaves
     * indicator visibility as it is.
     */
    public void selectTab(int pos) {
        final int tabCount = tabContent.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            TextView titleView = (TextView) tabContent.getChildAt(i).findViewById(R.id.tab_title);
            titleView.setSelected(i == pos);
            updateContentDescription(titleView);

            // New pill drawables are created for each tab on every call, so skin changes show up
            // without caching.
            if (uiType == 1) {
                // 未选中的tab颜色
                titleView.setTextColor(i == pos ? Color.WHITE
                        : SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
                titleView.setBackgroundDrawable(i == pos ? getmSelectBgDrawable() : getmNormalBgDrawable());
            }

            if (hasTitleNumHint) {
                View hintTv = tabContent.getChildAt(i).findViewById(R.id.kg_tab_title_num_tv);
                if (hintTv instanceof SkinTabNumHintTv) {
                    SkinTabNumHintTv skinTabNumHintTv = (SkinTabNumHintTv) hintTv;
                    skinTabNumHintTv.refresh();
                    skinTabNumHintTv.setSelect(i == pos);
                }
            }
        }

        if (pos > -1) {
            setTabIndicatorVisible(true);
        }
    }

    public void setIndicatorPaddingLeft(int indicatorPaddingLeft) {
        this.indicatorPaddingLeft = indicatorPaddingLeft;
    }

    public void setIndicatorPaddingBottom(int indicatorPaddingBottom) {
        this.indicatorPaddingBottom = indicatorPaddingBottom;
    }

    public void setIndicatorConerRadius(int indicatorCornerRadius) {
        this.indicatorCornerRadius = indicatorCornerRadius;
    }


    public void refreshIndicator() {
    }

    /**
     * The l == 0 check limits location capture to views laid out at their parent's left edge. Only
     * a positive x is kept, and the check stops once a positive y has been stored.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (l == 0 && (windowLocation[1] <= 0)) {
            int[] location = new int[2];
            getLocationInWindow(location);
            if (LogUtils.isReportEnabled()) {
                LogUtils.error("xyzLog", "onLayout location Y:" + location[1] + "----location X:" + location[0]);
            }
            if (location[0] > 0) {
                windowLocation = location;
            }
        }
        // 如果tab最后一个标签的右侧刚好露出来 就用平分宽度
        if (this.tabNeedMatchParent && (this.hScrollTab || this.lastTabShow) && (r - l) <= getScreenWidth())
            adjustTabWidths();
    }

    public void onPageScrolled(int position, float slideOffset, int positionOffsetPixels) {
        handlePageScroll(position, slideOffset, positionOffsetPixels, false);
    }

    public void handlePageScroll(int position, float slideOffset, int positionOffsetPixels, boolean isTitleScroll) {
        if (tabs.size() > 0) {
            updateIndicatorPosition(position, slideOffset);
        }
    }

    /**
     * The fade triggers only when a scroll settles (offset exactly 0) on a position other than
     * lastPosition. Frames in the middle of a swipe only store the state and redraw.
     */
    public void updateIndicatorPosition(int position, float slideOffset) {
        selectedPosition = position;
        this.slideOffset = slideOffset;
        if (slideOffset == 0) {
            if (lastPosition != position) {// 选中改变时触发动画
                lastSelectedPosition = lastPosition;
                lastPosition = position;
                startIndicatorAnimation();
            }
        }
        invalidate();
    }

    /**
     * With a bounded width, indicatorWidth becomes an equal share. Example: 1080px across 4
     * children gives 270. An unbounded (scrolling) width uses customWidth instead. With no
     * children, measuring falls straight through to LinearLayout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (tabContent.getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {// 可滚动时
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 可以自定义宽度
            if (customWidth != indicatorWidth) {
                indicatorWidth = customWidth;
                refreshIndicator();
            }
        } else {
            int average = (int) (((float) MeasureSpec.getSize(widthMeasureSpec)) / tabContent.getChildCount());
            if (average != indicatorWidth) {
                indicatorWidth = average;
                refreshIndicator();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAutoSetBg(boolean autoSetBg) {
        this.autoSetBg = autoSetBg;
    }

    public void setBottomLineVisible(boolean visible) {
        this.bottomLineVisible = visible;
        if (bottomLine != null) {
            bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * needAnimat is computed before lastSelectedPosition is overwritten, and the order matters:
     * afterwards it always equals pos. Setting lastPosition as well stops a later settle at the
     * same page from starting a second fade.
     */
    public void setCurrentItem(int pos) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.error("xyzAnimation", "mLastSelectedPosition:" + lastSelectedPosition + " ** positon :"
                    + pos + " *mCurrentSelected:" + currentItem);
        }
        boolean needAnimat = uiType == 1 && lastSelectedPosition != pos;
        currentItem = pos;
        lastPosition = currentItem;
        lastSelectedPosition = currentItem;

        selectTab(pos);
        updateSelectedState(currentItem);
        if (needAnimat) {
            startIndicatorAnimation();
        }
    }

    public void setCurrentUiType(int uiType) {
        this.uiType = uiType;
        refreshTabs();
    }

    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
    }

    public void setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
    }

    /**
     * A disabled view is drawn at 60% opacity, and onTabClick ignores clicks while it is disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.6f);
    }

    /**
     * Records the position without touching any view; the next refreshTabs passes currentItem to
     * selectTab.
     */
    public void setDefaultSelect(int pos) {
        lastSelectedPosition = currentItem;
        currentItem = pos;
    }

    /**
     * Stops at the first child that has no tab_title. With modifyTxtStyle it switches the selected
     * title to fake bold at selectedTabSize dp and resets the others to unSelectedTabSize dp.
     */
    public void updateSelectedState(int position) {
        for (int i = 0; i < tabContent.getChildCount(); i++) {
            View tab = tabContent.getChildAt(i);
            TextView titleTextView = (TextView) tab.findViewById(R.id.tab_title);
            if (titleTextView == null) {
                break;
            }
            titleTextView.setSelected(i == position);
            // 辅助无障碍功能
            titleTextView.setContentDescription(i == position ? titleTextView.getText().toString() + "已选中" : titleTextView.getText().toString());
            if (modifyTxtStyle) {
                if (position == i) {
                    titleTextView.getPaint().setFakeBoldText(true);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTabSize);
                } else {
                    titleTextView.getPaint().setFakeBoldText(false);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectedTabSize);
                }
            }
        }
    }

    public void setForbiddenSetBackground(boolean forbiddenSetBg) {
        this.forbiddenSetBg = forbiddenSetBg;
    }

    public void setHScrollTab(boolean hScrollTab) {
        this.hScrollTab = hScrollTab;
    }

    public void setHasTitleNumHint(boolean hasHint) {
        hasTitleNumHint = hasHint;
    }

    public void setHideIndicator(boolean hideIndicator) {
        this.hideIndicator = hideIndicator;
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
    }

    /**
     * Replaces both interpolators with the given factor. A later refreshTabs with 2 or 3 tabs
     * overwrites them through updateInterpolators.
     */
    public void setIndicatorInterpolationFactor(float factor) {
        this.accelerateInterpolator = new AccelerateInterpolator(factor);
        this.decelerateInterpolator = new DecelerateInterpolator(factor);
    }

    public void setIndicatorWidth(int width) {
        this.indicatorWidth = width;
    }

    public void setIndicatorWidthX(int indicatorInset) {
        this.indicatorInset = indicatorInset;
    }

    public void setLastTabShow(boolean lastTabShow) {
        this.lastTabShow = lastTabShow;
    }

    public void setModifyTxtStyle(boolean modifyTxtStyle) {
        this.modifyTxtStyle = modifyTxtStyle;
    }

    public void setMsgCenterMode(boolean isMsgCenter) {
        resetStyle();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }


    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public void setSelectedTabSize(float size) {
        this.selectedTabSize = size;
    }

    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
    }

    /**
     * Null or empty input keeps the current tabs. Each title gets index i counting from 0, and
     * that index becomes the click tag in addTab.
     */
    public void setTabArray(List<? extends CharSequence> titles) {
        if (titles == null || titles.isEmpty()) {
            return;
        }
        tabs = new ArrayList<>();
        int i = 0;
        for (CharSequence title : titles) {
            tabs.add(new TabItem(i++, title));
        }
        refreshTabs();
    }

    /**
     * A null string from getString is stored as an empty title, so addTab never sets null text.
     */
    public void setTabArrays(final List<Integer> titles) {
        if (ListUtil.isEmpty(titles)) {
            return;
        }
        tabs.clear();
        int i = 0;
        for (Integer resId : titles) {
            String title = getContext().getString(resId);

            tabs.add(new TabItem(i++, title != null ? title : ""));
        }
        refreshTabs();
    }

    public void setTabArrays(final int... titles) {
        if (titles == null || titles.length == 0) {
            return;
        }
        tabs.clear();
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            String title = getContext().getString(titles[i]);
            tabs.add(new TabItem(i, title));
        }
        refreshTabs();
    }

    public void setTabIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setTabIndicatorVisible(boolean visible) {
        this.indicatorVisible = visible;
    }

    /**
     * Assumes tabContent has at least as many children as there are tabs, because each title is
     * looked up by the same index.
     */
    public void setTabItemColor(ColorStateList colorStateList) {
        int length = tabs.size();

        for (int i = 0; i < length; i++) {
            TabItem item = tabs.get(i);
            if (item != null) {
                TextView titleView = (TextView) tabContent.getChildAt(i).findViewById(R.id.tab_title);

                titleView.setTextColor(colorStateList);
            }
        }
    }

    /**
     * The int is passed straight to TextView.setTextColor(int), which takes a packed ARGB color
     * value.
     */
    public void setTabItemColor(int colorResId) {
        int length = tabs.size();
        for (int i = 0; i < length; i++) {
            TabItem item = tabs.get(i);
            if (item != null) {
                TextView titleView = (TextView) tabContent.getChildAt(i).findViewById(R.id.tab_title);

                titleView.setTextColor(colorResId);
            }
        }
    }

    /**
     * TextView.setTextSize(float) interprets the value in scaled pixels (sp). A debug stack is
     * logged once per tab.
     */
    public void setTabItemSize(float radioSize) {
        int length = tabs.size();
        for (int i = 0; i < length; i++) {
            TabItem item = tabs.get(i);
            if (item != null) {
                TextView tvTitle = (TextView) tabContent.getChildAt(i).findViewById(R.id.tab_title);
                tvTitle.setTextSize(radioSize);
                LogUtils.debugStack("alexlog");
            }
        }
    }

    /**
     * The tag set here is the Integer that onTabClick casts back into currentItem. In uiType 1 the
     * title gets 13dp text, 9dp side padding and an unselected pill.
     */
    public void addTab(TabItem newTab) {
        View tabView = getItemView();
        TextView titleTextView = (TextView) tabView.findViewById(R.id.tab_title);
        tabView.setOnClickListener(tabClickListener);

        titleTextView.setText(newTab.title);
        tabView.setTag(Integer.valueOf(newTab.getIndex()));
        if (uiType == 1) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.dpToPx(13.0f));
            titleTextView.setPadding(SystemUtils.dpToPx(9.0f), SystemUtils.dpToPx(3.0f), SystemUtils.dpToPx(9.0f),
                    SystemUtils.dpToPx(4.0f));
            titleTextView.setBackgroundDrawable(getmNormalBgDrawable());
        }
        addTabView(tabView, titleTextView);
    }

    /**
     * Branches are checked in order: customWidth, then hScrollTab, lastTabShow, wrapWidth, and
     * finally equal weights (width 0, weight 1). A height of -1 is MATCH_PARENT unless
     * customHeight is set. For a view that has not been measured yet, maxWidth equals customWidth.
     */
    public void addTabView(View tabView, TextView titleTextView) {
        final int maxWidth = Math.max(tabView.getMeasuredWidth(), customWidth);
        if (customWidth > 0) {
            if (uiType == 1) {
                // Sizes the pill to its text plus 26dp, which is the 18dp of side padding set in
                // addTab plus 8dp spare.
                int w = (int) titleTextView.getPaint()
                        .measureText(titleTextView.getText().toString()) + SystemUtils.dpToPx(26.0f);
                tabContent.addView(tabView,
                        new LinearLayout.LayoutParams(w, customHeight != 0 ? customHeight : -1));
            } else {
                tabContent.addView(tabView,
                        new LinearLayout.LayoutParams(maxWidth, customHeight != 0 ? customHeight : -1));
            }
        } else if (hScrollTab) {
            tabContent.addView(tabView,
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, customHeight != 0 ? customHeight : -1));
        } else if (lastTabShow) {
            tabContent.addView(tabView,
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, customHeight != 0 ? customHeight : -1));
        } else if (wrapWidth) {// 包裹总标签总宽度
            tabContent.addView(tabView,
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, customHeight != 0 ? customHeight : -1));
        } else {// 均分
            tabContent.addView(tabView,
                    new LinearLayout.LayoutParams(0, customHeight != 0 ? customHeight : -1, 1.0f));
        }
    }

    /**
     * Shares the parent's spare width equally among the tabs. Example: parent 1080, content 1000,
     * 4 tabs gives 80 spare, so each tab grows by 20. It returns when the spare space is not more
     * than the tab count, and also before the first layout, while the width is still 0.
     */
    public void adjustTabWidths() {
        if (this.tabContent == null || this.tabContent.getWidth() == 0)
            return;
        if (tabContent.getChildCount() == 0)
            return;
        int parentWidth = ((View) (this.getParent())).getWidth();
        int advanceSpace = (parentWidth - tabContent.getWidth());
        int tabCount = this.tabContent.getChildCount();
        if (advanceSpace <= tabCount)
            return;// 间隔就小于一个像素了 就不设置了
        int averageSpace = advanceSpace / tabCount;
        for (int i = 0; i < tabCount; i++) {
            View child = this.tabContent.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = child.getWidth() + averageSpace;
            child.setLayoutParams(layoutParams);
        }
        this.tabContent.requestLayout();
    }

    public void setTabItemTextStyle(ColorStateList color) {
        int length = tabs.size();
        for (int i = 0; i < length; i++) {
            TabItem item = tabs.get(i);
            if (item != null) {
                TextView titleView = (TextView) tabContent.getChildAt(i).findViewById(R.id.tab_title);
                titleView.setTextColor(color);
            }
        }
    }

    public void setTabItemTextStyle(int resId) {
        int length = tabs.size();
        for (int i = 0; i < length; i++) {
            TabItem item = tabs.get(i);
            if (item != null) {
                TextView titleView = (TextView) tabContent.getChildAt(i).findViewById(R.id.tab_title);
                titleView.setTextColor(getResources().getColorStateList(resId));
            }
        }
    }

    public void setTabNeedMatchParent(boolean need) {
        tabNeedMatchParent = need;
    }

    public void setUnSelectedTabSize(float size) {
        this.unSelectedTabSize = size;
    }

    public void setUseDefaultMode(final boolean useDefaultMode) {
        resetStyle();
    }

    public void setWrapWidth(boolean wrapWidth) {
        this.wrapWidth = wrapWidth;
    }

    /**
     * Order matters: the previous item is saved, the title is selected, the listener is told the
     * new index, and only then are bold style and content descriptions updated.
     */
    public void onTabClick(View view) {
        if (!isEnabled()) {
            return;
        }
        lastSelectedPosition = currentItem;
        currentItem = ((Integer) view.getTag()).intValue();
        selectTab(currentItem);

        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(currentItem);
        }
        // 辅助无障碍功能
        updateSelectedState(currentItem);
    }

    /**
     * Appends a fixed suffix to the spoken description of a selected title, so screen readers
     * announce which tab is active.
     */
    public void updateContentDescription(TextView titleTextView) {
        // 辅助无障碍功能
        titleTextView.setContentDescription(titleTextView.isSelected() ? titleTextView.getText().toString() + "已选中" : titleTextView
                .getText().toString());
    }

    public interface OnTabSelectedListener {
        public void onTabSelected(int selectedPos);
    }

    public OnTabSelectedListener onTabSelectedListener;

    public final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onTabClick(v);
        }
    };

    /**
     * A title with its position in the list and an extra flag that defaults to 0. equals and
     * hashCode both use index, title and flag, so equal items hash alike. Example: index 1, null
     * title, flag 0 hashes to 31*(31*1+0)+0 = 961.
     */
    public static class TabItem {
        public int index;
        public CharSequence title;
        public int flag;


        public TabItem(int index, CharSequence title) {
            this(index, title, 0);
        }

        public TabItem(int index, CharSequence title, int flag) {
            this.index = index;
            this.title = title;
            this.flag = flag;
        }

        public int getIndex() {
            return index;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || TabItem.class != o.getClass()) {
                return false;
            }

            TabItem tabItem = (TabItem) o;

            if (index != tabItem.index || flag != tabItem.flag) {
                return false;
            }

            if (title != null ? !title.equals(tabItem.title) : tabItem.title != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = index;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + flag;
            return result;
        }
    }
}
