/*
 * Sets the text view's typeface from the font table returned by Fonts.using for the view's
 * context. The font is picked by an integer index, read from kgui_custom_font in initView or
 * passed later to applyFontIndex.
 */
package app.textview.delegate;

import android.content.res.TypedArray;
import android.widget.TextView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

import app.textview.font.Fonts;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.textview.delegate.TextViewDelegate")
public class CustomFontDelegate extends BaseTextViewDelegate {

    public static boolean hasCustomFont(TypedArray mTypedArray) {
        return mTypedArray.hasValue(R.styleable.KGUITextView_kgui_custom_font);
    }

    @Override
    public void initView(TextView view, TypedArray mTypedArray) {
        super.initView(view, mTypedArray);
        //自定义字体
        int index = mTypedArray.getInteger(R.styleable.KGUITextView_kgui_custom_font, 0);
        this.view.setTypeface(Fonts.using(this.view.getContext()).get(index));
    }

    public void applyFontIndex(int index) {
        this.view.setTypeface(Fonts.using(this.view.getContext()).get(index));
    }
}
