package base.core.business.common.youngmode.ui;

import android.view.View;

import com.zaltatro.dj.business.settings.youngmode.YoungModeFragment;

/**
 * The switch button of the young-mode page: asks for the password first (verifyPassword without
 * one opens the password page).
 */
public class ToggleClickListener implements View.OnClickListener {

    public final YoungModeFragment fragment;

    public ToggleClickListener(YoungModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.verifyPassword(null);
    }
}
