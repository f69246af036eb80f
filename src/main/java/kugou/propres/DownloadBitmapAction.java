/*
 * Receives the decoded bitmap for one finished download on the main thread. It updates the
 * manager's active and pending bookkeeping and posts the prefix event once no download for that
 * prefix is still running.
 */
package kugou.propres;

import rx.functions.Action1;
import android.graphics.Bitmap;

public class DownloadBitmapAction implements Action1<Bitmap> {

    public final PropDownloadListener listener;

    public DownloadBitmapAction(final PropDownloadListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void call(final Bitmap bitmap) {
        // The url leaves the active set even when the bitmap is null or recycled; in that case
        // nothing is cached and no event is posted.
        listener.manager.removeActive(listener.prefix, listener.url);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (listener.manager.bitmapListener != null) {
                // Through the listener that PropBitmapCache installs, this stores the bitmap in
                // the LRU cache under the download url.
                listener.manager.bitmapListener.onBitmapLoaded(listener.url, bitmap);
            }
            listener.manager.addPending(listener.prefix, listener.url);
            // With two bubble downloads running, the first to finish only records itself as
            // pending, and the second one posts the event.
            if (listener.manager.hasNoActive(listener.prefix)) {
                listener.manager.postPropEvent(listener.prefix, listener.url);
            }
        }
    }

}
