/*
 * Download listener that hands the download URL to whatever app can VIEW it, starting that app
 * from the activity held in the host's a_4 field.
 */
package app.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alipay.sdk.widget.h_2;

@guard.Tag(code = 54)
public class ExternalDownloadListener implements DownloadListener {
    public final h_2 host;

    static {
        guard.NativeLoader.load();
    }

    public ExternalDownloadListener(h_2 activityHolder) {
        this.host = activityHolder;
    }

    public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        // Any failure, such as no app handling the URI, is silently ignored.
        try {
            Uri parse = Uri.parse(str);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), so the viewer opens in its
            // own task.
            intent.setFlags(268435456);
            this.host.a_4.startActivity(intent);
        } catch (Throwable th) {
        }
    }
}
