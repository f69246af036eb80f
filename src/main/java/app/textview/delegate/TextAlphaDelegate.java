/*
 * Applies a fixed alpha to the text color through transformColor. The alpha comes from
 * kgui_text_alpha or setTextAlpha. onStart and setTextAlpha set the view's current text color
 * again so the changed alpha is shown.
 */
package app.textview.delegate;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.TextView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.textview.delegate.TextViewDelegate")
public class TextAlphaDelegate extends BaseTextViewDelegate {
    /**
     * A value of 1 or above leaves colors unchanged.
     */
    public float textAlpha = 1;

    @Override
    public int transformColor(int c) {
        if (textAlpha < 1f) {
            // Example: a textAlpha of 0.5 gives (int) 127.5 = 127. This replaces the color's own
            // alpha and keeps its red, green and blue.
            int alpha = (int) (255 * textAlpha);
            alpha %= 256;
            return Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c));
        }
        return c;
    }

    public static boolean hasTextAlpha(TypedArray mTypedArray) {
        return mTypedArray.hasValue(R.styleable.KGUITextView_kgui_text_alpha);
    }

    @Override
    public void initView(TextView view, TypedArray mTypedArray) {
        super.initView(view, mTypedArray);
        textAlpha = mTypedArray.getFloat(R.styleable.KGUITextView_kgui_text_alpha, 1);
    }

    @Override
    public void setView(TextView view) {
        super.setView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the current text color again once the view starts.
        view.setTextColor(view.getCurrentTextColor());
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        // Sets the current text color again so the new alpha takes effect.
        view.setTextColor(view.getCurrentTextColor());
    }
}
