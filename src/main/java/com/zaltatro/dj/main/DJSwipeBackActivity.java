/*
 * An activity with swipe-to-close. Intent extras decide whether swiping and the slide animations
 * are on ("canSwipe") and whether the whole area can start a swipe ("edge_left_swipe"); both
 * default to true. It also exposes the layout's ignored-view list so panels can keep their own
 * touches.
 */
package com.zaltatro.dj.main;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.zaltatro.dj.R;

import app.util.SystemUtils;

/**
 *  支持滑动退出的Activity
 */
public class DJSwipeBackActivity extends SwipeBackActivity {

	public SwipeBackLayout swipeBackLayout;

	public boolean canSwipe;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read once in onCreate; finish uses the same flag to pick its exit animation.
		canSwipe = getIntent().getBooleanExtra("canSwipe", true);
		if (canSwipe) {
			overridePendingTransition(R.anim.kg_push_left_in, R.anim.kg_push_left_out);
		}
		swipeBackLayout = this.getSwipeBackLayout();
		// 设置滑动关闭的方向
		swipeBackLayout.setEdgeTrackingEnabled(1);
		// 设置是否所有区域都能滑动
		swipeBackLayout.setAllAreaCanScroll(getIntent().getBooleanExtra("edge_left_swipe", true));
		// 设置是否允许滑动,默认true

		swipeBackLayout.setEnableGesture(canSwipe);
		// The layout asks allowSwipe before swiping; returning true here never blocks a swipe once
		// the gesture is enabled.
		swipeBackLayout.setSwipeStateListener(this::allowSwipe);
	}

	public boolean allowSwipe() {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Ignored views are cleared before release so the layout holds no references to views of a
		// destroyed activity.
		swipeBackLayout.clearIgnoredViews();
		swipeBackLayout.release();
	}

	@Override
	public void finish() {
		// The keyboard is hidden before finishing so it does not stay up over the next screen.
		SystemUtils.hideKeyboard(this);
		super.finish();
		// The exit animation must be set right after finish to take effect; without swipe the
		// default transition stays.
		if (canSwipe) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	public void addIgnoredView(View view) {
		swipeBackLayout.addIgnoredView(view);
	}

	public void removeIgnoredView(View view) {
		swipeBackLayout.removeIgnoredView(view);
	}
}
