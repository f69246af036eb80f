/*
 * Downloads images over HTTP into a local file and decodes them to Bitmaps, either synchronously
 * through the static loadBitmap overloads or from a ThreadPoolTask that also uses the loader's
 * shared maps. A task registers its callback under the image URL in callbacks, serves the file
 * from disk when it exists, is non-empty and decodes, and otherwise downloads it. It then hands
 * the result to handler as a Message that carries the bitmap and the URL. bitmapCache holds weak
 * bitmap references keyed by save path and urlCache holds looked-up URLs keyed by singer, each
 * trimmed after writes. ImageRequest describes the GET request and ByteResponseHandler turns the
 * raw body into a stream.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.common.utils.DelFile;
import com.zaltatro.common.utils.SortedHashMap;

import app.protocol.ResponseParser;
import app.env.CommonEnvHelper;
import network.client.HttpClient;
import network.client.ResponseType;
import network.client.request.AvatarHttpRequest;
import app.util.BitmapUtils;
import app.util.ImageSaver;
import app.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 异步加载图片。带本地缓存功能
 *
 */
public class AsyncImageLoader {

    public SortedHashMap<String, WeakReference<Bitmap>> bitmapCache = null;

    public SortedHashMap<String, String> urlCache = null;
    public ConcurrentHashMap<String, ImageCallback> callbacks = null;
    public Handler handler = null;

    /**
     * Integer.MIN_VALUE is not positive, so the client keeps its default timeouts.
     */
    public static Bitmap loadBitmap(final String imageurl, String savePath) {
        return loadBitmap(imageurl, savePath, Integer.MIN_VALUE);
    }

    /**
     * A width and height of -1 make the fallback path decode at full size instead of sampling.
     */
    public static Bitmap loadBitmap(final String imageurl, String savePath, int maxTime) {
        return loadBitmap(imageurl, savePath, maxTime, -1, -1);
    }

    /**
     * Returns null when either string is empty, when the request throws, or when no usable body
     * arrives. If the body saves to savePath, the file is re-saved compressed (JPEG when the path
     * ends with ".jpg", otherwise PNG) and the result is decoded from the path that saveCompressed
     * returns. If saving fails, the in-memory bytes are decoded directly instead.
     */
    public static Bitmap loadBitmap(final String imageurl, String savePath, int maxTime, int width, int height) {
        if (TextUtils.isEmpty(imageurl) || TextUtils.isEmpty(savePath))
            return null;
        AvatarHttpRequest request = new ImageRequest(imageurl);
        ByteResponseHandler handler = new ByteResponseHandler();
        StreamHolder holder = new StreamHolder();
        try {
            HttpClient client = HttpClient.createLegacy();
            // Only a positive maxTime sets both timeouts; zero and negative values keep the
            // defaults.
            if (maxTime > 0)
                client.setTimeout(maxTime, maxTime);
            client.execute(request, handler);
        } catch (Exception e) {
            LogUtils.handleException(e);
            return null;
        }
        // holder.stream stays null when the body is empty, cannot be read as UTF-8 or contains
        // "status", and the method then returns null.
        handler.getResponseData(holder);

        Bitmap bitmap = null;
        if (holder.stream != null) {
            // Creates the parent directories first: "/a/b/c.png" gives "/a/b". A path with no
            // slash skips this step.
            if (savePath.lastIndexOf("/") != -1) {
                String path = savePath.substring(0, savePath.lastIndexOf("/"));
                File file = new DelFile(path);
                if (!file.exists())
                    file.mkdirs();
            }
            DelFile savefile = new DelFile(savePath);
            if (ImageSaver.saveStream(savefile, holder.stream)) {
                bitmap = BitmapUtils.decodeFile(ImageSaver.saveCompressed(savePath, savePath,
                        savePath.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG));
            } else {
                try {
                    // Rewinds the byte stream, which the failed save may have partly read. A
                    // ByteArrayInputStream with no mark resets to its start.
                    holder.stream.reset();
                } catch (IOException e) {
                    LogUtils.handleException(e);
                }
                // Sampled decoding happens only when both sizes are positive, for example 200×200.
                if (width > 0 && height > 0)
                    bitmap = BitmapUtils.decodeSampledStream(holder.stream, width, height, true);
                else
                    bitmap = BitmapUtils.decodeStream(holder.stream);

                try {
                    holder.stream.close();
                } catch (IOException e) {
                    LogUtils.handleException(e);
                }
            }
        }
        return bitmap;
    }

    public final String resolveUrlById(String singer, int singerId, boolean isBig) {
        throw null;
    }

    public final String resolveUrl(String singer, boolean isBig) {
        throw null;
    }

    /**
     * Out-parameter through which getResponseData hands the response stream back to loadBitmap.
     */
    public static class StreamHolder {
        public InputStream stream;
    }

    /**
     * The caller fills the fields before run. isById selects whether the URL is looked up by
     * singer and singerId or by singer alone.
     */
    public class ThreadPoolTask implements Runnable, Serializable {
        public static final long serialVersionUID = -6556815454989412L;


        public String imageurl;
        public String savePath;
        public ImageCallback imageCallback;
        public String singer;
        public boolean isBig = false;
        public int singerId;
        public boolean isById = false;

        @Override
        public void run() {
            // When the singer (and, for the id branch, a positive singerId) is present, imageurl
            // is replaced by the looked-up URL and cached under "singer"+singerId (for example
            // "abc"+42 becomes "abc42") or under the singer. An empty result ends the task. A URL
            // already in callbacks is already being loaded, so the task returns. Without a singer,
            // the given imageurl is used and no duplicate check is made.
            if (isById) {
                if (!TextUtils.isEmpty(singer) && singerId > 0) {
                    imageurl = resolveUrlById(singer, singerId, isBig);

                    if (!TextUtils.isEmpty(imageurl)) {
                        urlCache.put(singer + singerId, imageurl);
                        urlCache.trim();

                        if (callbacks.containsKey(imageurl)) {

                            return;
                        }
                    } else {
                        return;
                    }
                }

            } else {
                if (!TextUtils.isEmpty(singer)) {

                    imageurl = resolveUrl(singer, isBig);
                    if (!TextUtils.isEmpty(imageurl)) {
                        urlCache.put(singer, imageurl);
                        urlCache.trim();

                        if (callbacks.containsKey(imageurl)) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }

            // Registering the URL marks it as in flight. Each failure path below removes it again
            // so that a later task can retry; a successful delivery leaves it in place.
            callbacks.put(imageurl, imageCallback);

            bitmapCache.trim();

            File imagefile = new DelFile(savePath);
            // An empty or undecodable file falls through to a fresh download.
            if (imagefile.exists() && imagefile.length() > 0L) {
                Bitmap bitmap = ImageSaver.readBitmap(savePath);
                if (bitmap != null) {
                    deliverBitmap(bitmap);
                    return;
                }
            }
            // Gives up without a download when the environment is not ready.
            if (!CommonEnvHelper.checkEnvReady()) {
                callbacks.remove(imageurl);
                return;
            }
            // Downloads with default timeouts and overwrites the file at savePath.
            Bitmap bitmap = loadBitmap(imageurl, savePath);
            if (bitmap != null) {
                deliverBitmap(bitmap);
            } else {
                callbacks.remove(imageurl);
            }
        }

        /**
         * A weak reference lets the collector reclaim the bitmap despite the cache. The receiver
         * gets the bitmap in obj and the URL under the "imageurl" key. handler must be set before
         * any task runs.
         */
        public final void deliverBitmap(Bitmap bitmap) {
            bitmapCache.put(savePath, new WeakReference<Bitmap>(bitmap));
            bitmapCache.trim();

            Message message = new Message();
            message.obj = bitmap;
            Bundle bundle = new Bundle();
            bundle.putString("imageurl", imageurl);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * setContext receives the raw body bytes; getResponseData then checks them and passes them on
     * as a stream.
     */
    public static class ByteResponseHandler extends ResponseParser<Object> {
        public byte[] data = null;
        public String text = null;

        @Override
        public void getResponseData(Object resp) {
            // The bytes are read as UTF-8 only to look for "status". A body containing it is not
            // passed on as image data, and decoding errors or running out of memory also leave the
            // holder untouched.
            if (data != null && data.length > 0) {
                try {
                    text = new String(data, "utf-8");
                    if (text.contains("status")) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                } catch (OutOfMemoryError oe) {
                    return;
                }
                // Only a StreamHolder receives the stream, which wraps the same byte array.
                if (resp instanceof StreamHolder) {
                    StreamHolder holder = (StreamHolder) resp;
                    holder.stream = new ByteArrayInputStream(data);
                }
            }
        }

        @Override
        public ResponseType getResponseType() {
            return ResponseType.BYTE;
        }

        @Override
        public void setContext(byte[] data) {
            this.data = data;
        }

    }

    /**
     * A plain GET with no query string, no body and no extra headers, tagged with the module name
     * "AsyncImage".
     */
    public static class ImageRequest implements AvatarHttpRequest {

        public String url = null;

        public ImageRequest(String url) {
            super();
            this.url = url;
        }

        @Override
        public String getUrl() {
            return this.url;
        }

        @Override
        public String getGetRequestParams() {

            return "";
        }

        @Override
        public String getRequestModuleName() {
            return "AsyncImage";
        }

        @Override
        public HttpEntity getPostRequestEntity() {

            return null;
        }

        @Override
        public Header[] getHttpHeaders() {

            return null;
        }

        @Override
        public String getRequestType() {

            return "GET";
        }

    }

    public abstract static class ImageCallback {
    }
}
