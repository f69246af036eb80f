/*
 * Text view whose background is a rectangle with 15dp rounded corners, built once at construction.
 * The drawable stays in the public background field, so its color or shape can be changed after
 * construction.
 */
package com.zaltatro.android.priribex;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.SystemUtils;

public class PriribexBgTransTextView extends TextView{
    public GradientDrawable background;
    
    public PriribexBgTransTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexBgTransTextView(Context context, AttributeSet attrs,int defStyle)
    {
        super(context, attrs, defStyle);

        initBackground(context);
    }
    
    public final void initBackground(Context context){
        
        // A new drawable for each instance, so changing one view's background leaves other views
        // untouched.
        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(SystemUtils.dpToPxWithContext(context, 15f));
        
        this.setBackgroundDrawable(background);
        SystemUtils.dpToPxWithContext(getContext(), 0.5f);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
