/*
 * RelativeLayout that installs a background from PriribexThemeHelper when created, and reports
 * each touch-down to an optional callback before normal dispatch. Both shorter constructors chain
 * to the three-argument one, so the background is applied once per instance.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import f.j.a.f.r.levelbadge.PriribexThemeHelper;

public class PriribexChatBgRelativeLayout extends RelativeLayout {

    public interface TouchCallback{
        void onTouchDown();
    }

    public TouchCallback touchCallback;

    public PriribexChatBgRelativeLayout(Context context) {
        this(context, null);
    }

    public PriribexChatBgRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexChatBgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultBackground();
    }

    public void applyDefaultBackground() {
        setBackgroundCompat(PriribexThemeHelper.createBackgroundDrawable());
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void setBackgroundCompat(Drawable drawable) {
        // A null drawable leaves the current background, such as one set in XML, in place.
        if (drawable == null) return;
        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Fires before the children see the event, whether or not any of them consumes it. Extra
        // fingers arrive as ACTION_POINTER_DOWN and are not reported.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(touchCallback != null){
                touchCallback.onTouchDown();
            }
        }
        // The callback does not change the dispatch result.
        return super.dispatchTouchEvent(event);
    }

    public void setCallback(TouchCallback touchCallback){
        this.touchCallback = touchCallback;
    }
}
