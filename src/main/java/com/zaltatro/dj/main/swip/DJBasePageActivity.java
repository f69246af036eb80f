/*
 * An activity base that hosts page content in the container from dj_fragment_container. onCreate
 * asks createContentView for a view; if it returns one, the view is added and setupToolBar runs,
 * otherwise a later setContentView inflates a layout into the same container. setupToolBar finds a
 * child tagged "KGToolBar", wraps it in a PageScreen helper, reports it through
 * onToolBarHelperAttached and then calls onViewCreated. Subclasses customise behaviour by
 * overriding these hooks and shouldInterceptBack.
 */
package com.zaltatro.dj.main.swip;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.common.widget.base.WaterFallCompat;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJSwipeBackActivity;
import com.zaltatro.page.widget.KGToolBar;

import f.j.d.content.layer.ContentLayerImpl;
import f.j.d.content.layer.ContentLayout;
import app.framework.api.Popup;
import app.framework.api.PageScreen;
import app.framework.util.ViewUtil;

public class DJBasePageActivity extends DJSwipeBackActivity implements PageScreen.TitleBarListener {
	public KGToolBar toolBar = null;
	public PageScreen toolBarHelper = null;
	public ViewGroup rootContainer = null;
	
	public ViewGroup contentContainer;
	public Bundle savedState;
	public View contentView;
	
	/**
	 * Writes into the Rect from popup.getBounds: top becomes the status bar height, bottom the
	 * navigation bar inset, and left and right grow by the waterfall insets; the popup is then
	 * dismissed.
	 */
	public void applyInsets(Popup popup) {
		Rect bounds = popup.getBounds();
		bounds.top = ViewUtil.getStatusBarHeight(this.rootContainer.getContext());
		bounds.bottom = NavigationBarCompat.getBottomInset();
		bounds.left += WaterFallCompat.leftInset;
		bounds.right += WaterFallCompat.rightInset;
		popup.dismiss();
	}

	public View createContentView(LayoutInflater inflater, View container, Bundle savedInstanceState) {
		return null;
	}

	public PageScreen createToolBarHelper(KGToolBar bar) {
		return new ContentLayout(bar, this);
	}

	/**
	 * The helper is built only when contentContainer is set, which onCreate does, and a view
	 * tagged KGToolBar exists. onViewCreated runs either way.
	 */
	public final void setupToolBar(View view, Bundle savedInstanceState) {
		this.toolBar = (KGToolBar)view.findViewWithTag("KGToolBar");
		if (view != null && this.contentContainer != null) {
			this.applyInsets(new ContentLayerImpl(this.rootContainer));
			KGToolBar bar = (KGToolBar)view.findViewWithTag("KGToolBar");
			this.toolBar = bar;
			if (bar != null) {
				this.toolBarHelper = this.createToolBarHelper(bar);
				this.onToolBarHelperAttached(this.toolBarHelper);
			}
		}

		this.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onBackClicked() {
		if (!this.shouldInterceptBack()) {
			finish();
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		WaterFallCompat.updateWaterfallInsets(this.getWindow());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Kept while onCreate runs so a setContentView call made during creation can pass the
		// bundle on to setupToolBar; it is set back to null at the end.
		this.savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dj_fragment_container);
		this.contentContainer = (ViewGroup) this.findViewById(R.id.android_fragment_host);
		// Both fields point at the same host view group, so content is added straight into the
		// fragment host.
		this.rootContainer = this.contentContainer;
		this.contentView = this.createContentView(LayoutInflater.from(this), this.rootContainer, savedInstanceState);
		if (this.contentView != null) {
			this.rootContainer.addView(this.contentView);
			this.setupToolBar(this.contentView, savedInstanceState);
		}

		// LAYOUT_FULLSCREEN lets content draw under the status bar, which is why applyInsets sets
		// the top from the status bar height.
		if(Build.VERSION.SDK_INT >= 21){
            contentContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		this.savedState = null;
	}

	@Override
	public void setContentView(int layoutResId) {
		// Only the first content view counts: once contentView is set, by createContentView or an
		// earlier call, later calls do nothing.
		if(this.contentView == null) {
			this.contentView = LayoutInflater.from(this)
					.inflate(layoutResId, this.rootContainer, false);
			this.rootContainer.addView(this.contentView);
			this.setupToolBar(this.contentView, this.savedState);
		}

	}

	public void onToolBarHelperAttached(PageScreen helper) {
	}

	/**
	 * Returning false makes onBackClicked finish the activity; a subclass returns true to keep it
	 * open.
	 */
	public boolean shouldInterceptBack() {
		return false;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.toolBar = (KGToolBar)view.findViewWithTag("KGToolBar");
	}
}
