package com.zaltatro.common.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An icon button of the player page. With its drawable state on, the icon dims while pressed;
 * with clipping on, the icon is drawn only inside the padding (so a badge beside it keeps its
 * room).
 */
public class PlayerImageButton extends ImageButton {

    /** Icon alpha while pressed, out of 255. */
    private static final int PRESSED_ALPHA = 77;

    private boolean drawableState;

    private boolean shouldClip;

    public PlayerImageButton(Context context) {
        this(context, null);
    }

    public PlayerImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public PlayerImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the pressed dimming on or off. */
    public void setDrawableState(boolean enabled) {
        this.drawableState = enabled;
        refreshDrawableState();
    }

    public void setShouldClip(boolean shouldClip) {
        if (this.shouldClip != shouldClip) {
            this.shouldClip = shouldClip;
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setImageAlpha(drawableState && isPressed() ? PRESSED_ALPHA : 255);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shouldClip) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipRect(getScrollX() + getPaddingLeft(), getScrollY() + getPaddingTop(),
                getScrollX() + getWidth() - getPaddingRight(), getScrollY() + getHeight() - getPaddingBottom());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
