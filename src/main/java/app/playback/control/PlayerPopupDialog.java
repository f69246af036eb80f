/*
 * Popup dialog that registers as its own view click listener; it passes null to PopupDialog and
 * does nothing on a click.
 */
package app.playback.control;

import android.view.View;

import com.zaltatro.common.widget.PopupDialog;

public class PlayerPopupDialog extends PopupDialog implements
        View.OnClickListener {
    public void setMode(int mode) {
        throw new NullPointerException();
    }

    protected PlayerPopupDialog() {
        super(null);
    }

    @Override
    public void onClick(View v) {
    }
}
