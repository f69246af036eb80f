/*
 * An edit text whose right compound drawable acts as a clear button: the icon shows only while the
 * field has focus and holds text, and a tap released over it empties the field. initView registers
 * the view as its own focus and text listener, so these events drive the icon, and focus events
 * are then passed on to userFocusListener.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.dj.R;

import app.util3.ScreenUtil;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 清除图标对象
     */
    public Drawable clearIcon;
    /**
     * 焦点变更监听对象
     */
    public OnFocusChangeListener userFocusListener;
    public Context context;

    public ClearEditText(Context context) {
        this(context, null);
        this.context = context;
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context must be set before initView, which uses it for dp-to-pixel conversion.
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        // Index 2 is the right drawable: one given in XML is reused, otherwise the bundled clear
        // icon is loaded, and either one is sized to 18 dp square.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.btn_push_clear);
        }

        int width = ScreenUtil.dpToPxInt(context, 18.0F);
        int height = ScreenUtil.dpToPxInt(context, 18.0F);

        clearIcon.setBounds(0, 0, width, height);

        setClearIconVisible(false);

        // The view fills its own focus-listener slot, so outside code must use userFocusListener
        // to hear focus changes.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    ///------------------焦点变化监听相关处理-----------------------

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 手指触摸输入框时间处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is visible, so a hidden icon cannot
        // be tapped.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the 23 dp strip just left of the right padding: width 400 px,
                // right padding 20 and a density of 2 give x between 334 and 380.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - ScreenUtil.dpToPxInt(context, 23.0F))
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon; the event still goes to
                    // super so normal touch handling runs.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏。
     */
    public void setClearIconVisible(boolean visible) {
        Drawable drawable = visible ? clearIcon : null;
        // The other three compound drawables are kept, and only the right one is swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

}
