package app.transform;

import android.view.View;

import com.zaltatro.common.base.MenuCard;

/**
 * The menu indicator of a menu card: opaque while the card shows its centre page (position 1)
 * and fading out as the right menu opens (position 0).
 */
public class FadePageTransformer implements MenuCard.ViewTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (view == null) {
            return;
        }
        view.setAlpha(Math.max(0f, Math.min(1f, Math.abs(position))));
    }
}
