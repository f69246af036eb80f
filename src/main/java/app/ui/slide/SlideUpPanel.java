/*
 * Slides a view vertically: shown means translation 0, and not shown means moved down by offsetY.
 * setShown animates the move over 300 ms, while setHidden sets the translation at once.
 */
package app.ui.slide;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.base.TouchableRelativeLayout;
import com.zaltatro.dj.R;

import app.view.ViewAnimatorHelper;

public class SlideUpPanel extends SlidePanelBase {

    public ViewPropertyAnimator animator = null;
    public float offsetY;

    /**
     * offsetY starts at a dimension resource and is replaced by the view's height when the posted
     * runnable runs.
     */
    public SlideUpPanel(View view, TouchableRelativeLayout layout) {
        super(view, layout);

        animator = this.view.animate();
        animator.setDuration(300);
        offsetY = KGCommonApplication.getContext().getResources()
                .getDimension(R.dimen.kg_playing_bar_album_background_size);
        this.view.post(new Runnable() {
            @Override
            public void run() {
                offsetY = SlideUpPanel.this.view.getHeight();
            }
        });
    }

    @Override
    public void setHidden(boolean hidden) {
        super.setHidden(hidden);

        if (hidden) {
            view.setTranslationY(0);
        } else {
            view.setTranslationY(offsetY);
        }
    }

    @Override
    public void setShown(boolean shown) {
        super.setShown(shown);

        if (shown) {
            animator.translationY(0);
        } else {
            animator.translationY(offsetY);
        }

        ViewAnimatorHelper.start(view, animator);
    }
}
