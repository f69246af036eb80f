/*
 * Contract for a driving-mode screen: it exposes its cover, indicator images, button groups and
 * labels as arrays, along with a driving flag, a reset, and a way to enable or disable a group of
 * buttons.
 */
package dj.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.dj.business.drive.AlphaClickButton;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

public interface DriveView {
    ImageView getCoverImage();

    KGUIImageView[] getIndicatorImages();

    AlphaClickButton[] getNextButtons();

    AlphaClickButton[] getPauseButtons();

    AlphaClickButton[] getPlayButtons();

    View getRootView();

    TextView[] getSpeedLabels();

    TextView[] getTimeLabels();

    boolean isDriving();

    void resetState();

    void setButtonsEnabled(AlphaClickButton[] buttons, boolean enabled);
}
