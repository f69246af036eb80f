/*
 * RelativeLayout that passes each onVisibilityChanged call to one optional listener. The framework
 * calls this method when this layout or one of its ancestors changes visibility, and changedView
 * is the view that changed.
 */
package com.zaltatro.android.app.msgchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class VisibleListenerRelativeLayout extends RelativeLayout {
    public VisibilityChangedListener visibilityListener;

    public VisibleListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleListenerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is held. A new call replaces the previous listener, and passing null stops
     * notifications.
     */
    public void setVisibilityChangedListener(VisibilityChangedListener
            visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The layout works without a listener, so the null check comes first.
        if (visibilityListener != null) {
            visibilityListener.onChildVisibilityChanged(changedView,
                    visibility);
        }
    }

    public interface VisibilityChangedListener {
        void onChildVisibilityChanged(View changedView, int visibility);
    }
}
