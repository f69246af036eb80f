/*
 * Shows a row of overlapping round avatars. Each URL gets a square FrameLayout slot holding a ring
 * view under an inset ImageView that PririBexUtils.loadImage fills. configure sets the icon size
 * from a dimension resource, the ring padding, the stroke color and the overlap, and both
 * constructors call it with defaults. Slot i is shifted right by (iconSize - spacing) * i.
 * Example: iconSize 90, padding 6 and spacing 15 give 102-pixel slots every 75 pixels, overlapping
 * by 27.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;
import app.util.DisplayUtil;
import app.priribex.common.PririBexUtils;
import app.priribex.ui.style.DrawableFactory;

import java.util.List;

public class PririBexHeadLayerView extends FrameLayout {

	public View[] ringViews;
	public int dimenRes;
	public int padding;
	public int iconSize;
	public int spacing;
	public int strokeColor;
	public Drawable strokeDrawable;

	public PririBexHeadLayerView(Context context) {
		super(context);
		initDefaults();
	}

	public PririBexHeadLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	public final void initDefaults() {
		// Defaults: the 30 size dimension, a 2dp ring, the skin's TAB color and a 5dp overlap.
		configure(R.dimen.priribex_dimen_size_30, DisplayUtil.dpToPx(getContext(), 2.0F), SkinManager.getInstance().getColor(SkinColorType.TAB), DisplayUtil.dpToPx(getContext(), 5.0F));
	}

	public void configure(int dimenRes, int padding, int strokeColor, int spacing) {
		this.dimenRes = dimenRes;
		this.padding = padding;
		// getDimension returns pixels as a float; the cast drops any fraction.
		iconSize = (int) getContext().getResources().getDimension(dimenRes);
		this.strokeColor = strokeColor;
		this.spacing = spacing;

		// Built once per configure and set as the background of every ring created afterwards; it
		// spans the full slot.
		strokeDrawable = DrawableFactory.createOvalDrawable(strokeColor, iconSize + padding * 2);
	}

	public void setImageUrls(List<String> urls) {
		// A null or empty list returns early and leaves the current heads in place.
		if (urls == null || urls.size() == 0) return;
		ringViews = new View[urls.size()];

		ImageView[] headImageViews = new ImageView[urls.size()];

		// Earlier slots are removed, so each call replaces the whole row.
		removeAllViews();
		int len = urls.size();
		for (int i = 0; i < len; i++) {
			ViewGroup group = createSlot(iconSize + padding * 2, (iconSize - spacing) * i);
			ringViews[i] = createRing(strokeDrawable);
			headImageViews[i] = createImageView();
			// The ring is added first so it draws beneath the image, and shows as a border padding
			// pixels wide.
			group.addView(ringViews[i]);
			group.addView(headImageViews[i]);
			PririBexUtils.loadImage(headImageViews[i], urls.get(i), dimenRes);

			// Later slots draw on top of earlier ones where they overlap.
			addView(group);
		}
	}

	/**
	 * Takes a color resource id; only rings created by later setImageUrls calls use the new
	 * drawable.
	 */
	public void setStrokeColor(int colorId) {
		strokeColor = getResources().getColor(colorId);
		strokeDrawable = DrawableFactory.createOvalDrawable(strokeColor, iconSize + padding * 2);
	}
	
	public final ViewGroup createSlot(final int size, final int left) {
		LayoutParams params = new LayoutParams(size, size);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = left;
		FrameLayout group = new FrameLayout(getContext());
		group.setLayoutParams(params);

		return group;
	}

	public final View createRing(Drawable drawable) {
		View ring = new View(getContext());
		ring.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ring.setBackgroundDrawable(drawable);

		return ring;
	}

	public final ImageView createImageView() {
		ImageView imageView = new ImageView(getContext());
		LayoutParams imageLp = new LayoutParams(iconSize, iconSize);
		// An equal margin on every side centres the image in the slot, leaving the ring visible
		// around it.
		imageLp.bottomMargin = imageLp.topMargin = imageLp.leftMargin = imageLp.rightMargin = padding;
		imageView.setLayoutParams(imageLp);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return imageView;
	}

	public void clearHeads() {
		removeAllViews();
	}

}
