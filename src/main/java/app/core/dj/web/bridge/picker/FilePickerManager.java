package app.core.dj.web.bridge.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Picks files for the pages of web views attached to it (pages of outside services that ask for a
 * picture with the system picker the page describes). A web view that is not attached keeps its
 * own file chooser. The chosen files go back to the page once the picker returns.
 */
public class FilePickerManager {

    private static final String TAG = "FilePickerManager";
    /** Request code of the picker; the web page's own chooser uses 997-999. */
    public static final int REQUEST_CODE = 996;

    private static final FilePickerManager INSTANCE = new FilePickerManager();

    private final Map<WebView, Boolean> attached = Collections.synchronizedMap(new WeakHashMap<>());
    private ValueCallback<Uri[]> pendingCallback;

    public static FilePickerManager getInstance() {
        return INSTANCE;
    }

    public void attach(WebView webView, Context context) {
        if (webView != null) {
            attached.put(webView, Boolean.TRUE);
        }
    }

    /**
     * Opens the picker for an attached web view; false leaves the request to the caller.
     */
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity host,
                                     WebChromeClient.FileChooserParams params) {
        if (webView == null || callback == null || host == null || params == null
                || !attached.containsKey(webView)) {
            return false;
        }
        cancelPending();
        Intent intent = params.createIntent();
        try {
            host.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no picker for " + intent, e);
            callback.onReceiveValue(null);
            return true;
        }
        pendingCallback = callback;
        return true;
    }

    /**
     * Hands the picker's result to the page that asked; false when the result is not the picker's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return false;
        }
        ValueCallback<Uri[]> callback = pendingCallback;
        pendingCallback = null;
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        return true;
    }

    private void cancelPending() {
        if (pendingCallback != null) {
            // A page waits for an answer to each request; an unanswered one gets an empty answer.
            pendingCallback.onReceiveValue(null);
            pendingCallback = null;
            }
    }
}
