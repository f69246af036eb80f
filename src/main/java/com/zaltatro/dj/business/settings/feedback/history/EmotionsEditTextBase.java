/*
 * An EditText base that guards measuring, gravity changes and text setting against
 * ArrayIndexOutOfBoundsException. On that exception it replaces the content with its plain String
 * form, which drops any spans, and tries again. It also reports height changes after the first
 * layout to one optional listener.
 */
package com.zaltatro.dj.business.settings.feedback.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.util.LogUtils;

/**
 * 处理表情的输入框
 */
public class EmotionsEditTextBase extends EditText {

    /**
     * Optional; null means size changes are not reported.
     */
    public SizeChangedListener sizeChangedListener;

    public interface SizeChangedListener {

        public void onSizeChanged2();

    }

    public EmotionsEditTextBase(Context context) {
        super(context);
    }

    public EmotionsEditTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionsEditTextBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 处理onMeasure时的数组越界错误
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The retry resets the current text as a String and then measures once more; an exception
        // from that second measure is not caught.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so the listener hears only about later height changes,
        // such as from 300 to 180 pixels.
        if (oldh > 0) {
            if (sizeChangedListener != null) {
                sizeChangedListener.onSizeChanged2();
            }
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Same recovery as in onMeasure: re-set the content as a plain String, then apply the
            // gravity again.
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    public void setOnSizeChangedListener(SizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The one-argument setText reaches this override again with a plain String. A
        // SecurityException is logged and swallowed, and the call returns without trying again.
        try {
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(text.toString());
        } catch (SecurityException e) {
            LogUtils.handleException(e);
        }
    }
}
