/*
 * A search box that draws its hint and left icon centered until it switches to left-aligned
 * drawing through isLeft. Gaining focus sets isLeft and notifies the search listener. The focus
 * listener clears isLeft on blur only when the field is empty and Enter was not the last key.
 * Pressing Enter also notifies the listener.
 */
package com.zaltatro.android.priribex.priribexMembers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.common.widget.base.KugouEditText;

public class EditSearchView extends KugouEditText implements View.OnFocusChangeListener, View.OnKeyListener,
        View.OnClickListener {

    public static final String TAG = EditSearchView.class.getSimpleName();
    public boolean isLeft = false;
    public EditSearchView.OnSearchClickListener searchClickListener;
    public boolean enterPressed = false;

    public EditSearchView(Context context, AttributeSet attrs) {
        // The three-argument constructor already calls initListeners, so this path registers the
        // same two listeners a second time, which replaces them with the same object.
        this(context, attrs, android.R.attr.editTextStyle);
        this.initListeners();
    }

    public EditSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initListeners();
    }

    public final void initListeners() {
        // The view acts as its own focus and key listener, which is how onFocusChange and onKey
        // get called.
        this.setOnFocusChangeListener(this);
        this.setOnKeyListener(this);
    }

    public void setIsLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }

    @Override
    public void onClick(View v) {
        this.setIsLeft(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables;
        if (this.isLeft) {
            super.onDraw(canvas);
        } else {
            drawables = this.getCompoundDrawables();
            if (drawables != null) {
                Drawable drawableLeft = drawables[0];
                if (drawableLeft != null) {
                    // The width comes from the hint, not the typed text, so a hint must be set
                    // whenever a left drawable exists.
                    float textWidth = this.getPaint().measureText(this.getHint().toString());
                    int drawablePadding = this.getCompoundDrawablePadding();
                    int drawableWidth = drawableLeft.getIntrinsicWidth();
                    float bodyWidth = textWidth + (float) drawableWidth + (float) drawablePadding;
                    // For example, a width of 300, padding of 20 on each side, a hint of 100, an
                    // icon of 24 and drawable padding of 8 give a body of 132. The shift is then
                    // (300 - 132 - 40) / 2 = 64.
                    canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0.0f);
                }
            }
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any other key resets the flag, so only an Enter event leaves it true. The listener runs
        // for every Enter key event delivered here, both down and up.
        this.enterPressed = keyCode == KeyEvent.KEYCODE_ENTER;
        if ((this.enterPressed) && (this.searchClickListener != null)) {
            this.searchClickListener.onSearchClick(v);
        }
        // Returning false lets the key event continue to the default EditText handling.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d(TAG, "onFocusChange execute");
        // Non-empty text, or Enter as the last key, keeps the current alignment.
        if ((!this.enterPressed) && (TextUtils.isEmpty(this.getText().toString()))) {
            this.isLeft = hasFocus;
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // This sets isLeft and notifies the listener before super runs. super in turn calls
        // onFocusChange, which can set isLeft again to the same true value.
        if (focused) {
            this.setIsLeft(focused);
            if (this.searchClickListener != null) {
                this.searchClickListener.onSearchClick(this);
            }
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void setOnSearchClickListener(EditSearchView.OnSearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }
}
