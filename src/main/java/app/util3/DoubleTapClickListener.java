/*
 * Tells single taps from double taps by counting clicks within the system double-tap timeout and
 * reporting once when that delay ends. With double taps disabled, each click reports a single tap
 * at once and no handler is created.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

public class DoubleTapClickListener implements View.OnClickListener {
    public static int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    public TapCallback callback;
    public int clickCount = 0;
    public boolean doubleTapEnabled;
    public Handler handler;

    public DoubleTapClickListener(TapCallback tapCallback, boolean doubleTapEnabled) {
        this.callback = tapCallback;
        this.doubleTapEnabled = doubleTapEnabled;
        if (doubleTapEnabled) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void onClick(final View view) {
        if (!this.doubleTapEnabled) {
            this.callback.onSingleTap(view);
            return;
        }
        this.clickCount++;
        // Each click posts its own delayed check; the first one to run reports by the count, then
        // drops the others and resets, so three or more clicks within the timeout report nothing.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DoubleTapClickListener.this.clickCount == 1) {
                    DoubleTapClickListener.this.callback.onSingleTap(view);
                } else if (DoubleTapClickListener.this.clickCount == 2) {
                    DoubleTapClickListener.this.callback.onDoubleTap(view);
                }
                DoubleTapClickListener.this.handler.removeCallbacksAndMessages(null);
                DoubleTapClickListener.this.clickCount = 0;
            }
        }, (long) doubleTapTimeout);
    }

    public interface TapCallback {
        void onDoubleTap(View view);

        void onSingleTap(View view);
    }
}
