/*
 * A text view that moves its compound drawables so icon and text sit centered together instead of
 * at the view's edges. centerCompoundDrawables shifts each drawable's bounds and reruns after
 * measuring and after every text change. It uses drawablePadding, which the
 * setCompoundDrawablePadding override keeps in step.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {

    public int drawablePadding;

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 将四个方向的图标与文字一起居中
    public final void centerCompoundDrawables() {
        // Without a layout the text can't be measured yet; the next onMeasure tries again.
        if (getLayout() == null) {
            return;
        }
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int length = length();
        float textWidth = 0;
        float textHeight = 0;
        // Empty text counts as zero size, so the icon alone gets centered.
        if (length > 0) {
            textWidth = getPaint().measureText(getText().toString());
            textHeight = getLayout().getHeight();
        }

        final Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            Rect rect = drawables[0].getBounds();
            // Bounds offset the drawable from where the text view places it: width 300, icon 40,
            // text 100 and padding 10 give (300-40-100)/2-10 = 70 px to the right. Only the size
            // of the old bounds is reused, so repeated calls give the same result.
            int offset = (int) ((width - rect.width() - textWidth) * 0.5f) - drawablePadding;
            drawables[0].setBounds(offset, 0, offset + rect.width(), rect.height());
        }
        if (drawables[1] != null) {
            Rect rect = drawables[1].getBounds();
            // Top and bottom drawables use the laid-out text height in place of the text width.
            int offset = (int) ((height - rect.height() - textHeight) * 0.5f) - drawablePadding;
            drawables[1].setBounds(0, offset, rect.width(), offset + rect.height());
        }
        if (drawables[2] != null) {
            Rect rect = drawables[2].getBounds();
            // Mirror of the left case, shifting the right drawable leftward by the same amount.
            int offset = (int) -((width - rect.width() - textWidth) * 0.5f) + drawablePadding;
            drawables[2].setBounds(offset, 0, offset + rect.width(), rect.height());
        }
        if (drawables[3] != null) {
            Rect rect = drawables[3].getBounds();
            int offset = (int) -((height - rect.height() - textHeight) * 0.5f) + drawablePadding;
            drawables[3].setBounds(0, offset, rect.width(), offset + rect.height());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerCompoundDrawables();
    }

    @Override
    public void setCompoundDrawablePadding(int pad) {
        super.setCompoundDrawablePadding(pad);
        this.drawablePadding = pad;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        centerCompoundDrawables();
    }
}
