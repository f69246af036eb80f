/*
 * An ImageView that plays the comm_loading animation only while it is attached and visible. The
 * animation starts on attach if the view is visible and is cleared on detach. Visibility changes
 * to this view or an ancestor clear or restart it. Every start loads a fresh Animation instance.
 */
package com.zaltatro.android.app.msgchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zaltatro.common.R;

/**
 * Description: 自动播放加载动画的ImageView
 */
public class ChatLoadingImageView extends ImageView {
    public ChatLoadingImageView(Context context) {
        super(context);
    }

    public ChatLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is attached while hidden does not start here. It waits for
        // onVisibilityChanged to report it as visible.
        if (getVisibility() == View.VISIBLE) {
            Animation mAnim = AnimationUtils.loadAnimation(getContext(), R.anim.comm_loading);
            startAnimation(mAnim);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the animation here stops a removed view from holding a running animation.
        clearAnimation();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility belongs to changedView, which may be an ancestor. If any of them becomes
        // INVISIBLE or GONE, the animation stops.
        switch (visibility) {
            case View.INVISIBLE:
            case View.GONE:
                clearAnimation();
                break;
            default:
                // An ancestor that becomes visible does not prove that this view is visible, so
                // its own visibility is checked again before restarting.
                if (getVisibility() == View.VISIBLE) {
                    Animation mAnim = AnimationUtils.loadAnimation(getContext(), R.anim.comm_loading);
                    startAnimation(mAnim);
                }
                break;
        }
    }
}
