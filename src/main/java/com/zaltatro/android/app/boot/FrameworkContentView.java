/*
 * A frame layout that puts a MenuCard filling the whole area as its first child when it is built
 * and hands it out through getMenuCard. After its first draw it posts a single pass that calls
 * every registered detach listener once and then empties the list. Child invalidation is widened
 * to the whole view when ViewAnimatorCompat asks for compat mode.
 */
package com.zaltatro.android.app.boot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zaltatro.common.base.MenuCard;
import com.zaltatro.page.R;

import java.util.ArrayList;

import ui.animator.compat.ViewAnimatorCompat;

public class FrameworkContentView extends FrameLayout {

	// 通用菜单卡控件
	public MenuCard menuCard;

	/**
	 * True until the first draw; it guards the one-time post of the detach pass.
	 */
	public boolean pendingDispatch = true;

	public FrameworkContentView(Context context) {
		super(context);
		setupMenuCard(context);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 首次绘制完成后通知监听者
		if (this.pendingDispatch) {
			this.pendingDispatch = false;
			// Posting defers the listeners until after the current draw pass ends; listeners added
			// later run only if dispatchDetach is called directly.
			post(new DetachRunnable());
		}
	}

	/**
	 * The list is cleared after notifying, so each registration fires at most once; the size is
	 * read before the loop, so listeners added during the loop are cleared without being called.
	 */
	public void dispatchDetach() {
		if (this.detachListeners != null) {
			int count = this.detachListeners.size();
			for (int i = 0; i < count; i++) {
				this.detachListeners.get(i).onDetach();
			}
			this.detachListeners.clear();
		}
	}

	/**
	 * 获得通用菜单卡控件的对象
	 */
	public MenuCard getMenuCard() {
		return this.menuCard;
	}

	/**
	 * Field initializers run before the constructor body, so this id is already set when
	 * setupMenuCard runs from the constructor.
	 */
	public final int menuCardId = R.id.comm_menu_card;

	/**
	 * 初始化通用菜单卡控件
	 */
	public final void setupMenuCard(Context context) {
		// 在框架层内容视图插入菜单卡控件
		MenuCard menuCard = new MenuCard(context);
		menuCard.setId(menuCardId);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(menuCard, lp);
		this.menuCard = menuCard;
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		// In compat mode the whole view is invalidated and null is returned, so the dirty-region
		// walk stops here and does not reach the parents.
		if (ViewAnimatorCompat.getInstance().shouldUseCompat()) {
			invalidate();
			return null;
		}
		return super.invalidateChildInParent(location, dirty);
	}

	/**
	 * Null listeners and duplicates already in the list are ignored, and the list is created on
	 * the first add.
	 */
	public void addDetachListener(DetachListener listener) {
		if (listener == null) {
			return;
		}
		if (this.detachListeners == null) {
			this.detachListeners = new ArrayList<DetachListener>();
		}
		if (!this.detachListeners.contains(listener)) {
			this.detachListeners.add(listener);
		}
	}

	public ArrayList<DetachListener> detachListeners;

	public interface DetachListener {
		void onDetach();
	}

	public final class DetachRunnable implements Runnable {
		@Override
		public void run() {
			dispatchDetach();
		}
	}

}
