/*
 * Runnable that hides the host's progress dialog when it exists and is showing, first removing
 * pending message 1 from the host's handler so the timeout scheduled by ShowProgressTask no longer
 * fires.
 */
package app.sdk.ui;

import app.sdk.util.ErrorLogger;

@guard.Tag(code = 54)
public class DismissProgressTask implements Runnable {
    public final DjPlayerManager host;

    static {
        guard.NativeLoader.load();
    }

    public DismissProgressTask(DjPlayerManager djPlayerManager) {
        this.host = djPlayerManager;
    }

    public void run() {
        if (DjPlayerManager.getDialog(this.host) != null && DjPlayerManager.getDialog(this.host).isShowing()) {
            try {
                DjPlayerManager.getHandler(this.host).removeMessages(1);
                DjPlayerManager.getDialog(this.host).dismiss();
            } catch (final Exception e) {
                // Errors are logged and not rethrown, so run() does not propagate them.
                ErrorLogger.log(e);
            }
        }
    }
}
