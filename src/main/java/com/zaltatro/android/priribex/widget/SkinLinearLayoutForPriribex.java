/*
 * Linear layout whose existing background is tinted with a color filter from the skin's
 * COMMON_WIDGET color and made translucent, more opaque while pressed, selected or focused. Each
 * drawable state change reruns updateSkin, which reads the current skin color again.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;

public class SkinLinearLayoutForPriribex extends LinearLayout {


	public int pressedAlpha = 51;//20%
	public int normalAlpha = 38;//15%
	public Drawable background;
	public int color;
	public ColorFilter colorFilter;

	public SkinLinearLayoutForPriribex(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SkinLinearLayoutForPriribex(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void init() {
	}

	public final void updateSkin() {
		this.color = SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET);
		colorFilter = SkinManager.getInstance().getColorFilter(color);
		// The background is mutated and cached on first use, so the filter and alpha stay private
		// to this view. Without a background, only invalidate runs.
		if (background == null && getBackground() != null)
			background = getBackground().mutate();
		if (background != null) {
			background.setColorFilter(colorFilter);
			background.setAlpha((isPressed() || isSelected() || isFocused()) ? pressedAlpha : normalAlpha);
			this.setBackgroundDrawable(background);
		}
		invalidate();
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		updateSkin();
	}
}
