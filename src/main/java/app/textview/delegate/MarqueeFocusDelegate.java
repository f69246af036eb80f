/*
 * Exposes a marquee flag through isAnimating. The flag defaults to true and can be toggled with
 * setMarqueeEnabled. readMarqueeFocused reads the kgui_textview_marquee_focused attribute, which
 * defaults to false.
 */
package app.textview.delegate;

import android.content.res.TypedArray;
import android.widget.TextView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.textview.delegate.TextViewDelegate")
public class MarqueeFocusDelegate extends BaseTextViewDelegate {
    public boolean marqueeEnabled = true;

    @Override
    public boolean isAnimating() {
        return marqueeEnabled;
    }

    public static boolean readMarqueeFocused(TypedArray mTypedArray) {
        return mTypedArray.getBoolean(R.styleable.KGUITextView_kgui_textview_marquee_focused, false);
    }

    @Override
    public void initView(TextView view, TypedArray mTypedArray) {
        super.initView(view, mTypedArray);
    }

    public void setMarqueeEnabled(boolean marqueeEnabled) {
        // The new value is only reported the next time isAnimating is called.
        this.marqueeEnabled = marqueeEnabled;
    }
}
