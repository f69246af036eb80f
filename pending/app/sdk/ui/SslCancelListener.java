/*
 * Negative-button listener for the SSL warning dialog: it cancels the stored SslErrorHandler, logs
 * an SSLDenied event with the value from j_2.b, calls StatHelper.record on a new context and
 * finishes the container's activity.
 */
package app.sdk.ui;

import android.content.DialogInterface;

import app.sdk.stat.StatHelper;
import app.sdk.stat.log.StatLogger;
import com.alipay.sdk.widget.j_2;

@guard.Tag(code = 54)
public class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslWarningTask task;

    static {
        guard.NativeLoader.load();
    }

    public SslCancelListener(SslWarningTask sslWarningTask) {
        this.task = sslWarningTask;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling the handler answers the SSL error, so the blocked page load stops.
        this.task.handler.cancel();
        StatLogger.log(j_2.b(this.task.container), "net", "SSLDenied", "2");
        StatHelper.record(StatHelper.newContext());
        this.task.container.a_4.finish();
    }
}
