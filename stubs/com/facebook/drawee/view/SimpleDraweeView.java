/*
 * Stands for SimpleDraweeView of Fresco (com.facebook.drawee, not served): an ImageView whose image the app sets
 * with the ImageView's own calls or an image loader.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
    }

    public DraweeController getController() {
        return controller;
    }
}
