/*
 * Each constructor passes its arguments straight to the matching EditText constructor, and the
 * class adds no overrides, so it behaves as a plain EditText.
 */
package com.zaltatro.common.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Base of the app's text inputs (search box, chat input).
 */
public class KugouEditText extends EditText {

    public KugouEditText(Context context) {
        super(context);
    }

    public KugouEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KugouEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
