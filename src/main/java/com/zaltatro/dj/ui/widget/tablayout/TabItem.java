/*
 * View that only carries three final values read from its XML attributes: text, icon and layout
 * resource id.
 */
package com.zaltatro.dj.ui.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.dj.R;

public final class TabItem extends View {

    public final CharSequence text;
    public final Drawable icon;
    public final int layoutResId;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by raw index into R.styleable.TabItem. layoutResId is 0 when its
        // attribute is absent, and the array is recycled afterwards.
        TypedArray a =
            context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        text = a.getText(2);
        icon = a.getDrawable(0);
        layoutResId = a.getResourceId(1, 0);
        a.recycle();
    }
}
