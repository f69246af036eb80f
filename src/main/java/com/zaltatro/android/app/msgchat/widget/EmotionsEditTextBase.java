/*
 * Base edit text that recovers from ArrayIndexOutOfBoundsException in measuring, setGravity and
 * setText. It replaces the content with its plain String form, which drops the spans, and retries.
 * onSizeChanged notifies an optional listener, but only for resizes after the first layout.
 */
package com.zaltatro.android.app.msgchat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.common.widget.base.KugouEditText;

import app.util.LogUtils;

public class EmotionsEditTextBase extends KugouEditText {

	public interface SizeChangedListener{
	    void onSizeReady();
	}

	public SizeChangedListener onSizeChangedListener;


	public EmotionsEditTextBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmotionsEditTextBase(Context context) {
		super(context);
	}

	public EmotionsEditTextBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	// measuring spanned text may throw ArrayIndexOutOfBoundsException;
	// retry with plain text
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Only one retry is made. If the plain text also throws, that exception propagates.
			setText(getText().toString());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
			// oldh is 0 at the first layout, so the listener fires only on later resizes, such as
			// the height changing when the keyboard shows or hides.
			if(oldh>0){
				if(onSizeChangedListener !=null)
					onSizeChangedListener.onSizeReady();
			}
	}

	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch (ArrayIndexOutOfBoundsException e) {
			setText(getText().toString());
			super.setGravity(gravity);
		}
	}


    public void setOnSizeChangedListener(SizeChangedListener onSizeChangedListener) {
       this.onSizeChangedListener = onSizeChangedListener;
    }

    @Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		} catch (ArrayIndexOutOfBoundsException e) {
			// The retry uses the String form, which has no spans.
			setText(text.toString());
		} catch (SecurityException e) {
			// A SecurityException is logged and swallowed, so the text does not change.
			LogUtils.handleException(e);
		}
	}

}
