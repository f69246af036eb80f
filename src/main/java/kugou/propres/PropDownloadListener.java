/*
 * Handles the download callbacks for one url and prefix on behalf of PropDownloadManager. On
 * success it decodes the downloaded file on an io thread and passes the bitmap to
 * DownloadBitmapAction on the main thread, which updates the active and pending sets and may post
 * the ready event. On failure or stop it removes the url from the active set and posts the event
 * only when the prefix has no active downloads left and some urls already loaded. Start and
 * progress notifications are ignored.
 */
package kugou.propres;

import rx.Observable;
import rx.functions.Func1;
import android.graphics.Bitmap;

import app.util.FileUtils;
import app.util.LogUtils;
import app.priribex.common.PririBexUtils;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PropDownloadListener implements PropDownloadManager.PropDownloadCallback {

    public final String url;

    public final PropDownloadManager manager;

    public final String prefix;

    public PropDownloadListener(final PropDownloadManager manager, final String url, final String prefix) {
        this.manager = manager;
        this.url = url;
        this.prefix = prefix;
    }

    /**
     * fileName holds the path of the downloaded file, which the manager takes from the download
     * info.
     */
    @Override
    public void onDownloadSucceeded(final String key, final String fileName) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexPackPropResStatus", this.url + "\u4e0b\u8f7d\u6210\u529f\u56de\u8c03:" + fileName
                    + " key" + key);
        }
        // Decoding runs on an io thread, while the bookkeeping in DownloadBitmapAction runs on the
        // main thread.
        Observable.just(fileName).subscribeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {

            @Override
            public Bitmap call(final String path) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug("PriribexPackPropResStatus", "download Path:" + path);
                }
                // A missing file gives a null bitmap, and DownloadBitmapAction then only clears
                // the active entry.
                if (FileUtils.exists(path)) {
                    return PririBexUtils.decodeBitmap(path);
                }
                return null;
            }

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadBitmapAction(this));
    }

    @Override
    public void onDownloadFailed(final String key, final int errorno) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexPackPropResStatus", this.url + "\u4e0b\u8f7d\u5931\u8d25\u56de\u8c03:" + errorno);
        }
        // Removing the url before the isDone check matters: if this was the last active download,
        // the check can now pass.
        manager.removeActive(prefix, url);
        // isDone needs at least one pending url as well, so when every download of a prefix fails,
        // no event is posted.
        if (manager.isDone(prefix)) {
            manager.postPropEvent(prefix, url);
        }
    }

    @Override
    public void onDownloadStarted(final String key) {
    }

    @Override
    public void onDownloadProgress(final String key, final int progress) {
    }

    /**
     * Handled like a failure: the url is cleared and the event is posted only if the prefix is
     * done.
     */
    @Override
    public void onDownloadStopped(final String key) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexPackPropResStatus", this.url + "\u4e0b\u8f7d\u505c\u6b62\u56de\u8c03:");
        }
        manager.removeActive(prefix, url);
        if (manager.isDone(prefix)) {
            manager.postPropEvent(prefix, url);
        }
    }

}
