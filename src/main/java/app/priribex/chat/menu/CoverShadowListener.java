/*
 * Callback contract for showing or hiding a cover's shadow image view.
 */
package app.priribex.chat.menu;

import android.widget.ImageView;

public interface CoverShadowListener {
    void setShadowVisible(ImageView shadow, boolean isVisible);
}
