/*
 * Handler bound to the given looper that calls the owner's onTimeout for every message it
 * dispatches, whatever its what code.
 */
package app.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@guard.Tag(code = 54)
public class TimeoutHandler extends Handler {
    public final DjPlayerManager owner;

    static {
        guard.NativeLoader.load();
    }

    public TimeoutHandler(DjPlayerManager djPlayerManager, Looper looper) {
        super(looper);
        this.owner = djPlayerManager;
    }

    /**
     * Overriding dispatchMessage bypasses handleMessage and any Runnable callback carried by the
     * message.
     */
    public void dispatchMessage(Message message) {
        this.owner.onTimeout();
    }
}
