/*
 * Closes a PopupWindow on a timer driven by a main-looper Handler. Message 1 calls
 * scheduleDismiss, which replaces any pending message 2 with a new one delayed by delayMillis, so
 * only the latest timer fires. Message 2 dismisses the popup unless the activity is finishing.
 * dismiss cancels both messages. The handler reaches the helper through a weak reference and
 * ignores messages once the helper is collected.
 */
package app.video.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.PopupWindow;

import app.util.LogUtils;

import java.lang.ref.WeakReference;

public class PopupHelper {
    public PopupWindow popup;
    public PopupHandler handler;

    /**
     * The default delay before the timed dismiss is 2.5 seconds.
     */
    public long delayMillis = 2500L;

    public PopupHelper(Activity acativity, int playerType) {
        this.handler = new PopupHandler(Looper.getMainLooper(), this, acativity);
    }

    public void dismiss() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        // popup is set to null only when it was showing. An exception from dismiss is logged
        // rather than thrown.
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
            popup = null;
        }
    }

    public void scheduleDismiss() {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, delayMillis);
    }

    public static class PopupHandler extends Handler {

        public Activity activity;
        public PopupHandler(Looper looper, PopupHelper helper, Activity activity) {
            super(looper);
            this.owner = new WeakReference<>(helper);
            this.activity = activity;
        }

        /**
         * The weak reference lets the helper be collected while messages are still pending.
         */
        public final WeakReference<PopupHelper> owner;

        @Override
        public void handleMessage(Message msg) {
            PopupHelper popup = owner.get();
            if (popup == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    popup.scheduleDismiss();
                    break;
                case 2:
                    // When the activity is null or finishing, message 2 is ignored and the popup
                    // is left as it is.
                    if (activity != null && !activity.isFinishing()) {
                        popup.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
