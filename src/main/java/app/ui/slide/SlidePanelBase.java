/*
 * Base for slide panels that holds the view, its touch layout and a shown flag. setShown and
 * setHidden both pass their argument to updateShown, which calls onVisibilityChanged only when the
 * flag actually changes.
 */
package app.ui.slide;

import android.view.View;

import com.zaltatro.common.base.TouchableRelativeLayout;

public abstract class SlidePanelBase implements SlideListener {

    public View view;
    public TouchableRelativeLayout layout;
    public boolean shown = false;

    public SlidePanelBase(View view, TouchableRelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void setShown(boolean shown) {
        updateShown(shown);
    }

    @Override
    public void setHidden(boolean hidden) {
        updateShown(hidden);
    }

    /**
     * Forwards to onShownChanged without touching the flag.
     */
    @Override
    public final void onSlideFinished(boolean shown) {
        onShownChanged(shown);
    }

    public final void updateShown(final boolean shown) {
        if (this.shown != shown) {
            this.shown = shown;

            onVisibilityChanged(shown);
        }
    }

    public void onShownChanged(boolean shown) {

    }

    public void onVisibilityChanged(boolean visible) {

    }
}
