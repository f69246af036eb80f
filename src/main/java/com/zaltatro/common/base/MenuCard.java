/*
 * Hosts a content page between a left and a right drawer and moves between them by changing this
 * view's horizontal scroll offset. Pages are the indexes 0, 1 and 2, and getItemScrollX maps each
 * one to a scroll x. A drag moves the scroll within the bounds for the sliding mode. On release,
 * determineTargetPage picks a page and selectItemWithVelocity either jumps there or starts the
 * Scroller, which computeScroll advances once per frame. Every scroll change made by a drag, an
 * animation frame or a jump goes through dispatchPageScrolled, which notifies the listener and
 * recomputes the shadow alpha and the transformers. Scroll-state changes switch the background and
 * the children's hardware layers.
 */
package com.zaltatro.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.zaltatro.common.base.uiframe.FragmentStackView;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.page.R;

import app.core.base.transform.ContentPageTransformer;
import app.transform.FadePageTransformer;
import app.transform.ScalePageTransformer;
import app.util.ColorUtils2;
import app.util.LogUtils;
import app.core.base.util.PerformanceLogger;
import app.framework.Framework;
import app.framework.util.LogUtil;
import app.framework.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽屉
 *
 */
public class MenuCard extends ViewGroup {

	/**
	 * Receives a position derived from the scroll offset and the card width. For a menu, 0 means
	 * the menu is fully open and a magnitude of 1 means the content is centred.
	 */
	public static interface ViewTransformer {
		void transformPage(View view, float position);
	}
	
	/**
	 * Static, so it applies to every instance. While true, getChildStaticTransformation skips the
	 * menu translations and the indicator alpha.
	 */
	public static boolean sSkipTransform = true;

	/**
	 * 当页面滚动状态改时的监听接口
	 */
	public static interface OnPageChangeListener {
		
		/**
		 * Called on every drag step, animation frame and jump. position and offsetPixels come from
		 * integer division and remainder of the scroll x by this view's width.
		 */
		void onPageScrolled(MenuCard sliceMenuCard, int position, float offset, int offsetPixels);

		/**
		 * Called only when the state actually changes, from setScrollState.
		 */
		void onPageScrollStateChanged(MenuCard sliceMenuCard, int state);

		/**
		 * Called when a selection changes currentItem, before any scroll or animation starts.
		 */
		void onPageSelected(MenuCard sliceMenuCard, int fromPosition, int toPosition);
		
		/**
		 * Called from completeScroll after an animated selection settles, and only when the page
		 * differs from the previous one.
		 */
		void onPageChangeComplete(MenuCard sliceMenuCard, int fromPosition, int toPosition);
	}

	/**
	 * 空闲
	 */
	public static final int SCROLL_STATE_IDLE = 0;

	/**
	 * 正在被拖动
	 */
	public static final int SCROLL_STATE_DRAGGING = 1;

	/**
	 * 正在被动画控制中
	 */
	public static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * 左右两边都可以出抽屉
	 */
	public static final int SLIDINGMODE_LEFT_RIGHT = 2;

	/**
	 * 左边出抽屉
	 */
	public static final int SLIDINGMODE_LEFT = 0;

	/**
	 * 右边出抽屉
	 */
	public static final int SLIDINGMODE_RIGHT = 1;

	/**
	 * 滑动时只响应屏幕边缘的触摸事件
	 */
	public static final int TOUCHMODE_MARGIN = 1;

	/**
	 * 在整个屏幕滑动都滑动
	 */
	public static final int TOUCHMODE_FULLSCREEN = 2;

	/**
	 * 不响应滑动
	 */
	public static final int TOUCHMODE_NONE = 0;

	/**
	 * Lower bound for the menu scale factor used by getChildStaticTransformation.
	 */
	public static float MIN_SCALE = 0.5F;
 
	/**
	 * 是否允许MenuCard滑动
	 */
	public boolean slidingEnabled = true;
	
	/**
	 * When false, touches are neither intercepted nor dragged while the content is centred. A
	 * drawer that is already open can still be dragged closed.
	 */
	public void setSlidingEnabled(boolean b) {
		slidingEnabled = b;
	}

	/**
	 * 侧边菜单
	 */
	public View leftMenu;

	/**
	 * 侧边菜单
	 */
	public View rightMenu;

	/**
	 * Width of the content strip that stays visible when a drawer is open. With content 1080 px
	 * wide and an offset of 180, the card width is 900.
	 */
	public int menuOffset;

	/**
	 * 内容部分
	 */
	public View content;

	/**
	 * Laid out larger than the content by its background's padding, so the shadow spills around
	 * the content's edges.
	 */
	public View contentShadow;

	/**
	 * 辅助部分
	 */
	public View additionalContent;

	/**
	 * Not created by the constructor. Every path that uses it checks for null first.
	 */
	public ImageView menuIndicator;
		
	/**
	 * Used as the exact width and the exact height when the indicator is measured.
	 */
	public int indicatorSize;
	
	/**
	 * 阴影的颜色
	 */
	public ShapeDrawable shadowDrawable;
	
	/**
	 * sdk高于10时支持部分动画
	 */
	public ViewTransformer contentTransformer;
	
	/**
	 * Applied to both drawers in transformMenus.
	 */
	public ViewTransformer menuTransformer;
	
	public ViewTransformer indicatorTransformer;
	
	/**
	 * Called with a null view, so it can only react to the position value.
	 */
	public ViewTransformer customTransformer;
	
	/**
	 * 自定义滑动动画
	 */
	public Scroller scroller;
	
	/**
	 * 全屏触摸模式下，落在这些View内的触摸不触发滑动
	 */
	public List<View> ignoredViews;
	
	/**
	 * While the content is centred, touches inside these views are not intercepted.
	 */
	public List<View> trackedViews;
	 
	/**
	 * 禁止拦截的区域
	 */
	public List<Rect> excludedRects;

	/**
	 * May be null; every dispatch checks it first.
	 */
	public OnPageChangeListener pageChangeListener;
	
	/**
	 * Only takes effect while no drawer is showing.
	 */
	public boolean disallowIntercept = false;

	/**
	 * 拖动时，手指可以触发拖动的范围
	 */
	public int touchMode;

	/**
	 * One of the three SLIDINGMODE values, enforced by setSlidingMode. It decides the scroll
	 * bounds and which page indexes can be reached.
	 */
	public int slidingMode;

	/**
	 * The drawable that setBackgroundEnabled installs as the real background whenever the view is
	 * not idle at the centre page.
	 */
	public Drawable backgroundDrawable;

	/**
	 * Filled in onMeasure from the shadow background's padding and reused in onLayout to enlarge
	 * the shadow view.
	 */
	public final Rect backgroundPadding = new Rect();

	/**
	 * Area darkened in draw. updateShadowAlpha recomputes all four edges on each scroll step.
	 */
	public Rect shadowRect;

	/**
	 * Kept between 0 and 0.5 by updateShadowAlpha.
	 */
	public float shadowAlpha;

	/**
	 * Normal mode restores defaultMenuOffset.
	 */
	private static final int VIEW_MODE_NORMAL = 0;

	/**
	 * Menu mode shrinks the menu offset to 1 pixel.
	 */
	private static final int VIEW_MODE_MENU = 1;

	/**
	 * 目前此视图的正在展现的类型
	 */
	public int viewMode = VIEW_MODE_NORMAL;

	/**
	 * 只要进入拖动就被设置
	 */
	public boolean scrollingCacheEnabled;

	/**
	 * Horizontal distance the finger must travel before a drag can start.
	 */
	public int touchSlop;

	/**
	 * X at ACTION_DOWN, used to compute the total finger travel on release.
	 */
	public float initialX;

	/**
	 * Before a drag starts, this and lastMotionY stay at the down point. Once dragging, this is
	 * updated on every move.
	 */
	public float lastMotionX;

	public float lastMotionY;

	/**
	 * Pointer whose coordinates drive the drag. It is cleared by resetTouch, which makes
	 * handleDragMove return early.
	 */
	public int activePointerId = INVALID_POINTER;

	/**
	 * 是否正在被拖动
	 */
	public boolean isBeingDragged;

	/**
	 * 表示本次事件无法产生拖拉
	 */
	public boolean isUnableToDrag;

	/**
	 * Sentinel for "no active pointer".
	 */
	private static final int INVALID_POINTER = -1;

	/**
	 * 速率
	 */
	public int minimumVelocity;

	/**
	 * 速率
	 */
	public int maximumVelocity;

	/**
	 * 判定为甩动的最小距离
	 */
	public int flingDistance;

	/**
	 * 边缘触摸模式下可触发滑动的边缘宽度
	 */
	public int edgeSize;
	
	/**
	 * Set when a down lands on the content while a drawer is open. It makes the intercept claim
	 * the gesture and makes ACTION_UP return to the centre unless a drag starts first.
	 */
	public boolean quickReturn = false;

	/**
	 * 上一个页面是第几页
	 */
	public int previousItem = CENTER_VIEW_INDEX;

	/**
	 * 用来显示哪一页，开始就是中间界面，0代表 左边抽屉，1代表content，2代表右边抽屉
	 */
	public int currentItem = CENTER_VIEW_INDEX;
	/**
	 * The numeric order left < centre < right is relied on by normalizePage, previousPage and
	 * nextPage.
	 */
	private static final int LEFT_MENU_VIEW_INDEX = 0;
	private static final int CENTER_VIEW_INDEX = 1;
	private static final int RIGHT_MENU_VIEW_INDEX = 2;

	/**
	 * 下次布局时是否滚动到当前页
	 */
	public boolean needsScrollToItem = true;

	/**
	 * 最近一次scrollTo的x
	 */
	public float lastScrollX = 0.0F;

	/**
	 * 空闲时为
	 * @see #SCROLL_STATE_IDLE
	 * @see #SCROLL_STATE_DRAGGING
	 * @see #SCROLL_STATE_SETTLING
	 */
	public int scrollState = SCROLL_STATE_IDLE;

	/**
	 * 标记是否首次测量
	 */
	public boolean firstMeasure = true;

	/**
	 * 60 dp converted to pixels. It is restored whenever the view returns to normal mode.
	 */
	public int defaultMenuOffset;
	
	/**
	 * Reset and logged around each measure and layout pass.
	 */
	public PerformanceLogger performanceLogger = new PerformanceLogger("MenuCard");

	/**
	 * Delegates with no attributes, so both constructors build the same child set.
	 */
	public MenuCard(Context context) {
		this(context, null);
	}

	/**
	 * Children are added as shadow, left drawer, right drawer, content, then the additional layer.
	 * Later children draw on top, so the content covers the drawers and the additional layer
	 * covers the content.
	 */
	public MenuCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();

		// 绘制阴影背景色
		shadowPaint = new Paint();

		// 更新底部阴影
		updateBottomInset(false);

		// 左右两边都可以出抽屉
		this.setSlidingMode(SLIDINGMODE_LEFT_RIGHT);

		// 增加菜单范围，由边缘扩散到全屏
		this.setTouchMode(TOUCHMODE_FULLSCREEN);

		// 内容部分的阴影
		int shadow = R.drawable.comm_shadow_rect;
		if (shadow != -1) {
			View shadowView = new View(context);
			shadowView.setBackgroundResource(shadow);
			this.setContentShadow(shadowView);
		}

		// 侧边菜单的偏移
		defaultMenuOffset = ViewUtil.dpToPx(context, 60f);
		// Must be set before the first measure, because the drawers are measured to width minus
		// this offset.
		this.setMenuOffset(defaultMenuOffset);

		// 左抽屉容器
		FrameLayout leftFl = new FrameLayout(context);
		leftFl.setId(R.id.comm_left_menu);
		// setLeftMenu forces the drawer to GONE, so onMeasure and onLayout skip it until it is
		// made visible.
		this.setLeftMenu(leftFl);

		// 右抽屉容器
		FrameLayout rightFl = new FrameLayout(context);
		rightFl.setId(R.id.comm_right_menu);
		this.setRightMenu(rightFl);

		// 内容容器
		FrameLayout frameLayout = new FragmentStackView(context);
		// The content is a FragmentStackView, which updateLayerTypes asks whether hardware layers
		// are allowed.
		frameLayout.setId(R.id.comm_framework_pager);
		frameLayout.setBackgroundColor(Color.TRANSPARENT);
		this.setContent(frameLayout);

		// 辅助内容容器
		FrameLayout additionFl = new FrameLayout(context) ;
		// setImportantForAccessibility exists from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= 16) {
			additionFl.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		this.setAdditionalContent(additionFl);
	}

	/**
	 * Sets up the transformers and a Scroller using the ease-out interpolator, then reads the slop
	 * and fling velocities from ViewConfiguration. Fling distance is 25 dp and the edge width is
	 * 48 dp; at density 3 these are 75 px and 144 px.
	 */
	public void initialize() {
		// Needed so the overridden draw runs and paints the shadow rectangle.
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		setContentTransformer(new ContentPageTransformer());
		setMenuTransformer(new ScalePageTransformer());
		setIndicatorTransformer(new FadePageTransformer());
		final Context context = getContext();
		scroller = new Scroller(context, SCROLL_INTERPOLATOR);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		final float density = context.getResources().getDisplayMetrics().density;
		flingDistance = (int) (25.0F * density);
		edgeSize = (int) (density * 48.0F);
	}

	/**
	 * Inflates with no parent, so layout parameters in the layout root are not applied. The time
	 * taken is logged.
	 */
	private void setLeftMenu(int layoutId) {
		long start = SystemClock.elapsedRealtime();
		setLeftMenu(LayoutInflater.from(getContext()).inflate(layoutId, null));
		LogUtil.logDebug("exit", "MenuCard.setLeftMenu时长:" + (SystemClock.elapsedRealtime() - start));
	}

	/**
	 * Replacing the drawer removes the old view first. The new view is always hidden after it is
	 * added.
	 */
	private void setLeftMenu(View leftMenu) {
		if (this.leftMenu != null)
			this.removeView(this.leftMenu);

		this.leftMenu = leftMenu;
		addView(leftMenu);
		if (this.leftMenu.getVisibility() != View.GONE)
			this.leftMenu.setVisibility(View.GONE);
	}

	private void setRightMenu(int layoutId) {
		long start = SystemClock.elapsedRealtime();
		setRightMenu(LayoutInflater.from(getContext()).inflate(layoutId, null));
		LogUtil.logDebug("exit", "MenuCard.setRightMenu时长:" + (SystemClock.elapsedRealtime() - start));
	}

	private void setRightMenu(View rightMenu) {
		if (this.rightMenu != null)
			this.removeView(this.rightMenu);

		this.rightMenu = rightMenu;
		addView(rightMenu);
		if (this.rightMenu.getVisibility() != View.GONE)
			this.rightMenu.setVisibility(View.GONE);
	}

	/**
	 * Replaces any previous indicator. It gets no visibility change, unlike the drawers.
	 */
	private void setMenuIndicator(ImageView img) {
		if (menuIndicator != null)
			this.removeView(menuIndicator);

		menuIndicator = img;
		addView(img);
	}

	/**
	 * Does nothing when there is no indicator or no drawable. Otherwise the drawable is wrapped so
	 * shadowDrawable is painted under it.
	 */
	public void setIndicatorDrawable(Drawable drawable) {
		if (menuIndicator != null && drawable != null) 
			menuIndicator.setImageDrawable(withShadow(drawable));
	}
	
	/**
	 * 加入阴影
	 */
	public final Drawable withShadow(Drawable original) {
		// Layer order puts shadowDrawable first, so it draws beneath the original.
		return new LayerDrawable(new Drawable[] { shadowDrawable, original });
	}
	
	/**
	 * An OutOfMemoryError while loading the resource is printed and the current image stays.
	 */
	public void setIndicatorDrawable(int id) {
		try {
			if (menuIndicator != null) 
				setIndicatorDrawable(getResources().getDrawable(id));
		} catch (OutOfMemoryError e) { e.printStackTrace(); }
	}

	private void setQuickReturn(boolean quickReturn) {
		this.quickReturn = quickReturn;
	}
	
	public final boolean isQuickReturn() {
		return quickReturn;
	}

	/**
	 * If inflation throws, the error is logged and reported and the previous additional layer
	 * stays in place.
	 */
	private void setAdditionalContent(int layoutId) {
		long start = SystemClock.elapsedRealtime();
		try {
			setAdditionalContent(LayoutInflater.from(getContext()).inflate(layoutId, null));
		} catch (Exception e) {
			LogUtil.logError("MenuCard", Log.getStackTraceString(e));
			Framework.getInstance().getErrorHandler().logError(e);
		}
		LogUtil.logDebug("exit", "MenuCard.setAdditionalContent时长:" + (SystemClock.elapsedRealtime() - start));
	}

	private void setAdditionalContent(View additionalContent) {
		if (this.additionalContent != null)
			this.removeView(this.additionalContent);

		this.additionalContent = additionalContent;
		addView(additionalContent);
	}

	public View getAdditionalContent() {
		return additionalContent;
	}

	/**
	 * 内容阴影
	 */
	private void setContentShadow(View shadow) {
		if (contentShadow != null)
			removeView(contentShadow);

		contentShadow = shadow;
		addView(contentShadow);
	}

	private void setContent(int layoutId) {
		long start = SystemClock.elapsedRealtime();
		setContent(LayoutInflater.from(getContext()).inflate(layoutId, null));
		LogUtil.logDebug("exit", "MenuCard.setContent时长:" + (SystemClock.elapsedRealtime() - start));
		logDebug("MenuCard.setContent时长:" + (SystemClock.elapsedRealtime() - start));
	}

	/**
	 * The new content is added after the existing children, so it draws above them.
	 */
	private void setContent(View v) {
		if (content != null) 
			this.removeView(content);

		content = v;
		this.addView(content);
	}

	/**
	 * 用来加载具体内容的地方
	 */
	public View getContent() {
		return content;
	}

	public View getLeftMenu() {
		return leftMenu;
	}

	public View getRightMenu() {
		return rightMenu;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public int getScrollState() {
		return scrollState;
	}

	public void setDisallowIntercept(boolean disallowIntercept) {
		this.disallowIntercept = disallowIntercept;
	}

	/**
	 * 判断本次触摸是否可以开始滑动
	 */
	public final boolean canStartSlide(MotionEvent event) {
		// Adds the current scroll to the event x so the test works in content coordinates. With
		// the left drawer open (scroll -900, card 900, offset 180), a tap at x 950 gives touchX
		// 50. That lies in 0..1080, the content's span, so quick return is armed. Any touch while
		// a drawer is open may start a slide.
		int touchX = (int) (event.getX() + lastScrollX);

		if (!isSideMenuShowing()) {
			switch (touchMode) {
			case TOUCHMODE_MARGIN:// 只有边缘区域才交由MenuCard处理
				return isInEdgeArea(touchX);

			case TOUCHMODE_FULLSCREEN:// 全屏模式，忽略的View除外
				return !isTouchInIgnoredViews(event);

			case TOUCHMODE_NONE:
				return false;
			}
			return false;
		} 
		
		// 点击该区域会快速回到中间界面
		if (touchX >= 0 && touchX <= getCardWidth() + menuOffset)
			setQuickReturn(true);
		
		return true;
	}

	/**
	 * 判断触摸点是否在边缘区域内
	 */
	public final boolean isInEdgeArea(int touchX) {
		// After layout, the content spans 0..width. With an edge of 144 px, left mode accepts
		// touchX 0..144, right mode accepts width-144..width, and the two-drawer mode accepts
		// either strip.
		int left = content.getLeft();
		int right = content.getRight();
		switch (slidingMode) {
		case SLIDINGMODE_LEFT:
			return touchX >= left && touchX <= edgeSize + left;
		case SLIDINGMODE_RIGHT:
			return touchX <= right && touchX >= right - edgeSize;
		case SLIDINGMODE_LEFT_RIGHT:
			return touchX >= left && touchX <= edgeSize + left
					|| touchX <= right && touchX >= right - edgeSize;
		}
		return false;
	}

	public int getSlidingMode() {
		return slidingMode;
	}

	public void setSlidingMode(int mode) {
		// Any other value throws IllegalStateException and leaves the mode unchanged.
		if (mode != SLIDINGMODE_LEFT && mode != SLIDINGMODE_RIGHT
				&& mode != SLIDINGMODE_LEFT_RIGHT) 
			throw new IllegalStateException("SlidingMode must be SLIDINGMODE_LEFT, SLIDINGMODE_RIGHT, or SLIDINGMODE_LEFT_RIGHT");
		slidingMode = mode;
	}
	
	public int getTouchMode() {
		return touchMode;
	}

	/**
	 * 允许拖动的范围
	 * @see #TOUCHMODE_MARGIN
	 * @see #TOUCHMODE_FULLSCREEN
	 * @see #TOUCHMODE_NONE
	 */
	public void setTouchMode(int mode) {
		// Any other value throws IllegalStateException.
		if (mode == TOUCHMODE_FULLSCREEN || mode == TOUCHMODE_MARGIN || mode == TOUCHMODE_NONE) {
			touchMode = mode; 
		} else {
			throw new IllegalStateException("TouchMode must be set to either" +
					"TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
		}
	}

	/**
	 * 1 为菜单模式，0 为正常模式
	 */
	public void setViewMode(int mode) {
		// Any value other than 1 behaves as normal mode.
		viewMode = mode; // 应该只会被设置1或者0
		updateMenuOffsetForMode();
	}
	
	public boolean isMenuViewMode() {
		return viewMode == VIEW_MODE_MENU;
	}

	/**
	 * 根据视图模式修改侧边菜单宽度
	 */
	public final void updateMenuOffsetForMode() {
		// The new offset affects getCardWidth at once. Drawer sizes change only at the next
		// measure and layout pass. Menu mode pushes the ScalePageTransformer to position 0 and
		// uses an offset of 1, so the card becomes one pixel narrower than the content.
		if (!isMenuViewMode()) {
			if (menuTransformer != null 
					&& menuTransformer instanceof ScalePageTransformer) {
				((ScalePageTransformer) menuTransformer).reset();
			}
			setMenuOffset(defaultMenuOffset);
		} else {
			if (menuTransformer != null 
					&& menuTransformer instanceof ScalePageTransformer) {
				((ScalePageTransformer) menuTransformer).onScrolled(0.0F);
			}
			
			// 最小宽度为1
			setMenuOffset(1);
		}
	}

	/**
	 * 设置菜单的宽度
	 */
	public void setMenuOffset(int offset) {
		menuOffset = offset;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a drawer is showing, neither flag blocks interception, so an open drawer can
		// always be dragged or tapped closed.
		if ((disallowIntercept || !slidingEnabled) && !isSideMenuShowing()) 
			return false;

		// 落在跟踪的View或排除区域内时不拦截
		if (!isSideMenuShowing() 
				&& !disallowIntercept 
				&& (isTouchInTrackedViews(event) || isTouchInExcludedRects(event))) {
			return false;
		}

		// Masking drops the pointer index so multi-touch actions compare correctly.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		
		// 手指抬起或者被禁用的时候
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
				|| (action != MotionEvent.ACTION_DOWN && isUnableToDrag)) {
			resetTouch();
			return false;
		}
		
		switch (action) {
		
		case MotionEvent.ACTION_MOVE:
			handleDragMove(event);
			break;

		case MotionEvent.ACTION_DOWN:
			lastMotionX = initialX = event.getX();
			lastMotionY = event.getY();
			activePointerId = 
					MotionEventCompat.getPointerId(event, 0);
			
			// 根据触摸类型判断是否可以接收拖拉事件
			if (canStartSlide(event)) { 
				// Stops any settling animation, so the finger catches the card where it currently
				// is.
				completeScroll();
				isBeingDragged = false;
				isUnableToDrag = false;
			} else {
				isUnableToDrag = true;
			}
			break;
		
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(event);
			break;
		}

		// Velocity is collected here only until a drag starts. After that, onTouchEvent feeds the
		// tracker.
		if (!isBeingDragged) {
			if (velocityTracker == null) 
				velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
		}
		// Returning true takes the rest of the gesture from the children. This is also done for a
		// quick-return tap, so the tap never reaches the content.
		return isBeingDragged || isQuickReturn();
	}

	/**
	 * Obtained lazily and recycled in resetTouch.
	 */
	public VelocityTracker velocityTracker;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// 滑动被禁止时，回到当前页
		if ((!slidingEnabled && !isSideMenuShowing())) { 
			if (getScrollX() != 0) {
				selectItem(currentItem, true, true);
				activePointerId = INVALID_POINTER;
				resetTouch();
			}
			return false;
		}
		
		// 不需要拖拉时返回
		if (!isBeingDragged && !canStartSlide(event)) {
			resetTouch();
			return false;
		}

		final int action = event.getAction();

		if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);

		switch (action & MotionEvent.ACTION_MASK) {
		
		case MotionEvent.ACTION_DOWN:
			activePointerId = MotionEventCompat.getPointerId(event, 0);
			lastMotionX = initialX = event.getX();
			lastMotionY = event.getY();
			break;
			
		case MotionEvent.ACTION_MOVE:
			logDebug("ACTION_MOVE-->mIsBeingDragged=" + isBeingDragged);
			if (!isBeingDragged) {
				handleDragMove(event);
				// The move was judged vertical or in a forbidden direction, so the event is not
				// consumed.
				if (isUnableToDrag) return false;
			}
			if (isBeingDragged) {
				// 说明滑动成功，移动即可
				final float x = MotionEventCompat.getX(event,
						findActivePointerIndex(event, activePointerId));
				// A finger moving right gives a negative delta, which lowers the scroll x and
				// reveals the left drawer.
				float deltaX = lastMotionX - x;
				lastMotionX = x;
				float oldScrollX = getScrollX();
				float scrollX = oldScrollX + deltaX;

				// In the two-drawer mode with a 900 px card, the scroll is clamped to -900..900.
				final float lScrollX = getLeftBound();
				final float rScrollX = getRightBound();

				if (scrollX < lScrollX)
					scrollX = lScrollX;
				else if (scrollX > rScrollX)
					scrollX = rScrollX;

				// 保留小数部分，避免累积误差
				lastMotionX += scrollX - (int) scrollX;
				// scrollTo takes an int. If scrollX is 100.6, the view scrolls to 100 and 0.6 is
				// added to lastMotionX, so the next delta carries the lost fraction.
				scrollTo((int) scrollX, getScrollY());
				dispatchPageScrolled((int) scrollX);
			}
			break;
			
		case MotionEvent.ACTION_UP:
			logDebug("ACTION_UP-->mIsBeingDragged=" + isBeingDragged);
			if (isBeingDragged) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity is in pixels per second, capped at maximumVelocity.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int initialVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId);
				
				// Fraction of a card the view is away from the current page. Centre with a 900 px
				// card scrolled to -400 gives -0.44.
				final float scrollOffset = (float) (getScrollX() - getItemScrollX(currentItem))
						/ getCardWidth();
				final int activePointerIndex = findActivePointerIndex(event, activePointerId);
				final float x = MotionEventCompat.getX(event, activePointerIndex);
				final int totalDelta = (int) (x - initialX);
				// Continuing the example, a slow release gives round(1 - 0.44) = 1 and stays at
				// the centre. At -500 it gives round(0.44) = 0 and opens the left drawer.
				int targetPage = determineTargetPage(scrollOffset, 
						initialVelocity, totalDelta);
				
				// Passing the velocity lets a fast fling shorten the settle animation.
				selectItemWithVelocity(targetPage, true, true, initialVelocity);
				activePointerId = INVALID_POINTER;
				resetTouch();
			}
			else if (isQuickReturn()) {
				logDebug("ACTION_UP-->isQuickReturnd=ture");
				setCurrentItem(CENTER_VIEW_INDEX);
				resetTouch();
			}
			break;
			
		// A cancelled drag snaps back to the page that was current.
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				selectItem(currentItem, true, true);
				activePointerId = INVALID_POINTER;
				resetTouch();
			}
			break;
			
		// The new finger takes over. lastMotionX is reset to its x so the scroll does not jump.
		case MotionEventCompat.ACTION_POINTER_DOWN:
			final int index = MotionEventCompat.getActionIndex(event);
			final float x = MotionEventCompat.getX(event, index);
			lastMotionX = x;
			activePointerId = MotionEventCompat.getPointerId(event, index);
			break;
			
		// Any exception while reading the remaining pointer is swallowed.
		case MotionEventCompat.ACTION_POINTER_UP:
			onSecondaryPointerUp(event);
			try {
				lastMotionX = MotionEventCompat.getX(event,
					findActivePointerIndex(event, activePointerId));
			} catch (Exception e) {
				// 无论如何都不能崩溃
			}
			break;
		}
		// Every event that passes the early checks is consumed.
		return true;
	}

	/**
	 * Matches getItemScrollX: the lowest reachable page is the left drawer, or the centre in
	 * right-only mode.
	 */
	private int getLeftBound() {
		if (slidingMode == SLIDINGMODE_LEFT) {
			return content.getLeft() - getCardWidth();
		}
		if (slidingMode == SLIDINGMODE_RIGHT) {
			return content.getLeft();
		}
		if (slidingMode == SLIDINGMODE_LEFT_RIGHT) {
			return content.getLeft() - getCardWidth();
		}
		return 0;
	}

	/**
	 * Matches getItemScrollX: the highest reachable page is the right drawer, or the centre in
	 * left-only mode.
	 */
	private int getRightBound() {
		if (slidingMode == SLIDINGMODE_LEFT) {
			return content.getLeft();
		}
		if (slidingMode == SLIDINGMODE_RIGHT) {
			return content.getLeft() + getCardWidth();
		}
		if (slidingMode == SLIDINGMODE_LEFT_RIGHT) {
			return content.getLeft() + getCardWidth();
		}
		return 0;
	}
	
	/**
	 * 检测touch坐标是否被ignoredViews拦截了
	 */
	public final boolean isTouchInIgnoredViews(MotionEvent event) {
		// Compares raw event coordinates, without the scroll offset, against hit rects in this
		// view's coordinates.
		if (ignoredViews != null) {
			Rect rect = new Rect();
			for (View view : ignoredViews) {
				getViewHitRect(view, rect);
				if (rect.contains((int) event.getX(), (int) event.getY())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 设置不触发滑动的View
	 */
	public void setIgnoredViews(ArrayList<View> views) {
		ignoredViews = views;
	}
	
	/**
	 * Same hit test as the ignored views. It is used by the intercept check instead of
	 * canStartSlide.
	 */
	public final boolean isTouchInTrackedViews(MotionEvent event) {
		if (trackedViews != null) {
			Rect rect = new Rect();
			for (View view : trackedViews) {
				getViewHitRect(view, rect);
				if (rect.contains((int) event.getX(), (int) event.getY())) {
					return true;
				}
			}
		} 
		return false;
	}
	
	/**
	 * 获取View相对MenuCard的区域
	 */
	public final void getViewHitRect(View v, Rect outRect) {
		// A null view returns early and leaves outRect as it was.
		if (v == null) {
			return;
		} else  {
			v.getHitRect(outRect);
		}

		// Walks up from the view's parent to this view, adding each ancestor's position minus its
		// scroll. A view at left 10 inside a parent at left 100 scrolled by 30 ends at left 80.
		ViewParent viewParent = v.getParent();
		while (viewParent != null 
				&& viewParent != this
				&& viewParent instanceof View) {
			View parentView = (View) viewParent;
			Rect outTmpRect = new Rect();
			parentView.getHitRect(outTmpRect);
			outRect.left += outTmpRect.left - parentView.getScrollX();
			outRect.right += outTmpRect.left - parentView.getScrollX();
			outRect.top += outTmpRect.top - parentView.getScrollY();
			outRect.bottom += outTmpRect.top - parentView.getScrollY();

			viewParent = viewParent.getParent();
		}
	}
	
	/**
	 * 执行更新move状态过程中的滑动
	 */
	public final void handleDragMove(MotionEvent event) {
		// action是move，才执行
		final int pointerIndex;

		// Copied to a local so the rest of the method works on one pointer id.
		final int activePointerId = this.activePointerId;
		if (activePointerId == INVALID_POINTER) return;
		
		pointerIndex = findActivePointerIndex(event, activePointerId);
		final float x = MotionEventCompat.getX(event, pointerIndex);
		final float dx = x - lastMotionX;
		final float xDiff = Math.abs(dx);
		final float y = MotionEventCompat.getY(event, pointerIndex);
		final float yDiff = Math.abs(y - lastMotionY);

		if (isSideMenuShowing()) {
			// 无论左滑右滑都有可能
		}

		// With a slop of 24, a move of dx 30, dy 10 starts a drag. A move of dx 30, dy 40 marks
		// the gesture as unable to drag. Moves within the slop decide nothing yet.
		if (xDiff > touchSlop && xDiff > yDiff && canSwipe(dx)) {
			startDrag();
			lastMotionX = x;
			lastMotionY = y;
			setScrollingCacheEnabled(true);
		} else if (xDiff > touchSlop) {
			isUnableToDrag = true;
		}
	}
	
	/**
	 * Clears quick return so a drag that began on the content does not also snap to the centre on
	 * release.
	 */
	public final void startDrag() {
		isBeingDragged = true;
		setScrollState(SCROLL_STATE_DRAGGING);
		setQuickReturn(false);
	}
	
	/**
	 * 判断本次拖动是否可屏幕滑动
	 */
	public final boolean canSwipe(float dx) {
		// With the content centred, left-only mode needs the finger moving right and right-only
		// mode needs it moving left. With a drawer open, left-only mode allows a leftward swipe,
		// or any swipe when the current page is the right index. Right-only mode allows a
		// rightward swipe, or any swipe when the current page is the left index.
		if (!isSideMenuShowing()) {
			switch (slidingMode) {
			case SLIDINGMODE_LEFT:
				return dx > 0 ? true : false;
			case SLIDINGMODE_RIGHT:
				return dx < 0 ? true : false;
			case SLIDINGMODE_LEFT_RIGHT:
				return true;
			}
			return false;
		} else {
			switch (slidingMode) {
			case SLIDINGMODE_LEFT:
				return dx < 0 || currentItem == RIGHT_MENU_VIEW_INDEX ? true : false;
			case SLIDINGMODE_RIGHT:
				return dx > 0 || currentItem == LEFT_MENU_VIEW_INDEX ? true : false;
			case SLIDINGMODE_LEFT_RIGHT:
				return true;
			}
		}
		return false;
	}

	/**
	 * When the active finger lifts, the other of the first two pointers takes over. The tracker is
	 * cleared so the lifted finger's history does not skew the release velocity.
	 */
	public final void onSecondaryPointerUp(MotionEvent event) {
		final int pointerIndex = MotionEventCompat.getActionIndex(event);
		final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
		if (pointerId == activePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionX = MotionEventCompat.getX(event, newPointerIndex);
			activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
			if (velocityTracker != null) 
				velocityTracker.clear();
		}
	}

	/**
	 * Returns all per-gesture state to its defaults and frees the velocity tracker.
	 */
	public final void resetTouch() {
		setQuickReturn(false);
		isBeingDragged = false;
		isUnableToDrag = false;
		activePointerId = INVALID_POINTER;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Repeated calls with the same state do nothing. A real change updates the background, enables
	 * hardware layers for any non-idle state, then notifies the listener.
	 */
	private void setScrollState(int newState) {
		if (scrollState == newState) 
			return;

		scrollState = newState;
		updateBackgroundForState();
		updateLayerTypes(newState != SCROLL_STATE_IDLE);
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(this, newState);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		if (shadowDrawable != null) {
			shadowDrawable.getPaint().setColor(color);
			shadowDrawable.invalidateSelf();
		}
	}
	
	@Override
	public void setBackgroundDrawable(Drawable d) {
		if (backgroundDrawable != null 
				&& currentItem != CENTER_VIEW_INDEX) {
			super.setBackgroundDrawable(d);
		}
		this.backgroundDrawable = d;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Logs once per dispatch of child drawing.
		super.dispatchDraw(canvas);
		LogUtil.logInfo("burone-", "MenuCard.dispatchDraw");
	}

	/**
	 * 添加中心区域范围的阴影
	 */
	@Override
	public void draw(Canvas canvas) {
		// Runs after the children are drawn, so the translucent black rectangle covers them. It
		// needs setWillNotDraw(false) from initialize.
		super.draw(canvas);

		// 侧边菜单的阴影，根据内容部分开
		shadowPaint.setColor(ColorUtils2.withAlpha(Color.BLACK, shadowAlpha));
		canvas.drawRect(shadowRect, shadowPaint);
	}

	@Override
	public boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == leftMenu) {
			// 左菜单只绘制到内容缩放后的左边缘
			int save = canvas.save();
			// Layout rectangles ignore scaling. The clip's right edge is moved to where the scaled
			// content begins. With content 0..1080 at scaleX 0.8, the margin is (1080 - 864) / 2 =
			// 108, so the drawer is drawn up to x 108.
			Rect clipRect = getViewRect(leftMenu);
			Rect contentRect = getViewRect(content);
			float scaleX = content.getScaleX();
			logDebug("drawChild-->mLeftMenu,scale=" + scaleX);
			int width = contentRect.width();
			int left = contentRect.left;
			float contentWidth = width;
			clipRect.right = left + (int) ((contentWidth - scaleX * contentWidth) / 2.0F);
			canvas.clipRect(clipRect);
			boolean result = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(save);
			return result;
		}
		if (child == rightMenu) {
			// 右菜单只绘制到内容缩放后的右边缘
			int save = canvas.save();
			// Mirror of the left case: the clip's left edge moves inward from the content's right
			// edge by the same margin.
			Rect clipRect = getViewRect(rightMenu);
			Rect contentRect = getViewRect(content);
			float scaleX = content.getScaleX();
			logDebug("drawChild-->mRightMenu,scale=" + scaleX);
			int width = contentRect.width();
			int right = contentRect.right;
			float contentWidth = width;
			clipRect.left = right - (int) ((contentWidth - scaleX * contentWidth) / 2.0F);
			canvas.clipRect(clipRect);
			boolean result = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(save);
			return result;
		}
		return super.drawChild(canvas, child, drawingTime);
	}
	
	/**
	 * Reads currentItem, which changes when a page is selected. During an animation back to the
	 * centre this is already false.
	 */
	public boolean isSideMenuShowing() {
		return currentItem == LEFT_MENU_VIEW_INDEX || currentItem == RIGHT_MENU_VIEW_INDEX;
	}
	
	public void addExcludedRect(Rect rect) {
		// Duplicates by Rect equality are skipped. The list keeps the caller's Rect objects, so
		// later changes to them change the excluded area.
		if (excludedRects == null) {
			excludedRects = new ArrayList<Rect>();
		}
		if (!excludedRects.contains(rect)) {
			excludedRects.add(rect);
		}
	}

	/**
	 * Null entries are skipped, and raw event coordinates are compared, as for the other hit
	 * lists.
	 */
	public final boolean isTouchInExcludedRects(MotionEvent event) {
		if (excludedRects == null) {
			return false;
		}
		
		for (Rect rect : excludedRects) {
			if (rect != null && rect.contains((int) event.getX(), (int) event.getY())) {
				// 说明不拦截的事件触发了，那就不拦截
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取某一页对应的滚动x
	 */
	public int getItemScrollX(int index) {
		// With a 900 px card and content at left 0, left maps to -900, centre to 0 and right to
		// 900. A drawer the mode does not allow maps to the centre value, and an unknown mode
		// yields 0.
		if (slidingMode == SLIDINGMODE_LEFT) {
			if (index == LEFT_MENU_VIEW_INDEX) {
				return content.getLeft() - getCardWidth();
			}
			if (index == CENTER_VIEW_INDEX || index == RIGHT_MENU_VIEW_INDEX) {
				return content.getLeft();
			}
		} else if (slidingMode == SLIDINGMODE_RIGHT) {
			if (index == LEFT_MENU_VIEW_INDEX || index == CENTER_VIEW_INDEX) {
				return content.getLeft();
			}
			if (index == RIGHT_MENU_VIEW_INDEX) {
				return content.getLeft() + getCardWidth();
			}
		} else if (slidingMode == SLIDINGMODE_LEFT_RIGHT) {
			if (index == LEFT_MENU_VIEW_INDEX) {
				return content.getLeft() - getCardWidth();
			}
			if (index == CENTER_VIEW_INDEX) {
				return content.getLeft();
			}
			if (index == RIGHT_MENU_VIEW_INDEX) {
				return content.getLeft() + getCardWidth();
			}
		}
		return 0;
	}

	public int getCardWidth() {
		// Before the content has been laid out this is -menuOffset. Callers divide by it, so the
		// value matters.
		return content.getWidth() - menuOffset;
	}

	public void updateBottomInset(boolean needInValidate) {
		if (shadowRect == null)
			shadowRect = new Rect();

		// Uses the second element of the framework's inset array. Only a positive value overwrites
		// the shadow's bottom edge.
		int inset = Framework.getInstance().getConfig().getInsets(getContext())[1];
		if (inset > 0) 
			shadowRect.bottom = inset;

		// The caller chooses whether to redraw now; the constructor passes false.
		if (needInValidate)
			invalidate();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 每一次被添加需要重新判断onLayout是否需要确保Item可见
		needsScrollToItem = true;
		if (Build.VERSION.SDK_INT >= 23) {
			NavigationBarCompat.setWindowBottomInset(
					getRootWindowInsets().getStableInsetBottom());
		}
	}

	/**
	 * With width 1080 and offset 180, the content fills 0..1080, the left drawer spans -900..0,
	 * and the right drawer spans 1080..1980. The drawers therefore start off screen and appear
	 * only by scrolling.
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		performanceLogger.reset();
		
		final int width = right - left;
		final int height = bottom - top;
		
		content.layout(0, 0, width, height);
		
		if (contentShadow != null && contentShadow.getBackground() != null) {
			// Negative and extended bounds let the shadow background's padding extend past the
			// content on every side.
			contentShadow.layout(-backgroundPadding.left, -backgroundPadding.top, width
					+ backgroundPadding.right, height + backgroundPadding.bottom);
		}
		if (additionalContent != null && additionalContent.getVisibility() != View.GONE) {
			additionalContent.layout(0, 0, width, height);
		}

		if (leftMenu != null && leftMenu.getVisibility() != View.GONE) {
			leftMenu.layout(menuOffset - width, 0, 0, height);
		}
		if (rightMenu != null && rightMenu.getVisibility() != View.GONE) {
			rightMenu.layout(width, 0, width - menuOffset + width, height);
		}
		
		if (menuIndicator != null) {
			final int chidlWidth = menuIndicator.getMeasuredWidth();
			final int childHeight = menuIndicator.getMeasuredHeight();
			// 垂直居中
			int mt = (height - childHeight) / 2;
			// The indicator sits just past the right edge, vertically centred.
			menuIndicator.layout(width, mt, width + chidlWidth, mt + childHeight);
		}

		// Restores the scroll only on the first layout after attach or construction, so later
		// layouts do not interrupt a drag.
		if (needsScrollToItem) {
			scrollTo(getItemScrollX(currentItem), getScrollY());
		}
		needsScrollToItem = false;
		
		performanceLogger.log("onLayout");
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Make sure scroll position is set correctly.
		if (w != oldw) {
			completeScroll();
			scrollTo(getItemScrollX(currentItem), getScrollY());
		}
		if (Build.VERSION.SDK_INT >= 23) {
			NavigationBarCompat.setWindowBottomInset(
					getRootWindowInsets().getStableInsetBottom());
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		performanceLogger.reset();
		performanceLogger.mark("onMeasure start");
		
		final int w = getDefaultSize(0, widthMeasureSpec);
		final int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		
		// 跳过首次onMeasure
		if (firstMeasure) {
			firstMeasure = false;
			performanceLogger.log("onFirstMeasure");
			return;
		}

		// A non-negative child size yields an exact spec, so the content is measured exactly w by
		// h.
		int contentWidthMeasureSpec = 
				getChildMeasureSpec(widthMeasureSpec, 0, w);
		
		int contentHeightMeasureSpec = 
				getChildMeasureSpec(heightMeasureSpec, 0, h);
		content.measure(contentWidthMeasureSpec, contentHeightMeasureSpec);

		if (contentShadow != null) {
			final Drawable background = contentShadow.getBackground();
			if (background != null) {
				background.getPadding(backgroundPadding);
				// The shadow is measured larger than the content by its background padding,
				// matching its layout in onLayout.
				int shadowWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, w
						+ backgroundPadding.left + backgroundPadding.right);
				int shadowHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, h
						+ backgroundPadding.top + backgroundPadding.bottom);
				contentShadow.measure(shadowWidthMeasureSpec, shadowHeightMeasureSpec);
			}
		}
		if (additionalContent != null && additionalContent.getVisibility() != View.GONE) {
			additionalContent.measure(contentWidthMeasureSpec, contentHeightMeasureSpec);
		}

		// Drawers are measured exactly to the card width, matching the span they get in onLayout.
		int slidedContentWidthMeasureSpec = 
				getChildMeasureSpec(widthMeasureSpec, 0, w - menuOffset);
		int slidedContentHeightSpec = 
				getChildMeasureSpec(heightMeasureSpec, 0, h);
		if (leftMenu != null && leftMenu.getVisibility() != View.GONE) {
			leftMenu.measure(slidedContentWidthMeasureSpec, slidedContentHeightSpec);
		}
		if (rightMenu != null && rightMenu.getVisibility() != View.GONE) {
			rightMenu.measure(slidedContentWidthMeasureSpec, slidedContentHeightSpec);
		}
		if (menuIndicator != null) {
			int indicatorWidthMeasureSpec = 
					getChildMeasureSpec(widthMeasureSpec, 0, indicatorSize);
			int indicatorHeightMeasureSpec = 
					getChildMeasureSpec(heightMeasureSpec, 0, indicatorSize);
			menuIndicator.measure(indicatorWidthMeasureSpec, indicatorHeightMeasureSpec);
		}
		
		performanceLogger.log("onMeasure end");
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollTo(x, y);
					dispatchPageScrolled(x);
				} else {
					setScrollState(SCROLL_STATE_IDLE);
				}
				ViewCompat.postInvalidateOnAnimation(this);
				return;
			}
		} else {
			updateBackgroundForState();
		}
		completeScroll();
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		lastScrollX = x;
	}

	/**
	 * Does anything only while an animated selection is in progress. abortAnimation moves the
	 * scroller to its final position, so this jumps to the target, reapplies the visual
	 * transforms, goes idle and reports the finished page change.
	 */
	public final void completeScroll() {
		if (isScrolling) {
			setScrollingCacheEnabled(false);
			scroller.abortAnimation();
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			logDebug("completeScroll-->oldX=" + oldX + "\toldY=" + oldY
					+ "\tx=" + x + "\ty=" + y);
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
				updateShadowAlpha();
				transformMenus();
				transformIndicator();
				transformCustom();
			}
			setScrollState(SCROLL_STATE_IDLE);
			if (pageChangeListener != null &&
					previousItem != currentItem) {
				pageChangeListener.onPageChangeComplete(this, 
						previousItem, currentItem);
			}
		}

		// Cleared in every case, so a second call is a no-op.
		isScrolling = false;
	}

	/**
	 * Set only by smoothScrollTo. It gates completeScroll.
	 */
	public boolean isScrolling;

	/**
	 * The background is removed only when idle at the centre with the animation finished. Any
	 * other state puts it back.
	 */
	public final void updateBackgroundForState() {
		// 空闲且停在中间界面时去掉背景，其它情况显示背景
		if (scrollState == SCROLL_STATE_IDLE && currentItem == CENTER_VIEW_INDEX) {
			if (getBackground() != null && scroller.isFinished()) {
				setBackgroundEnabled(false);
			}
		} else {
			if (getBackground() == null)
				setBackgroundEnabled(true);
		}
	}

	/**
	 * The indicator is never given a layer. When layers are being enabled and the content is a
	 * FragmentStackView, its answer replaces the flag for the content and for every child after
	 * it. With the constructor's order, the additional layer follows the content's answer, while
	 * the shadow and drawers get layers.
	 */
	public final void updateLayerTypes(boolean enableLayer) {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child != menuIndicator) {
				if (enableLayer && child == content
						&& child instanceof FragmentStackView) {
					enableLayer = ((FragmentStackView) content)
							.isTopLayerChangeEnabled();
					LogUtil.logInfo("MenuCard", "topOnLayerChange enable:" + enableLayer);
				}
				ViewCompat.setLayerType(child, enableLayer ? ViewCompat.LAYER_TYPE_HARDWARE
						: ViewCompat.LAYER_TYPE_NONE, null);
			}
		}
	}

	/**
	 * Clamps any index to 0..2, then folds a drawer the mode does not allow back to the centre. A
	 * fling result of -1 becomes 0; in left-only mode, 2 becomes 1.
	 */
	public int normalizePage(int n) {
		if (n > CENTER_VIEW_INDEX) {
			n = RIGHT_MENU_VIEW_INDEX;
		} else if (n < CENTER_VIEW_INDEX) {
			n = LEFT_MENU_VIEW_INDEX;
		}

		if (slidingMode == SLIDINGMODE_LEFT && n > CENTER_VIEW_INDEX) {
			// 左抽屉时右滑无效
			n = CENTER_VIEW_INDEX;
		} else if (slidingMode == SLIDINGMODE_RIGHT && n < CENTER_VIEW_INDEX) {
			// 右抽屉时左滑无效
			n = CENTER_VIEW_INDEX;
		}

		return n;
	}

	/**
	 * Maps a ratio in 0..1 to the sine of a small angle centred on zero. 0.5 gives 0, 1 gives
	 * about 0.233 and 0 gives about -0.233.
	 */
	public float distortProgress(float t) {
		double d = .4712389167638204;
		float a = (float) ((t - 0.5F) * d);
		return (float) Math.sin(a);
	}

	/**
	 * Animated and not forced, so selecting the page that is already current does nothing.
	 */
	public void setCurrentItem(int item) {
		selectItem(item, true, false);
	}

	public void selectItemSmooth(int newItem, boolean smoothScroll) {
		selectItem(newItem, smoothScroll, false);
	}

	/**
	 * Uses velocity 0, which makes an animated selection take the fixed duration.
	 */
	public void selectItem(int item, boolean smoothScroll, boolean force) {
		selectItemWithVelocity(item, smoothScroll, force, 0);
	}

	/**
	 * Choosing the centre always restores normal mode, even when it is already current.
	 */
	public void selectItemWithVelocity(int item, boolean smoothScroll,
			boolean force, int velocity) {
		// 回到中间界面时恢复正常视图模式
		if (item == CENTER_VIEW_INDEX) {
			setViewMode(VIEW_MODE_NORMAL);
		}

		// This check uses the raw index, before normalisation.
		if (!force && currentItem == item) {
			setScrollingCacheEnabled(false);
			return;
		}

		// A drawer the mode does not allow may normalise to the current page. previousItem then
		// equals currentItem, so no selection or completion callback fires, but the view still
		// scrolls back.
		item = normalizePage(item);

		final boolean dispatchSelected = currentItem != item;
		previousItem = currentItem;
		currentItem = item;
		final int destX = getItemScrollX(item);
		if (dispatchSelected && pageChangeListener != null) {
			pageChangeListener.onPageSelected(this, previousItem, currentItem);
		}

		if (smoothScroll) {
			smoothScrollTo(destX, 0, velocity);
		} else {
			completeScroll();
			scrollTo(destX, 0);
			dispatchPageScrolled(destX);
		}
	}
	
	/**
	 * With width 1080, xpos 540 gives position 0, 540 pixels and offset 0.5. xpos -540 gives
	 * position 0 and offset -0.5, because integer division truncates toward zero. A zero width
	 * skips the listener and every transform.
	 */
	public final void dispatchPageScrolled(int xpos) {
		int widthWithMargin = getWidth();
		if (widthWithMargin == 0) {
			LogUtils.debug("widthWithMargin cannot be zero");
			return;
		}
		int position = xpos / widthWithMargin;
		int offsetPixels = xpos % widthWithMargin;
		float offset = (float) offsetPixels / (float) widthWithMargin;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(this, position, offset, offsetPixels);
		}
		updateShadowAlpha();
		transformMenus();
		transformIndicator();
		transformCustom();
	}

	/**
	 * Returns early when no content transformer is set, although the transformer is not otherwise
	 * used here.
	 */
	public final void updateShadowAlpha() {

		if (contentTransformer == null) {
			return;
		}

		int oldX = getScrollX();
		int contentWidth = getCardWidth();

		shadowRect.left = leftMenu.getRight();
		shadowRect.right = getRight();
		shadowRect.top = getTop();
		shadowRect.bottom = getBottom();

		// With a 900 px card, scroll -450 gives ratio 0.5 and alpha 0.25. A fully open drawer
		// gives ratio 0 and alpha 0.5, and the centre gives alpha 0.
		float ratio = (contentWidth - Math.abs(oldX)) * 1f / contentWidth;
		if (ratio <= 0) {
			shadowAlpha = 0.5f;
		} else if (ratio >= 1.0f) {
			shadowAlpha = 0.0f;
		} else {
			shadowAlpha = Math.min(0.5f, Math.abs((1 - ratio) * 0.5f));
		}
		invalidate();
	}

	/**
	 * With a 900 px card at scroll -450, the left drawer gets -0.5 and the right drawer gets 1.5.
	 * Each drawer reaches 0 when fully open.
	 */
	public final void transformMenus() {
		if (menuTransformer == null) {
			return;
		}

		int oldX = getScrollX();
		int contentWidth = getCardWidth();
		if (leftMenu != null) {
			float lp = (-contentWidth - oldX) * 1f / contentWidth;
			menuTransformer.transformPage(leftMenu, lp);
		}
		if (rightMenu != null) {
			float rp = (oldX - contentWidth) * -1f / contentWidth;
			menuTransformer.transformPage(rightMenu, rp);
		}
	}

	/**
	 * Uses the same position formula as the right drawer.
	 */
	public final void transformIndicator() {
		if (indicatorTransformer == null) {
			return;
		}

		int oldX = getScrollX();
		int contentWidth = getCardWidth();

		if (menuIndicator != null) {
			float rp = (oldX - contentWidth) * -1f / contentWidth;
			indicatorTransformer.transformPage(menuIndicator, rp);
		}
	}
	
	/**
	 * Uses the right-drawer position formula and passes no view.
	 */
	public final void transformCustom() {
		if (customTransformer == null) {
			return;
		}

		int oldX = getScrollX();
		int contentWidth = getCardWidth();
		float rp = (oldX - contentWidth) * -1f / contentWidth;
		customTransformer.transformPage(null, rp);
	}

	/**
	 * 上一页
	 */
	public boolean previousPage() {
		// From the right drawer this goes to the centre. From the centre it goes to the left
		// drawer, which normalisation may fold back in right-only mode.
		if (currentItem > LEFT_MENU_VIEW_INDEX) {
			selectItemSmooth(currentItem - 1, true);
			return true;
		}
		return false;
	}

	/**
	 * 下一页
	 */
	public boolean nextPage() {
		// Only moves from the left drawer to the centre, so it returns false at the centre and at
		// the right drawer.
		if (currentItem < CENTER_VIEW_INDEX) {
			selectItemSmooth(currentItem + 1, true);
			return true;
		}
		return false;
	}

	/**
	 * 手指抬起的时候，根据速度确定应该到哪一页
	 */
	public final int determineTargetPage(float pageOffset, int velocity, int deltaX) {
		int targetPage;
		// A fling needs both more than flingDistance of travel and more than the minimum velocity.
		// It moves one page only when velocity and travel point the same way; a 100 px rightward
		// drag at 2000 px/s from the centre targets the left drawer. Otherwise the nearest page by
		// offset wins. The result may lie outside 0..2 and is normalised later.
		if (Math.abs(deltaX) > flingDistance 
				&& Math.abs(velocity) > minimumVelocity) {
			targetPage = currentItem;

			if (velocity > 0 && deltaX > 0) {
				targetPage--;
			} else if (velocity < 0 && deltaX < 0) {
				targetPage++;
			}
		} else {
			targetPage = Math.round(currentItem + pageOffset);
		}

		return targetPage;
	}

	/**
	 * Smoothly scroll to x position using the default duration.
	 */
	public void smoothScrollTo(int x, int y, int velocity) {
		// With no children there is nothing to animate.
		if (getChildCount() == 0) {
			// Nothing to do.
			setScrollingCacheEnabled(false);
			return;
		}
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = y - sy;
		// Already at the target: settle immediately without starting the scroller.
		if (dx == 0 && dy == 0) {
			completeScroll();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}

		setScrollingCacheEnabled(true);
		setScrollState(SCROLL_STATE_SETTLING);
		isScrolling = true;

		final int width = getWidth();
		final int halfWidth = width / 2;
		// Width 1080 and dx 900 give ratio 0.833, so distortProgress returns about 0.156 and
		// distance is about 624.
		final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dx) / width);
		// 水平距离方面因子（也就是距离占用整个宽度的比例）
		final float distance = halfWidth + halfWidth
				* distortProgress(distanceRatio);
		// 速率方面因子

		int duration = 0;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			// Continuing the example, 10000 px/s gives 4 × round(62.4) = 248 ms. At 3000 px/s the
			// result, 832, is capped at 400 ms.
			duration = 4 * Math.round(1000
					* Math.abs(distance / velocity));
		} else {
			// 没有有效的速率，使用固定时长
			duration = 400;
		}
		duration = Math.min(duration, 400);

		// invalidate triggers computeScroll, which drives the animation frame by frame.
		scroller.startScroll(sx, sy, dx, dy, duration);
		invalidate();
	}

	/**
	 * Always stored, and it turns static child transformations off.
	 */
	public void setCustomTransformer(ViewTransformer transformer) {
		customTransformer = transformer;
		setStaticTransformationsEnabled(false);
	}
	
	/**
	 * On API 11 and later the transformer is stored and static transformations are turned off.
	 * Below API 11 the argument is ignored and getChildStaticTransformation does the work. Each
	 * transformer setter toggles the same flag, so the last call wins.
	 */
	public void setIndicatorTransformer(ViewTransformer transformer) {

		// 2种方式都要支持。
		if (Build.VERSION.SDK_INT >= 11) {
			indicatorTransformer = transformer;
			setStaticTransformationsEnabled(false);
		} else {
			setStaticTransformationsEnabled(true);
		}
	}

	public void setMenuTransformer(ViewTransformer transformer) {
		// 2种方式都要支持。
		if (Build.VERSION.SDK_INT >= 11) {
			menuTransformer = transformer;
			setStaticTransformationsEnabled(false);
		} else {
			setStaticTransformationsEnabled(true);
		}
	}

	public void setContentTransformer(ViewTransformer transformer) {
		// 2种方式都要支持。
		if (Build.VERSION.SDK_INT >= 11) {
			contentTransformer = transformer;
			setStaticTransformationsEnabled(false);
		} else {
			setStaticTransformationsEnabled(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Children get the key first. Only unhandled keys fall back to focus movement and paging.
		return super.dispatchKeyEvent(event) || handleKeyEvent(event);
	}

	@Override
	public boolean getChildStaticTransformation(View view,
			Transformation t) {
		logDebug("getChildStaticTransformation");
		int oldX = getScrollX();
		int contentWidth = getCardWidth();

		if (view == leftMenu && !sSkipTransform) {
			float lp = (-contentWidth - oldX) * 1f / contentWidth;
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs((1 - MIN_SCALE) * lp));
			t.setTransformationType(Transformation.TYPE_BOTH);
			t.getMatrix().setTranslate(contentWidth * (1 - scaleFactor), 0);
		} else if (view == rightMenu && !sSkipTransform) {
			float rp = (oldX - contentWidth) * -1f / contentWidth;
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs((1 - MIN_SCALE) * rp));
			t.setTransformationType(Transformation.TYPE_BOTH);
			t.getMatrix().setTranslate(-contentWidth * (1 - scaleFactor), 0);
		} else if (view == menuIndicator) {
			float rp;
			final int distance = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
			rp = (oldX - contentWidth) * -1f / contentWidth;
			float ap = Math.max(0, 1 - Math.abs(rp));
			float scaleFactor = Math.max(0, 1 - Math.abs(rp));
			t.setTransformationType(Transformation.TYPE_BOTH);
			if (!sSkipTransform) t.setAlpha(ap);
			t.getMatrix().setTranslate(-distance * scaleFactor, 0);
		}

		return true;
	}

	/**
	 * Ease-out curve computed as (t - 1)^5 + 1. At t = 0.5 it is already 0.96875, so most of the
	 * movement happens early.
	 */
	public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};

	/////////////////////////////// 以下键盘事件响应，主要是方向键左右移动页面焦点 ////////////////////////////////////
	
	public boolean handleKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return navigateFocus(FOCUS_LEFT);
			
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return navigateFocus(FOCUS_RIGHT);
			case KeyEvent.KEYCODE_TAB:
				if (Build.VERSION.SDK_INT >= 11) {
					if (event.hasNoModifiers()) {
						return navigateFocus(FOCUS_FORWARD);
					} else if (event.hasModifiers(KeyEvent.META_SHIFT_ON)) {
						return navigateFocus(FOCUS_BACKWARD);
					}
				}
				break;
			}
		}
		return false;
	}
	
	/**
	 * 按方向移动焦点，找不到下一个焦点时翻页
	 */
	public boolean navigateFocus(int direction) {
		View currentFocused = findFocus();
		if (currentFocused == this) 
			currentFocused = null;
		boolean handled = false;

		View nextFocused = FocusFinder.getInstance().findNextFocus(this,
				currentFocused, direction);
		if (nextFocused != null && nextFocused != currentFocused) {
			if (direction == FOCUS_LEFT) {
				handled = nextFocused.requestFocus();
			} else if (direction == FOCUS_RIGHT) {
				if (currentFocused != null
						&& nextFocused.getLeft() <= currentFocused.getLeft()) {
					handled = nextPage();
				} else {
					handled = nextFocused.requestFocus();
				}
			}
		} else {
			if (direction == FOCUS_LEFT || direction == FOCUS_BACKWARD) {
				// 上页
				handled = previousPage();
			} else if (direction == FOCUS_RIGHT || direction == FOCUS_FORWARD) {
				// 下页
				handled = nextPage();
			}
		}

		if (handled) {
			playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
		}
		return handled;
	}
	
	/////////////////////////////// 以上键盘事件响应，主要是方向键左右移动页面焦点 ////////////////////////////////////
	
	public Paint shadowPaint;
	
	/**
	 * Falls back to index 0 when the id is not in the event, including the invalid-pointer
	 * sentinel.
	 */
	public final int findActivePointerIndex(MotionEvent ev, int pointerId) {
		int activePointerIndex = 
				MotionEventCompat.findPointerIndex(ev, pointerId);
		if (activePointerIndex == -1) {
			activePointerIndex = 0;
		}
		return activePointerIndex;
	}
	
	/**
	 * Only records the flag; nothing else reads it in this class.
	 */
	private void setScrollingCacheEnabled(boolean enabled) {
		if (scrollingCacheEnabled != enabled) {
			scrollingCacheEnabled = enabled;
		}
	}

	/**
	 * Swaps the real background between the stored drawable and none, bypassing the overridden
	 * setter. The previously installed drawable is invalidated.
	 */
	public final void setBackgroundEnabled(boolean enable) {
		LogUtil.logDebug("MenuCard", "enableBackground:" + enable);
		Drawable original = getBackground();
		if (enable) {
			if (original != backgroundDrawable) {
				super.setBackgroundDrawable(backgroundDrawable);
			}
		} else {
			if (original != null) {
				super.setBackgroundDrawable(null);
			}
		}
		if (original != null) {
			original.invalidateSelf();
		}
	}
	
	/**
	 * Layout bounds in parent coordinates, ignoring scale and translation.
	 */
	public final Rect getViewRect(View view) {
		return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}
	
	/**
	 * Has an empty body, so debug messages sent through it produce no output.
	 */
	public void logDebug(String info) {
	}
}
