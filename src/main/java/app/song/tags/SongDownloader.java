/*
 * Downloads a URL asynchronously into a file and reports the result through a callback on OkHttp's
 * callback thread. Each call builds its own client with 30-second connect and read timeouts and no
 * retry on connection failure. The returned Call lets the caller cancel the download.
 */
package app.song.tags;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.KGOKHttpClientExt;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class SongDownloader {
    /**
     * The reported path is path and fileName joined directly, so path needs a trailing separator:
     * "/songs/" and "a.mp3" give "/songs/a.mp3".
     */
    public static Call download(String url, final String path, final String fileName, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        Call call = KGOKHttpClientExt.onlyCallByKGHttpClient2()
                .retryOnConnectionFailure(false)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
                .newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Connection errors, timeouts and cancellation all arrive here and reach the
                // callback as a plain error.
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                if (response != null && response.isSuccessful()) {
                    try {
                        File dir = new File(path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // Okio.sink opens the file without append, so an existing file is
                        // truncated and overwritten.
                        File file = new File(path, fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        sink = Okio.buffer(Okio.sink(file));
                        sink.writeAll(response.body().source());
                        // The sink is closed before onSuccess so the file is fully flushed when
                        // the callback runs.
                        sink.close();
                        callback.onSuccess(path + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError();
                    } finally {
                        // In the success branch the response is closed on every path, whether
                        // writing succeeded or failed.
                        response.close();
                        if (sink != null) {
                            sink.close();
                        }
                    }
                } else {
                    if (response != null) {
                        response.close();
                    }
                    // A non-2xx response closes the body and reports an error with no status
                    // detail.
                    callback.onError();
                }
            }
        });
        return call;
    }

    public interface DownloadCallback {
        void onSuccess(String absolutePath);

        void onError();
    }
}
