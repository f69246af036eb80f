/*
 * Computes text widths and resets margins for the play bar layout. The constructor caches the
 * views from PlayBarViews and pixel sizes from resources once. The width getters read measured
 * widths at call time, so they return the collapsed fallback width until the avatar has been
 * measured.
 */
package app.playbar.control;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;

import app.util.SystemUtils;

public class PlayBarLayoutHelper {
    public View prevButton, nextButton, favoriteButton;
    public View controlsContainer, titleContainer, infoContainer;
    public View avatarView, marqueeView, indicatorIcon, badgeView;
    public Resources resources;
    public int edgeMargin, collapsedWidth, indicatorWidth;

    public PlayBarLayoutHelper(PlayBarViews views) {
        this.prevButton = views.getPrevButton();
        this.nextButton = views.getNextButton();
        this.favoriteButton = views.getFavoriteButton();
        this.controlsContainer = views.getControlsContainer();
        this.avatarView = views.getAvatarView();
        this.titleContainer = views.getTitleContainer();
        this.marqueeView = views.getMarqueeView();
        this.infoContainer = views.getInfoContainer();
        this.indicatorIcon = views.getIndicatorIcon();
        this.badgeView = views.getBadgeView();
        this.resources = KGCommonApplication.getContext().getResources();

        this.resources.getDimensionPixelOffset(R.dimen.kg_playingbar_button_margin_top);
        // getDimension returns a float, and the cast drops the fraction.
        this.edgeMargin = (int) this.resources.getDimension(R.dimen.kg_playingbar_ringht_area_padding_left);
        this.collapsedWidth = this.resources.getDimensionPixelOffset(R.dimen.playing_bar_secondary_text_max_width);
        // 29 dp converted to pixels for the indicator icon, which getContentMaxWidth subtracts
        // when the icon is visible.
        this.indicatorWidth = SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 29.0F);
    }

    /**
     * Modes 0 and 1 reset the margins; any other mode leaves the layout params unchanged.
     */
    public void onLayoutModeChanged(int mode) {
        if (mode == 0 || mode == 1) {
            this.resetLayoutMargins();
        }
    }

    /**
     * For example, an info container of 600 px and an edgeMargin of 24 px give 576; an avatar
     * width of 0 returns collapsedWidth instead.
     */
    public int getTitleMaxWidth() {
        int ret;
        if (this.avatarView.getMeasuredWidth() == 0) {
            ret = this.collapsedWidth;
        } else {
            int width = this.infoContainer.getMeasuredWidth();
            ret = (width + 0 - this.edgeMargin);
        }
        return ret;
    }

    public int getContentMaxWidth() {
        int width;
        if (this.avatarView.getMeasuredWidth() <= 0) {
            width = this.collapsedWidth;
        } else {
            width = 0;
            if (this.badgeView.isShown()) {
                width += this.badgeView.getMeasuredWidth();
            }
            // Unlike isShown(), this ignores the visibility of ancestors.
            if (this.indicatorIcon.getVisibility() == View.VISIBLE) {
                width += this.indicatorWidth;
            }
            // For example, with info 600, a shown badge of 40, a visible indicator of 87 and
            // edgeMargin 24, the result is 600 − 127 − 24 = 449. The result is not clamped and can
            // fall below zero.
            width = this.infoContainer.getMeasuredWidth() - width - this.edgeMargin;
        }
        return width;
    }

    public final void resetLayoutMargins() {
        // Each changed params object is set back on its view so that the change requests a new
        // layout.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)this.prevButton.getLayoutParams();
        margin.bottomMargin = 0;
        this.prevButton.setLayoutParams(margin);
        margin = (ViewGroup.MarginLayoutParams)this.nextButton.getLayoutParams();
        margin.bottomMargin = 0;
        this.nextButton.setLayoutParams(margin);
        margin = (ViewGroup.MarginLayoutParams)this.favoriteButton.getLayoutParams();
        margin.bottomMargin = 0;
        this.favoriteButton.setLayoutParams(margin);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)this.controlsContainer.getLayoutParams();
        // A subject of 0 removes the rule, and the info container gains it below.
        layout.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        margin = (ViewGroup.MarginLayoutParams)this.titleContainer.getLayoutParams();
        margin.leftMargin = 0;
        this.titleContainer.setLayoutParams(margin);
        layout = (RelativeLayout.LayoutParams)this.infoContainer.getLayoutParams();
        // 15 is the value of RelativeLayout.CENTER_VERTICAL; addRule with one argument turns the
        // rule on.
        layout.addRule(15);
        this.infoContainer.setLayoutParams(layout);
    }
}
