/*
 * Wraps a one-shot media-scanner request. startScan connects, the connect callback scans the path
 * and MIME type that a subclass supplies, and completion disconnects before notifying the optional
 * listener.
 */
package app.gallery.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public abstract class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScannerConnection connection;
    public ScanListener listener;

    public MediaScanner(Context context) {
        // Binds with the application context, so the connection does not keep the caller's context
        // alive.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    public void startScan(ScanListener listener) {
        connection.connect();
        this.listener = listener;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(getFilePath(), getMimeType());
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The connection is disconnected before the listener runs. A null listener only skips the
        // notification.
        connection.disconnect();
        if(listener != null) {
            listener.onScanCompleted(path, uri);
        }
    }

    public abstract String getFilePath();

    public abstract String getMimeType();

    public interface ScanListener {
        void onScanCompleted(String path, Uri uri);
    }
}
