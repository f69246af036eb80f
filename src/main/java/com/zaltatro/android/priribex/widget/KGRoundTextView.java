/*
 * Shows white, centred text on an oval background whose size and color come from XML attributes.
 * The constructor reads those attributes, and applyStyle then builds the GradientDrawable
 * background. Every setText call goes through formatText, which picks a text size and may insert a
 * line break, depending on sizeLevel and the text length. The setters only store values;
 * applyStyle must be called again for them to show.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

public class KGRoundTextView extends TextView {

	public int radiusWidth;
	public int radiusHeight;
	public int roundColor;
	public int sizeLevel;

	public GradientDrawable backgroundDrawable;

	public KGRoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGRoundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.KGRoundTextView);
		// Missing attributes default to size 0 and color 0, which is fully transparent.
		radiusWidth = a.getDimensionPixelSize(R.styleable.KGRoundTextView_radius_width, 0);
		radiusHeight = a.getDimensionPixelSize(R.styleable.KGRoundTextView_radius_height, 0);
		roundColor = a.getColor(R.styleable.KGRoundTextView_round_color, 0);
		// The TypedArray is returned to the pool once all values are read; it must not be used
		// after this.
		a.recycle();
		applyStyle();
	}

	public final void applyStyle() {
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		backgroundDrawable = new GradientDrawable();
		backgroundDrawable.setShape(GradientDrawable.OVAL);
		backgroundDrawable.setSize(radiusWidth, radiusHeight);
		backgroundDrawable.setColor(roundColor);
		setBackgroundDrawable(backgroundDrawable);
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundDrawable(backgroundDrawable);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Only stores the value; the background changes when applyStyle rebuilds it.
	 */
	public void setRadiusWidth(int radiusWidth) {
		this.radiusWidth = radiusWidth;
	}
	
	public void setRadiusHeight(int radiusHeight) {
		this.radiusHeight = radiusHeight;
	}
	
	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null becomes an empty string, and setText always stores the formatted String rather than
		// the original CharSequence.
		String formatText = formatText(text == null ? "" : text);
		super.setText(formatText, type);
	}

	/**
	 * Picks the text size for the current size level and breaks text of
	 * four or at least six characters onto two lines.
	 */
	public final String formatText(CharSequence text) {
		// Example: with sizeLevel 1, "ABCD" becomes "AB\r\nCD" at 17dip, "ABCDEF" becomes
		// "ABC\r\nDEF" at 16dip, and five characters stay on one line at 18dip. With sizeLevel 0,
		// its initial value, text and size are left unchanged.
		StringBuilder sb = new StringBuilder(text);
		int length = text.length();
		switch (sizeLevel) {
		case 1:
			if(length == 4) {
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				sb.insert(2, "\r\n");
			} else if(length >= 6){
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				sb.insert(3, "\r\n");
			} else {
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			break;
		case 2:
			if(length == 4) {
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				sb.insert(2, "\r\n");
			} else if(length >= 6){
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				sb.insert(3, "\r\n");
			} else {
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}
			break;
		case 3:
			if(length == 4) {
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				sb.insert(2, "\r\n");
			} else if(length >= 6){
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				sb.insert(3, "\r\n");
			} else {
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}
			break;
		default:
			break;
		}
		return sb.toString();
	}
}
