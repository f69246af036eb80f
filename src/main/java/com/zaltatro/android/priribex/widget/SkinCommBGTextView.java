/*
 * Text view whose background is a rounded GradientDrawable filled with the skin's COMMON_WIDGET
 * color. Corner radius and opacity are read from XML once. updateBackground creates the drawable
 * on its first call, and later calls only recolor it from the current skin.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;

/**
 * 使用皮肤颜色的圆角背景
 */
public class SkinCommBGTextView extends TextView {

	public int alpha;
	public float cornerRadius;
	public GradientDrawable background;

	public SkinCommBGTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkinCommBGTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
		updateBackground();
	}

	public final void initAttributes(AttributeSet attrs) {
		if(attrs == null){
			return;
		}
		TypedArray a = getResources().obtainAttributes(attrs, R.styleable.SkinCommBGTextView);
		if(a == null){
			return;
		}
		// commBgAlpha is a 0 to 1 fraction scaled to 0..255 and truncated, so 0.5 gives 127 and
		// the default 1 gives 255.
		alpha = (int) (a.getFloat(R.styleable.SkinCommBGTextView_commBgAlpha,1) * 255);
		cornerRadius = a.getDimension(R.styleable.SkinCommBGTextView_commBgCornerRadius,0);
		 a.recycle();
	}

	public final void updateBackground(){
		int color = SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET);
		if (background == null){
			background = new GradientDrawable();
			background.setCornerRadius(cornerRadius);
			background.setAlpha(alpha);
		}
		// Later skin changes reach the view only when updateBackground is called again.
		background.setColor(color);
		setBackgroundDrawable(background);
	}

}
