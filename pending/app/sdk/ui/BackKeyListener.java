/*
 * Dialog key listener that swallows the back key so an attached dialog cannot be closed with it,
 * while every other key keeps its default handling.
 */
package app.sdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

@guard.Tag(code = 54)
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    static {
        guard.NativeLoader.load();
    }

    public BackKeyListener() {
    }

    // consumes the back key (key code 4)
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == 4) {
            return true;
        }
        // Returning false lets the dialog process the key as usual.
        return false;
    }
}
