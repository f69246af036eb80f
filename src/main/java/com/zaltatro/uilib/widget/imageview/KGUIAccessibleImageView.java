/*
 * ImageView that, on each construction with attributes, passes its context and attributes to the
 * attribute listener registered on the Kgui singleton; with no listener set it behaves as a plain
 * ImageView.
 */
package com.zaltatro.uilib.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.rallanex.Builder;
import app.rallanex.Kgui;

/**
 * 可<b>控的</b>ImageView
 */
public class KGUIAccessibleImageView extends ImageView{

    public KGUIAccessibleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUIAccessibleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener is fetched afresh for each view, so one registered later applies only to
        // views built after that.
        Builder.AttributeListener il = Kgui.getInstance().getAttributeListener();
        if (il != null) {
            il.onInflate(context, attrs);
        }
    }

}
