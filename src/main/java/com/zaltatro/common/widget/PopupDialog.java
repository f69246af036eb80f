package com.zaltatro.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the player's small pop-up dialogs.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }
}
