/*
 * Can swallow touches and turn them into clicks, and ties its alpha to its pressed state. While
 * lockTouchEvent is set, every touch is consumed and only ACTION_UP calls the stored listener;
 * otherwise normal handling applies. Alpha is 0.4 while pressed. Otherwise it is 1 or the
 * AvatarCache blur ratio, and disableSetupAlpha blocks every alpha change.
 */
package com.zaltatro.dj.player.comment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import player.avatar.AvatarCache;

public class TransableFrameLayout extends FrameLayout {
    public TransableFrameLayout(Context context) {
        super(context);
    }

    public TransableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View.OnClickListener clickListener = null;
    public boolean lockTouchEvent = false;
    public boolean disableSetupAlpha;

    public boolean forceOriginAlpha = false;

    public void setForceOriginAlpha(boolean forceOriginAlpha) {
        this.forceOriginAlpha = forceOriginAlpha;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockTouchEvent) {
            // Only the release calls the listener; DOWN and MOVE are consumed with no effect.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (clickListener != null) {
                    clickListener.onClick(TransableFrameLayout.this);
                }
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (isPressed()) {
            this.setAlpha(0.4f);
        } else {
            if (forceOriginAlpha) {
                this.setAlpha(1f);
            } else {
                // Without forceOriginAlpha, the resting alpha follows the shared blur ratio rather
                // than a fixed value.
                this.setAlpha(AvatarCache.getBlurRatio());
            }

        }
    }

    @Override
    public void setAlpha(float alpha) {
        // This also blocks the pressed-state alpha set in refreshDrawableState, since that goes
        // through this override.
        if (disableSetupAlpha)
            return;
        super.setAlpha(alpha);
    }

    public void setDisableSetupAlpha(boolean disableSetupAlpha) {
        this.disableSetupAlpha = disableSetupAlpha;
    }

    public void setLockTouchEvent(boolean enabled) {
        lockTouchEvent = enabled;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The choice is made at call time, so lockTouchEvent must be set before registering the
        // listener. A listener set while unlocked goes to the base view, and the locked path never
        // calls it.
        if (lockTouchEvent) {
            clickListener = l;
        } else {
            super.setOnClickListener(l);
        }
    }
}
