/*
 * Runnable that lazily creates the host's ProgressDialog, applying the host's cancelable flag only
 * at creation, then shows it and schedules message 1 on the host's handler 15 seconds later;
 * TimeoutHandler turns that message into onTimeout.
 */
package app.sdk.ui;

import app.sdk.util.ErrorLogger;

@guard.Tag(code = 54)
public class ShowProgressTask implements Runnable {
    public final DjPlayerManager host;

    static {
        guard.NativeLoader.load();
    }

    public ShowProgressTask(DjPlayerManager djPlayerManager) {
        this.host = djPlayerManager;
    }

    public void run() {
        if (DjPlayerManager.getDialog(this.host) == null) {
            DjPlayerManager.setDialog(this.host, this.host.new ProgressDialog(DjPlayerManager.getContext(this.host)));
            DjPlayerManager.getDialog(this.host).setCancelable(DjPlayerManager.isCancelable(this.host));
        }
        try {
            // This check keeps a repeated run from scheduling a second timeout while the dialog is
            // already up.
            if (!DjPlayerManager.getDialog(this.host).isShowing()) {
                DjPlayerManager.getDialog(this.host).show();
                DjPlayerManager.getHandler(this.host).sendEmptyMessageDelayed(1, 15000);
            }
        } catch (final Exception e) {
            ErrorLogger.log(e);
        }
    }
}
