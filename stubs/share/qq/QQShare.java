// Stands for share.qq.QQShare, the app's wrapper of the Tencent Open SDK (QQ sign-in and share to QQ / Qzone; the SDK
// is not served and the QQ app is never present here): a plain stand-in. Every login or share request is answered at
// once on the given listener with an error, as the SDK does when QQ is not installed.
package share.qq;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShare {
    private static final QQShare INSTANCE = new QQShare();
    private IUiListener shareListener;

    public static QQShare getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setShareListener(IUiListener listener) {
        this.shareListener = listener;
    }

    public void login(Context context, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQQ(Context context, String title, String summary, String targetUrl, String imageUrl) {
        notInstalled(shareListener);
    }

    public void shareMusicToQQ(Context context, String title, String summary, String targetUrl, String imageUrl, String audioUrl) {
        notInstalled(shareListener);
    }

    public void shareToQzone(Context context, String title, String summary, String targetUrl, String imageUrl) {
        notInstalled(shareListener);
    }

    public void shareMusicToQzone(Context context, String title, String summary, String targetUrl, String imageUrl, String audioUrl) {
        notInstalled(shareListener);
    }

    public void shareImageToQQ(Context context, String imagePath) {
        notInstalled(shareListener);
    }

    public void shareImageToQzone(Context context, String imagePath) {
        notInstalled(shareListener);
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
        }
    }
}
