/*
 * Desk lyric view that reads its text size from the saved equalizer preferences and its row margin
 * from the LyricView styled attributes, then adds a black shadow to the pen. The content width
 * comes from the default display, less 100 pixels. The measured offset is always zero. Refresh
 * only posts an invalidate.
 */
package com.zaltatro.android.lyric.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.zaltatro.common.R;
import com.zaltatro.framework.lyric.DeskLyricView;

import app.account.EqualizerPrefs;
import app.util.SystemUtils;

public class KGDeskLyricView extends DeskLyricView {
	public Context context;
	public TypedArray styledAttributes;

	public KGDeskLyricView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGDeskLyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Every styled value must be read before recycle() on the following lines, because a
		// recycled TypedArray must not be used again.
		styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LyricView);
		// loadTextSize reads through the context field, so the assignment on the previous line
		// must come first.
		textSize = loadTextSize();
		rowMargin = styledAttributes.getDimensionPixelSize(R.styleable.LyricView_rowMargin, 3);
		styledAttributes.recycle();
		applySettings();
		getPen().setShadowLayer(0.2F, 1, -1, Color.BLACK);
	}

	// Uses the saved desk lyric text size, storing the default one first if none is saved
	public final float loadTextSize() {
		// The default size is the first entry of the resource array; a stored value of 0 counts as
		// "not saved yet", so the default is written once and then read back.
		int[] size_items = context.getResources().getIntArray(R.array.minilyr_text_size_default_value);
		float textSize = size_items[0];
		if(EqualizerPrefs.getInstance().getLyricDeskTextSize(0) == 0){
			EqualizerPrefs.getInstance().setLyricDeskTextSize(textSize);
		}
		return  EqualizerPrefs.getInstance().getLyricDeskTextSize(0);
	}

	@Override
	public float getContentWidth() {
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null && windowManager.getDefaultDisplay() != null) {
			// Display width minus a fixed 100 pixel margin, e.g. a 1080 px wide display gives 980.
			return windowManager.getDefaultDisplay().getWidth() - 100;
		}
		// Fallback when no window manager or display is available: the first element of the
		// display size, with no margin taken off.
		return SystemUtils.getDisplaySize(getContext())[ 0];
	}

	@Override
	public float measureOffset(Paint paint) {
		// Zero means no extra horizontal offset is added when text is measured with the given
		// paint.
		return 0;
	}


	@Override
	public synchronized void refresh() {
		// postInvalidate can be called from any thread, so refresh does not need to run on the UI
		// thread.
		postInvalidate();
	}

}
