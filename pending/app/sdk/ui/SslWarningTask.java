/*
 * Runnable that shows the SSL warning dialog on the container's activity with one button wired to
 * SslCancelListener, which reads back both stored fields.
 */
package app.sdk.ui;

import android.webkit.SslErrorHandler;

import com.alipay.sdk.widget.j_2;

@guard.Tag(code = 54)
public class SslWarningTask implements Runnable {
    public final j_2 container;
    public final SslErrorHandler handler;

    static {
        guard.NativeLoader.load();
    }

    public SslWarningTask(j_2 webContainer, SslErrorHandler sslErrorHandler) {
        this.container = webContainer;
        this.handler = sslErrorHandler;
    }

    public void run() {
        // Null positive label and listener make createDialogBuilder add only the confirm button,
        // as a negative button.
        DialogUtil.showDialog(this.container.a_4, "安全警告", "安全連接證書校驗無效，將無法保證訪問資料的安全性，請安裝支付寶 Alipay 後重試。", "確定", new SslCancelListener(this), null, null);
    }
}
