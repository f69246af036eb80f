/*
 * An ImageView whose height is capped at its available width times a scale factor read from XML,
 * which defaults to 1.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.common.R;

public class KGScaleHeightImageView extends ImageView {
    public float heightScale;

    public KGScaleHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KGScaleImageView);
        heightScale = typedArray.getFloat(R.styleable.KGScaleHeightImageView_h_fit_scale, 1f);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 300 with scale 0.5 gives an AT_MOST limit of 150, so the image may come out
        // shorter than that but not taller.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredWidth * heightScale), MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
