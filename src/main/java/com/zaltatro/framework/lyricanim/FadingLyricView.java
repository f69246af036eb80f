/*
 * Lyric view whose fading edges can be turned off through fadingEnabled. When it is off, both edge
 * strengths are 0. When it is on, the top edge uses the superclass strength and the bottom edge is
 * always full strength.
 */
package com.zaltatro.framework.lyricanim;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric4.MultipleLineLyricView;

public class FadingLyricView extends MultipleLineLyricView {
    
    public boolean fadingEnabled = true;

    public FadingLyricView(Context context) {
        super(context);
    }

    public FadingLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public float getTopFadingEdgeStrength() {
        if (!fadingEnabled) {
            return 0;
        }
        return super.getTopFadingEdgeStrength();
    }
    
    @Override
    public float getBottomFadingEdgeStrength() {
        if (!fadingEnabled) {
            return 0;
        }
        // Fixed at 1 whatever the scroll position, so the bottom fade always shows while fading is
        // on.
        return 1;
    }
    
    public void setEnableFadingEdge(boolean enabled) {
        this.fadingEnabled = enabled;
    }
    
}
