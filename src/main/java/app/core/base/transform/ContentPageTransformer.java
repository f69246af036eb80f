package app.core.base.transform;

import android.view.View;

import com.zaltatro.common.base.MenuCard;

/**
 * The content page of a menu card: it slides with the card and is drawn as it is, so whatever a
 * menu transform left on it (fade, scale) is taken off again.
 */
public class ContentPageTransformer implements MenuCard.ViewTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (view == null) {
            return;
        }
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
    }
}
