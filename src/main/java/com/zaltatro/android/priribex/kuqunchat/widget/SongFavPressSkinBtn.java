/*
 * An image button with a favourite state that picks its color filter from pressed, selected or
 * focused state and from isFav. The active states always use pressedFilter. At rest, favourites
 * have no tint and other buttons use normalFilter. State changes and setIsFav both reapply the
 * filter.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SongFavPressSkinBtn extends ImageButton {

    public ColorFilter normalFilter;
    public ColorFilter pressedFilter;
    public boolean isFav;

    public SongFavPressSkinBtn(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SongFavPressSkinBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both branches use pressedFilter for active states; isFav only changes the resting tint, from
     * none to normalFilter.
     */
    public final void updateColorFilter() {
        if (isFav) {
            if (isPressed() || isSelected() || isFocused()) {
                this.setColorFilter(pressedFilter);
            } else {
                this.setColorFilter(null);
            }
        } else {
            if (isPressed() || isSelected() || isFocused()) {
                this.setColorFilter(pressedFilter);
            } else {
                this.setColorFilter(normalFilter);
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateColorFilter();
    }

    /**
     * Reapplies the filter at once, since toggling isFav causes no drawable state change.
     */
    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
        updateColorFilter();
    }
}
