/*
 * Stands for RoundedImageView (the makeramen rounded image view, bundled under a renamed package; not served): an
 * ImageView whose image the app sets with the ImageView's own calls or an image loader. No corner radius is set
 * where it is used, so it draws square.
 */
package com.zaltatro.common.widget.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
