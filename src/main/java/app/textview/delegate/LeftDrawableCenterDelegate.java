/*
 * Centres the left compound drawable and the text together as one block along the horizontal axis.
 * It does this by moving the canvas before the normal drawing runs.
 */
package app.textview.delegate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.textview.delegate.TextViewDelegate")
public class LeftDrawableCenterDelegate<T extends TextView> extends BaseTextViewDelegate {

    @Override
    public void drawBefore(Canvas canvas) {
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                String text = view.getText().toString();
                // The whole string is measured as one run, so the width assumes a single line.
                float textWidth = view.getPaint().measureText(text);
                int drawablePadding = view.getCompoundDrawablePadding();
                // The intrinsic width is used, not the drawable's bounds.
                int drawableWidth = leftDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                //左对齐的X通过translate移到中央
                canvas.translate((view.getWidth() - bodyWidth - view.getPaddingLeft() - view.getPaddingRight()) / 2, 0);
            }
        }
        // The translate has to come before the super call so that everything drawn after it is
        // shifted.
        super.drawBefore(canvas);
    }

    public static boolean readLeftDrawableCenter(TypedArray mTypedArray) {
        return mTypedArray.getBoolean(R.styleable.KGUITextView_kgui_textview_leftdrawable_center, false);
    }
}
