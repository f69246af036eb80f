package app.main.feature.web.host.picker;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets a feature take over the file chooser of the app's web pages (e.g. its own picker for some
 * pages). Without a registered handler, or when the handler declines, the page's own chooser is
 * used.
 */
public class FilePickerManager {

    /** Takes over a file chooser request; returns true when it will answer filePathCallback. */
    public interface Handler {
        boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                  WebChromeClient.FileChooserParams params);
    }

    private static final FilePickerManager INSTANCE = new FilePickerManager();

    private volatile Handler handler;

    public static FilePickerManager getInstance() {
        return INSTANCE;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @return true when the registered handler took the request over
     */
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                     WebChromeClient.FileChooserParams params) {
        Handler current = handler;
        return current != null && current.handleFileChooser(webView, filePathCallback, activity, params);
    }
}
