package app.transform;

import android.view.View;

import com.zaltatro.common.base.MenuCard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The side menus of a menu card: a menu is drawn at full size when fully open (position 0) and
 * shrinks towards {@link #MIN_SCALE} as it closes (|position| 1). The menus it has scaled are
 * remembered, so the card can set them back to full size (reset) or to a given openness
 * (onScrolled) when its view mode changes.
 */
public class ScalePageTransformer implements MenuCard.ViewTransformer {

    public static final float MIN_SCALE = 0.8f;

    public final List<WeakReference<View>> pages = new ArrayList<>();

    @Override
    public void transformPage(View view, float position) {
        if (view == null) {
            return;
        }
        remember(view);
        apply(view, Math.min(1f, Math.abs(position)));
    }

    /** Draws every menu seen so far at full size. */
    public void reset() {
        for (View page : livePages()) {
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }

    /** Draws every menu seen so far as if closed by fraction (0: open, 1: closed). */
    public void onScrolled(float fraction) {
        float closed = Math.max(0f, Math.min(1f, fraction));
        for (View page : livePages()) {
            apply(page, closed);
        }
    }

    private static void apply(View view, float closed) {
        float scale = 1f - (1f - MIN_SCALE) * closed;
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void remember(View view) {
        for (View page : livePages()) {
            if (page == view) {
                return;
            }
        }
        pages.add(new WeakReference<>(view));
    }

    private List<View> livePages() {
        List<View> live = new ArrayList<>();
        for (int i = pages.size() - 1; i >= 0; i--) {
            View page = pages.get(i).get();
            if (page == null) {
                pages.remove(i);
            } else {
                live.add(page);
            }
        }
        return live;
    }
}
