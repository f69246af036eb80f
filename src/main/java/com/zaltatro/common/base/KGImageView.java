/*
 * Adds no behaviour to ImageView; each constructor passes its arguments unchanged to the matching
 * ImageView constructor, so it can be built in code or from layout XML.
 */
package com.zaltatro.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base of the app's image views.
 */
public class KGImageView extends ImageView {

    public KGImageView(Context context) {
        super(context);
    }

    public KGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names a theme attribute whose style supplies defaults for attributes not set in
     * attrs; zero means none.
     */
    public KGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
