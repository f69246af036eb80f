/*
 * Supplies the play bar's views. PlayBarLayoutHelper calls every getter once in its constructor
 * and keeps the returned references, so these must already be the views it lays out.
 */
package app.playbar.control;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zaltatro.dj.playbar.KGPlayingBarAvatarImageView;
import com.zaltatro.dj.player.view.KGMarqueeTextView3;

public interface PlayBarViews {
    ImageButton getFavoriteButton();

    KGPlayingBarAvatarImageView getAvatarView();

    View getTitleContainer();

    KGMarqueeTextView3 getMarqueeView();

    View getInfoContainer();

    ImageView getIndicatorIcon();

    View getBadgeView();

    View getControlsContainer();

    ImageButton getPrevButton();

    ImageButton getNextButton();
}
