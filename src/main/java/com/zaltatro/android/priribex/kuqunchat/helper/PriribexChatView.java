/*
 * A RelativeLayout that tells one optional listener when a layout pass has finished: onLayout
 * first lets the parent place its children, then calls onLayoutDone, but only when the view's
 * bounds changed in that pass.
 */
package com.zaltatro.android.priribex.kuqunchat.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PriribexChatView  extends RelativeLayout {


    public PriribexChatView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Both checks matter: passes with unchanged bounds are skipped, and with no listener set
        // nothing is called.
        if (changed && listener != null) {
            listener.onLayoutDone();
        }
    }


    public OnLayoutListener listener;
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

    }


    public void setListener(OnLayoutListener listener) {
        this.listener = listener;
    }

    public PriribexChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // Notified after a layout pass in which the view's bounds changed.
    public interface OnLayoutListener {
        void onLayoutDone();
    }
}
