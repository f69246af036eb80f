/*
 * Hosts the bottom overlays (tab bar, playing bar, mini bars, menu, queue and share panels, and
 * two icons) as stacked children of one frame layout drawn over the pages. The constructor inserts
 * placeholder views, and each setter puts the real view at its predecessor's child index, so it
 * keeps that view's place in the stacking order; views with no placeholder are appended on top.
 * setBottomTabOnResume slides the tab bar in or out, moves the playing bar with it and stores
 * isOnResume, which onMeasure then reads to pad the MenuCard's content above the bars. A hiding
 * slide ends by posting a BottomTabHiddenEvent on the default EventBus.
 */
package com.zaltatro.dj.additionalui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.common.base.MenuCard;
import com.zaltatro.dj.R;
import com.zaltatro.dj.additionalui.playingbar.BottomTabView;

import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import app.util.SystemUtils;
import app.playingbar.anim.AdditionalUi;
import app.common.ui.additional.event.BottomTabHiddenEvent;

public class AdditionalLayout extends FrameLayout {
	public ImageView firstIconView;
	public View mainBottomBarRoot;
	public View menuPanelView;
	public View priribexMiniBar;
	public View playingBarRoot;
	public View aiMiniBarRoot;
	public View queuePanelRoot;
	public View sharePlayingBarRoot;
	public ImageView secondIconView;
	/**
	 * Set only by setBottomTabOnResume; onMeasure adds the tab bar height to the pages' bottom
	 * padding while it is true, and a change of it is what starts the slide animations.
	 */
	public boolean isOnResume;
	
	/**
	 * Children added later draw over earlier ones, so the tab bar sits lowest, then the playing
	 * bar, then the mini bar, with the icons above all three.
	 */
	public AdditionalLayout(Context context,AdditionalUi additionalUi) {
		super(context);

		mainBottomBarRoot = new View(context);
		addView(mainBottomBarRoot);
		
		playingBarRoot = new View(context);
		addView(playingBarRoot);

		priribexMiniBar = new View(context);
		addView(priribexMiniBar);
		
		addIconViews(context);
	}

	public final void addIconViews(Context context) {
		firstIconView = new ImageView(context);
		addView(firstIconView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		secondIconView = new ImageView(context);
		addView(secondIconView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Hidden from the start, and GONE children are not drawn, so drawChild sets their images
		// only after they are made visible.
		firstIconView.setVisibility(View.GONE);
		secondIconView.setVisibility(View.GONE);
	}

	@Override
	public boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Icons are loaded lazily on their first draw
		if(child == firstIconView && firstIconView.getDrawable() == null){
			firstIconView.setImageResource(R.drawable.button_rightbottom_off);
		}
		if(child == secondIconView && secondIconView.getDrawable() == null){
			secondIconView.setImageResource(R.drawable.button_tab_off);
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	/**
	 * The pages (the MenuCard's content beside this layout) end above the bars shown over them: the playing bar while
	 * it shows, and on the main page (isOnResume) the tab bar it rides on. Pages that hide the bar keep the whole height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: a visible playing bar measured at 150 px plus, on the main page, a cached tab
		// bar height of 168 px gives 318. With the playing bar gone and off the main page the
		// result is 0.
		int covered = (playingBarRoot.getVisibility() == VISIBLE ? playingBarRoot.getMeasuredHeight() : 0)
				+ (isOnResume ? BottomTabView.tabBarHeightCache : 0);
		// The pages are reached through the grandparent, so when that is not a MenuCard, pages is
		// null and nothing is padded.
		ViewParent card = getParent() == null ? null : getParent().getParent();
		View pages = card instanceof MenuCard ? ((MenuCard) card).getContent() : null;
		// Comparing with the current padding means later measure passes neither pad nor measure
		// the pages again once the value has settled.
		if (pages != null && pages.getPaddingBottom() != covered) {
			// setPadding also sets the pages' left, top and right padding to zero.
			pages.setPadding(0, 0, 0, covered);
			// the MenuCard measured the pages before this layout: again, so that its coming layout places them so
			pages.measure(MeasureSpec.makeMeasureSpec(pages.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(pages.getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	public View getMainBottomBarView() {
		return mainBottomBarRoot;
	}

	public View getMenuPanelView() {
		// Null until setMenuPanelView is called, as the constructor makes no placeholder for it.
		return menuPanelView;
	}

	public View getPlayingBarView() {
		return playingBarRoot;
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		
		if (!hasWindowFocus) {
			if (hasFocus()) {
				View focus = findFocus();
				if (focus != null) {
					if (LogUtils.toastEnabled) {
						LogUtils.info("burone-focus", "如果你在AdditionalLayout里有什么关于焦点的异常，查看下这里。这个焦点View即将被清除焦点： focus = " + focus.toString());
					}
					// Clear the focus of the focused view when the window loses focus
					boolean focusable = focus.isFocusable();
					boolean focusableInTouchMode = focus.isFocusableInTouchMode();
					focus.setFocusable(false);
					focus.setFocusableInTouchMode(false);
					focus.clearFocus();
					focus.setFocusable(focusable);
					focus.setFocusableInTouchMode(focusableInTouchMode);
					if (LogUtils.toastEnabled) {
						Log.i("burone-focus", "isFocused = " + focus.isFocused() + ", onWindowFocusChanged. focusable = " + focus.isFocusable() + ", focusableintouchmode = " + focus.isFocusableInTouchMode());
					}
				}
			}
		}
	}

	public void setAIMiniBarRoot(View view) {
		// indexOfChild gives -1 for null or for a view that is not a child, and addView at -1
		// appends, so the first call puts the bar on top of all current children.
		int index = indexOfChild(aiMiniBarRoot);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		params.bottomMargin = 0;
		// Adding before removing pushes the old view up one slot, so once it is removed the new
		// view holds exactly its index.
		addView(view, index, params);
		removeView(aiMiniBarRoot);
		aiMiniBarRoot = view;
	}

	public void setPriribexMiniBar(View view) {
		int index = indexOfChild(priribexMiniBar);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;
		// Matching the parent's height minus an 80 dp top margin leaves the top strip of the
		// layout uncovered.
		params.topMargin = SystemUtils.dpToPx(80.0F);
		addView(view, index, params);
		removeView(priribexMiniBar);
		priribexMiniBar = view;
	}

	public void setMainBottomBarRoot(View view) {
		int index = indexOfChild(mainBottomBarRoot);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		// A view that already has a parent is not added here. Only the reference changes, and the
		// current child stays in the layout.
		ViewParent parent = view.getParent();
		if(parent == null){
			addView(view, index, params);
			removeView(mainBottomBarRoot);
		}
		mainBottomBarRoot = view;
	}

	public void setMenuPanelView(View view) {
		int index = indexOfChild(menuPanelView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;
		addView(view, index, params);
		removeView(menuPanelView);
		menuPanelView = view;
	}

	public void setPlayingBarRoot(View view) {
		int index = indexOfChild(playingBarRoot);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		addView(view, index, params);
		removeView(playingBarRoot);
		playingBarRoot = view;
	}

	public void setQueuePanelRoot(View view) {
		// A null view is ignored, so the current queue panel stays.
		if(view == null){
			return;
		}
		int index = indexOfChild(queuePanelRoot);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;
		addView(view, index, params);
		removeView(queuePanelRoot);
		queuePanelRoot = view;
	}

	public void setSharePlayingBarRoot(View view) {
		int index = indexOfChild(sharePlayingBarRoot);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		addView(view, index, params);
		removeView(sharePlayingBarRoot);
		sharePlayingBarRoot = view;
	}
	
	public void setBottomTabOnResume(boolean enable){
		if(mainBottomBarRoot != null 
				&& (mainBottomBarRoot instanceof BottomTabView)){
			// Example with a cached height of 168 px: enabling moves the tab bar to translation 0
			// and the playing bar to -168, while disabling moves the tab bar to 168, its full
			// height below the bottom, and the playing bar back to 0.
			int tabHeight = BottomTabView.tabBarHeightCache;
			((BottomTabView)mainBottomBarRoot).setIsOnResume(enable);
			// The animations run only on a change, but setIsOnResume and requestLayout run on
			// every call.
			if(isOnResume != enable){
				animateTranslationY(mainBottomBarRoot, 0,tabHeight, enable);			
				// the playing bar rides on the tab bar: above it on the main page, at the bottom when it slides out
				ObjectAnimator.ofFloat(playingBarRoot, "translationY", enable ? -tabHeight : 0).setDuration(200).start();
			}
			isOnResume = enable;
			requestLayout(); // the pages' room below changes with the tab bar
		}
		
	}
	
	public final void animateTranslationY(View view,int fromYDelta,int toYDelta,final boolean enable){
		// ofFloat with one value animates from the view's current translation, so a call made
		// during a running slide starts from where the view is. fromYDelta is the target when
		// enable is true, toYDelta otherwise.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",enable ? fromYDelta : toYDelta);
		objectAnimator.setDuration(200);
		objectAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				if(mainBottomBarRoot != null && (mainBottomBarRoot instanceof BottomTabView)){
				}
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// enable is the value captured for this call. onAnimationEnd also runs after a
				// cancel, so a cancelled hide posts the event too.
				if(!enable && mainBottomBarRoot != null && (mainBottomBarRoot instanceof BottomTabView)){
					EventBus.getDefault().post(new BottomTabHiddenEvent());
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.start();
	}

}
