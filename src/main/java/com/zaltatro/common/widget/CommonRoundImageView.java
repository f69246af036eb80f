/*
 * Clips the image to an oval via the view outline. The constructors turn clipping on, and
 * setIsRoundImage switches both the outline provider and clipping together.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Image view that shows its image cut to a circle (avatars); {@link #setIsRoundImage(boolean)}
 * with false shows it uncut.
 */
public class CommonRoundImageView extends ImageView {

    private static final ViewOutlineProvider OVAL = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // The oval spans the full view bounds, so a non-square view is cut to an ellipse, not
            // a circle.
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    public CommonRoundImageView(Context context) {
        this(context, null);
    }

    public CommonRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsRoundImage(true);
    }

    public void setIsRoundImage(boolean round) {
        // With false, the outline falls back to the platform's background-based provider and
        // clipping stops. invalidate redraws with the new clip.
        setOutlineProvider(round ? OVAL : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(round);
        invalidate();
    }
}
