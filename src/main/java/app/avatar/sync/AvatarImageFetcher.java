/*
 * Downloads one image for the item being played and debounces the requests. scheduleImageLoad
 * stores the item's image URL in a static field. It then reposts one shared runnable on the work
 * handler with a 500 ms delay, so a burst of calls ends in a single download of the latest URL.
 * The runnable downloads into a cache file named from the URL's hashCode. It then posts a Label
 * event on EventBus: it carries the file path when the file exists, and null when it does not. All
 * downloads share one OkHttp client, which is built the first time it is needed.
 */
package app.avatar.sync;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.EventBus;

import app.cache.model.Label;
import app.avatar.AvatarPaths;
import network.client.HttpClients;
import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.KGOKHttpClientExt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 *     DJ 混入写真获取者
 * </p>
 */
public class AvatarImageFetcher {
    /**
     * Holds the URL from the most recent scheduleImageLoad call; the delayed runnable reads it
     * only when it runs, so earlier URLs in a burst are never fetched.
     */
    private static String currentImageUrl;
    private static OkHttpClient httpClient;

    public static String getCurrentImageUrl() {
        return currentImageUrl;
    }

    public static OkHttpClient getHttpClient() {
        // Built on first use and reused afterwards, with a 20-second connect, read and write
        // timeout and the short connection pool from HttpClients.
        if (httpClient == null) {
            httpClient = KGOKHttpClientExt.onlyCallByKGHttpClient2()
                    .connectionPool(HttpClients.shortPool)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public static void scheduleImageLoad(KGMusicWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        currentImageUrl = wrapper.getImgUrl();
        // Removing the pending runnable before posting restarts the delay: three calls 200 ms
        // apart give one download, 500 ms after the third call, of the third URL.
        KGCommonApplication.getWorkHandler().removeCallbacks(imageRunnable);
        KGCommonApplication.getWorkHandler().postDelayed(imageRunnable, 500);
    }

    private static final Runnable imageRunnable = new Runnable() {
        @Override
        public void run() {
            String path = downloadImage(getCurrentImageUrl());
            // downloadImage returns the cache path even when the request failed, so whether the
            // file exists, not whether a path came back, decides between a path and a null Label.
            if (FileUtils.fileExists(path)) {
                EventBus.getDefault().post(new Label(path));
            } else {
                EventBus.getDefault().post(new Label(null));
            }
        }
    };

    private static String downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        //本地缓存文件
        String savePath = AvatarPaths.getDjmixAvatarDir(url.hashCode() + "");
        // The file name comes from url.hashCode(), so the same URL always maps to the same file
        // and a file already on disk is returned with no network call.
        if (FileUtils.fileExists(savePath)) {
            //本地缓存优先
            return savePath;
        }

        if (!TextUtils.isEmpty(url)) {
            Request.Builder requestBuilder = new Request.Builder()
                    .get().url(url);
            try {
                // execute() is synchronous and blocks the calling thread; from the runnable, that
                // is the work handler's thread.
                Response response = getHttpClient().newCall(requestBuilder.build()).execute();
                try {
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        // Only successful (2xx) responses are written; any other status leaves no
                        // file at savePath.
                        FileUtils.writeStreamToFile(new File(savePath), inputStream);
                    }
                } finally {
                    // Closing in finally releases the connection even if writing the stream
                    // throws.
                    response.close();
                }
            } catch (IOException e) {
                // I/O errors are only printed; the caller finds out through the missing file.
                e.printStackTrace();
            }
        }
        return savePath;
    }

}
