/*
 * Downloads a URL on a new thread for each call and reports the result through a Handler. Message
 * type 5 gets the raw bytes under "imgdata", and any other type gets the body decoded to a String
 * under "result". Any failure, including a non-success HTTP status, sends an empty message with
 * what set to 6 instead of the requested type.
 */
package share.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.KGOKHttpClientExt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片下载助手类，提供异步图片下载方法
 */
public class ImageDownloader {
    /**
     * Starts a plain Thread rather than using a pool, so each call costs one thread. handler must
     * be non-null because that thread uses it.
     */
    public static void downloadAsync(final Handler handler, final String url, final int messageType) {
        (new DownloadThread(handler, url, messageType)).start();
    }

    public static class DownloadThread extends Thread {
        public Handler handler;
        public String url;
        public int messageType;

        public DownloadThread(Handler handler, String url, int messageType) {
            this.handler = handler;
            this.url = url;
            this.messageType = messageType;
        }

        /**
         * Derives a client from the shared one with newBuilder, which keeps its configuration, and
         * executes the call synchronously. A non-success status closes the body and throws, so
         * callers see a single exception path.
         */
        public static byte[] fetchBytes(String url) throws Exception {
            OkHttpClient httpClient = KGOKHttpClientExt.onlyCallByKGHttpClient();
            OkHttpClient.Builder builder = httpClient.newBuilder();

            Request request = new Request.Builder().url(url).get().build();
            OkHttpClient newHttpClient = builder.build();
            Response response = newHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }

        @Override
        public void run() {
            byte[] responseBytes;

            // 消息类型5以字节形式返回图片数据，其余类型以字符串返回结果；失败时统一发送消息6
            if(this.messageType == 5) {
                try {
                    responseBytes = fetchBytes(url);

                    Message msg = Message.obtain();
                    msg.what = messageType;

                    Bundle bundle = new Bundle();
                    bundle.putByteArray("imgdata", responseBytes);
                    msg.setData(bundle);

                    handler.sendMessage(msg);
                } catch (Exception e) {
                    handler.sendEmptyMessage(6);
                }
            } else {
                try {
                    responseBytes = fetchBytes(url);
                    // Uses the platform default charset, which is UTF-8 on Android.
                    final String resultString = new String(responseBytes);

                    Message msg = Message.obtain();
                    msg.what = this.messageType;

                    Bundle bundle = new Bundle();
                    bundle.putString("result", resultString);
                    msg.setData(bundle);

                    this.handler.sendMessage(msg);
                } catch(Exception e) {
                    this.handler.sendEmptyMessage(6);
                }

            }
        }
    }
}
