/*
 * Holds prop images in a memory-bounded LRU cache and loads them from disk or the network on
 * request. A request first checks the cache; on a miss it decodes the file at the manager's prop
 * path on an io thread and delivers the result on the main thread. If the file is missing, it
 * starts a download through PropDownloadManager, whose listener later puts the bitmap into this
 * cache and posts a ready event. The singleton also keeps the current chat bubble id and color.
 */
package kugou.propres;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.FileUtils;
import app.util.LogUtils;
import app.priribex.common.PririBexUtils;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PropBitmapCache {

    /**
     * Current bubble id and color; they are only stored and returned here.
     */
    public String bubbleId = "";

    public String bubbleColor = "";

    public LruCache<String, Bitmap> bitmapCache;

    public PropDownloadManager propManager;

    public static volatile PropBitmapCache instance;

    /**
     * Double-checked locking on a volatile field, so only one instance is ever published.
     */
    public static PropBitmapCache getInstance() {
        if (instance == null) {
            synchronized (PropBitmapCache.class) {
                if (instance == null) {
                    instance = new PropBitmapCache();
                }
            }
        }
        return instance;
    }

    public PropBitmapCache() {
        super();
        // The limit is an eighth of the maximum heap in bytes, and sizeOf counts bytes, so a 256
        // MB heap allows 32 MB of bitmaps.
        final int bCache = (int) (Runtime.getRuntime().maxMemory() / 8);
        this.bitmapCache = new LruCache<String, Bitmap>(bCache) {

            @Override
            public int sizeOf(final String key, final Bitmap value) {
                return value.getByteCount();
            }

        };
        if (propManager == null) {
            propManager = new PropDownloadManager();
            // Downloaded bitmaps enter the cache through this listener, keyed by the same url that
            // loadBitmapInternal uses for its lookups.
            propManager.setBitmapListener(new BitmapStoreListener() {

                @Override
                public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                    if (bitmapCache != null) {
                        bitmapCache.put(url, bitmap);
                    }
                }

            });
        }
    }

    /**
     * Callback used by PropDownloadManager to hand over each bitmap it has downloaded and decoded.
     */
    public interface BitmapStoreListener {

        void onBitmapLoaded(final String url, final Bitmap bitmap);

    }

    /**
     * Per-request callbacks. onLoaded fires only for a cache hit or a disk decode; a download ends
     * by posting an event instead.
     */
    public interface BitmapLoadCallback {

        void onLoadStart();

        void onLoaded(final Bitmap bitmap);

        void onLoadError();

    }

    public final void setBubbleId(final String id) {
        this.bubbleId = id;
    }

    public final void setBubbleColor(final String color) {
        this.bubbleColor = color;
    }

    public String getBubbleId() {
        return bubbleId;
    }

    public String getBubbleColor() {
        return bubbleColor;
    }

    /**
     * Cache lookup only: returns null on a miss and never reads disk or starts a download.
     */
    public Bitmap loadBitmap(final String fileUrl) {
        return getCachedBitmap(PririBexUtils.getImageUrl(fileUrl));
    }

    /**
     * The url is normalized before use, so the cache key is the normalized url and not the raw
     * argument.
     */
    public void loadBitmapAsync(final String fileUrl, final String prefix, final BitmapLoadCallback loadCallback) {
        loadCachedOrAsync(PririBexUtils.getImageUrl(fileUrl), prefix, loadCallback, false);
    }

    /**
     * Callers reach this after a cache miss. It returns without any callback when the url is
     * empty, when the bitmap is already cached or when there is no manager.
     */
    public final void loadBitmapInternal(final String fileUrl, final String prefix,
                                         final BitmapLoadCallback loadCallback, final boolean isNeedAdjustPxAfterLoaded) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        if (hasCachedBitmap(fileUrl)) {
            return;
        }
        if (propManager == null) {
            return;
        }
        // A download for this url is already running, so the caller is told that loading has
        // started.
        if (isPropActive(prefix, fileUrl) && loadCallback != null) {
            loadCallback.onLoadStart();
        }
        final String filePath = propManager.getPropPath(prefix, fileUrl);
        // If the file is missing, the image is downloaded instead of decoded. onLoadStart can fire
        // a second time here, and downloadProp does nothing if this url is already active.
        if (!FileUtils.exists(filePath)) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("PriribexPackPropResStatus", filePath + " \u5f53\u524d\u8def\u5f84\u56fe\u7247\u8d44\u6e90\u4e0d\u5b58\u5728\uff0c\u9700\u8981\u8fdb\u884c\u4e0b\u8f7d");
            }
            if (loadCallback != null) {
                loadCallback.onLoadStart();
            }
            downloadProp(fileUrl, prefix);
            return;
        }
        Observable.just(fileUrl).subscribeOn(Schedulers.io())
                .map(new Func1<String, Bitmap>() {

                    @Override
                    public Bitmap call(final String url) {
                        // The existence check is repeated on the io thread; if the file has
                        // vanished, the result is null and the subscriber calls onLoadError.
                        final String path = PropBitmapCache.this.propManager.getPropPath(prefix, url);
                        if (!FileUtils.exists(path)) {
                            return null;
                        }
                        if (LogUtils.isReportEnabled()) {
                            LogUtils.debug("PriribexPackPropResStatus", path + " \u6587\u4ef6\u5b58\u5728\uff0c\u5c06decodeFile\u52a0\u8f7dbitmap");
                        }
                        // Only callers that ask for adjustment get the density-aware decode below;
                        // loadBitmapAsync passes false.
                        if (!isNeedAdjustPxAfterLoaded) {
                            return PririBexUtils.decodeBitmap(path);
                        }
                        return PropBitmapCache.this.decodeBitmap(path);
                    }

                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {

                    @Override
                    public void call(final Bitmap bitmap) {
                        if (bitmap != null) {
                            // Caching happens on the main thread before the callback runs, so
                            // later lookups hit immediately.
                            PropBitmapCache.this.bitmapCache.put(fileUrl, bitmap);
                            if (LogUtils.isReportEnabled()) {
                                LogUtils.debug("PriribexPackPropResStatus", "\u52a0\u8f7d\u9053\u5177\u56fe\u7247\u8d44\u6e90\u6210\u529f\uff1a" + fileUrl);
                            }
                            if (loadCallback != null) {
                                loadCallback.onLoaded(bitmap);
                            }
                        } else {
                            if (LogUtils.isReportEnabled()) {
                                LogUtils.debug("PriribexPackPropResStatus", "\u52a0\u8f7d\u9053\u5177\u56fe\u7247\u8d44\u6e90\u5931\u8d25\uff1a" + fileUrl);
                            }
                            if (loadCallback != null) {
                                loadCallback.onLoadError();
                            }
                        }
                    }

                });
    }

    public final Bitmap getCachedBitmap(final String fileUrl) {
        final Bitmap bitmap = this.bitmapCache.get(fileUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("PriribexPackPropResStatus", "\u76f4\u63a5\u8fd4\u56de\u4e86\u5df2\u7f13\u5b58\u7684bitmap -- fileUrl\uff1a" + fileUrl);
            }
            return bitmap;
        }
        return null;
    }

    public final boolean hasCachedBitmap(final String fileUrl) {
        final Bitmap bitmap = this.bitmapCache.get(fileUrl);
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * A cached, non-recycled bitmap goes to onLoaded synchronously on the calling thread;
     * otherwise the asynchronous path takes over.
     */
    public final void loadCachedOrAsync(final String fileUrl, final String prefix,
                                        final BitmapLoadCallback loadCallback, final boolean isNeedAdjustPxAfterLoaded) {
        final Bitmap bitmap = this.bitmapCache.get(fileUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (loadCallback != null) {
                loadCallback.onLoaded(bitmap);
            }
        } else {
            loadBitmapInternal(fileUrl, prefix, loadCallback, isNeedAdjustPxAfterLoaded);
        }
    }

    public void updateBubble(final String id, final String color) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexPackPropResStatus", "\u66f4\u65b0\u804a\u5929\u6211\u7684\u804a\u5929\u6c14\u6ce1: id:" + id + " color:" + color);
        }
        setBubbleId(id);
        setBubbleColor(color);
    }

    /**
     * False when there is no manager, so a url is treated as not downloading.
     */
    public boolean isPropActive(final String prefix, final String url) {
        return propManager != null && propManager.isActive(prefix, url);
    }

    public final boolean isNinePatch(final Bitmap bitmap) {
        return NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk());
    }

    public final void downloadProp(final String url, final String prefix) {
        // Deduplicates requests: a url already active for this prefix is not queued again.
        if (!isPropActive(prefix, url) && propManager != null) {
            final String fileName = FileUtils.getFileName(url);
            propManager.downloadProp(url, fileName, prefix);
        }
    }

    // Rescales images made for 480 dpi to the device density, keeping the nine-patch chunk
    public final Bitmap decodeBitmap(final String filePath) {
        final String type = "PriribexPackPropResStatus";
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug(type, filePath + "\u9700\u8981\u8fdb\u884c\u624b\u673a\u5206\u8fa8\u7387\u7684\u68c0\u67e5\u52a0\u8f7d");
        }
        // Density 480 needs no scaling. Other densities set the source density to 480 so the
        // decoder scales by device/480: a 300 px image on a 320 dpi screen decodes to 200 px.
        final int density = KGCommonApplication.getContext().getResources().getDisplayMetrics().densityDpi;
        if (density == 480) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug(type, filePath + "\u5f53\u524d\u7684\u5206\u8fa8\u7387\u7b26\u5408\uff0c\u76f4\u63a5\u52a0\u8f7d\u56fe\u7247");
            }
            return PririBexUtils.decodeBitmap(filePath);
        }
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug(type, filePath + "\u5f53\u524d\u7684\u5206\u8fa8\u7387\u4e0d\u7b26\u5408\uff0c\u9700\u8981\u5904\u7406\u56fe\u7247\uff1a" + density);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScreenDensity = density;
        options.inTargetDensity = density;
        options.inDensity = 480;
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A scaled bitmap is kept only when it decoded and carries a nine-patch chunk; any other
        // image is decoded again without scaling.
        if (bitmap == null || !this.isNinePatch(bitmap)) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug(type, filePath + "\u5904\u7406\u56fe\u7247\u538b\u7f29\u538b\u574f\u4e86");
            }
            return PririBexUtils.decodeBitmap(filePath);
        }
        return bitmap;
    }

}
