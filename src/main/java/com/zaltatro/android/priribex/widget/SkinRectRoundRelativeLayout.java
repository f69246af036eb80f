/*
 * Relative layout that tints its XML background with the skin's TAB color once, at construction.
 * SRC_IN keeps the background's shape and replaces its color. updateTint can be called again to
 * pick up a newer skin color.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;
import app.util.LogUtils;

/**
 * 矩形圆弧
 */
public class SkinRectRoundRelativeLayout extends RelativeLayout {


	public SkinRectRoundRelativeLayout(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkinRectRoundRelativeLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		updateTint();
	}

	public void updateTint() {
		try {
			int color = SkinManager.getInstance().getColor(SkinColorType.TAB);
			this.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		} catch (Exception e) {
			// Any failure, such as the view having no background, is logged, and the view keeps
			// its untinted look.
			LogUtils.logException("kugou", e);
		}
	}
}
