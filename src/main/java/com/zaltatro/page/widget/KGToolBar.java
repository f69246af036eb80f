/*
 * RelativeLayout used as a toolbar container; its only added behaviour is tagging itself with the
 * string "KGToolBar", which lets findViewWithTag locate it.
 */
package com.zaltatro.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KGToolBar extends RelativeLayout {

    public KGToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public KGToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Both constructors call this method. The attribute and style arguments are not read, and the
     * tag set here replaces any tag from XML, because the super constructor applies XML attributes
     * first.
     */
    public final void initView(Context context, AttributeSet defStyle, int tag) {
        setTag("KGToolBar");
    }
}
